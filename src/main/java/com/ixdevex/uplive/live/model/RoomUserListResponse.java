/*
 * Wraps one page of a chat room's user list and turns its protobuf entries into the client's user
 * models. Each public conversion walks chatroomUserInfoList in order, drops the anchor's own entry
 * and any user whose country code LiveUtils rejects, and maps the rest through parseUseInfo into
 * Constant.UserInfo. parseUserinfoToAudienceUserModel then wraps each result in an audience item
 * chosen by the type in the request stored with setRequest. peoples carries a head count alongside
 * the list.
 */
package com.ixdevex.uplive.live.model;

import android.text.TextUtils;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.proto.ProfileInfoOuterClass;
import com.ixdevex.uplive.proto.RoomCommonUserlist;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugUtils;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.SafeJson;

public class RoomUserListResponse extends ResponseBaseModel {

    public List<RoomCommonUserlist.ChatroomUserInfo> chatroomUserInfoList;

    private LiveAudienceRequest request;

    public long peoples;

    /**
     * Copies the entry field by field into a Constant.UserInfo builder. The brand goes into the
     * family-info field, and the entry's level is not copied here.
     */
    private Constant.UserInfo parseUseInfo(RoomCommonUserlist.ChatroomUserInfo userInfo) {
        int officialAuth = userInfo.getOfficialAuth();
        String rechargeOfficialAuthInfo = "";
        // Only the first auth entry whose id is 30 is used: its id and content are serialised as a
        // small JSON object into rechargeOfficialAuthInfo, and the loop stops. With no such entry
        // the value stays "".
        if (RtlUtils.isNotEmpty(userInfo.getOfficialAuthListList())) {
            for (ProfileInfoOuterClass.OfficialAuthInfo officialAuthListList : userInfo.getOfficialAuthListList()) {
                if (officialAuthListList.getOfficialAuthId() == 30) {
                    SafeJson jsonObj = new SafeJson();
                    jsonObj.putValue("officialAuth", officialAuthListList.getOfficialAuthId());
                    jsonObj.putValue("officialAuthContent", officialAuthListList.getOfficialAuthContent());
                    if (DebugUtils.isDebug()) {
                        Logger3.log("代理充值信息=" + jsonObj.toString());
                    }
                    rechargeOfficialAuthInfo = jsonObj.toString();
                    break;
                }
            }
        }

        // officialAuth comes from the top-level field, independent of any entry found in the loop
        // above.
        return Constant.UserInfo.newBuilder().setLabelHighest(userInfo.getLabelHighest())
                .setOfficialAuth(officialAuth)
                .setRechargeOfficialAuthInfo(rechargeOfficialAuthInfo)
                .setUId(userInfo.getUId())
                .setQualityAuth(userInfo.getQualityAuth())
                .setUserGrade(userInfo.getUserGrade())
                .setMountId(userInfo.getMountId())
                .setAcceptLanguage(userInfo.getAcceptLanguage())
                .setUserIcon(userInfo.getUserIcon())
                .setUserName(userInfo.getUserName())
                .addAllUserLabels(userInfo.getUserLabelsList())
                .setPremiumInfo(userInfo.getPremiumInfo())
                .setVip(userInfo.getVip())
                .setUTypeValue(userInfo.getUType())
                .setUserSex(userInfo.getUserSex())
                .setFixedAvartarFramInfo(!TextUtils.isEmpty(userInfo.getFixedAvartarFramInfo()) ? userInfo.getFixedAvartarFramInfo() : "")
                .setFamilyInfo(userInfo.getBrand())
                .build();
    }

    /**
     * Returns a new list on each call, empty when RtlUtils reports the source list as empty. For
     * example, with entries for users 7, 9 and 12, anchorUid 9 and user 12 in a rejected country,
     * the result holds only user 7.
     */
    public List<Constant.UserInfo> getUserInfos(long anchorUid) {
        List<Constant.UserInfo> list = new ArrayList<>();
        if (RtlUtils.isNotEmpty(getChatroomUserInfoList())) {
            for (RoomCommonUserlist.ChatroomUserInfo userInfo : getChatroomUserInfoList()) {
                if (userInfo.getUId() != anchorUid) {
                    // Users from a country LiveUtils does not accept are skipped silently here,
                    // unlike the audience conversion below, which logs them.
                    if (!LiveUtils.isValidCountry(userInfo.getCountryCode())) {
                        continue;
                    }
                    list.add(parseUseInfo(userInfo));
                }
            }
        }
        return list;
    }

    //将用户列表数据模型变换
    public List<AudienceUserModel> parseUserinfoToAudienceUserModel(long anchorUid) {
        // Applies the same filtering as getUserInfos, but setRequest must have been called first
        // because the request's audience type is read for every kept user. With a null request
        // this throws a NullPointerException as soon as the first user passes the filters.
        List<AudienceUserModel> list = new ArrayList<>();
        if (RtlUtils.isNotEmpty(getChatroomUserInfoList())) {
            for (RoomCommonUserlist.ChatroomUserInfo userInfo : getChatroomUserInfoList()) {
                if (userInfo.getUId() != anchorUid) {
                    if (!LiveUtils.isValidCountry(userInfo.getCountryCode())) {
                        // Hidden users are logged in every build so they can be traced; shown
                        // users are logged only in debug builds.
                        Logger3.log("getUserInfos can not show user userInfo = " + userInfo);
                        continue;
                    }
                    if (DebugUtils.isDebug()) {
                        Logger3.log("getUserInfos show user userInfo = " + userInfo);
                    }
                    Constant.UserInfo userInfo1 = parseUseInfo(userInfo);
                    AudienceUserModel audienceUserModel = null;
                    // Audience type 1 yields an AudienceCarItemModel and any other value yields a
                    // plain AudienceUserModel; both receive the same type number and converted
                    // user info.
                    if (request.getAudienceType() == 1) {
                        audienceUserModel = new AudienceCarItemModel(request.getAudienceType(), userInfo1);
                    } else {
                        audienceUserModel = new AudienceUserModel(request.getAudienceType(), userInfo1);
                    }
                    // The family level is read from the raw protobuf entry, since parseUseInfo
                    // does not carry it over.
                    audienceUserModel.setFamilyLevel(userInfo.getLevel());
                    list.add(audienceUserModel);
                }
            }
        }
        return list;
    }

    public List<RoomCommonUserlist.ChatroomUserInfo> getChatroomUserInfoList() {
        return chatroomUserInfoList;
    }

    public long getPeoples() {
        return peoples;
    }

    public LiveAudienceRequest getRequest() {
        return request;
    }

    public void setChatroomUserInfoList(List<RoomCommonUserlist.ChatroomUserInfo> chatroomUserInfoList) {
        this.chatroomUserInfoList = chatroomUserInfoList;
    }

    public void setPeoples(long peoples) {
        this.peoples = peoples;
    }

    public void setRequest(LiveAudienceRequest request) {
        this.request = request;
    }
}
