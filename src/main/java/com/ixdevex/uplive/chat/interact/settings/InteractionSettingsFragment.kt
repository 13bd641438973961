/*
 * Hosts the interaction settings screen by creating its manager and returning the view of that
 * manager's controller.
 */
package com.ixdevex.uplive.chat.interact.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdevex.uplive.base.BaseUpFragment

class InteractionSettingsFragment:BaseUpFragment(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        manager = InteractionSettingsManager(this,inflater,container!!)
        return manager.getDC()?.view
    }
}
