/*
 * Runs the feed-posting entry points: a bottom popup whose buttons take a photo, pick images, pick
 * a single video or record a short video. Each button first passes a mobile-binding check, and
 * most also go through runtime permission dialogs. Chosen media flows through handleSelectedMedia
 * or publishImages into publishResources, which builds a FeedContentModel and either posts it on
 * the event bus (draft mode) or opens the publish screen. The hosting screen must forward its
 * activity and permission results here, because results are matched against the request codes
 * below and camera results read photoFile, which takePhoto sets. The two constructors fill
 * different state: one sets only isDraft, the other config and the popup anchor.
 */
package com.ixdevex.uplive.feed.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevex.ppmediaselector.MimeType;
import com.ixdevex.ppmediaselector.internal.entity.Item;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;
import com.ixdevex.uplive.live.dc.LiveStartLocalPrepare;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.profile.BindMobileRightUtils;
import com.ixdevex.uplive.proto.DynamicTypeOuterClass;
import com.ixdevex.uplive.record.clip.VideoClipActivity;
import com.ixdevex.uplive.record.record.RecordActivity;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.RtlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.FileHelper;
import unnamed.Logger3;
import unnamed.MediaFilter;
import unnamed.MediaSelector;
import unnamed.ActivityLauncher;
import unnamed.ActivityResultData;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.FilterResult;
import unnamed.LiveManager;
import unnamed.SelectorCallbacks;
import unnamed.UriResolver;
import unnamed.UserSession;

public class MediaPickerHelper implements View.OnClickListener {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final int MAX_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * Camera results come back under 1001 or 1005 depending on config.getFrom(), and
     * onActivityResult treats both codes alike.
     */
    public static final int REQUEST_TAKE_PHOTO = 1001;
    public static final int REQUEST_PICK_VIDEO = 1002;
    public static final int REQUEST_CAMERA_PERMISSION = 1003;
    public static final int REQUEST_MEDIA_PERMISSION = 1004;
    // 拍照请求码，来源为 2 时使用
    public static final int REQUEST_TAKE_PHOTO_LIVE = 1005;
    public static final int REQUEST_PICK_PERMISSION = 1006;
    public static final int REQUEST_PICK_IMAGE = 1007;
    /**
     * These two values are selector modes for openSelector, not request codes.
     */
    public static final int TYPE_PICK_IMAGE = 1008;
    public static final int TYPE_PICK_VIDEO = 1009;

    /**
     * Supplies the Activity through getContext(), string lookup, alerts and toasts; every method
     * here dereferences it.
     */
    public LiveManager host;

    /**
     * Nothing in this class creates the popup, so it must be assigned from outside; showPopup and
     * dismissPopup do nothing while it is null.
     */
    public PopupWindow popupWindow;
    public FeedConfig config;
    /**
     * Target file of the latest camera capture; takePhoto sets it and a RESULT_OK camera result
     * reads it, so it must be set before that result arrives, otherwise the caught exception shows
     * an alert.
     */
    public File photoFile;
    public View anchorView;
    /**
     * When true, publishResources posts the model on the event bus instead of opening the publish
     * screen.
     */
    public boolean isDraft;

    /**
     * With this constructor config and anchorView stay null, so tracking events are skipped,
     * results are not filtered by user id and showPopup has no anchor.
     */
    public MediaPickerHelper(LiveManager hostManager, boolean isDraft) {
        host = hostManager;
        this.isDraft = isDraft;
    }

    /**
     * isDraft stays false here, so picked media always opens the publish screen.
     */
    public MediaPickerHelper(LiveManager hostManager, FeedConfig config, View view) {
        host = hostManager;
        this.config = config;
        anchorView = view;
    }

    /**
     * value is the image cap for pickImages and is ignored for video; any other authority value
     * does nothing.
     */
    public void openSelector(int authority, int value) {
        if (authority == TYPE_PICK_IMAGE) {
            pickImages(value);
        } else if (authority == TYPE_PICK_VIDEO) {
            pickVideo();
        }
    }

