/*
 * Two-method contract: setGameData pushes a LiveListModel with its LiveManager, and
 * getGameIconView must return a non-null View for that manager.
 */
package com.ixdevex.uplive.custom;

import android.view.View;

import com.ixdevex.uplive.model.db.LiveListModel;

import org.jetbrains.annotations.NotNull;

import unnamed.LiveManager;

public interface LiveListHolderGameInterface {

    void setGameData(@NotNull LiveListModel v,@NotNull LiveManager liveManager);

    @NotNull
    View getGameIconView(@NotNull LiveManager liveManager);
}
