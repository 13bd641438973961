package com.ixdevex.uplive.live.conference;

import android.view.View;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The host's conference (linked mic) button in the bottom bar and the queue of requests behind
 * it: the button shows a dot while requests wait, and hides while a multi-PK connects or the
 * keyboard is up.
 */
public class LiveConferenceArrangementHolder extends BaseHolder2 {
    private View button;
    private com.ixdevex.uplive.live.model.PopItemModel watchItem;
    private boolean requestStatus;
    private boolean multiPk;
    private boolean keyboard;
    private boolean shown;
    private boolean listOpen;
    private int authorVisibility = View.VISIBLE;

    public LiveConferenceArrangementHolder(LiveManager manager) {
        super(manager);
    }

    /** The bottom bar's conference button. */
    public void setBtnArrangement(View itemView) {
        button = itemView;
        refresh();
    }

    /** In multi-seat rooms the seat-queue button stands for it. */
    public void setMultiLiveRoomBtnArrangement(View itemView) {
        setBtnArrangement(itemView);
    }

    /** The viewer's linked-mic item of the bottom bar in multi-seat rooms. */
    public void setMultiWaitListItemWatch(com.ixdevex.uplive.live.model.PopItemModel item) {
        watchItem = item;
    }

    public com.ixdevex.uplive.live.model.PopItemModel getMultiWaitListItemWatch() {
        return watchItem;
    }

    public void setAuthorArrangementVisibility(int visibility) {
        authorVisibility = visibility;
        refresh();
    }

    /** Whether requests wait (the button's dot). */
    public void setRequestStatus(boolean waiting) {
        requestStatus = waiting;
        if (button != null) button.setActivated(waiting);
    }

    public void show(boolean listOpen, String from) {
        shown = true;
        if (listOpen) showConferenceList();
        refresh();
    }

    public void hide() {
        shown = false;
        listOpen = false;
        refresh();
    }

    /** Opens the list of requests. */
    public void showConferenceList() {
        listOpen = true;
        setRequestStatus(false);
    }

    public boolean isConferenceListOpen() {
        return listOpen;
    }

    public void onConferenceBtnClick() {
        if (listOpen) listOpen = false;
        else showConferenceList();
    }

    public void onMultiPkConnectStart() { multiPk = true; refresh(); }

    public void onMultiPkConnectStop() { multiPk = false; refresh(); }

    public void onKeyboardShow(boolean show) { keyboard = show; refresh(); }

    private void refresh() {
        if (button == null) return;
        boolean visible = shown && !multiPk && !keyboard && authorVisibility == View.VISIBLE;
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private final java.util.List<unnamed.ConferenceApplyRequest> requests = new java.util.ArrayList<>();

    /** A viewer's request to link (a later one from the same user replaces the earlier); the button's dot shows it. */
    public void addData(unnamed.ConferenceApplyRequest request) {
        removeByUid(request.getUserInfo().getUId());
        requests.add(request);
        if (!listOpen) setRequestStatus(true);
    }

    /** A user's request is gone (withdrawn or handled). */
    public void removeByUid(long uid) {
        java.util.Iterator<unnamed.ConferenceApplyRequest> it = requests.iterator();
        while (it.hasNext()) {
            unnamed.ConferenceApplyRequest r = it.next();
            if (r.getUserInfo() != null && r.getUserInfo().getUId() == uid) it.remove();
        }
        if (requests.isEmpty()) setRequestStatus(false);
    }

    public java.util.List<unnamed.ConferenceApplyRequest> getRequests() {
        return requests;
    }

    /** An invite refused or lapsed in a multi-seat room: the viewer may ask for a seat again. */
    public void resetInviteState() {
        setRequestStatus(true);
    }

    /** The conference is over for this viewer (kicked, or a multi-PK took the room): no request waits, the list closes. */
    public void clearState() {
        requests.clear();
        listOpen = false;
        setRequestStatus(false);
    }
}
