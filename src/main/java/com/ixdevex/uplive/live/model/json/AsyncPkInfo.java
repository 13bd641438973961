package com.ixdevex.uplive.live.model.json;

/** The state of an async PK (minimal: the owner's version holds its fields). */
public class AsyncPkInfo {
}
