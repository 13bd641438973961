package com.ixdevex.uplive.live.model;

/** The answer of following the host (minimal: the owner's version holds its fields). */
public class LiveAttentionResponse {
}
