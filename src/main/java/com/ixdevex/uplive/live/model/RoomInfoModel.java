package com.ixdevex.uplive.live.model;

/**
 * A live room's info. Minimal version: ShowParams only carries it; the models part holds the full
 * model.
 */
public class RoomInfoModel {
}
