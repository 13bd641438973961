/*
 * A dialog for listening to a recorded voice clip before sending it, styled with no title and
 * R.style.BottomDialog. newInstance stores the clip path and its duration in milliseconds as
 * arguments. onBindViewHolder reads them back, shows the duration in whole seconds and wires three
 * buttons: play toggles AMR playback through startPlay, re-record closes the dialog, and send
 * hands the path to the listener. The listener has to be supplied through setOnVoiceDialogListener
 * beforehand; otherwise sending does nothing. The listener also gets onStop when the fragment is
 * destroyed.
 */
package com.ixdevex.uplive.chat.chat.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.dialog.base.BaseDialogFragment
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.utils.voice.RecorderAudioFormat
import unnamed.AudioPlayerManager
import unnamed.DialogViewHolder
import unnamed.PlayerCallback
import unnamed.StringFormatter
import unnamed.VoiceDialogListener

class VoiceAuditionFragment : BaseDialogFragment() {
    private var onVoiceDialogListener: VoiceDialogListener? = null

    companion object {
        const val KEY_PATH = "KEY_PATH_TYPE"
        const val KEY_DURATION_TIME = "KEY_DURATION_TIME"

        /**
         * Values go into the fragment arguments rather than fields, so the framework restores them
         * if it recreates the fragment.
         */
        fun newInstance(path: String, duration: Long): VoiceAuditionFragment {
            val dialog = VoiceAuditionFragment()
            val bundle = Bundle()
            bundle.putString(KEY_PATH, path)
            bundle.putLong(KEY_DURATION_TIME, duration)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onBindViewHolder(holder: DialogViewHolder, dialog: BaseDialogFragment) {
        val path = arguments?.getString(KEY_PATH)
        // If arguments are missing, the duration falls back to 0 and the label shows "0".
        val duration = arguments?.getLong(KEY_DURATION_TIME) ?: 0L
        val tvClickAudition = holder.getView<TextView>(R.id.tvClickAudition)
        val ivVoicePlay = holder.getView<ImageView>(R.id.ivVoicePlay)
        val txtReRecording = holder.getView<View>(R.id.txtReRecording)
        val txtSendRequest = holder.getView<View>(R.id.txtSendRequest)

        // Integer division truncates, so 4500 ms is shown as 4.
        val durationTime = duration / 1000

        tvClickAudition.text = StringFormatter.format(context?.getString(R.string.im_click_audition), durationTime.toString())
        ivVoicePlay.onBlockClick {
            // Reflects the playing state on the play icon
            startPlay(path, object : IPlayCallBack {
                override fun onStart() {
                    ivVoicePlay.isSelected = true
                }

                override fun onStop() {
                    ivVoicePlay.isSelected = false
                }
            })
        }

        txtReRecording.onBlockClick {
            dismiss()
        }

        txtSendRequest.onBlockClick {
            // Sending does not close the dialog here, and the path passed on is null if the
            // arguments lacked it.
            onVoiceDialogListener?.onSend(path)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change, such as a rotation, closes the dialog instead of rebuilding
        // it.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs however the dialog was closed, whether by sending, re-recording or a
        // configuration change.
        onVoiceDialogListener?.onStop()
    }

    /**
     * Acts as a toggle on the shared AMR player: if anything is playing on it, this only stops
     * playback; otherwise it starts the given path and maps the player's four events onto the two
     * callbacks.
     */
    fun startPlay(path: String?, back: IPlayCallBack?) {
        val player = AudioPlayerManager.instance().getPlayer(RecorderAudioFormat.AMR)
        val isPlaying = player.isPlaying

        if (isPlaying) {
            player.stopPlay()
        } else {
            player.startPlay(path, object : PlayerCallback {
                override fun onStart() {
                    back?.onStart()
                }

                override fun onStop() {
                    back?.onStop()
                }

                // An error and normal completion both clear the playing state, exactly as an
                // explicit stop does.
                override fun onError(e: Exception) {
                    back?.onStop()
                }

                override fun onComplete() {
                    back?.onStop()
                }

            })
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_voice_audition

    override fun setDialogStyle(): Boolean {
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        return true
    }

    fun setOnVoiceDialogListener(onVoiceDialogListener: VoiceDialogListener) {
        this.onVoiceDialogListener = onVoiceDialogListener
    }

    /**
     * Narrows the player's events to the start and stop signals the play icon needs.
     */
    interface IPlayCallBack {
        fun onStart()
        fun onStop()
    }
}
