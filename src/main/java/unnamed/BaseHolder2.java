package unnamed;

import com.ixdevex.uplive.base.BaseHolder;

/** A room holder driven by the room's manager (minimal: only what the holders here use; its owner writes the full one). */
public class BaseHolder2 extends BaseHolder {
    public BaseHolder2(LiveManager manager) {
        super(manager);
    }
}
