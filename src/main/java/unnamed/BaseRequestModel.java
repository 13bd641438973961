package unnamed;

import android.content.Context;

/**
 * Base of the classes that make the calls of one part of the backend.
 */
public class BaseRequestModel {
    public final Context mContext;

    public BaseRequestModel(Context context) {
        this.mContext = context;
    }
}