    /**
     * The isFinishing check keeps the popup from being dismissed while its activity is being torn
     * down.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() && !host.getContext().isFinishing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each raw path is turned into a file URI and resolved back through UriResolver; nulls and
     * paths that resolve empty are dropped. Example: ["/a.jpg", null] gives the resource list
     * ["/a.jpg"]. The first path is passed as cover, but publishResources blanks it because
     * isVideoCover is false.
     */
    private void publishImages(List<String> list) {
        if (RtlUtils.isNotEmpty(list)) {
            List<String> pathList = new ArrayList<>();
            for (String uriStr : list) {
                if (uriStr != null) {
                    String filePath = UriResolver.getPath(host.getContext(), Uri.fromFile(new File(uriStr)));
                    if (!TextUtils.isEmpty(filePath)) {
                        pathList.add(filePath);
                    }
                }
            }
            if (pathList.size() > 0) {
                publishResources(pathList, false, pathList.get(0));
            }
        }
    }

    /**
     * Videos go to the clip screen with config and the path, and this helper stops there; images
     * are processed by FileHelper.processImage and published as a single resource. An empty path
     * or any exception shows the permission_error alert.
     */
    private void handleSelectedMedia(Uri uri) {
        try {
            String path = UriResolver.getPath(host.getContext(), uri);
            if (TextUtils.isEmpty(path)) {
                host.showAlert(R.string.permission_error);
            } else {
                if (FileHelper.isVideo(path)) {
                    Intent intent = new Intent(host.context, VideoClipActivity.class);
                    intent.putExtra("config", config);
                    intent.putExtra("video_path", path);
                    host.context.startActivity(intent);
                } else {
                    publishPath(FileHelper.processImage(host, path), false);
                }
            }
        } catch (Exception e) {
            host.showAlert(R.string.permission_error);
        }
    }

    /**
     * type becomes the image cap in pickImages, and onClick passes 9. Tracking: a config userId of
     * 0 logs the feed-list event, the current uid logs the own-posts event, and any other user
     * logs nothing.
     */
    public void onPhotoClick(int type) {
        if (isPublishBlocked()) {
            return;
        }
        if (config != null) {
            if (config.getUserId() == 0) {
                EventTracker.onEvent(host.getContext(), "feed_list_posting_photo_album_click");
            } else if (config.getUserId() == UserSession.getUid()) {
                EventTracker.onEvent(host.getContext(), "my_posts_posting_photo_album_click");
            }
        }
        // After the selector opens, the floating window is dismissed and the live player stopped,
        // so playback does not continue during picking.
        openSelector(TYPE_PICK_IMAGE, type);
        FloatWindowManager.Companion.getInstance().dismissWindow();
        LivePlayerDelegate.INSTANCE.stop();

    }

    /**
     * Same gating and tracking as onPhotoClick, but opens the single-item video selector; the 1
     * passed here is ignored by openSelector for video.
     */
    public void onPhotoAndVideoClick() {
        if (isPublishBlocked()) {
            return;
        }
        if (config != null) {
            if (config.getUserId() == 0) {
                EventTracker.onEvent(host.getContext(), "feed_list_posting_photo_album_click");
            } else if (config.getUserId() == UserSession.getUid()) {
                EventTracker.onEvent(host.getContext(), "my_posts_posting_photo_album_click");
            }
        }
        openSelector(TYPE_PICK_VIDEO, 1);
        FloatWindowManager.Companion.getInstance().dismissWindow();
        LivePlayerDelegate.INSTANCE.stop();
    }

