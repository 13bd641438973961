/*
 * BaseLiveDc is the same live-room base controller as DataCenter under an older name: both extend
 * BaseController, implement the same room listener interfaces and hold the same shared room state
 * (holders, stream manager, PK status, gift lists, dialogs). All of its members now live in
 * DataCenter; this thin subclass only keeps the name valid for code that still refers to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Alias of {@link DataCenter}. Adds nothing; new code should extend DataCenter directly.
 */
public abstract class BaseLiveDc extends DataCenter {

    public BaseLiveDc(@NonNull LiveManager context, @NonNull LayoutInflater v, ViewGroup parent, boolean isAsyncShowOrWatch) {
        super(context, v, parent, isAsyncShowOrWatch);
    }
}
