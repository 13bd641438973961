/*
 * Publishes feed posts and shares them to outside channels, reporting most outcomes to the manager
 * as the message codes declared here. publishFeed builds a DynamicAdd request from a locally
 * stored draft and deletes that draft on a background thread once the server reports success.
 * publishDynamic sends a request that is already built, and also reports the case where the
 * account has no bound mobile. shareToChannel hands the share to LiveUtils, and only when the
 * share callback reports success does it send a DynamicShare request for the rid.
 * shareToChannelType first turns a numeric channel into a PP_SHARE_CHANNEL through toShareChannel.
 */
package unnamed;

import android.text.TextUtils;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.ppthird.ThirdShareType;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicContentOuterClass;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.DynamicShareInfoOuterClass;
import com.ixdevex.uplive.proto.DynamicUserInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.ShareType;
import com.ixdevex.uplive.utils.UrlNameUtils;
import com.helen.uptk.R;

/**
 * 动态模块
 */
public class DynamicSharePresenter extends BasePresenter {
    //发布动态状态信息
    public static final int MSG_PUBLISH_START = 35001;
    public static final int MSG_PUBLISH_PROGRESS = 35002;
    public static final int MSG_PUBLISH_SUCCESS = 35003;
    public static final int MSG_PUBLISH_FAILURE = 35004;

    //分享到频道 第三方
    public static final int MSG_SHARE_SUCCESS = 35005;
    public static final int MSG_SHARE_FAILURE = 35006;
    public static final int MSG_SHARE_CANCEL = 35007;

    public static final int MSG_SHARE_PROGRESS = 35008;

    public static final int MSG_DYNAMIC_DELETE = 35009;
    //发布动态需要绑定手机号
    public static final int MSG_NEED_BIND_MOBILE = 35010;
    public static final int  MSG_DYNAMIC_SHARE_RESULT=35011;
    public static final int MSG_DYNAMIC_SHARE_FAILURE = 35012;
    /**
     * Built in the constructor from the manager's context; every add and share request in this
     * class goes through it.
     */
    public DynamicService dynamicService;

    public DynamicSharePresenter(LiveManager liveManager) {
        super(liveManager);
        dynamicService = new DynamicServiceImpl(liveManager.getContext());
    }

    /**
     * Maps numeric channel ids to share channels; for example, 4 gives WEIXIN, 5 gives
     * WEIXIN_CIRCLE and 13 gives KAKAO. Any unlisted value, such as 0 or 12, gives null, and
     * shareToChannelType passes that null on unchanged.
     */
    public final PP_SHARE_CHANNEL toShareChannel(int channel) {
        switch (channel) {
            case 13:
                return PP_SHARE_CHANNEL.KAKAO;
            case 5:
                return PP_SHARE_CHANNEL.WEIXIN_CIRCLE;
            case 4:
                return PP_SHARE_CHANNEL.WEIXIN;
            case 7:
                return PP_SHARE_CHANNEL.QQ;
            case 8:
                return PP_SHARE_CHANNEL.QZONE;
            case 6:
                return PP_SHARE_CHANNEL.SINA;
            case 2:
                return PP_SHARE_CHANNEL.WHATSAPP;
            case 9:
                return PP_SHARE_CHANNEL.FACEBOOK;
            case 1:
                return PP_SHARE_CHANNEL.TWITTER;
            case 3:
                return PP_SHARE_CHANNEL.INS;
            case 10:
                return PP_SHARE_CHANNEL.LINE;
            case 11:
                return PP_SHARE_CHANNEL.MESSENGER;
            default:
                return null;
        }
    }

