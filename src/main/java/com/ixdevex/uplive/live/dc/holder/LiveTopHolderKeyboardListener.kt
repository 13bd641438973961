/*
 * Forwards keyboard show and hide events to the holder's baseLiveDC as a height change with the
 * holder's orientation, hide reporting height 0.
 */
package com.ixdevex.uplive.live.dc.holder

import unnamed.KeyboardStateHelper

class LiveTopHolderKeyboardListener(private val holder: LiveTopHolder) : KeyboardStateHelper.KeyboardListener {
        override fun onKeyboardHide() {
            holder.baseLiveDC?.onKeyboardHeightChanged(0, holder.orientation)

        }

        override fun onKeyboardShow(height: Int) {
            holder.baseLiveDC?.onKeyboardHeightChanged(height, holder.orientation)
        }
    }
