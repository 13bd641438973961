/*
 * Supplies a listener whose start, end, progress, failure and response callbacks do nothing, for
 * places that need a listener but want no reaction.
 */
package unnamed;

/**
 * @description 空实现
 */
public class EmptyListener implements Listener {

    @Override
    public void onStart(Request2 request) {

    }

    @Override
    public void onEnd(Request2 request) {

    }

    @Override
    public void onProgress(Request2 request, double progress) {

    }

    @Override
    public void onFailed(Request2 request, int status, String message) {

    }

    @Override
    public void onResponse(Request2 request, Result result) {

    }

}
