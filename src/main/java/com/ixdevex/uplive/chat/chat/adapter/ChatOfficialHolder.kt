/*
 * Renders official or helper chat messages as text, picture, or a picture or text card with an
 * optional jump button, picking the layout from the message format code. onCreateContentView
 * inflates the content layout and caches its child views; setDatas then calls bindView, which
 * shows or hides those views for each format. Every branch of bindView sets the visibility of the
 * image, text and jump views itself, because holders are reused and a previous message's state
 * would otherwise stay on screen.
 */
package com.ixdevex.uplive.chat.chat.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aig.im.transport.protocol.AigImBody
import com.aig.image.core.view.PPImageView
import com.aig.ppim.logic.message.model.BaseChatModel
import com.aig.ppim.logic.message.model.wrapper.IMMsgGotoPicWrapper
import com.aig.ppim.logic.message.model.wrapper.IMMsgGotoTextWrapper
import com.aig.ppim.logic.message.model.wrapper.IMMsgPicWrapper
import com.ixdevex.garuda.im.proto.IMMsgContent
import com.ixdevex.uplive.R
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.utils.i18n.PPI18nUtils
import com.ixdevex.uplive.widget.LinkMovementClickMethod
import unnamed.ActivityLauncher
import unnamed.LiveManager
import unnamed.UrlPatternMatcher

/**
 * When isOutWhiteBg is true, the outer white background is applied once at construction.
 */
class ChatOfficialHolder(manager: LiveManager?, itemView: View?, isOutWhiteBg: Boolean) : ChatItemHolder(manager, itemView) {
    var timeTextView: TextView? = null
    var contentImageView: PPImageView? = null
    var contentTextView: TextView? = null
    var jumpContainerView: View? = null
    var txtMore: TextView? = null
    /**
     * One matcher per holder, reused by every linkify call in bindView.
     */
    private val urlPattern = UrlPatternMatcher()

    init {
        if (isOutWhiteBg) {
            setOutWhiteBg()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.chat_item_official_helper_content_view, container, false)
        // The time label is looked up in the holder's itemView rather than in the inflated content
        // view, so it must exist in the outer item layout.
        timeTextView = itemView.findViewById(R.id.timeText)
        contentImageView = view.findViewById(R.id.contentImageView)
        contentTextView = view.findViewById(R.id.contentText)
        jumpContainerView = view.findViewById(R.id.jumpContainerView)
        txtMore = view.findViewById(R.id.txtMore)

        // Links use the primary dark colour, taps go through the custom movement method, and a
        // long press goes to this holder's listener.
        contentTextView?.let {
            it.setLinkTextColor(manager.getColor(R.color.colorPrimaryDark))
            it.movementMethod = LinkMovementClickMethod.getInstance()
            it.setOnLongClickListener(this)
        }

        return view
    }

    override fun setDatas(data: BaseChatModel) {
        super.setDatas(data)
        // Padding on main is reset to zero after super.setDatas, so it overrides any padding the
        // base binding applies.
        main.setPadding(0, 0, 0, 0)
        val context: Context = manager.context
        bindView(context, data)
    }