    public void onActivityResult(ActivityResultData activityResultData) {
        // When config is set, results tagged with a different user id are dropped; without config
        // every result is processed.
        if (activityResultData == null || (config != null && config.getUserId() != activityResultData.getUserId())) {
            return;
        }
        try {
            if (activityResultData.getRequestCode() == REQUEST_TAKE_PHOTO || activityResultData.getRequestCode() == REQUEST_TAKE_PHOTO_LIVE) {
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    // The camera wrote straight into photoFile through EXTRA_OUTPUT, so no intent
                    // data is read here.
                    publishPath(FileHelper.processImage(host, photoFile.getAbsolutePath()), false);
                } else if (activityResultData.getResultCode() != Activity.RESULT_CANCELED) {
                    host.showAlert(R.string.permission_error);
                }
            } else if (activityResultData.getRequestCode() == REQUEST_PICK_VIDEO) {
                if (activityResultData.getResultCode() == Activity.RESULT_OK && activityResultData.getData() != null) {
                    // Only the first URI is handled, which matches maxSelectable(1) in pickVideo.
                    List<Uri> uris = MediaSelector.obtainResult(activityResultData.getData());
                    if (uris != null && uris.size() > 0) {
                        handleSelectedMedia(uris.get(0));
                    }
                } else if (activityResultData.getResultCode() != Activity.RESULT_CANCELED) {
                    host.showAlert(R.string.permission_error);
                }
            } else if (activityResultData.getRequestCode() == REQUEST_PICK_IMAGE) {
                if (activityResultData.getResultCode() == Activity.RESULT_OK && activityResultData.getData() != null) {
                    // Only the first URI is used here, even though pickImages may allow up to
                    // preCount items.
                    List<Uri> uris = MediaSelector.obtainResult(activityResultData.getData());
                    if (uris != null && uris.size() > 0) {
                        handleSelectedMedia(uris.get(0));
                    }
                } else if (activityResultData.getResultCode() != Activity.RESULT_CANCELED) {
                    host.showAlert(R.string.permission_error);
                }
            }
        } catch (Exception e) {
            host.showAlert(R.string.permission_error);
        }
    }

    //拍照及媒体权限申请结果
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A camera grant still needs the media permission: showPermissionDialog returns true
            // when it had to prompt, and the photo then waits for the REQUEST_MEDIA_PERMISSION
            // result. A camera denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !LiveStartLocalPrepare.Companion.showPermissionDialog(host, MediaAndFilePermissionUtils.getMediaPermission(), null, null, REQUEST_MEDIA_PERMISSION)) {
                takePhoto();
            }
        } else if (requestCode == REQUEST_PICK_PERMISSION) {
            // A granted pick permission reopens the video selector; a denial shows a toast.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickVideo();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    host.showToastShort(R.string.permission_error);
                }
            }
        } else if (requestCode == REQUEST_MEDIA_PERMISSION) {
            // A grant takes the photo. On a denial, a toast appears when the system would show a
            // rationale; otherwise the photo is still attempted.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(host.getContext(), MediaAndFilePermissionUtils.getMediaPermission())) {
                        host.showToastShort(R.string.permission_error);
                    } else {
                        takePhoto();
                    }
                }
            }
        }
    }

    public final boolean isPublishBlocked() {
        // The true argument goes to checkBindRight; the result is inverted, so true means the user
        // lacks the dynamic-publish right. Every click handler checks this first.
        return !BindMobileRightUtils.checkBindRight(host, BindMobileRightUtils.BindMobileRight.DYNAMIC_PUBLISH, true);
    }

    /**
     * 跳转发布界面
     */
    public void openPublishPage() {
        try {
            // When the bind dialog is shown the method stops. An exception from the check is only
            // logged, and navigation continues.
            if (BindMobileRightUtils.showBindDialog(host, 0)) {
                return;
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
        // A text-only model of TYPE_DEFAULT; its from value comes from the hosting activity's
        // "config" intent extra, not from this.config.
        FeedContentModel model = new FeedContentModel();
        model.setDynamicType(DynamicTypeOuterClass.DynamicType.TYPE_DEFAULT.getNumber());
        FeedConfig feedConfig = host.getContext().getIntent().getParcelableExtra("config");
        if (feedConfig != null) {
            model.setFrom(feedConfig.getFrom());
        }
        ActivityLauncher.startActivity(host.context, FeedPublishActivity.class, "feedPublish", model);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before any button's action runs.
        dismissPopup();
        switch (v.getId()) {
            case R.id.takePhotoBtn:
                onTakePhotoClick();
                break;
            case R.id.photoAndVideoBtn:
                onPhotoAndVideoClick();
                break;
            case R.id.photoBtn:
                // The photo button allows up to 9 images, which also turns on counting and the
                // third chooseWithOptions flag in pickImages.
                onPhotoClick(9);
                break;
            case R.id.shortVideoBtn:
                onShortVideoClick();
                break;
        }
    }

    final void pickVideo() {
        Set<MimeType> types;
        // The audit switch picks the types: videos when video publishing is allowed, otherwise
        // images only. The filter below constrains itself to the same set.
        if (AuditSwitchConstant.INSTANCE.canPublishVideo()) {
            types = MimeType.ofVideo();
        } else {
            types = MimeType.ofImage();
        }
        MediaSelector.from(host.getContext())
                .choose(types)
                .theme(R.style.MediaSelector_Theme)
                .setPreviewEnabled(true)
                .addFilter(new MediaFilter() {
                    @Override
                    public Set<MimeType> constraintTypes() {
                        return types;
                    }

                    @Override
                    public FilterResult filter(Context context, Item item) {
                        //3秒内
                        if (item.isVideo() && item.duration < 3000L) {
                            return new FilterResult(host.getString(R.string.video_too_short));
                        }
                        return null;
                    }
                })
                .setOnResultListener(new SelectorCallbacks.ResultListener() {
                    @Override
                    public boolean onResult(List<String> files) {
                        // The first path becomes a file URI and goes to handleSelectedMedia; the
                        // listener returns true in every case.
                        if (files != null && files.size() > 0) {
                            String path = files.get(0);
                            if (path != null) {
                                Uri uri = Uri.fromFile(new File(path));
                                handleSelectedMedia(uri);
                            }
                            return true;
                        }
                        return true;
                    }
                })
                .spanCount(4)
                .countable(false)
                .maxSelectable(1)
                .forResult(REQUEST_PICK_VIDEO);
    }

    /**
     * preCount is both the cap and a switch: 1 gives a plain single pick with no counters, and 9
     * sets the third chooseWithOptions flag. Example: preCount 9 gives countable true and
     * maxSelectable 9.
     */
    final private void pickImages(final int preCount) {
        MediaSelector.from(host.getContext())
                .chooseWithOptions(MimeType.ofImage(), true, preCount == 9)
                .theme(R.style.MediaSelector_Theme)
                .countable(preCount != 1)
                .maxSelectable(preCount)
                .setPreviewEnabled(true)
                .spanCount(4)
                .addFilter(new MediaFilter() {
                    // constraintTypes here is images only, so the duration check below applies
                    // only to items the selector reports as video.
                    @Override
                    public Set<MimeType> constraintTypes() {
                        return MimeType.ofImage();
                    }

                    @Override
                    public FilterResult filter(Context context, Item item) {
                        //3秒内
                        if (item.isVideo() && item.duration < 3000L) {
                            return new FilterResult(host.getString(R.string.video_too_short));
                        }
                        return null;
                    }
                })
                .setOnResultListener(new SelectorCallbacks.ResultListener() {
                    @Override
                    public boolean onResult(List<String> pathList) {
                        // Non-empty lists go to publishImages; unlike pickVideo, this listener
                        // returns false.
                        if (pathList != null && pathList.size() > 0) {
                            publishImages(pathList);
                        }
                        return false;
                    }
                })
                .forResult(REQUEST_PICK_IMAGE);
    }

    /**
     * Wraps one path into a list and passes the same path as cover, which publishResources clears
     * because every caller here passes false.
     */
    private void publishPath(String path, boolean isVideoCover) {
        List<String> list = new ArrayList<>();
        list.add(path);
        publishResources(list, isVideoCover, path);
    }

    private void publishResources(List<String> list, boolean isVideoCover, String cover) {
        FeedContentModel model = new FeedContentModel();
        // The cover survives only for a video cover; otherwise it becomes an empty string before
        // being stored.
        if (!isVideoCover) {
            cover = "";
        }
        model.setCoverUrl(cover);
        model.setResourceUrls(list);
        // The from value is copied only when config exists, so the draft constructor leaves it at
        // the model's default.
        if (config != null) {
            model.setFrom(config.getFrom());
        }
        // In draft mode the model goes out on the event bus for a subscriber; otherwise the
        // publish screen opens with it.
        if (isDraft) {
            EventBusHelper.post(model);
        } else {
            ActivityLauncher.openFeedPublish(host.getContext(), model);
        }
    }

    public void showPopup() {
        // Shown at the bottom of the anchor's window, so anchorView from the second constructor is
        // needed. RTL direction is applied even when showing is skipped.
        if (popupWindow != null && !popupWindow.isShowing() && !host.getContext().isFinishing()) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
        RtlUtils.applyPopupDirection(popupWindow);
    }

    /**
     * Same gating and tracking pattern as the other buttons, using the camera events.
     */
    public void onTakePhotoClick() {
        if (isPublishBlocked()) {
            return;
        }
        if (config != null) {
            if (config.getUserId() == 0) {
                EventTracker.onEvent(host.getContext(), "feed_list_posting_taking_pictures_click");
            } else if (config.getUserId() == UserSession.getUid()) {
                EventTracker.onEvent(host.getContext(), "my_posts_posting_taking_pictures_click");
            }
        }
        requestCameraAndTakePhoto();
        FloatWindowManager.Companion.getInstance().dismissWindow();
        LivePlayerDelegate.INSTANCE.stop();

    }

    public void requestCameraAndTakePhoto() {
        // showPermissionDialog returns true when it prompted for the camera; the capture then
        // resumes from onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
        if (LiveStartLocalPrepare.Companion.showPermissionDialog(host, Manifest.permission.CAMERA, null, null, REQUEST_CAMERA_PERMISSION)) {
            return;
        }
        if (LiveStartLocalPrepare.Companion.showPermissionDialog(host, MediaAndFilePermissionUtils.getMediaPermission(), null, null, REQUEST_MEDIA_PERMISSION)) {
            return;
        }
        takePhoto();
    }

    /**
     * The JPEG is named by the current millisecond timestamp. The request code is 1005 when
     * config.getFrom() == 2, otherwise 1001, and both are handled alike later.
     */
    void takePhoto() {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT < 24) {
                String filePath = AppConfig.PHOTO_DIR + System.currentTimeMillis() + ".jpg";
                photoFile = new File(filePath);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                host.getContext().startActivityForResult(intent, config != null && config.getFrom() == 2 ? REQUEST_TAKE_PHOTO_LIVE : REQUEST_TAKE_PHOTO);
            } else {
                String filePath = AppConfig.EXTERNAL_DIR + "uplive/" + System.currentTimeMillis() + ".jpg";
                photoFile = new File(filePath);
                // The parent directory is created first because the capture app writes into it
                // directly.
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                Uri uri = FileProvider.getUriForFile(host.getContext().getApplicationContext(), "com.example.uptk.fileprovider", photoFile);
                intent = new Intent();
                // Grants the camera app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                host.getContext().startActivityForResult(intent, config != null && config.getFrom() == 2 ? REQUEST_TAKE_PHOTO_LIVE : REQUEST_TAKE_PHOTO);
            }
        } catch (Exception e) {
            Logger3.logException(e);
            host.showAlert(R.string.permission_error);
        }
    }

    /**
     * After the usual gate and tracking, a permission list dialog opens. Its callback starts
     * RecordActivity with config and a custom transition. The last argument is 2002 when
     * config.getFrom() == 2, otherwise 2001.
     */
    public void onShortVideoClick() {
        if (isPublishBlocked()) {
            return;
        }
        if (config != null) {
            if (config.getUserId() == 0) {
                EventTracker.onEvent(host.getContext(), "feed_list_posting_small_video_click");
            } else if (config.getUserId() == UserSession.getUid()) {
                EventTracker.onEvent(host.getContext(), "my_posts_posting_taking_small_video_click");
            }
        }
        LiveStartLocalPrepare.Companion companion = LiveStartLocalPrepare.Companion;
        companion.showPermissionListDialogAll(host, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(host.getContext(), RecordActivity.class, "config", config);
                host.getContext().overridePendingTransition(R.anim.activity_open, R.anim.activity_default);
            }
        }, config != null && config.getFrom() == 2 ? 2002 : 2001);
    }

    /**
     * Delegates directly, so the publish button shares openPublishPage's bind-dialog check.
     */
    public void onPublishClick() {
        openPublishPage();
    }

    /**
     * The album's pictures, up to count more (the publish screen's photo button). Without the
     * media permission its prompt shows first (FeedPermissionHelper) and the album waits for the
     * next tap.
     */
    public void pickPhotos(int count) {
        if (FeedPermissionHelper.INSTANCE.showPermissionDialog(host, MediaAndFilePermissionUtils.getMediaPermission(), null, null, REQUEST_PICK_IMAGE)) {
            return;
        }
        onPhotoClick(count);
    }

    /** A short video recorded for the post (the publish screen's video button). */
    public void recordVideo() {
        onShortVideoClick();
    }

    /** An upload of the post's media ended; a failed one is told. */
    public void onUploadResult(com.ixdevex.uplive.live.model.event.UploadEvent event) {
        if (!event.isSuccess()) {
            host.showToastShort(R.string.feed_upload_failed);
        }
    }
}
