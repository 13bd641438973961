package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.model.ResponseBaseModel;

/** The server's answer to a live room request (minimal: only what the live room's unnamed.* classes use; its owner writes the full one). */
public class PermanentModifyResponse extends ResponseBaseModel {
}
