/*
 * Shows the given wallpapers' names in a list dialog built on the manager's context, and turns a
 * pick or a cancel into calls on the preview listener. Each show copies the list into models, so
 * the index the dialog gives back maps straight onto that copy. A dialog still showing from an
 * earlier call is dismissed before the new one opens. The room is only held so callers can read it
 * back.
 */
package com.ixdevex.uplive.live.wallpaper;

import android.app.AlertDialog;

import com.ixdevex.uplive.live.wallpaper.model.LiveWallPaperModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCenter;
import unnamed.LiveManager;

/**
 * The host's wallpaper picker: a list of the room's wallpapers; picking one starts its preview
 * on the room, closing the list without a pick cancels the preview.
 */
public class WallPaperMainDialog {
    public interface OnPreviewListener {
        void onStartPreview(String url);

        void onCancelPreview();
    }

    private final DataCenter room;
    private final LiveManager manager;
    private final List<LiveWallPaperModel> models = new ArrayList<>();
    private OnPreviewListener listener;
    private AlertDialog dialog;

    public WallPaperMainDialog(DataCenter room, LiveManager manager) {
        this.room = room;
        this.manager = manager;
    }

    public void setOnPreviewListener(OnPreviewListener listener) {
        this.listener = listener;
    }

    public void showDialog(List<LiveWallPaperModel> list) {
        // Clearing before the copy means a null list shows an empty dialog instead of the last
        // one's items.
        models.clear();
        if (list != null) models.addAll(list);
        String[] names = new String[models.size()];
        for (int i = 0; i < names.length; i++) names[i] = models.get(i).getName();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new AlertDialog.Builder(manager.getContext())
                .setItems(names, (d, which) -> {
                    // which indexes models, which has the same order and size as names; the
                    // listener is read at tap time, so a later setOnPreviewListener still takes
                    // effect.
                    if (listener != null) listener.onStartPreview(models.get(which).getUrl());
                })
                .setOnCancelListener(d -> {
                    // Only a cancel (back press or a tap outside) reaches here; picking an item or
                    // the dismiss in showDialog closes the dialog without calling this.
                    if (listener != null) listener.onCancelPreview();
                })
                .show();
    }

    public DataCenter getRoom() {
        return room;
    }
}
