package com.ixdevex.uplive.live.adapter.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.live.model.LiveMsgModel;

import unnamed.ContentViewConfig;
import unnamed.LiveManager;
import unnamed.MsgHolder;

/** A chat message row: it draws the message's text with the room's content config (size, color, lines). */
public class LiveMsgChatBaseHolder extends MsgHolder {
    public ContentViewConfig contentViewConfig;

    public LiveMsgChatBaseHolder(LiveManager manager) {
        super(manager);
    }

    public void setContentViewConfig(ContentViewConfig contentViewConfig) {
        this.contentViewConfig = contentViewConfig;
    }

    /** The message's text as the row shows it (the landscape danmu shows the same). */
    public Spanned getSpanned() {
        return model == null ? null : model.getSpanned();
    }

    /** The room's rows in the occident layout. */
    public boolean isOccStyle = unnamed.LiveUtils.isOccStyle();

    public LiveManager getManager() {
        return manager;
    }

    /** The sender of the message (null for a system message). */
    public Constant.UserInfo getUserInfo() {
        return model == null ? null : model.getUserInfo();
    }

    /** A user's name as the rows show it. */
    public String getName(Constant.UserInfo userInfo) {
        return userInfo == null ? "" : unnamed.LiveUtils.getShowName(userInfo);
    }

    /** The sender's name that leads the row. */
    public String getName() {
        return getName(getUserInfo());
    }

    /** The row's text after the name: the message's content, or for a gift the gift sent and its amount. */
    public String getText() {
        if (model != null && model.getMessage() instanceof ConnectorUser.UserGift) {
            ConnectorUser.UserGift gift = (ConnectorUser.UserGift) model.getMessage();
            return manager.getString(com.ixdevex.uplive.R.string.live_msg_gift_sent, gift.getGiftName(), gift.getGiftAmount());
        }
        return model == null || model.getMsgContent() == null ? "" : model.getMsgContent();
    }

    /** Whether the sender's grade leads the row. */
    public boolean showUserGrade() {
        return true;
    }

    /** Whether the sender's name stands apart before the text ("name: text"). */
    public boolean showUserNameAlone() {
        return true;
    }

    /** Whether the row starts with a notice icon (getNoticeIconRes). */
    public boolean showNoticeIcon() {
        return false;
    }

    public int getNoticeIconRes() {
        return 0;
    }

    /** Gives the row its message and draws its text. */
    public void setData(LiveMsgModel model) {
        bind(model);
        setNameAndText();
    }

    /** Draws the row's text; rows of their own look override it. */
    public void setNameAndText() {
        setTextDefault();
    }

    /** The default row: [notice icon] [Lv grade] name: text, kept on the message as its spanned text. */
    public void setTextDefault() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (showNoticeIcon() && getNoticeIconRes() != 0) {
            text.append(" ");
            text.setSpan(new ImageSpan(manager.getContext(), getNoticeIconRes()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
        Constant.UserInfo userInfo = getUserInfo();
        if (showUserGrade() && userInfo != null) {
            text.append("Lv").append(String.valueOf(userInfo.getUserGrade())).append(" ");
        }
        String name = getName();
        if (showUserNameAlone() && !TextUtils.isEmpty(name)) {
            text.append(name).append(": ");
        }
        text.append(getText());
        model.setSpanned(text);
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(text);
        }
    }
}
