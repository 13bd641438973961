package com.ixdevex.uplive.live.dc.holder;

import com.ixdevex.uplive.R;

/** The multi-guest room's texts that depend on the app's style. */
public class LiveMultiLiveHolderConfig {
    public static final class Companion {
        private Companion() {
        }

        /** The question of the dialog that confirms leaving a chat room. */
        public static int getQuitDialogMessage() {
            return R.string.live_exit_the_room;
        }
    }
}
