/*
 * Declares one contract for a stream SDK manager. It merges the conference, SDK control, SDK
 * state, stream listener and StreamSdkManager2 contracts into a single type. It adds calls that
 * create, recreate and destroy a stream object, and keeps separate SdkParams for normal and PK
 * streams.
 */
package com.ixdevex.uplive.live.stream;

import com.ixdevex.pplive.stream.conference.SdkParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ConferenceController;
import unnamed.SdkStateListener;
import unnamed.StreamSdkController;
import unnamed.StreamSdkListener;
import unnamed.StreamSdkManager2;

public interface IStreamSdkManagerInterface extends ConferenceController, StreamSdkController, SdkStateListener, StreamSdkListener, StreamSdkManager2 {
    void createStreamObject(@NotNull StreamConfigModel streamConfigModel);

    @NotNull
    String getSDKName();

    @Nullable
    SdkParams getSdkParams();

    @Nullable
    SdkParams getPkSdkParams();

    boolean isSteamObjectEmpty();

    void setCdnMode(boolean cdnMode);

    void setPkSdkParams(@Nullable SdkParams sdkParams);

    void setSdkParams(@Nullable SdkParams sdkParams);

    void updateObjectSdkParams(@Nullable SdkParams sdkParams);

    void destroySdkManger();

    void destroyStreamObject();

    void reCreateStreamObject();
}
