/*
 * Incoming voice message holder that only supplies the inbound audio bubble layout.
 */
package com.ixdevex.uplive.chat.chat.adapter

import android.view.View
import com.ixdevex.uplive.R
import unnamed.LiveManager

class ChatAudioLeftHolder(adapter: ChatAdapter, manager: LiveManager, itemView: View) : ChatAudioHolder(adapter, manager, itemView) {


    override fun getLayoutResID(): Int {
        return R.layout.chat_content_audio_in
    }


}
