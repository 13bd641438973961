package com.ixdevex.uplive.live.fansgroup;

/** Posted to close the fans-group dialog. */
public class FansGroupDialogCloseEvent {
}
