package unnamed;

import com.ixdevex.uplive.model.json.GuardExtraInfo;

/**
 * The guardian (paid protector) badge of the room's host in the top bar: the level of the current user's guard and who guards the host.
 */
public class GuardianHolder extends BaseHolder2 {
    public GuardianHolder(LiveManager manager) {
        super(manager);
    }

    public GuardInfo guardInfo;
    public GuardExtraInfo extraInfo;

    /** The badge: the top bar's view tagged top_guardian. */
    @Override
    public void initViews(android.view.View roomView) {
        super.initViews(roomView);
        view = roomView == null ? null : roomView.findViewWithTag("top_guardian");
    }

    /** The badge reads the host's guard count. */
    public void bindGuardInfo(GuardInfo info) {
        this.guardInfo = info;
        if (view instanceof android.widget.TextView && info.getGuardDetail() != null) {
            ((android.widget.TextView) view).setText(view.getContext().getString(com.ixdevex.uplive.R.string.guardian_badge, info.getGuardDetail().getGuardCount()));
        }
        refresh();
    }

    public void updateGuardInfo(GuardExtraInfo info) {
        this.extraInfo = info;
    }

    /** The current user's guard level for this host, 0 without a guard. */
    public int getGuardLevel() {
        return guardInfo == null ? 0 : guardInfo.getGuardLevel();
    }

    /** Shows the badge while the host has a guard, hides it otherwise. */
    public void refresh() {
        showOrHide(true);
    }

    /** A show (the room's, as after the keyboard) shows the badge only while the host has a guard. */
    @Override
    public void showOrHide(boolean show) {
        super.showOrHide(show && guardInfo != null && guardInfo.getGuardDetail() != null && guardInfo.getGuardDetail().getGuardCount() > 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