    public void publishFeed(final FeedPublishLocalModel request) {
        int dynamicType = request.getDynamicType();
        DynamicContentOuterClass.DynamicContent.Builder builder = DynamicContentOuterClass.DynamicContent.newBuilder().setText(request.getText())
                .addAllResourceUrls(request.getResourceArrayList()).setCoverUrl(request.getCoverUrl())
                .setLocation(request.getLocation())
                .setResourceDesp(request.getResourceDesp());

        // Only type 5 adds a DynamicUserInfo holding getFormUid to the content; other types send
        // the content without it. The content is built before the request so this extra info is
        // included.
        if (dynamicType == 5) {
            builder.setVideoSourceUserInfo(DynamicUserInfoOuterClass.DynamicUserInfo.newBuilder()
                    .setUid(request.getFormUid()).build());
        }
        DynamicAdd.Request.Builder req = DynamicAdd.Request.newBuilder();
        req.setDynamicType(dynamicType).
                setDynamicContent(builder.build()).setTopicId(request.getTopicId());

        // forNumber returns null for a number with no ShareChannel constant; the request is then
        // sent without a channel instead of failing.
        ShareType.ShareChannel channel = ShareType.ShareChannel.forNumber(request.getShareChannel());
        if (channel != null) {
            req.setChannel(channel);
        }

        dynamicService.requestAdd(null,
                req.build(), new ApiCallbacks.ResponseListener<DynamicAddResponse>() {
            @Override
            public void onResponse(DynamicAddResponse response) {
                // A null response and any non-success code are both reported as
                // MSG_PUBLISH_FAILURE, with the draft as the payload.
                if (response == null) {
                    sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_FAILURE, request);
                } else if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
                    // The response is attached to the draft before MSG_PUBLISH_SUCCESS is sent, so
                    // receivers read the server result from the same object.
                    request.setResponse(response);
                    sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_SUCCESS, request);
                    // The stored draft is deleted only after success, and away from the callback
                    // thread through the background executor; on failure or error it stays stored.
                    AppExecutors.getInstance().executeOnBackgroundThread(() -> deleteLocalModel(request));
                } else {
                    sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_FAILURE, request);
                }
            }

            private void deleteLocalModel(FeedPublishLocalModel localModel) {
                AppDatabaseHolder.getInstance().getFeedPublishLocalModelDao().
                        delete(localModel);
            }
        }, new ApiCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(Object error) {
                // A transport error is reported the same way as a rejected publish:
                // MSG_PUBLISH_FAILURE with the draft.
                sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_FAILURE, request);
            }
        });
    }


    /**
     * 渠道分享
     *
     * @param shareChannel 分享到的频道
     * @param info         分享时的动态信息
     */
    public void shareToChannel(final long rid, PP_SHARE_CHANNEL shareChannel, DynamicShareInfoOuterClass.DynamicShareInfo info, String share_type, String image, String extra) {

        // A non-empty platform URL takes priority over the generic share URL.
        String shareUrl = TextUtils.isEmpty(info.getPlatformUrl()) ? info.getShareUrl() : info.getPlatformUrl();
        // WEIXIN, WEIXIN_CIRCLE, QQ and QZONE get the image with the _300_300 suffix. Every other
        // channel, including a null one from an unmapped number, gets _800_800.
        if (shareChannel != PP_SHARE_CHANNEL.WEIXIN && shareChannel != PP_SHARE_CHANNEL.WEIXIN_CIRCLE && shareChannel != PP_SHARE_CHANNEL.QQ && shareChannel != PP_SHARE_CHANNEL.QZONE) {
            image = ImageUrlHelper.withSuffix(image, "_800_800");
        } else {
            image = ImageUrlHelper.withSuffix(image, "_300_300");
        }
        // An empty title falls back to the app name, and an empty description falls back to the
        // live_hint_share string.
        LiveUtils.shareContent((LiveManager) manager, shareChannel,
                TextUtils.isEmpty(info.getTitle()) ? UrlNameUtils.INSTANCE.getAppName() : info.getTitle(),
                TextUtils.isEmpty(info.getDesc()) ? ((LiveManager) manager).getString(R.string.live_hint_share) : info.getDesc(), shareUrl, image, extra, null, new ShareCallback() {
                    @Override
                    public void onResult(PP_SHARE_CHANNEL ppShareChannel) {
                        // Only a completed share sends triggerDynamicShare for the rid; cancel and
                        // error just post MSG_SHARE_CANCEL or MSG_SHARE_FAILURE.
                        sendMsgToManager(DynamicSharePresenter.MSG_SHARE_SUCCESS);
                        triggerDynamicShare(rid);
                    }

                    @Override
                    public void onCancel(PP_SHARE_CHANNEL ppShareChannel) {
                        sendMsgToManager(DynamicSharePresenter.MSG_SHARE_CANCEL);
                    }

                    @Override
                    public void onError(PP_SHARE_CHANNEL ppShareChannel, Throwable throwable) {
                        sendMsgToManager(DynamicSharePresenter.MSG_SHARE_FAILURE);
                    }
                }, false, ThirdShareType.DEFAULT, UserSession.getSession());
    }


    /**
     * Unlike publishFeed, success carries the server response rather than the request, and
     * SC_ACCOUNT_HAVE_NO_BIND_MOBILE becomes MSG_NEED_BIND_MOBILE. No local draft is involved, so
     * nothing is deleted.
     */
    public void publishDynamic(DynamicAdd.Request request) {
        dynamicService.requestAdd(null, request,
                new ApiCallbacks.ResponseListener<DynamicAddResponse>() {
                    @Override
                    public void onResponse(DynamicAddResponse response) {
                        if (response == null) {
                            sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_FAILURE, request);
                        } else if (ResultResponse.Code.SC_SUCCESS == response.getCode()) {
                            sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_SUCCESS, response);
                        } else if (ResultResponse.Code.SC_ACCOUNT_HAVE_NO_BIND_MOBILE == response.getCode()) {
                            sendMsgToManager(DynamicSharePresenter.MSG_NEED_BIND_MOBILE, request);
                        } else {
                            sendMsgToManager(DynamicSharePresenter.MSG_PUBLISH_FAILURE, request);
                        }
                    }
                }, new ApiCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(Object error) {
                        // A transport error here sends code 10000 with no payload, not
                        // MSG_PUBLISH_FAILURE, so receivers must handle that code separately.
                        sendMsgToManager(10000);
                    }
                }
        );
    }

    /**
     * Both listeners are empty, so neither the result nor an error of this request reaches the
     * manager.
     */
    public final void triggerDynamicShare(long rid) {
        dynamicService.requestShare(DynamicShare.Request.newBuilder().setRid(rid).build(),
                new ApiCallbacks.ResponseListener<DynamicShareResponse>() {
                    @Override
                    public void onResponse(DynamicShareResponse response) {

                    }
                }, new ApiCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(Object error) {

                    }
                });

    }


    /**
     * @param shareChannel 分享到的频道
     * @param info         分享时的动态信息
     */
    public void shareToChannelType(long rid, int shareChannel, DynamicShareInfoOuterClass.DynamicShareInfo info, String share_type, String image, String extra) {
        // An unmapped channel number reaches shareToChannel as null, which takes the _800_800
        // image branch.
        shareToChannel(rid, toShareChannel(shareChannel), info, share_type, image, extra);
    }
}
