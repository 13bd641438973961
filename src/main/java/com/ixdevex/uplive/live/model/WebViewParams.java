package com.ixdevex.uplive.live.model;

/** The settings of a web page opened in the room's web dialog (minimal: the owner's version adds its fields). */
public class WebViewParams {
}
