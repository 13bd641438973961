/*
 * Stand-in for the maker's stream SDK (com.ixdevex.pplive.stream), which no registry serves: the
 * listener the SDK tells of its streams' states, and how often it wants to log them.
 */
package com.ixdevex.pplive.stream;

import com.ixdevex.pplive.stream.conference.SdkParams;

public interface StreamLogListener {

    /** One state report of a stream: what happened, when. */
    class StreamLog {
        public int eventId;
        public long timeStamp;
        public String message;
    }

    /** Which stream a report is about. */
    enum StreamLogType {
        PUBLISH,
        PLAY
    }

    /** How often the publishing stream is logged, in milliseconds. */
    int getPublishLogSpTime();

    /** How often the played streams are logged, in milliseconds. */
    int getPlayLogSpTime();

    void onStreamState(StreamLog streamLog, StreamLogType type);

    void onStreamState(StreamLog streamLog, SdkParams sdkParams, int eventId, long timeStamp, String streamId,
                       String localLoginId, String roomId, StreamLogType type);
}
