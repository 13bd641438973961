package com.ixdevex.uplive.live.balloon.model;

/** The balloon game's settings (minimal: the owner's version holds its fields). */
public class BalloonConfigModel {
}
