/*
 * EventListener implementation that ignores every event and its payload.
 */
package unnamed;

public class NoopEventListener implements EventListener{

    @Override
    public void onEvent(String event, Object o) {
    }
}
