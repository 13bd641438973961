package com.ixdevex.pplive.stream;

/**
 * Stands in for the stream SDK's stream parameters (no registry serves the SDK). Minimal version:
 * only carried by ShowParams here.
 */
public class StreamParamsModel {
}
