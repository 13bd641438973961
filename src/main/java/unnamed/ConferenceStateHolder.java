package unnamed;

/**
 * Follows whether the room's conference (multi-guest call) runs and shows or hides its state view.
 */
public class ConferenceStateHolder extends BaseHolder2 {
    public ConferenceStateHolder(LiveManager manager) {
        super(manager);
    }

    public boolean conferenceStarted;

    public void onConferenceStarted() {
        conferenceStarted = true;
        show();
    }

    public void onConferenceStopped() {
        conferenceStarted = false;
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
