/* Stand-in for the stream SDK's stream state (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.conference;

public enum StreamStateChangeEnum {
    close,
    Open
}