    /**
     * Formats 0, 2 and 3 read IMMsgContent payloads and 1001, 1003 and 1004 read AigImBody
     * payloads; any other code, unknown ones included, falls to the jump-text branch.
     */
    fun bindView(context: Context, itemInfo: BaseChatModel) {
        timeTextView?.text = PPI18nUtils.i18nApi.createIMTimeString(itemInfo.receiveTime)
        when (itemInfo.mFormat) {
            // plain text
            0, 1001 -> {
                // A null message gives null text, and TextUtils.isEmpty then skips linkifying; a
                // message of another type fails the cast.
                val text = if (itemInfo.mFormat == 0) {
                    (itemInfo.message as IMMsgContent.MsgText?)?.content
                } else {
                    (itemInfo.message as AigImBody.MsgText?)?.content
                }
                contentImageView?.visibility = View.GONE
                contentTextView?.visibility = View.VISIBLE
                jumpContainerView?.visibility = View.GONE
                contentTextView?.text = text
                if (!TextUtils.isEmpty(text)) {
                    // URLs found by urlPattern become links that open in the app through
                    // ActivityLauncher.
                    RtlUtils.linkifyText(contentTextView, urlPattern) { _, url -> ActivityLauncher.openUrl(context, url) }
                }
            }
            // picture
            2 -> {
                // Format 2 gets the URL from the wrapper; format 1003 below reads origUrl straight
                // from the AigImBody picture.
                val origUrl = IMMsgPicWrapper.getMsgPicOrigUrl(itemInfo.message)
                contentImageView?.visibility = View.VISIBLE
                contentTextView?.visibility = View.GONE
                jumpContainerView?.visibility = View.GONE
                // The text is cleared even though it is hidden, so a reused holder holds no stale
                // content.
                contentTextView?.text = ""
                origUrl?.let {
                    contentImageView?.setAutoPlayUrl(it)
                }
            }
            // picture
            1003 -> {
                val imgMsg = itemInfo.message as AigImBody.MsgPic?
                contentImageView?.visibility = View.VISIBLE
                contentTextView?.visibility = View.GONE
                jumpContainerView?.visibility = View.GONE
                contentTextView?.text = ""
                // If the message or its origUrl is null, the image view keeps whatever URL it last
                // had.
                imgMsg?.run {
                    origUrl?.let {
                        contentImageView?.setAutoPlayUrl(it)
                    }
                }
            }

            // picture with a jump link
            3, 1004 -> {
                val msg = itemInfo.message

                val gotoUrl = IMMsgGotoPicWrapper.getMsgGotoPicUrl(msg)
                val gotoType = IMMsgGotoPicWrapper.getMsgGotoPicGotoType(msg)
                val gotoContent = IMMsgGotoPicWrapper.getMsgGotoPicContent(msg)
                val gotoButtonText = IMMsgGotoPicWrapper.getMsgGotoPicButtonText(msg)

                contentImageView?.visibility = View.VISIBLE
                contentTextView?.visibility = View.VISIBLE
                contentImageView?.setAutoPlayUrl(gotoUrl)
                // A gotoType of 0 hides the jump button; every other value, negatives included,
                // shows it.
                jumpContainerView?.visibility = if (gotoType == 0) View.GONE else View.VISIBLE
                contentTextView?.text = gotoContent
                if (!TextUtils.isEmpty(gotoContent)) {
                    RtlUtils.linkifyText(contentTextView, urlPattern) { _, url -> ActivityLauncher.openUrl(context, url) }
                }
                // An empty button text falls back to the chat_item_link_view string.
                if (!TextUtils.isEmpty(gotoButtonText)) {
                    txtMore?.text = gotoButtonText
                } else {
                    txtMore?.text = context.getText(R.string.chat_item_link_view)
                }
            }
            // text with a jump link
            else -> {
                val msg = itemInfo.message

                val content = IMMsgGotoTextWrapper.getMsgGotoTextContent(msg)
                val gotoType = IMMsgGotoTextWrapper.getMsgGotoTextGotoType(msg)
                val buttonText = IMMsgGotoTextWrapper.getMsgGotoTextButtonText(msg)

                contentImageView?.visibility = View.GONE
                contentTextView?.visibility = View.VISIBLE
                jumpContainerView?.visibility = if (gotoType == 0) View.GONE else View.VISIBLE
                contentTextView?.text = content
                if (!TextUtils.isEmpty(content)) {
                    RtlUtils.linkifyText(contentTextView, urlPattern) { _, url -> ActivityLauncher.openUrl(context, url) }
                }
                if (!TextUtils.isEmpty(buttonText)) {
                    txtMore?.text = buttonText
                } else {
                    txtMore?.text = context.getText(R.string.chat_item_link_view)
                }
            }
        }
    }

    /**
     * This replaces the base bubble background for every position and direction with a transparent
     * colour.
     */
    override fun setBg(position: Int, isSend: Boolean, itemInfo: BaseChatModel?) {
        main?.setBackgroundResource(R.color.transparent)
    }
}
