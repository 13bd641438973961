/*
 * Sends three group calls through one generic send. Its parse step turns the backend's Result into
 * one of three things: the typed response unpacked from data, the Result itself when refused, or
 * null when data does not unpack. The answer step maps those three cases to manager messages, and
 * a transport error maps to MSG_NET_ERROR. Callers choose the success message code.
 */
package com.ixdevex.uplive.chat.groupedit;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.GroupMember;
import com.ixdevex.uplive.proto.GroupRemoveMember;
import com.ixdevex.uplive.proto.GroupUpdate;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;

import unnamed.LiveManager;

/**
 * The group calls of the backend. Each answer reaches the manager as one message: {@code what} with
 * the call's response, or {@link #MSG_REFUSED} with the refused Result, or {@link #MSG_NET_ERROR}.
 */
public class GroupEngine {
    /**
     * 1901 and 1902 sit outside the manager's own codes (100 to 117), so one switch can tell them
     * apart.
     */
    public static final int MSG_REFUSED = 1901;
    public static final int MSG_NET_ERROR = 1902;

    private final LiveManager manager;

    public GroupEngine(LiveManager manager) {
        this.manager = manager;
    }

    public void getMembers(long gid, int what) {
        send(GroupMember.Request.newBuilder().setGid(gid).build(), APIConfigs.getGroupMembersUrl(),
                GroupMember.Response.class, what);
    }

    public void removeMembers(long gid, List<Long> uids, int what) {
        send(GroupRemoveMember.Request.newBuilder().setGid(gid).addAllUids(uids).build(),
                APIConfigs.getGroupRemoveMemberUrl(), GroupRemoveMember.Response.class, what);
    }

    public void update(long gid, String name, String avatar, int what) {
        send(GroupUpdate.Request.newBuilder().setGid(gid).setName(name).setAvatar(avatar).build(),
                APIConfigs.getGroupUpdateUrl(), GroupUpdate.Response.class, what);
    }

    private <T extends Message> void send(Message request, String url, Class<T> type, int what) {
        NetworkSender.sendRequest(manager.getContext(), request, url, object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            // Any code other than SC_SUCCESS returns the Result object, so the answer step can
            // recognize a refusal by its type.
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return result;
            }
            try {
                // unpack checks that the Any holds type T. A mismatch or bad bytes return null,
                // which is then reported as MSG_NET_ERROR.
                return result.getData().unpack(type);
            } catch (InvalidProtocolBufferException e) {
                return null;
            }
        }, response -> {
            // The refusal is checked first; null, from an unpack failure, is reported as a network
            // error.
            if (response instanceof ResultResponse.Result) {
                manager.sendMessage(manager.obtainMessage(MSG_REFUSED, response));
            } else if (response == null) {
                manager.sendEmptyMessage(MSG_NET_ERROR);
            } else {
                manager.sendMessage(manager.obtainMessage(what, response));
            }
        }, error -> manager.sendEmptyMessage(MSG_NET_ERROR));
    }
}
