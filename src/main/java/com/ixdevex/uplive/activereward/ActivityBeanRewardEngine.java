/*
 * Sends the three bean reward requests through NetworkSender. Each call passes a parse lambda and
 * two callbacks that post a Message to the manager. Each parse lambda checks the ResultResponse
 * code and unpacks the Any payload into the expected proto, then copies its fields into a plain
 * model. The success callback posts that model, and the error callback posts null under the same
 * what. Parsing the config also stores the current bean count in UserSession.
 */
package com.ixdevex.uplive.activereward;

import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.activereward.model.ActivityBeanBuyPrivilegeResponse;
import com.ixdevex.uplive.activereward.model.ActivityBeanConfigModel;
import com.ixdevex.uplive.activereward.model.ActivityBeanReceiveResponse;
import com.ixdevex.uplive.activereward.model.PrivilegeConfigModel;
import com.ixdevex.uplive.activereward.model.TaskLevelConfig;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ActivityBeanReward;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.UserSession;

/**
 * The activity bean reward's calls. Each answer goes to the manager as a message: 7001 the config
 * (an ActivityBeanConfigModel), 7003 a reward received (an ActivityBeanReceiveResponse), 7005 a
 * privilege bought (an ActivityBeanBuyPrivilegeResponse); obj is null when the call failed.
 */
public class ActivityBeanRewardEngine {
    /**
     * Serves as both the source of the request context and the Handler that receives every answer.
     */
    private final LiveManager manager;

    public ActivityBeanRewardEngine(LiveManager manager) {
        this.manager = manager;
    }

    public void requestBeanLevelConfig() {
        // The config request sends the default Request instance, which sets no fields.
        NetworkSender.sendRequest(manager.getContext(), ActivityBeanReward.Request.getDefaultInstance(),
                APIConfigs.getActivityBeanConfigUrl(),
                object -> toModel(unpack(object, ActivityBeanReward.Response.class)),
                response -> answer(7001, response), error -> answer(7001, null));
    }

    public void requestBeanReceive(int level) {
        NetworkSender.sendRequest(manager.getContext(), ActivityBeanReward.LevelRequest.newBuilder().setLevel(level).build(),
                APIConfigs.getActivityBeanReceiveUrl(), object -> {
                    // A failed code or an unreadable payload makes this step return null rather
                    // than a partly filled model.
                    ActivityBeanReward.ReceiveResponse proto = unpack(object, ActivityBeanReward.ReceiveResponse.class);
                    if (proto == null) {
                        return null;
                    }
                    ActivityBeanReceiveResponse response = new ActivityBeanReceiveResponse();
                    response.level = proto.getLevel();
                    response.rewardDiamond = proto.getRewardDiamond();
                    response.diamond = proto.getDiamond();
                    return response;
                }, response -> answer(7003, response), error -> answer(7003, null));
    }

    public void requestBuyPrivilege(int level) {
        NetworkSender.sendRequest(manager.getContext(), ActivityBeanReward.LevelRequest.newBuilder().setLevel(level).build(),
                APIConfigs.getActivityBeanBuyUrl(), object -> {
                    ActivityBeanReward.BuyResponse proto = unpack(object, ActivityBeanReward.BuyResponse.class);
                    if (proto == null) {
                        return null;
                    }
                    ActivityBeanBuyPrivilegeResponse response = new ActivityBeanBuyPrivilegeResponse();
                    response.level = proto.getLevel();
                    response.price = proto.getPrice();
                    response.diamond = proto.getDiamond();
                    return response;
                }, response -> answer(7005, response), error -> answer(7005, null));
    }

    private void answer(int what, Object obj) {
        // Message.obtain(Handler, what, obj) makes the manager the target, so the answer is queued
        // on the manager's own looper thread.
        manager.sendMessage(Message.obtain(manager, what, obj));
    }

    private static ActivityBeanConfigModel toModel(ActivityBeanReward.Response proto) {
        if (proto == null) {
            return null;
        }
        ActivityBeanConfigModel model = new ActivityBeanConfigModel();
        model.currentBean = proto.getCurrentBean();
        model.level = proto.getLevel();
        model.limitTime = proto.getLimitTime();
        // Repeated ints are unboxed into arrays. For example, [1, 3] becomes int[]{1, 3}, and an
        // empty list gives an empty array, not null.
        model.receiveGoods = proto.getReceiveGoodsList().stream().mapToInt(Integer::intValue).toArray();
        model.receivePrivilege = proto.getReceivePrivilegeList().stream().mapToInt(Integer::intValue).toArray();
        // Each level, and each goods entry within it, is appended to lists the new model already
        // holds, in the proto's order.
        for (ActivityBeanReward.LevelConfig level : proto.getLevelsList()) {
            TaskLevelConfig config = new TaskLevelConfig();
            config.level = level.getLevel();
            config.needBean = level.getNeedBean();
            config.rewardDiamond = level.getRewardDiamond();
            config.privilegePrice = level.getPrivilegePrice();
            for (ActivityBeanReward.Goods goods : level.getGoodsList()) {
                config.privileges.add(new PrivilegeConfigModel(goods.getId(), goods.getType(), goods.getGoodsName(),
                        goods.getGoodsUrl(), goods.getGoodsAmount(), goods.getGoodsPrice(), goods.getTime()));
            }
            model.levels.add(config);
        }
        // Saving the bean count happens while parsing, so it runs only for an answer with
        // SC_SUCCESS and a readable payload.
        UserSession.saveBean(model.currentBean);
        return model;
    }

    private static <T extends com.google.protobuf.Message> T unpack(Object object, Class<T> type) {
        // The cast expects the network layer to hand over a ResultResponse.Result. Any code other
        // than SC_SUCCESS gives null.
        ResultResponse.Result result = (ResultResponse.Result) object;
        if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
            return null;
        }
        try {
            // Any.unpack throws InvalidProtocolBufferException when the packed type isn't T or the
            // bytes can't be parsed. That is logged and becomes null.
            return result.getData().unpack(type);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
            return null;
        }
    }
}
