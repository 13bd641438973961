/*
 * Main-list PK card. It reuses LiveListPkHolder but asks for the "_300_300" image suffix, and it
 * makes setAvatarAlpha and setViewParams do nothing.
 */
package com.ixdevex.uplive.main.discover

import android.view.View

import unnamed.LiveManager

class LiveListMainPkHolder(manager: LiveManager, view: View?, private val liveType: String) : LiveListPkHolder(manager, view, liveType) {

    override val imageSize: String
        get() = "_300_300"

    override fun setAvatarAlpha() {
    }

    override fun setViewParams(isFocused: Boolean) {
    }
}
