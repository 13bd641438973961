/*
 * Declares the chat operations callers use without depending on one implementation, and
 * isNewProtocol tells them which protocol an implementation uses. The build methods create friend
 * and group pickers, an adapter, an engine and a holder bound to a FragmentHost. The send methods
 * deliver a protobuf message or selected pictures. The two sendMessage overloads differ only in
 * target: a list of selected uids, or a single fromUid. sendGroupMessage takes the list form.
 */
package com.ixdevex.uplive.chat.model;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.google.protobuf.GeneratedMessageV3;

import java.util.List;

import unnamed.FriendListDialog;
import unnamed.FriendListEngine;
import unnamed.FriendListHolder;
import unnamed.FragmentHost;
import unnamed.GroupListDialog;
import unnamed.PicItem;

public interface ChatProcessor {

    boolean isNewProtocol();

    RecyclerAdapter buildLiveShareFriendListAdapter(FragmentHost fragmentHost, List<UserInfo> friendList, EditText editText);

    void sendPic(List<PicItem> selected);

    FriendListDialog buildFriendListDialog(FragmentHost fragmentHost);

    void sendMessage(Context context, GeneratedMessageV3 generatedMessageV3, int type, List<Long> selectedUid, int format);

    GroupListDialog buildGroupListDialog(FragmentHost fragmentHost);

    void sendGroupMessage(Context context, GeneratedMessageV3 message, int type, List<Long> selectedUid, int format);

    void sendMessage(Context context, GeneratedMessageV3 generatedMessageV3, int type, long fromUid, int format);

    FriendListEngine buildFriendListEngine(FragmentHost fragmentHost);

    FriendListHolder buildFriendListHolder(@NonNull FragmentHost fragmentHost, boolean layoutIsCheckMode, boolean showSelectedNums, boolean isMultiple, boolean showAtFriend);
}
