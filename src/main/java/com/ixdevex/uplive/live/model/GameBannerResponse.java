package com.ixdevex.uplive.live.model;

/** The room's game banners (minimal: the owner's version holds its fields). */
public class GameBannerResponse {
}
