/*
 * Shows a voice message bubble in the chat list and plays it on tap. setDatas sizes the bubble by
 * duration and sets the idle icon. A click runs playAudio, which resets the adapter's shared
 * animating view, stops any other holder's player through a static weak reference, then either
 * plays the local file in str5 or gets one via dealAudioPath. dealAudioPath writes embedded audio
 * bytes on a background thread or downloads from the original URL. updateAudioPlay then saves the
 * path in the model and database on the main thread before playback starts.
 */
package com.ixdevex.uplive.chat.chat.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.aig.im.transport.protocol.AigImBody
import com.aig.ppim.logic.message.model.BaseChatModel
import com.aig.ppim.logic.message.model.wrapper.IMMsgAudioWrapper
import com.ixdevex.garuda.im.proto.IMMsgContent
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.uplive.chat.chat.listeners.ANIM_KEY
import com.ixdevex.uplive.chat.chat.listeners.AudioCallBackHelper
import com.ixdevex.uplive.chat.im.ChatDbHelper
import com.ixdevex.uplive.chat.utils.generateFileName
import com.ixdevex.uplive.chat.utils.setImAutoDownloaded
import com.ixdevex.uplive.common.AppConfig
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.utils.voice.RecorderAudioFormat
import com.google.protobuf.GeneratedMessageV3
import java.io.File
import java.lang.ref.WeakReference
import java.text.MessageFormat
import unnamed.AppExecutors
import unnamed.AudioPlayer
import unnamed.DebugUtils
import unnamed.FileUtils
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.PlayerFactory

abstract class ChatAudioHolder(adapter: ChatAdapter, manager: LiveManager, itemView: View) : ChatItemHolder(manager, itemView) {

    val adapter: ChatAdapter = adapter

    /**
     * Each holder owns its own AMR player, so only the static playingHolder lets one holder stop
     * another's playback.
     */
    private var player: AudioPlayer = PlayerFactory.getInstance().createPlayer(RecorderAudioFormat.AMR)

    private var ivAudio: ImageView? = null

    private var tvTimes: TextView? = null

    private var rootView: View? = null

    @LayoutRes
    abstract fun getLayoutResID(): Int

    /**
     * The left and right subclasses differ only by layout, so the side is decided by the runtime
     * type.
     */
    fun isLeft(): Boolean = this is ChatAudioLeftHolder

