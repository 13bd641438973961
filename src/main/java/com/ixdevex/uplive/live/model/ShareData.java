/*
 * Holds the text and link used to share a live room to one channel. parseFromShareChannelResponse
 * copies a server share-channel response into the fields and passes the URL through
 * handleShareUrl, so language, app name, feature and version query parameters are always present.
 * desc and upNum are not set by that path and must be filled separately.
 */
package com.ixdevex.uplive.live.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.utils.AppNameHelper;
import com.ixdevex.uplive.proto.LiveShareChannel;
import com.ixdevex.uplive.proto.ShareType;
import com.ixdevex.uplive.utils.AppNameUtils;

import unnamed.Logger3;
import unnamed.SessionInfoHolder;

public class ShareData {

    public String url;

    public String title;

    public String content;

    public String desc;

    public String shortUrl;

    public String upNum;

    public ShareType.ShareChannel channel;

    /**
     * Falls back to content when desc is null or empty, so an object filled from a response still
     * has a description.
     */
    public String getDesc() {
        if (TextUtils.isEmpty(desc)) {
            return getContent();
        }
        return desc;
    }

    /**
     * 补充缺少的language、name、feature、version参数
     */
    public String handleShareUrl(String shareUrl, Context context) {
        StringBuilder url = new StringBuilder(shareUrl);
        if (!shareUrl.contains("language")) {
            url.append("&language=")
                    .append(AppConfig.language);
        }
        if (!shareUrl.contains("name")) {
            // The configured app name for the current language is preferred; when it is empty, the
            // name from AppNameHelper is used instead.
            String configAppName = AppNameUtils.INSTANCE.getConfigAppName(AppConfig.language);
            url.append("&name=").append(TextUtils.isEmpty(configAppName) ? AppNameHelper.INSTANCE.getAppName() : configAppName);
        }
        if (!shareUrl.contains("feature")) {
            url.append("&feature=")
                    .append(AppConfig.FEATURE);
        }
        if (!shareUrl.contains("version")) {
            url.append("&version=").append(SessionInfoHolder.getInstance().getAppInfo().getVersionCode());
        }
        return url.toString();
    }

    public void parseFromShareChannelResponse(LiveShareChannel.Response channelResponse, Context context) {
        // A null response leaves every field unchanged.
        if (channelResponse != null) {
            setUrl(handleShareUrl(channelResponse.getUrl(), context));
            Logger3.debug("LiveDao_share", "parseFromShareChannelResponse handleShareUrl " + getUrl() + " before "
                    + channelResponse.getUrl());
            // Channel, title, short URL and content are copied as the response gives them, with no
            // defaulting.
            setChannel(channelResponse.getChannel());
            setTitle(channelResponse.getTitle());
            setShortUrl(channelResponse.getShortUrl());
            setContent(channelResponse.getContent());
        }
    }

    @Override
    public String toString() {
        return " url " + (url == null ? "" : url) + " channel " + (channel != null ? channel : "")
                + " \n content " + content
                + "\n title " + title
                + "\n desc " + desc
                + "\n short url " + shortUrl;
    }

    public ShareType.ShareChannel getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(ShareType.ShareChannel channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
