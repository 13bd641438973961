package unnamed;

import android.app.Activity;

/** PayRequestModel as the Kotlin callers fill it: the paying screen is its activity. */
public class PayRequest<T> extends PayRequestModel<T> {
    public Activity getActivity() {
        return context;
    }

    public void setActivity(Activity activity) {
        this.context = activity;
    }
}
