/*
 * Interface for a callback that receives an event's name with one accompanying object.
 */
package unnamed;

public interface EventListener {
    void onEvent(String event, Object o);
}
