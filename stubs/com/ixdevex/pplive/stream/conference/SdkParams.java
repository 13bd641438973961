/*
 * Stand-in for the stream SDK's (com.ixdevex.pplive.stream, no registry serves it) conference
 * sign-in parameters: the app id, channel and token a conference is joined with.
 */
package com.ixdevex.pplive.stream.conference;

public class SdkParams {
    public String appId;
    public String channel;
    public String token;
}
