package com.ixdevex.uplive.live.dc.holder;

import android.app.Dialog;

import com.ixdevex.game.mode.LiveRoomGameMode;
import com.ixdevex.uplive.live.game.live.HalfScreenGameHolder;
import com.ixdevex.uplive.live.game.live.dialog.SelectGameDialog;
import com.ixdevex.uplive.model.event.GameRoomChange;

import unnamed.BaseHolder2;
import unnamed.DataCenter;
import unnamed.LiveManager;

/** The room's Unity game layer: the game mode the room plays, its switch-room dialog and the half-screen game. */
public class LiveUnityGameHolder extends BaseHolder2 {
    public final DataCenter dataCenter;
    public final HalfScreenGameHolder halfScreenGameHolder;
    public LiveRoomGameMode roomGameMode;
    public LiveRoomGameMode lastGameMode;
    public Dialog gameRoomDialog;
    public BottomIconHolder silverGameIconItem;
    public int gameAreaHeight;

    public LiveUnityGameHolder(DataCenter dataCenter, LiveManager manager) {
        super(manager);
        this.dataCenter = dataCenter;
        this.halfScreenGameHolder = new HalfScreenGameHolder(manager);
    }

    public LiveRoomGameMode getRoomGameMode() {
        return roomGameMode;
    }

    /** The game the user enters first: the one last played in this room, or none yet. */
    public LiveRoomGameMode firstEnterUnityGameMode() {
        return lastGameMode;
    }

    public HalfScreenGameHolder getHalfScreenGameHolder() {
        return halfScreenGameHolder;
    }

    public Dialog getGameRoomDialog() {
        return gameRoomDialog;
    }

    public void onGameRoomChange(GameRoomChange change) {
        if (change != null) {
            setRoomGameMode(change.getRoomGameMode());
        }
    }

    /** A video room starts a game in an area of the given height. */
    public void onVideoRoomGame(LiveRoomGameMode mode, int height) {
        gameAreaHeight = height;
        setRoomGameMode(mode);
    }

    /** Enters mode from the video room's game dialog; closing the dialog when asked. */
    public void videoDialogGameEnter(LiveRoomGameMode mode, boolean dismissDialog) {
        setRoomGameMode(mode);
        if (dismissDialog && gameRoomDialog != null && gameRoomDialog.isShowing()) {
            gameRoomDialog.dismiss();
        }
    }

    /** Opens the game-room list to switch to another game room. */
    public void showSwitchGameRoomDialog(SelectGameDialog.SelectGameDialogType type) {
        if (gameRoomDialog == null) {
            gameRoomDialog = new Dialog(getManager().getContext());
        }
        if (!gameRoomDialog.isShowing()) {
            gameRoomDialog.show();
        }
    }

    public void setSilverGameIconItem(BottomIconHolder iconItem) {
        silverGameIconItem = iconItem;
    }

    private void setRoomGameMode(LiveRoomGameMode mode) {
        if (mode != null) {
            lastGameMode = mode;
        }
        roomGameMode = mode;
    }
}
