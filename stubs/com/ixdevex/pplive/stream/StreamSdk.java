/* Stand-in for the stream SDK's engine (com.ixdevex.pplive.stream, no registry serves it): a plain engine that keeps its paused state. */
package com.ixdevex.pplive.stream;

public class StreamSdk {
    private boolean paused;

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public boolean isPaused() { return paused; }
}
