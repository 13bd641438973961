package com.ixdevex.uplive.live.dc.holder;

import android.view.View;

import com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.List;

/**
 * What the gift panel asks of the room it sends in: the host, the linked-mic users and which of
 * them are picked (all mic, several, the host), the receiver, the panel's tip and banner views,
 * and sending a room message (a banner's jump).
 */
public interface GiftActionListener {
    /** Hears the panel's page change: {@code showImage} when the page shows a picture header. */
    interface GiftPageListener {
        void onPageChanged(boolean showImage);
    }

    long getAuthorUid();

    LiveListModel getLiveInfo();

    boolean isHost();

    boolean isMultiMode();

    boolean isMultiSendMode();

    boolean isMultiPropAllowed();

    boolean isMultiSelect();

    boolean isAllMic();

    boolean isAllMicMode();

    boolean isAllMicSelected();

    boolean isSendToAll();

    boolean isHostSelected();

    boolean hasGuestSelected();

    int getMicCount();

    List<LiveLianMaiModel> getMicUsers();

    List<LiveLianMaiModel> getMicList();

    List<LiveLianMaiModel> getSelectedUsers();

    void setReceiverUid(long uid);

    void setRid(long rid);

    View getTipsView();

    View getBannerView();

    /** Sends the room message {@code what} with its text (a banner's address or a room id). */
    void sendMsg(int what, String text);
}
