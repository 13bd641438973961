/*
 * Supplies five int layout ids and two styling hooks: one sets a dialog view's balance style by
 * isLudo, one sets a tab view's look by its selection state.
 */
package com.ixdevex.uplive.custom;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import unnamed.LiveManager;

public interface PayCustomInterface {
    void setLudoDiamondListBalanceStyle(@NotNull View dialogView, boolean isLudo);
    void tabViewUi(@NotNull LiveManager liveManager, @NotNull View view, boolean isSelected);
    int getLayoutId();
    int getPayItemHolderLayoutId();
    int getMemberTitleLayoutId();
    int getMemberListLayoutId();
    int getDiamondListLayoutId();

}
