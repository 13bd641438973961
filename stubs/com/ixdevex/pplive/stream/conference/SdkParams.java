/*
 * Stand-in for the maker's stream SDK (com.ixdevex.pplive.stream), which no registry serves: the
 * parameters a conference (multi-guest room) stream was set up with.
 */
package com.ixdevex.pplive.stream.conference;

public class SdkParams {
    public String appId;
    public String roomId;
    public String userId;
}
