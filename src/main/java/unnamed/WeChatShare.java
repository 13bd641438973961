/*
 * Builds a WeChat share message from the fields inherited from ShareBase and sends it through the
 * IWXAPI. doShare validates the input, then picks a video or webpage media object. It then adds a
 * thumbnail or a file: a remote image is downloaded asynchronously and the message is sent from
 * the download callback, while a local path or an in-memory bitmap is sent at once. sendMessage
 * routes WEIXIN_CIRCLE to the timeline scene and every other channel to the chat session scene.
 * The anonymous download listener reads instance fields and sends through the static helpers at
 * the end.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatShare extends ShareBase {

    public static final String TRANSACTION_SESSION = "0";
    public static final String TRANSACTION_TIMELINE = "1";
    public IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail; aspect ratio is not kept, so a 400×200 bitmap
     * becomes 100×100.
     */
    public static final int THUMB_SIZE = 100;

    public WeChatShare(Activity activity, IWXAPI api) {
        super(activity);
        this.api = api;
    }

    public final void sendMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Only WEIXIN_CIRCLE goes to the timeline; WEIXIN, any other channel and a null channel
        // all fall through to the chat session scene.
        if (channel == PP_SHARE_CHANNEL.WEIXIN_CIRCLE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.transaction = TRANSACTION_TIMELINE;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.transaction = TRANSACTION_SESSION;
        }
        api.sendReq(req);
    }

    @Override
    public void doShare() {
        // Image path and bitmap exclude each other: when both are set, the share stops with only a
        // debug log and no message is sent.
        if (!TextUtils.isEmpty(imageUrlOrPath) && bitmap != null) {
            Logger2.debug("PPThird.wx.share", "one of mImageUrlOrPath or mBitmap must be empty");
            return;
        }

        if (activity == null) {
            Logger2.debug("PPThird.wx.share", "mActivity cannot be empty");
            return;
        }

        // Sets the shared FileProvider authority only when empty, e.g. package com.example.app
        // gives com.example.app.fileprovider; any value already set is kept.
        if (TextUtils.isEmpty(ShareConfig.authority)) {
            ShareConfig.authority = activity.getPackageName() + ".fileprovider";
        }

        // Video wins over webpage; with neither, the message starts with a null media object that
        // the image branches may replace.
        WXMediaMessage.IMediaObject mediaObject = null;
        if (!TextUtils.isEmpty(videoUrl)) {
            WXVideoObject videoObject = new WXVideoObject();
            videoObject.videoUrl = videoUrl;
            mediaObject = videoObject;
        } else if (!TextUtils.isEmpty(webpageUrl)) {
            WXWebpageObject pageObject = new WXWebpageObject();
            pageObject.webpageUrl = webpageUrl;
            mediaObject = pageObject;
        }
        // Any value starting with "http", https included, counts as remote; everything else is
        // treated as a local file path.
        final boolean isImageUrl = imageUrlOrPath != null && imageUrlOrPath.startsWith("http");

        Logger2.start("PPThird.wx.share");
        final WXMediaMessage message = new WXMediaMessage(mediaObject);
        if (!TextUtils.isEmpty(title)) {
            message.title = title;
        }
        if (!TextUtils.isEmpty(description)) {
            message.description = description;
        }
        // Three paths: a remote image downloads asynchronously and sends from the callback, a
        // local image sends at once, and otherwise only an optional bitmap thumbnail is attached.
        if (!TextUtils.isEmpty(imageUrlOrPath)) {
            if (isImageUrl) {
                Logger2.debug("PPThird.wx.share", "need download image");
                ImageDownloader.download(imageUrlOrPath, new ImageDownloader.Listener() {
                    @Override
                    public void onSuccess(byte[] data) {
                        Bitmap thumb = null;
                        if (data == null) {
                            thumb = BitmapFactory.decodeResource(getContextActivity(WeChatShare.this).getResources(), 0);
                        } else {
                            // Payloads over 24 × 1024 = 24,576 bytes are compressed toward that
                            // size before decoding; a 100,000-byte download is compressed, while a
                            // 20,000-byte one is decoded as is.
                            if (data.length > 1024 * 24) {
                                byte[] compressed = ImageDownloader.compress(data, 1024 * 24);
                                thumb = BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
                            } else {
                                thumb = BitmapFactory.decodeByteArray(data, 0, data.length);
                            }
                        }
                        Logger2.debug("PPThird.wx.share", "download image success");
                        message.setThumbImage(thumb);
                        // With no webpage URL on the plain WEIXIN channel, the download is sent as
                        // a file object that replaces any video object; timeline shares keep only
                        // the thumbnail.
                        if (TextUtils.isEmpty(getWebpageUrl(WeChatShare.this))) {
                            if (getChannel(WeChatShare.this) == PP_SHARE_CHANNEL.WEIXIN) {
                                // The original downloaded bytes are written here, not the
                                // compressed thumbnail bytes.
                                String path = ImageDownloader.writeToShareFile(getShareActivity(WeChatShare.this), data, ShareConfig.authority).toString();
                                WXFileObject fileObject = new WXFileObject();
                                fileObject.setFilePath(path);
                                message.mediaObject = fileObject;
                            }
                        }
                        sendWxMessage(WeChatShare.this, message);
                    }

                    @Override
                    public void onFailure() {
                        Logger2.warn("PPThird.wx.share", "download image failure");
                        // A failed download still sends the message, just without a thumbnail or
                        // file.
                        sendWxMessage(WeChatShare.this, message);
                    }
                });
            } else {
                Logger2.debug("PPThird.wx.share", "share local file");
                // A local path becomes a file object through the FileProvider authority only on
                // WEIXIN with no webpage URL; otherwise it is sent as an image object that
                // replaces any video or webpage object.
                if (TextUtils.isEmpty(webpageUrl) && channel == PP_SHARE_CHANNEL.WEIXIN) {
                    String path = ImageDownloader.copyLocalFile(activity, imageUrlOrPath, ShareConfig.authority).toString();
                    WXFileObject fileObject = new WXFileObject();
                    fileObject.setFilePath(path);
                    message.mediaObject = fileObject;
                } else {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(imageUrlOrPath);
                    message.mediaObject = imageObject;
                }
                sendMessage(message);
            }

        } else {
            // A recycled bitmap can no longer be read, so it is skipped and the message is sent
            // without a thumbnail.
            if (bitmap != null && !bitmap.isRecycled()) {
                message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
            }
            sendMessage(message);
        }
    }

    /**
     * The download listener reads the instance through these static helpers; getShareActivity and
     * getContextActivity both return the same activity field.
     */
    public static String getWebpageUrl(WeChatShare share) {
        return share.webpageUrl;
    }

    public static PP_SHARE_CHANNEL getChannel(WeChatShare share) {
        return share.channel;
    }

    public static Activity getShareActivity(WeChatShare share) {
        return share.activity;
    }

    public static void sendWxMessage(WeChatShare share, WXMediaMessage msg) {
        share.sendMessage(msg);
    }

    public static Activity getContextActivity(WeChatShare share) {
        return share.activity;
    }

    @Override
    public ShareCallback getCallback() {
        return callback;
    }
}
