/*
 * Hosts the post composer. The activity puts a PublishFragment in its container, and the
 * fragment's onCreateView wires a PublishManager and a FeedPublishView to each other and registers
 * the manager on EventBus until onDestroyView. The view and the picture adapter send Android
 * messages to the manager's handleMessage. It uploads each picture, and on a publish message it
 * builds a FeedPublishLocalModel, stores it in the local database and hands it to
 * DynamicSharePresenter. The presenter answers with messages: success posts a PublishResult and
 * starts sharing, and every share outcome finishes the activity. The publishing field stops a
 * second publish while one is in flight.
 */
package com.ixdevex.uplive.feed.publish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.feed.model.FeedPublishImgModel;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;
import com.ixdevex.uplive.feed.model.db.FeedPublishLocalModel;
import unnamed.UploadEvent;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.ShareType;
import com.ixdevex.uplive.utils.Uploader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityResultData;
import unnamed.AppDatabaseHolder;
import unnamed.CoverChangedEvent;
import unnamed.DynamicAddResponse;
import unnamed.DynamicSharePresenter;
import unnamed.EventBusHelper;
import unnamed.ManagerParams;
import unnamed.PublishResult;
import unnamed.SafeJson;
import unnamed.UserSession;

/**
 * The post composer (FeedPublishView in the activity's container, the "feedPublish" extra holding
 * the content). Its manager uploads each picture as it is added, publishes the post through
 * DynamicSharePresenter (kept on the device until the backend took it), then shares it to the
 * chosen channel and closes.
 */
