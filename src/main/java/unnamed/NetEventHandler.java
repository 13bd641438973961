/*
 * Callback for network Events.
 */
package unnamed;

import com.ixdevex.net.core.event.Event;

/**
 * 网络方面事件处理
 */
public interface NetEventHandler {
  void onEvent(Event event);
}