    override fun init() {
        super.init()
        // Both views read the model from content.tag, so the tag must hold a BaseChatModel before
        // any click, or the cast throws.
        main.onBlockClick {
            playAudio(content.tag as BaseChatModel)
        }
        content.onBlockClick {
            playAudio(content.tag as BaseChatModel)
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        rootView = inflater.inflate(getLayoutResID(), parent, false)
        tvTimes = rootView?.findViewById(R.id.tvTimes)
        ivAudio = rootView?.findViewById(R.id.ivAudio)
        return rootView!!
    }

    override fun setDatas(model: BaseChatModel) {
        super.setDatas(model)
        val duration: Long = IMMsgAudioWrapper.getMsgAudioDuration(model.message)
        // The pattern appends a double quote to the seconds, e.g. 15 becomes 15".
        val times: String = MessageFormat.format(MSG_FORMAT_PATTERN, duration)
        this.tvTimes?.text = times
        if (DebugUtils.isDarkMode()) {
            this.tvTimes?.setTextColor(manager.getColor(R.color.tv_72))
        } else {
            this.tvTimes?.setTextColor(manager.getColor(R.color.txt_black2))
        }
        dealBubbleParams(duration)
        // Left-side bubbles show the unread icon while str5 is still empty.
        ivAudio?.setBackgroundResource(getBgResId(TYPE_PIC_DEFAULT, model))
    }

    /**
     * 未读显示url，已读显示本地url
     */
    private fun playAudio(model: BaseChatModel) {
        try {
            val message: GeneratedMessageV3 = model.message
            //重置上次的
            if (adapter.mAnimView != null) {
                // The previous view's tag holds its side, so the right side's icons are restored
                // even if it belonged to another holder.
                adapter.mAnimView?.setBackgroundResource(getBgResId(TYPE_PIC_DEFAULT, model, adapter.mAnimView?.tag as Boolean))
                adapter.mAnimView = null
            }
            //重置相同的
            if (ANIM_KEY == model.id) {
                if (player.isPlaying) {//暂停
                    stopPlay()
                    return
                }
            }
            // Stops another holder's player before this one starts, so only one clip plays at a
            // time.
            playingHolder?.get()?.takeIf { it !== this }?.stopPlay()
            playingHolder = WeakReference(this)
            ANIM_KEY = model.id
            //执行开始
            adapter.mAnimView = ivAudio
            adapter.mAnimView?.tag = isLeft()
            adapter.mAnimView?.setBackgroundResource(getBgResId(TYPE_UNREAD_ANIM, model))
            // The cast throws if the background is not an animation, and the catch below only logs
            // it.
            val drawable: AnimationDrawable = adapter.mAnimView?.background as AnimationDrawable
            //处理文件
            if (TextUtils.isEmpty(model.str5)) {//未读文件
                dealAudioPath(message, model, drawable)
            } else {//已读文件
                if (File(model.str5).exists()) {//播放已有文件
                    audioPlayer(model.str5, drawable, model)
                } else {//删除了或者不存在，重新请求url、解析
                    dealAudioPath(message, model, drawable)
                }
            }
        } catch (e: Exception) {
            Logger3.d("chat_audio_tag", "ChatAudioHolder playAudio write fail dealAudioPath ！msg.audioFile.isEmpty  " + e)
        }
    }

    /**
     * 转读取url文件
     */
    private fun dealAudioPath(msg: GeneratedMessageV3, data: BaseChatModel, anim: AnimationDrawable) {
        // Only these two audio types are handled; any other message leaves nothing playing and no
        // loading shown.
        if (msg is AigImBody.MsgAudio || msg is IMMsgContent.MsgAudio) {//两个协议的Audio消息
            val audioFile = IMMsgAudioWrapper.getMsgAudioAudioFile(msg)
            val url = IMMsgAudioWrapper.getMsgAudioOrigUrl(msg)
            if (audioFile != null && !audioFile.isEmpty) {
                showChatLoading(true)
                // Disk writes run off the main thread, and showChatLoading and updateAudioPlay
                // switch back on their own.
                AppExecutors.getInstance().executeOnBackgroundThread {
                    val fileDir = File(AppConfig.AUDIO_DIR)
                    if (!fileDir.exists()) {
                        fileDir.mkdirs()
                    }
                    val fileData: ByteArray = audioFile.toByteArray()
                    // Each write gets a freshly generated name, so fetching again makes a new file
                    // instead of overwriting.
                    val path = fileDir.absolutePath + File.separator + generateFileName()
                    val result = FileUtils.writeBytes(path, fileData, true)
                    showChatLoading(false)
                    if (result) {
                        updateAudioPlay(data, path, anim)
                    } else {
                        Logger3.d("chat_audio_tag", "dealAudioPath write fail dealAudioPath ！msg.audioFile.isEmpty  $msg")
                    }
                }
            } else {

                showChatLoading(true)
                // The callback is held only weakly, so playback may be skipped if nothing else
                // keeps it alive until the download ends.
                setImAutoDownloaded(url, WeakReference(object : AudioCallBackHelper() {
                    override fun onSuccess(filePath: String) {
                        showChatLoading(false)
                        updateAudioPlay(data, filePath, anim)
                    }

                    override fun onFail() {
                        super.onFail()
                        Logger3.d("chat_audio_tag", "dealAudioPath setImAutoDownloaded fail dealAudioPath " + "msg.audioFile.isEmpty  " + msg)
                        showChatLoading(false)
                    }
                }))
            }
        }
    }

    /**
     * 更新数据库和执行播放
     */
    private fun updateAudioPlay(model: BaseChatModel, path: String, anim: AnimationDrawable) {
        // Both steps touch the model and start the player, so they are moved to the main thread
        // whichever thread called.
        AppExecutors.getInstance().executeOnMainThread {
            updateChatDB(model, path)
            audioPlayer(path, anim, model)
        }
    }

    private fun updateChatDB(model: BaseChatModel, path: String) {
        // Setting str5 marks the message as read, so getBgResId shows the read icon from then on.
        model.str5 = path
        ChatDbHelper.getInstance(manager.context).updateAudioPath(model.id!!,model.chatWithId, path)
    }

    private fun audioPlayer(audioFile: String, anim: AnimationDrawable, model: BaseChatModel) {
        this.player.startPlay(audioFile, AudioPlayCallback(anim, this, model))
    }

    fun stopPlay() {
        this.player.stopPlay()
    }

    fun showChatLoading(show: Boolean) {
        // post lets background threads call this; it does nothing when chatSending is null.
        chatSending?.let {
            it.post {
                it.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    @DrawableRes
    fun getBgResId(type: Int, data: BaseChatModel, isLeftSide: Boolean = isLeft()): Int {
        // This default is also returned for a left-side type other than the two known ones.
        var resId: Int = R.mipmap.vl_anim_default
        if (isLeftSide) {
            when (type) {
                TYPE_PIC_DEFAULT -> {
                    if (TextUtils.isEmpty(data.str5))
                        resId = R.mipmap.vl_anim_unread_default
                    else
                        resId = R.mipmap.vl_anim_default
                }

                TYPE_UNREAD_ANIM -> {
                    resId = R.drawable.chat_audio_left_animation
                }
            }
        } else {
            when (type) {
                TYPE_PIC_DEFAULT -> {
                    resId = R.mipmap.vr_anim_default
                }

                TYPE_UNREAD_ANIM -> {
                    resId = R.drawable.chat_audio_right_animation
                }

                else -> {
                    resId = R.mipmap.vr_anim_default
                }
            }
        }
        return resId
    }

    private fun dealBubbleParams(seconds: Long) {
        val defaultWidth = (RtlUtils.getScreenWidth(manager.context) * BUBBLE_SCALE_MIN).toInt()
        val extraWidth = (RtlUtils.getScreenWidth(manager.context) * BUBBLE_SCALE_MAX).toInt()
        val params = content.layoutParams
        // Width grows linearly with duration up to 60 seconds, then stays fixed. On a 1080 px
        // screen the base is 216 and the extra is 432, so 30 s gives 216 + 432*30/60 = 432 and 90
        // s gives 648. The Long division truncates.
        params?.width = if (seconds > SIXTY_SECONDS) defaultWidth + extraWidth else (defaultWidth + extraWidth * seconds / SIXTY_SECONDS).toInt()
    }

    companion object {
        const val MSG_FORMAT_PATTERN = "{0}\""
        const val BUBBLE_SCALE_MIN = 0.2f
        const val BUBBLE_SCALE_MAX = 0.4f
        const val SIXTY_SECONDS = 60


        const val TYPE_PIC_DEFAULT = 0
        const val TYPE_UNREAD_ANIM = 1

        /**
         * A weak reference, so a recycled holder can be collected while it is still recorded as
         * playing.
         */
        private var playingHolder: WeakReference<ChatAudioHolder>? = null
    }

}
