package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.pplive.stream.conference.StreamStateChangeEnum;
import com.ixdevex.uplive.live.model.LiveMultiModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.LiveManager;
import unnamed.LiveMultiControlHolder;

/**
 * The seats of a multi-live room, under LiveMultiControlHolder: the users on the seats, which one
 * the host selected (its control popup is open), and the seats' audio and video state as the
 * stream reports it. Each kind of room (voice, video, permanent) builds on it.
 */
public class Holder extends BaseHolder2 {
    public LiveMultiControlHolder controlHolder;
    public final List<LiveMultiModel> multiList = new ArrayList<>();
    /** uid of the selected seat's user; -1 when none is selected. */
    public long selectedUid = -1;
    public boolean authorFollowed;
    public int lastVolume;
    public float lastVolumeScore;

    public Holder(LiveManager manager) {
        super(manager);
    }

    public void setControlHolder(LiveMultiControlHolder controlHolder) {
        this.controlHolder = controlHolder;
    }

    public List<LiveMultiModel> getMultiList() {
        return multiList;
    }

    public void setMultiList(List<LiveMultiModel> models) {
        multiList.clear();
        if (models != null) {
            multiList.addAll(models);
        }
    }

    public LiveMultiModel getModelByUid(long uid) {
        for (LiveMultiModel model : multiList) {
            if (model.uid == uid) {
                return model;
            }
        }
        return null;
    }

    /** The host tapped a seat: it is selected and its control popup opens. */
    public void selectSeat(LiveMultiModel model) {
        selectedUid = model.uid;
        if (controlHolder != null) {
            controlHolder.showControlPop(model);
        }
    }

    public void clearSelectedState() {
        selectedUid = -1;
    }

    /** A tap on no seat clears the selection; it is consumed only when something was selected. */
    public boolean onBlankClick(float x, float y) {
        if (selectedUid != -1) {
            clearSelectedState();
            return true;
        }
        return false;
    }

    /** The stream of the user on seat index type opened or closed its audio and video. */
    public void onStreamStateChange(int type, StreamStateChangeEnum audioState, StreamStateChangeEnum videoState) {
        for (LiveMultiModel model : multiList) {
            if (model.index == type) {
                model.voiceflag = audioState == StreamStateChangeEnum.Open;
                model.videoFlag = videoState == StreamStateChangeEnum.Open;
                if (controlHolder != null) {
                    controlHolder.updateFlags((int) model.uid, model.voiceflag, model.videoFlag);
                }
                return;
            }
        }
    }

    public void onVolumeDetect(int currentVolume, float score) {
        lastVolume = currentVolume;
        lastVolumeScore = score;
    }

    public void onFollowAuthor() {
        authorFollowed = true;
    }

    /** The author's profile arrived: the seats are asked again whether the author is followed. */
    public void onAuthorProfileResponse() {
        authorFollowed = false;
    }

    @Override
    public void release() {
        super.release();
        multiList.clear();
        clearSelectedState();
    }
}