public class FeedPublishActivity extends BaseUpActivity {
    /**
     * Set in onCreate, either found again or newly added; the back, result and permission handlers
     * below read its view field.
     */
    public PublishFragment publishFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        // Looking the fragment up first reuses the one the fragment manager restored after
        // recreation, instead of adding a second copy to the container.
        publishFragment = (PublishFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (publishFragment == null) {
            publishFragment = new PublishFragment();
            // commitNow runs the transaction immediately rather than queueing it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, publishFragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        FeedPublishView view = publishFragment.view;
        // Back goes through when there is no view yet or leave() has already marked it as leaving;
        // otherwise the give-up dialog is shown and the activity stays.
        if (view == null || view.isLeaving()) {
            super.onBackPressed();
        } else {
            view.showGiveUpDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera's result; the selector's choices come through its listener.
        if (requestCode == MediaPickerHelper.REQUEST_TAKE_PHOTO || requestCode == MediaPickerHelper.REQUEST_TAKE_PHOTO_LIVE) {
            // Only the two camera request codes are passed on, with UserSession's uid attached;
            // other codes are left to the base class.
            publishFragment.view.mediaPicker.onActivityResult(new ActivityResultData(requestCode, resultCode, data, UserSession.getUid()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to the picker whatever its request code; this reads
        // publishFragment.view, so it needs the fragment's view to exist.
        publishFragment.view.mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static class PublishFragment extends BaseFragment {
        public FeedPublishView view;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The manager is built first, then the view receives it in its constructor, and then
            // the manager's view field is filled in; until then that field is null.
            PublishManager publishManager = new PublishManager(this, inflater, container);
            manager = publishManager;
            view = new FeedPublishView(publishManager, inflater, container);
            publishManager.view = view;
            manager.setMainDC(view);
            // Pairs with the unregister in onDestroyView, which removes this same manager from
            // EventBus.
            EventBusHelper.register(publishManager);
            // Pictures picked before the screen opened (the feed's publish popup) join as picked here.
            FeedContentModel picked = getActivity().getIntent().getParcelableExtra("feedPublish");
            // Only content with dynamic type 0 and at least one resource url is applied; a missing
            // extra, another type or an empty url list leaves the composer empty.
            if (picked != null && picked.getDynamicType() == 0 && !picked.getResourceUrls().isEmpty()) {
                view.applyFeedContent(picked);
            }
            return view.getView();
        }

        @Override
        public void onDestroyView() {
            // manager is the PublishManager registered in onCreateView, so this undoes that
            // registration.
            EventBusHelper.unregister(manager);
            super.onDestroyView();
        }
    }

    /** The composer's work: uploads, publishing, sharing. */
    public static class PublishManager extends ManagerParams {
        public FeedPublishView view;
        public final DynamicSharePresenter presenter;
        /** The post being published, while the backend has not answered. */
        public FeedPublishLocalModel publishing;

        public PublishManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
            super(fragment, inflater, container);
            presenter = new DynamicSharePresenter(this);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each message code leads to one step; unknown codes are ignored.
            switch (msg.what) {
                case 103:
                    // msg.obj must be the FeedPublishImgModel to upload.
                    upload((FeedPublishImgModel) msg.obj);
                    break;
                case FeedPublishImgAdapter.MSG_ADD_PICTURE:
                    view.showPickerDialog();
                    break;
                case FeedPublishImgAdapter.MSG_PICTURES_EMPTY:
                    view.resetMedia();
                    break;
                case 35002:
                    view.refresh();
                    break;
                case 35011:
                case 35012:
                case 35001:
                    // All three codes go to publish, which branches on the code; 35012 falls to
                    // its last branch and gets dynamic type 0.
                    publish(msg.what);
                    break;
                case DynamicSharePresenter.MSG_PUBLISH_SUCCESS:
                    onPublished((FeedPublishLocalModel) msg.obj);
                    break;
                case DynamicSharePresenter.MSG_PUBLISH_FAILURE:
                    // Clearing publishing lets the next publish message start again; uploadThen
                    // also sends this code when a video or cover upload returns no url.
                    publishing = null;
                    dismissLoading();
                    showToastShort(R.string.feed_publish_failed);
                    break;
                case DynamicSharePresenter.MSG_SHARE_SUCCESS:
                case DynamicSharePresenter.MSG_SHARE_FAILURE:
                case DynamicSharePresenter.MSG_SHARE_CANCEL:
                    // Success, failure and cancel of the share all end the screen alike.
                    leave();
                    break;
                default:
                    break;
            }
        }

        /**
         * Uploads one picture as soon as it is queued. The cell is shown as uploading, then as
         * failed or succeeded, and if the picture is still in the list its current position is
         * marked complete.
         */
        private void upload(FeedPublishImgModel image) {
            view.markUploading(image);
            HashMap<String, Object> params = new HashMap<>();
            params.put("module", Uploader.FEED_MODULE);
            Uploader.uploadFromPath(getContext(), Uploader.UploadType.IMAGE, image.getPath(), params,
                    (path, type, result) -> {
                        // A null result, a missing data child and a missing url are all handled as
                        // a failure.
                        SafeJson data = result == null ? null : result.getChild("data");
                        String url = data == null ? null : data.getString("url");
                        // The event is posted before the check, so on failure it carries a null or
                        // empty url; it comes back to onUploadEvent below.
                        EventBusHelper.post(new UploadEvent(url));
                        if (url == null || url.isEmpty()) {
                            view.markUploadFailed(image);
                            return;
                        }
                        view.markUploadSuccess(image, url);
                        // The index is looked up again because pictures can be deleted or dragged
                        // while the upload runs; -1 means the picture is gone and nothing is
                        // marked.
                        int at = view.getImageList().indexOf(image);
                        if (at >= 0) {
                            view.markUploadComplete(at);
                        }
                    });
        }

        private void publish(int what) {
            // While a post is in flight, further publish messages are dropped.
            if (publishing != null) {
                return;
            }
            FeedPublishLocalModel local = new FeedPublishLocalModel();
            local.setUid(UserSession.getUid());
            // The text is trimmed, so leading and trailing spaces are not sent.
            local.setText(view.getContentText().trim());
            local.setResourceDesp(view.getMediaSizeJson());
            DynamicTopicOuterClass.DynamicTopic topic = view.getTopic();
            // When no topic is chosen, the topic id sent is 0.
            local.setTopicId(topic == null ? 0 : topic.getTopicId());
            PP_SHARE_CHANNEL channel = view.getSelectedShareChannel();
            local.setShareChannel(shareChannelNumber(channel));
            // Code 35011 makes a post of dynamic type 1. Its resources are the pictures' remote
            // urls in their current order, and its cover is the first url, or an empty string when
            // there are no pictures.
            if (what == 35011) {
                local.setDynamicType(1);
                List<String> urls = new ArrayList<>();
                for (FeedPublishImgModel image : view.getImageList()) {
                    urls.add(image.getRemoteUrl());
                }
                local.setResourceArrayList(urls);
                local.setCoverUrl(urls.isEmpty() ? "" : urls.get(0));
            } else if (what == 35001) {
                // Code 35001 takes its type from the view and, when the content came with a user,
                // records that user's uid.
                local.setDynamicType(view.getPublishType());
                if (view.contentModel != null && view.contentModel.getUserModel() != null) {
                    local.setFormUid(view.contentModel.getUserModel().getUid());
                }
                // publishing is set before the uploads start, so repeated publish messages are
                // ignored while the uploads run.
                publishing = local;
                showloading();
                // A local video and cover go up first; the post names their addresses.
                uploadThen(view.getVideoPath(), Uploader.UploadType.VIDEO, videoUrl ->
                        uploadThen(view.getCoverPath(), Uploader.UploadType.IMAGE, coverUrl -> {
                            // Runs only after both the video and the cover step have produced a
                            // url, or passed a path straight through; the video becomes the single
                            // resource.
                            List<String> urls = new ArrayList<>();
                            urls.add(videoUrl);
                            local.setResourceArrayList(urls);
                            local.setCoverUrl(coverUrl);
                            send(local);
                        }));
                // Returns here so the common steps below do not send the post before the uploads
                // finish.
                return;
            } else {
                local.setDynamicType(0);
            }
            publishing = local;
            showloading();
            send(local);
        }

        private void send(FeedPublishLocalModel local) {
            // The model is inserted first, then the share channel is reported and the presenter
            // publishes; the presenter's success or failure comes back as a message to
            // handleMessage.
            AppDatabaseHolder.getInstance().getFeedPublishLocalModelDao().insert(local);
            view.reportShareChannel();
            presenter.publishFeed(local);
        }

        /** The file's address after uploading it (an address or nothing is passed on as it is). */
        private void uploadThen(String path, Uploader.UploadType type, java.util.function.Consumer<String> next) {
            // A null, empty or http-prefixed path skips the upload, and null is turned into an
            // empty string. For example, a cover address starting with http is passed on as it is,
            // while a file path such as /x/v.mp4 is uploaded first.
            if (path == null || path.isEmpty() || path.startsWith("http")) {
                next.accept(path == null ? "" : path);
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("module", Uploader.FEED_MODULE);
            Uploader.uploadFromPath(getContext(), type, path, params, (origin, uploadType, result) -> {
                SafeJson data = result == null ? null : result.getChild("data");
                String url = data == null ? null : data.getString("url");
                if (url == null || url.isEmpty()) {
                    // With no url, the whole publish ends through the failure message, whose
                    // handler clears publishing and the loading; next is not called.
                    sendEmptyMessage(DynamicSharePresenter.MSG_PUBLISH_FAILURE);
                } else {
                    next.accept(url);
                }
            });
        }

        /** The channel's number in ShareType (-1: none; OTHER for a channel it doesn't name). */
        static int shareChannelNumber(PP_SHARE_CHANNEL channel) {
            // Matches by constant name and skips UNRECOGNIZED. For example, a PP_SHARE_CHANNEL
            // constant whose name also exists in ShareType gets ShareType's number for that name,
            // and a name ShareType lacks falls through to OTHER's number.
            if (channel == null) {
                return -1;
            }
            for (ShareType.ShareChannel c : ShareType.ShareChannel.values()) {
                if (c != ShareType.ShareChannel.UNRECOGNIZED && c.name().equals(channel.name())) {
                    return c.getNumber();
                }
            }
            return ShareType.ShareChannel.OTHER.getNumber();
        }

        private void onPublished(FeedPublishLocalModel local) {
            // publishing and the loading are cleared before the share step starts.
            publishing = null;
            dismissLoading();
            showToastShort(R.string.feed_publish_success);
            // The lists learn of it (FeedListPage.onPublishedResponse, through FeedListManager).
            FeedInfoModel published = new FeedInfoModel();
            published.setDynamicType(local.getDynamicType());
            // Only the dynamic type is filled in on the FeedInfoModel that is posted.
            EventBusHelper.post(new PublishResult(ResultResponse.Code.SC_SUCCESS, published));
            view.clearVideoResource();
            PP_SHARE_CHANNEL channel = view.getSelectedShareChannel();
            DynamicAddResponse response = local.getResponse();
            // With no chosen channel or no backend response there is nothing to share, so the
            // screen closes at once; otherwise the share's outcome message closes it later.
            if (channel == null || response == null) {
                leave();
                return;
            }
            // Shares with the response's rid and share info and the post's cover url, passing
            // empty strings for the remaining arguments.
            presenter.shareToChannel(response.getRid(), channel, response.getShareInfo(), "", local.getCoverUrl(), "");
        }

        private void leave() {
            // Marking the view as leaving before finishing lets onBackPressed go straight through
            // instead of showing the give-up dialog.
            view.setLeaving(true);
            getContext().finish();
        }

        /** The picked media (the picker in draft mode posts it). */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFeedContent(FeedContentModel model) {
            view.applyFeedContent(model);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUploadEvent(UploadEvent event) {
            // Receives every UploadEvent that upload posts, including failed ones with no url.
            view.onUploadEvent(event);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCoverChanged(CoverChangedEvent event) {
            view.onCoverChanged(event);
        }

        /** The topic chosen on the topic screen. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTopic(DynamicTopicOuterClass.DynamicTopic topic) {
            view.showTopic(topic, View.VISIBLE);
            view.showTopicLayout();
        }
    }
}
