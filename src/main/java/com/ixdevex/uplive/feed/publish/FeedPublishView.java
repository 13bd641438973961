/*
 * Drives the post composer screen. It restores the intent's content model or a saved draft, then
 * switches between a text-only state, a draggable grid of up to nine photos, and a single video
 * with a cover. Clicks go to the picker helper, topic screen, preview and cover tools, and upload
 * progress comes back through the mark methods, which update each image's status in the adapter.
 * Covers fall back from the given cover to an extracted first video frame to a default avatar,
 * recording the media size on the way. Work for the controller is sent as numbered messages to
 * manager, and contentModel's dynamic type decides what publish sends.
 */
package com.ixdevex.uplive.feed.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aig.image.core.ImageLoader;
import com.aig.image.core.callback.OnImageLoadSizeListener;
import com.aig.image.core.view.PPImageView;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.feed.list.FeedListActivity;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.model.FeedPublishImgModel;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;
import com.ixdevex.uplive.feed.model.db.FeedUserModel;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.proto.DynamicTypeOuterClass;
import com.ixdevex.uplive.record.coverselect.RecordCoverSelectActivity;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.PixelUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.video.topic.SelectTopicActivity;
import com.ixdevex.uplive.widget.SolveEditTextScrollClash;
import com.ixdevex.uplive.widget.UpEditText;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AppExecutors;
import unnamed.BitmapSaver;
import unnamed.CommonUtils;
import unnamed.CoverChangedEvent;
import unnamed.DebugUtils;
import unnamed.DynamicTypeHelper;
import unnamed.EventTracker;
import unnamed.FileCacheUtils;
import unnamed.Logger3;
import unnamed.ManagerParams;
import unnamed.Navigator;
import unnamed.PickerDialog;
import unnamed.PickerDialogView;
import unnamed.PickerListener;
import unnamed.ShareChannelAdapter;
import unnamed.ShareChannelHelper;
import unnamed.ShortUrlGate;
import unnamed.UploadEvent;
import unnamed.UserSession;
import unnamed.VideoResourceHelper;

/**
 * All state is kept in public fields, so any code holding this controller can read and change it
 * directly.
 */
public class FeedPublishView extends BaseController {
    public PickerDialog pickerDialog;
    public View bottomTypeLayout;

    public TextView textInfo;
    public GridView shareChannelGrid;
    public FrameLayout photoLayout;
    public ImageView addTopicFlag;
    public TextView addTopicText;
    public View addTopicLayout, removeTopicButton, shareLayout;
    public RecyclerView gridPhoto;
    public PPImageView coverImage;
    public UpEditText contentEdit;
    public View playButton;
    public TextView sendButton;
    public FrameLayout gridPhotoLayout;

    /**
     * videoPath is the first resource URL in video mode and coverPath is the cover being shown, a
     * local path or a remote URL. extraPath is the second resource URL for type 5 and the video
     * path otherwise; clearImageCache hands it to FileCacheUtils.trimDirectory.
     */
    public String videoPath, coverPath, extraPath;

    /**
     * The give-up dialog sets this to true when the user leaves and back to false when they stay;
     * isLeaving reads it.
     */
    public boolean leaving = false;
    public boolean busy = false;
    /**
     * Pixel size of the cover or first frame, filled by loadCoverImage or extractVideoFrame. Zero
     * means unknown and makes getMediaSizeJson return an empty string.
     */
    public int mediaWidth, mediaHeight;

    /**
     * Parcelable from the intent extra feedPublish. Its dynamic type is the mode switch: 0 after
     * resetMedia, 1 for photos, and types accepted by DynamicTypeHelper.isVideoType for video.
     * showPhotoMode, resetMedia and applyFeedContent rewrite it.
     */
    public FeedContentModel contentModel;
    /**
     * Topic currently attached, set by showTopic and cleared by the remove button; null means
     * none.
     */
    public DynamicTopicOuterClass.DynamicTopic topic;
    /**
     * Exists only in photo mode. It is null in text or video mode and after resetMedia, so callers
     * check it or catch the failure.
     */
    public FeedPublishImgAdapter imageAdapter;
    public ItemTouchHelper dragHelper;
    public FeedPublishCallBack touchCallBack;
    public AlertDialog giveUpDialog;
    public List<PP_SHARE_CHANNEL> shareChannels;
    public ShareChannelAdapter shareAdapter;
    public MediaPickerHelper mediaPicker;

    /**
     * Inflates feed_publish into view through the base controller; the child views are looked up
     * later in initViews.
     */
    public FeedPublishView(@NonNull ManagerParams params, @NonNull LayoutInflater inflater, ViewGroup parent) {
        super(params, inflater, parent);
        setView(R.layout.feed_publish, inflater, parent);
    }

    /**
     * Values for sourceType, recording which picker action was started last so that
     * retryPickAction can repeat it.
     */
    public static final int SOURCE_LOCAL_PHOTO = 1;
    public static final int SOURCE_TAKE_PHOTO = 2;
    public static final int SOURCE_LOCAL_VIDEO = 3;
    public static final int SOURCE_VIDEO = 4;

    /**
     * Stays -1 until the user picks a source; retryPickAction matches no case then and does
     * nothing.
     */
    public int sourceType = -1;

    @Override
    public void initViews() {
        // Touching outside cannot close the picker dialog; its listener is attached in
        // showPickerDialog.
        pickerDialog = new PickerDialogView(manager.getContext());
        pickerDialog.setOutsideCancelable(false);

        mediaPicker = new MediaPickerHelper(manager, true);

        bottomTypeLayout = view.findViewById(R.id.llBottomType);
        coverImage = view.findViewById(R.id.ivPhoto);
        textInfo = view.findViewById(R.id.tvTxtInfo);
        shareChannelGrid = view.findViewById(R.id.gridShareChannel);
        contentEdit = view.findViewById(R.id.editContent);
        contentEdit.setOnTouchListener(new SolveEditTextScrollClash(contentEdit));
        playButton = view.findViewById(R.id.txtFeedPlay);

        // Rounds only the bottom two corners by 10 dp. GradientDrawable takes x/y radius pairs in
        // the order top-left, top-right, bottom-right, bottom-left.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(manager.getColor(R.color.black_50));
        float radius = PixelUtils.dip2px(manager.getContext(), 10f);
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        playButton.setBackground(gradientDrawable);

        shareLayout = view.findViewById(R.id.layoutShare);
        addTopicText = view.findViewById(R.id.txtAddTopic);
        addTopicFlag = view.findViewById(R.id.ivAddTopicFlag);
        removeTopicButton = view.findViewById(R.id.ivRemoveTopic);
        addTopicLayout = view.findViewById(R.id.layoutAddTopic);
        photoLayout = view.findViewById(R.id.ivphotolayout);
        gridPhotoLayout = view.findViewById(R.id.gridphotolayout);
        gridPhoto = view.findViewById(R.id.gridphoto);

        view.findViewById(R.id.tv_left).setOnClickListener(this);
        sendButton = view.findViewById(R.id.tv_right);
        sendButton.setOnClickListener(this);

        // Hidden before initData, which shows it again when the intent model carries a topic.
        addTopicLayout.setVisibility(View.GONE);

        initData();
        // Runs after initData, so the share row ends up hidden here even when initData switched to
        // photo or video mode. The first call also builds the channel grid.
        setShareVisibility(View.GONE);

        addTopicLayout.setOnClickListener(this);
        removeTopicButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        playButton.setOnClickListener(this);

        EventTracker.trackEvent(manager.getContext(), "posts_page_show");

        // Focuses the edit box and asks for the soft keyboard after a 500 ms delay, posted on the
        // edit box itself.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        view.findViewById(R.id.ivTakePhoto).setOnClickListener(this);
        view.findViewById(R.id.ivLocalPhoto).setOnClickListener(this);
        // The video buttons are shown and wired only when the audit switch allows video. Otherwise
        // they keep the layout's visibility and get no click listener.
        if (AuditSwitchConstant.INSTANCE.canPublishVideo()) {
            view.findViewById(R.id.ivLocalVideo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ivLocalVideo).setOnClickListener(this);
            view.findViewById(R.id.ivVideo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ivVideo).setOnClickListener(this);
        }
        view.findViewById(R.id.closeVideo).setOnClickListener(this);

        // Sets the button state from any text that initData restored, before the watcher below is
        // attached.
        refreshSendButton();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the trimmed length; for example, "  hi " shows 2/280.
                textInfo.setText(editable.toString().trim().length() + "/" + 280);
                refreshSendButton();
            }
        });
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Saves the current text as a draft whenever the edit box loses focus. Sending or
                // giving up clears the draft with saveDraft(null).
                if (!hasFocus) {
                    AppSettings.saveDraft(getContentText());
                }
            }
        });
        textInfo.setText("0/" + 280);
    }

    /**
     * Asks the picker for only as many photos as still fit in nine. With 4 already in the grid, up
     * to 5 more are allowed; with no adapter or an empty list, all 9 are offered.
     */
    public final void pickPhotos() {
        int imageSize = 0;
        if (imageAdapter != null && RtlUtils.isNotEmpty(imageAdapter.getDatas())) {
            imageSize = imageAdapter.getDatas().size();
        }
        mediaPicker.pickPhotos(9 - imageSize);
    }

    /**
     * Reads the intent model and sets up the matching mode. When the type equals
     * TYPE_DEFAULT_VALUE, only the media type buttons are shown. Otherwise an attached topic is
     * shown without its remove button, video types go to showVideoMode and type 1 goes to
     * showPhotoMode, and the first entry of the topic list is put into the edit box. The saved
     * draft is restored only if the edit box is still empty afterwards.
     */
    public final void initData() {
        contentModel = manager.getContext().getIntent().getParcelableExtra("feedPublish");
        if (contentModel != null &&
                contentModel.getDynamicType() == DynamicTypeOuterClass.DynamicType.TYPE_DEFAULT_VALUE) {
            bottomTypeLayout.setVisibility(View.VISIBLE);
        } else {
            if (contentModel != null) {
                Logger3.logDebug("feedContentModel",
                        "coverUrl=" + contentModel.getCoverUrl() + " ,urls="
                                + contentModel.getResourceUrls());
            }
            if (contentModel != null && contentModel.getTopic() != null) {
                showTopic(contentModel.getTopic(), View.GONE);
                addTopicLayout.setVisibility(View.VISIBLE);
            }

            if (DynamicTypeHelper.isVideoType(contentModel.getDynamicType())) {
                showVideoMode();
            } else if (contentModel.getDynamicType() == 1) {
                showPhotoMode();
            }

            if (RtlUtils.isNotEmpty(contentModel.getTopicList())) {
                String firstTopic = contentModel.getTopicList().get(0);
                if (!TextUtils.isEmpty(firstTopic)) {
                    // Adds a hash before the first character and after the last one, unless a hash
                    // is already there. "fun" becomes "#f"+"u"+"n#" = "#fun#", and "#fun" becomes
                    // "#"+"fu"+"n#" = "#fun#" as well.
                    String result = firstTopic.length() == 1 ? firstTopic.replaceFirst("([^#])", "#$1#")
                            : firstTopic.substring(0, 1).replaceFirst("([^#])", "#$1")
                            + firstTopic.substring(1, firstTopic.length() - 1)
                            + firstTopic.substring(firstTopic.length() - 1).replaceAll("([^#])", "$1#");
                    contentEdit.setText(result);
                }
            }
        }

        if (TextUtils.isEmpty(getContentText())) {
            String draft = AppSettings.getDraftText();
            if (!TextUtils.isEmpty(draft)) {
                contentEdit.setText(draft);
            }
        }
    }

    /**
     * Binds the given list as the grid's data in three vertical columns and attaches drag
     * reordering through FeedPublishCallBack over the same list. It then sends message 103 to
     * manager for each image still in status NONE.
     */
    public final void initImageList(final List<FeedPublishImgModel> images) {
        imageAdapter = new FeedPublishImgAdapter(manager);
        imageAdapter.setDatas(images);
        gridPhoto.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        gridPhoto.setAdapter(imageAdapter);
        touchCallBack = new FeedPublishCallBack(imageAdapter, images);
        dragHelper = new ItemTouchHelper(touchCallBack);
        dragHelper.attachToRecyclerView(gridPhoto);
        gridPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(gridPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                //如果点击的是新增icon不背响应拖动事件
                if (vh.getLayoutPosition() != images.size()) {
                    dragHelper.startDrag(vh);
                }
            }
        });
        // After a drag reorders the items, adjustShareMargin recomputes the share row's top
        // offset.
        touchCallBack.setCallback(new FeedPublishCallBack.Callback() {
            @Override
            public void onOrderChanged() {
                adjustShareMargin();
            }

            @Override
            public void onDraggingChanged(boolean dragging) {
            }
        });
        // Images restored in another state, such as COMPLETE, are not sent again.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getStatus() == FeedPublishImgModel.Type.NONE) {
                Handler h = manager;
                h.sendMessage(h.obtainMessage(103, images.get(i)));
            }
        }
    }

    /**
     * Does nothing at all when AppSettings says publishing is disabled. It accepts only the three
     * View visibility constants and hides the row for any other value. The first accepted call
     * builds the channel list through ShortUrlGate or the region helper, chosen by the debug
     * channel policy.
     */
    public final void setShareVisibility(int visible) {
        if (AppSettings.isPublishEnabled()) {
            if (visible == View.VISIBLE || visible == View.INVISIBLE || visible == View.GONE) {
                shareLayout.setVisibility(visible);

                if (null == shareAdapter) {
                    shareChannels = new ArrayList<>();
                    if (DebugUtils.isNewChannelPolicy()) {
                        ShortUrlGate.addChannels(manager, shareChannels, false);
                    } else {
                        ShareChannelHelper.addRegionChannels(manager, shareChannels, false);
                    }

                    // Fits as many fixed-width cells as the padded screen allows, using integer
                    // division. For example, a 1080 px screen with 84 px padding and 180 px cells
                    // gives 996 / 180 = 5 columns.
                    int colCount = (CommonUtils.getScreenWidth(manager.getContext())
                            - getDimensionPixelSize(R.dimen.twenty_eight_dp))
                            / getDimensionPixelSize(R.dimen.feed_share_channel);
                    shareChannelGrid.setNumColumns(colCount);
                    shareAdapter = new ShareChannelAdapter(manager, shareChannels);
                    shareChannelGrid.setAdapter(shareAdapter);
                    shareChannelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Marks the tapped channel as selected; getSelectedShareChannel and
                            // reportShareChannel read it back.
                            shareAdapter.selectChannel(i);
                        }
                    });
                }
            } else {
                shareLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs initImageList to have run first, because touchCallBack is null until then.
     */
    public void resetTouchCallBack() {
        touchCallBack.reset();
    }

    @Override
    public void onClicked(View view) {
        super.onClicked(view);
        switch (view.getId()) {
            case R.id.closeVideo:
                // Drops the attached media and goes back to the text-only state.
                resetMedia();
                break;
            case R.id.tv_left:
                EventTracker.trackEvent(manager.getContext(), "posts_page_cancel_posting_click");
                manager.getContext().onBackPressed();
                break;
            case R.id.tv_right:
                EventTracker.trackEvent(manager.getContext(), "posts_page_release_click");
                KeyboardUtils.hideKeyboard(manager.getContext());
                // Passes the grid's images in photo mode and null otherwise. The draft is cleared
                // right after, whatever publish decides.
                if (imageAdapter != null) {
                    publish(imageAdapter.getDatas());
                } else {
                    publish(null);
                }
                AppSettings.saveDraft(null);
                break;
            case R.id.ivLocalPhoto:
                sourceType = SOURCE_LOCAL_PHOTO;
                KeyboardUtils.hideKeyboard(manager.getContext());
                pickPhotos();
                break;
            case R.id.ivLocalVideo:
                KeyboardUtils.hideKeyboard(manager.getContext());
                sourceType = SOURCE_LOCAL_VIDEO;
                mediaPicker.pickVideo();
                break;
            case R.id.ivPhoto:
                KeyboardUtils.hideKeyboard(manager.getContext());
                List<String> resourceUrls = new ArrayList<>();
                // Previews the video when one is set and the cover image otherwise, with the type
                // taken from getPublishType.
                resourceUrls.add(!TextUtils.isEmpty(videoPath) ? videoPath : coverPath);
                FeedContentModel feedModel = new FeedContentModel();
                feedModel.setCoverUrl(coverPath);
                feedModel.setResourceUrls(resourceUrls);
                feedModel.setDynamicType(getPublishType());

                ActivityLauncher.openPreview(manager.getContext(), feedModel, -1);
                break;
            case R.id.txtFeedPlay:
                // If cover selection throws, this dismisses the loading indicator that selectCover
                // may already have shown.
                try {
                    EventTracker.trackEvent(manager.getContext(), "posts_page_change_cover_click");
                    selectCover();
                } catch (Exception e) {
                    manager.dismissLoading();
                    Logger3.logError(e);
                }
                break;
            case R.id.layoutAddTopic:
                KeyboardUtils.hideKeyboard(manager.getContext());
                Navigator.open(manager.getContext(), SelectTopicActivity.class);
                break;
            case R.id.ivRemoveTopic:
                // Restores the unselected topic look that showTopic replaced.
                topic = null;
                addTopicFlag.setImageResource(R.mipmap.video_icon_select_topic);
                addTopicText.setTextColor(getColor(R.color.txt_black_9));
                addTopicText.setText(R.string.video_add_topic);
                removeTopicButton.setVisibility(View.GONE);
                break;
            case R.id.ivTakePhoto:
                sourceType = SOURCE_TAKE_PHOTO;
                KeyboardUtils.hideKeyboard(manager.getContext());
                mediaPicker.takePhoto();
                break;
            case R.id.ivVideo:
                KeyboardUtils.hideKeyboard(manager.getContext());
                sourceType = SOURCE_VIDEO;
                mediaPicker.recordVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the message sent to manager from the dynamic type. Type 0, or type 1 with no images,
     * sends 35012. Type 1 sends 35011 only when every image is COMPLETE: with 3 images of which 2
     * are complete, it shows a toast instead. Any other type sends 35001.
     */
    public final void publish(List<FeedPublishImgModel> images) {
        if (contentModel.getDynamicType() == 0) {
            manager.sendEmptyMessage(35012);
            return;
        }

        if (contentModel.getDynamicType() == 1) {
            if (RtlUtils.isNotEmpty(images)) {
                int completeSize = 0;
                for (FeedPublishImgModel currentImgMode : images) {
                    if (currentImgMode.getStatus() == FeedPublishImgModel.Type.COMPLETE) {
                        completeSize++;
                    }
                }
                if (completeSize == images.size()) {
                    manager.sendEmptyMessage(35011);
                } else {
                    manager.showToastShort(R.string.feed_publish_toast);
                }
            } else {
                manager.sendEmptyMessage(35012);
            }
        } else {
            manager.sendEmptyMessage(35001);
        }
    }

    /**
     * Clears the VideoResourceHelper cache only when getPublishType returns 7.
     */
    public void clearVideoResource() {
        if (getPublishType() == 7) {
            VideoResourceHelper.clearCache();
            Logger3.logInfo("FeedPublish clear video");
        }
    }

    public void setLeaving(boolean leaving) {
        this.leaving = leaving;
    }

    /**
     * Builds the confirm-leave dialog once and reuses it. Nothing is shown when the activity is
     * already finishing.
     */
    public void showGiveUpDialog() {
        if (manager.getContext().isFinishing()) {
            return;
        }
        if (giveUpDialog == null) {
            // The label and behaviour depend on isNeedClearTop at the time the dialog is first
            // built, and later calls keep them.
            final int tipsText = contentModel.isNeedClearTop()
                    ? R.string.return_edit
                    : R.string.cancel;
            giveUpDialog = new AlertDialog.Builder(manager.getContext(), R.style.dialog)
                    .setMessage(R.string.feed_publish_give_up).setTitle("")
                    .setNegativeButton(tipsText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Staying resets leaving. With clear-top set, this button means going
                            // back to editing, so the screen is finished and leaving is set again.
                            leaving = false;
                            dialog.dismiss();
                            if (contentModel.isNeedClearTop()) {
                                leaving = true;
                                manager.getContext().finish();
                            }
                        }
                    }).setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    leaving = true;
                                    KeyboardUtils.hideKeyboard(manager.getContext());
                                    dialog.dismiss();
                                    AppSettings.saveDraft(null);
                                    // Same condition as needsClearTop. It looks for a
                                    // FeedListActivity on AppConfig.activityStack and returns to
                                    // it with a config flagged as coming from publish, or to
                                    // MainActivity if there is none, using FLAG_ACTIVITY_CLEAR_TOP
                                    // to drop the screens above. Otherwise it just finishes.
                                    if (contentModel.isNeedClearTop() || contentModel.getDynamicType() == 1) {
                                        boolean hasList = false;
                                        if (RtlUtils.isNotEmpty(AppConfig.activityStack)) {
                                            for (int i = 0; i < AppConfig.activityStack.size(); i++) {
                                                if (AppConfig.activityStack.get(i) instanceof FeedListActivity) {
                                                    hasList = true;
                                                    break;
                                                }
                                            }
                                        }
                                        Intent toIntent = new Intent(manager.getContext(),
                                                hasList ? FeedListActivity.class : MainActivity.class);
                                        if (hasList) {
                                            FeedConfig config = new FeedConfig(UserSession.getUserId(), true);
                                            config.setFromPublish(true);
                                            toIntent.putExtra("config", config);
                                        }
                                        toIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        manager.getContext().startActivity(toIntent);
                                    } else {
                                        manager.getContext().finish();
                                    }
                                    // For type 7, the video cache is dropped after leaving by
                                    // either route.
                                    if (getPublishType() == 7) {
                                        VideoResourceHelper.clearCache();
                                    }
                                }
                            }).setCancelable(false).create();
            giveUpDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show when the dialog is already on screen, so repeated calls display it only once.
        if (!giveUpDialog.isShowing()) {
            giveUpDialog.show();
        }
    }

    /**
     * Finds the image by key, marks it SUCCESS with resId as its remote URL, and redraws that
     * cell. With no match or no adapter, nothing changes.
     */
    public void markUploadSuccess(FeedPublishImgModel feedPublishImgModel, String resId) {
        if (imageAdapter == null || !RtlUtils.isNotEmpty(imageAdapter.getDatas())) {
            return;
        }
        int location = -1;
        for (int i = 0; i < imageAdapter.getDatas().size(); i++) {
            if (imageAdapter.getDatas().get(i).getKey().equals(
                    feedPublishImgModel.getKey())) {
                location = i;
                break;
            }
        }
        if (location != -1) {
            imageAdapter.getDatas().get(location).setStatus(FeedPublishImgModel.Type.SUCCESS);
            imageAdapter.getDatas().get(location).setRemoteUrl(resId);
            imageAdapter.setDatas(imageAdapter.getDatas());
            imageAdapter.notifyItemChanged(location);
        }
    }

    /**
     * Uses the same key lookup as markUploadSuccess and sets UPLOAD. A null adapter throws inside
     * the try and is only logged.
     */
    public void markUploading(FeedPublishImgModel feedPublishImgModel) {
        try {
            if (RtlUtils.isNotEmpty(imageAdapter.getDatas())) {
                int location = -1;
                for (int i = 0; i < imageAdapter.getDatas().size(); i++) {
                    if (imageAdapter.getDatas().get(i).getKey().equals(
                            feedPublishImgModel
                                    .getKey())) {
                        location = i;
                        break;
                    }
                }
                if (location != -1) {
                    imageAdapter.getDatas().get(location).setStatus(FeedPublishImgModel.Type.UPLOAD);
                    imageAdapter.setDatas(imageAdapter.getDatas());
                    imageAdapter.notifyItemChanged(location);
                }
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Marks by position rather than by key; an out-of-range position throws and is logged. publish
     * counts only COMPLETE images, so every image must reach this state before the photo post is
     * sent.
     */
    public void markUploadComplete(int position) {
        try {
            if (RtlUtils.isNotEmpty(imageAdapter.getDatas())) {
                imageAdapter.getDatas().get(position).setStatus(FeedPublishImgModel.Type.COMPLETE);
                imageAdapter.setDatas(imageAdapter.getDatas());
                imageAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Sets LOSE and clears the remote URL of the image whose key matches.
     */
    public void markUploadFailed(FeedPublishImgModel feedPublishImgModel) {
        try {
            if (RtlUtils.isNotEmpty(imageAdapter.getDatas())) {
                int location = -1;
                for (int i = 0; i < imageAdapter.getDatas().size(); i++) {
                    if (imageAdapter.getDatas().get(i).getKey().equals(
                            feedPublishImgModel
                                    .getKey())) {
                        location = i;
                        break;
                    }
                }
                if (location != -1) {
                    imageAdapter.getDatas().get(location).setStatus(FeedPublishImgModel.Type.LOSE);
                    imageAdapter.getDatas().get(location).setRemoteUrl("");
                    imageAdapter.setDatas(imageAdapter.getDatas());
                    imageAdapter.notifyItemChanged(location);
                }
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    /**
     * Loads the cover into coverImage and, on success, records its pixel size for
     * getMediaSizeJson.
     */
    public final void loadCoverImage(String coverPath) {
        coverImage.setImageURI(Uri.parse(coverPath), new OnImageLoadSizeListener() {
            @Override
            public void onCompleted(@NonNull PPImageView imageView, @NonNull Uri uri, int width,
                                    int height) {
                mediaHeight = height;
                mediaWidth = width;
            }

            @Override
            public void onFailed(@NonNull PPImageView imageView, @NonNull Uri uri,
                                 @NonNull Throwable t) {
                // A failure whose message is onLoadCleared is not treated as a load error. Any
                // other failure falls back to extracting a video frame.
                if (!TextUtils.equals("onLoadCleared", t.getMessage())) {
                    //正常加载封面异常
                    loadFirstFrame();
                }
            }
        });
    }

    /**
     * Forwards the dialog's choices by clicking the matching buttons, so they follow the same
     * onClicked path, including setting sourceType.
     */
    public void showPickerDialog() {
        pickerDialog.show();
        pickerDialog.setListener(new PickerListener() {
            @Override
            public void onTakePhotoClick(View view) {
                getView().findViewById(R.id.ivTakePhoto).performClick();
            }

            @Override
            public void onPickImageClick(View view) {
                getView().findViewById(R.id.ivLocalPhoto).performClick();
            }

            @Override
            public void onDeleteClick(View view) {

            }
        });
    }

    /**
     * Disables sending only when the trimmed text is empty and the media type buttons are visible,
     * meaning no media is attached. Dark mode signals the state by text colour and light mode by
     * alpha.
     */
    public final void refreshSendButton() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && bottomTypeLayout.getVisibility() == View.VISIBLE) {
            sendButton.setClickable(false);
            if (DebugUtils.isDarkMode()) {
                sendButton.setTextColor(Color.parseColor("#ACB6C4"));
            } else {
                sendButton.setAlpha(0.5f);
            }
        } else {
            if (DebugUtils.isDarkMode()) {
                sendButton.setTextColor(Color.parseColor("#00CC36"));
            } else {
                sendButton.setAlpha(1f);
            }
            sendButton.setClickable(true);
        }
    }

    /**
     * Reloads the cover from coverPath as a local file URI.
     */
    public void refresh() {
        coverImage.setImageURI("file://" + coverPath);
    }

    /**
     * Logs the chosen share platform only when a channel name is set.
     */
    public void reportShareChannel() {
        if (shareAdapter == null) return;
        String sharePlatform = shareAdapter.getChannelName();
        if (!TextUtils.isEmpty(sharePlatform)) {
            EventTracker.trackEventValue("posts_page_share", sharePlatform);
        }
    }

    /**
     * Same condition the give-up dialog uses to decide between returning to a list or main screen
     * and simply finishing.
     */
    public boolean needsClearTop() {
        return contentModel != null && (contentModel.isNeedClearTop()
                || contentModel.getDynamicType() == 1);
    }

    /**
     * Reads the video's default frame, takes its size as the media size, and saves it to cache as
     * the new coverPath. It then sends message 35002. On any failure, it falls back to
     * useDefaultCover only if no cover path exists yet.
     */
    private void extractVideoFrame() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            mediaWidth = bitmap.getWidth();
            mediaHeight = bitmap.getHeight();
            coverPath = BitmapSaver.saveToCache(manager, bitmap);
            manager.sendEmptyMessage(35002);
        } catch (Exception e) {
            Logger3.logError(e);
            if (TextUtils.isEmpty(coverPath)) {
                useDefaultCover();
            }
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Logger3.logError(e);
            }
        }
    }

    /**
     * Stores the topic and shows it in the selected style; the caller decides whether the remove
     * button shows. initData hides it for a topic that came from the intent.
     */
    public void showTopic(DynamicTopicOuterClass.DynamicTopic topic, int removeTopicButtonVisibility) {
        this.topic = topic;
        addTopicFlag.setImageResource(R.mipmap.video_icon_select_topic_dark);
        addTopicText.setTextColor(getColor(R.color.black_3));
        addTopicText.setText(TextUtils.isEmpty(topic.getTopicName()) ? "" : topic.getTopicName());
        removeTopicButton.setVisibility(removeTopicButtonVisibility);
    }

    public void onUploadEvent(UploadEvent event) {
        mediaPicker.onUploadResult(event);
    }

    /**
     * Takes the new cover path from the event and reloads it, which also refreshes mediaWidth and
     * mediaHeight.
     */
    public void onCoverChanged(CoverChangedEvent event) {
        coverPath = event.path;
        loadCoverImage(coverPath);
    }

    public int getPublishType() {
        if (null != contentModel && contentModel.getDynamicType() > 0)
            return contentModel.getDynamicType();

        if (TextUtils.isEmpty(videoPath)) {
            return 1;
        }

        return (videoPath.startsWith("http") || videoPath.startsWith("https"))
                ? 5
                : 2;
    }

    /**
     * Call this only in photo mode; imageAdapter is null otherwise.
     */
    public List<FeedPublishImgModel> getImageList() {
        return imageAdapter.getDatas();
    }

    /**
     * For a 720×1280 cover this returns {"width":720,"height":1280}. It returns an empty string
     * while either size is still zero.
     */
    public String getMediaSizeJson() {
        if (mediaWidth > 0 && mediaHeight > 0) {
            JsonObject object = new JsonObject();
            object.addProperty("width", mediaWidth);
            object.addProperty("height", mediaHeight);
            return object.toString();
        }
        return "";
    }


    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Clears the image loader's disk cache for every cache-dir file accepted by
     * FeedPublishFileFilter. It then trims extraPath inside AppConfig.cacheDir with the limit
     * 1000000. FeedPublishLoaderCallback relays the trim's error or finish back to the UI thread.
     * Failures are only logged.
     */
    private void clearImageCache() {
        try {
            File[] files = new File(AppConfig.cacheDir).listFiles(new FeedPublishFileFilter(this));
            if (files != null && files.length != 0) {
                for (File file : files) {
                    ImageLoader.clearDiskCaches(Uri.fromFile(file));
                }
            }

            FileCacheUtils.trimDirectory(extraPath, AppConfig.cacheDir, 1000000L, new FeedPublishLoaderCallback(this));
        } catch (Exception e) {
            Logger3.logError(e);
        }
    }

    // Lets callbacks outside this class post work to the host activity's UI thread.
    void postToUiThread(Runnable action) {
        manager.getContext().runOnUiThread(action);
    }

    /**
     * Returns the raw text, untrimmed, unlike the counter and the send check.
     */
    public String getContentText() {
        return contentEdit.getText().toString();
    }

    public DynamicTopicOuterClass.DynamicTopic getTopic() {
        return topic;
    }

    /**
     * Needs a non-null contentModel.
     */
    public FeedUserModel getUserModel() {
        return contentModel.getUserModel();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public final void loadCoverFromPath(String coverPath) {
        if (coverPath.startsWith("http") || coverPath.startsWith("https")) {
            this.coverPath = coverPath;
            loadCoverImage(coverPath);
        } else {
            if (!TextUtils.isEmpty(videoPath) && videoPath.equals(coverPath)) {
                loadFirstFrame();
            } else {
                loadCoverImage(("file://" + coverPath));
            }
        }
    }

    /**
     * For type 5, uses the author's avatar from the model. If the cover is still empty after that,
     * uses the session's default avatar, then sends message 35002 like a successful frame
     * extraction.
     */
    public final void useDefaultCover() {
        if (getPublishType() == 5) {
            if (contentModel != null && contentModel.getUserModel() != null) {
                coverPath = contentModel.getUserModel().getAvatar();
            }
        }
        if (TextUtils.isEmpty(coverPath)) {
            coverPath = UserSession.getDefaultAvatar();
        }
        manager.sendEmptyMessage(35002);
    }

    /**
     * Hands extractVideoFrame to AppExecutors, bound to the manager's lifecycle owner. If
     * scheduling itself throws, it falls back to the default cover when none is set.
     */
    public final void loadFirstFrame() {
        try {
            Logger3.logInfo("loadFirstFrame:" + videoPath);
            AppExecutors.instance().runOnLifecycle(manager.getLifecycleOwner(), this::extractVideoFrame);
        } catch (Exception e) {
            Logger3.logError(e);

            if (TextUtils.isEmpty(coverPath)) {
                useDefaultCover();
            }
        }
    }

    /**
     * For type 7 with existing cover directories, opens RecordCoverSelectActivity on them.
     * Otherwise it shows a loading message and runs clearImageCache through AppExecutors.
     */
    public final void selectCover() {
        if (getPublishType() == 7 &&
                contentModel.getExistedCoverDirs() != null) {
            Intent toIntent = new Intent(manager.getContext(), RecordCoverSelectActivity.class);
            toIntent.putExtra("cover_path", contentModel.getExistedCoverDirs());
            manager.getContext().startActivity(toIntent);
        } else {
            manager.showloading(getString(R.string.video_select_cover_loading));
            AppExecutors.instance().runOnLifecycle(manager.getLifecycleOwner(), this::clearImageCache);
        }
    }

    public boolean isLeaving() {
        return leaving;
    }

    /**
     * Shows the topic row, and shows its remove button only when a topic is already chosen.
     */
    public void showTopicLayout() {
        if (addTopicLayout != null) {
            addTopicLayout.setVisibility(View.VISIBLE);
            if (topic != null) {
                removeTopicButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches the model to photos and copies the resource fields from the given model. It builds
     * photo mode first if no grid exists, appends each URL as a NONE image, and sends message 103
     * for every image still in NONE, including earlier ones not yet processed.
     */
    public void applyFeedContent(FeedContentModel followContentModel) {
        contentModel.setDynamicType(1);
        contentModel.setResourceUrls(followContentModel.getResourceUrls());
        contentModel.setExistedCoverDirs(followContentModel.getExistedCoverDirs());
        contentModel.setResourceDesp(followContentModel.getResourceDesp());

        if (imageAdapter == null) {
            showPhotoMode();
        }
        List<FeedPublishImgModel> list = imageAdapter.getDatas();
        for (String filePath : followContentModel.getResourceUrls()) {
            list.add(new FeedPublishImgModel(filePath, FeedPublishImgModel.Type.NONE));
        }
        imageAdapter.setDatas(list);
        imageAdapter.notifyDataSetChanged();
        for (FeedPublishImgModel feedPublishImgModel : imageAdapter.getDatas()) {
            if (feedPublishImgModel.getStatus() == FeedPublishImgModel.Type.NONE) {
                manager.sendMessage(manager.obtainMessage(103, feedPublishImgModel));
            }
        }
    }

    /**
     * Sets the share row's top margin to clear the photo grid, using ceil(item count / 3) rows
     * capped at 3. For example, 7 items give 2 rows plus 1, which is 3 rows, and 10 items give 4
     * rows, cut to 3. Each row adds the ten-dp gap plus the seventy-dp icon height.
     */
    public final void adjustShareMargin() {
        int row = imageAdapter.getItemCount() / 3;
        if (imageAdapter.getItemCount() % 3 != 0) {
            row++;
        }
        if (4 == row) {
            row = 3;
        }
        // 两边图标上下间距 + 图标自己的高度
        final int rowH = (PixelUtils.getDimensionPixelSize(manager.getContext(), R.dimen.tendp) + PixelUtils.getDimensionPixelSize(manager.getContext(), R.dimen.seventy_dp)) * row;
        //图标的底部到照片底部的距离
        final int bottomDis = PixelUtils.getDimensionPixelSize(manager.getContext(), R.dimen.float_window_voice_width);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
        // 获取整个图片下面边距
        params.setMargins(0, rowH + bottomDis + 10, 0, 0);
        shareLayout.setLayoutParams(params);
    }

    /**
     * Returns to the text-only state. With the type set to 0, publish sends 35012, and
     * refreshSendButton disables sending again while the text is empty.
     */
    public void resetMedia() {
        photoLayout.setVisibility(View.GONE);
        gridPhotoLayout.setVisibility(View.GONE);
        imageAdapter = null;
        addTopicLayout.setVisibility(View.GONE);
        setShareVisibility(View.GONE);
        bottomTypeLayout.setVisibility(View.VISIBLE);
        contentModel.setDynamicType(0);
        refreshSendButton();
    }

    /**
     * Starts photo mode with a fresh empty grid and type 1. coverPath becomes the model's first
     * resource URL, or an empty string when there is none.
     */
    public final void showPhotoMode() {
        bottomTypeLayout.setVisibility(View.GONE);
        addTopicLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        gridPhotoLayout.setVisibility(View.VISIBLE);
        setShareVisibility(View.VISIBLE);
        List<FeedPublishImgModel> list = new ArrayList<>();
        contentModel.setDynamicType(1);
        initImageList(list);
        if (RtlUtils.isNotEmpty(contentModel.getResourceUrls())) {
            coverPath = contentModel.getResourceUrls().get(0);
        } else {
            coverPath = "";
        }
        refreshSendButton();
    }

    /**
     * Video mode needs at least one resource URL, and two for type 5. It shows the single cover
     * with its play button and loads the cover.
     */
    public final void showVideoMode() {
        bottomTypeLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.VISIBLE);
        gridPhotoLayout.setVisibility(View.GONE);
        setShareVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);

        videoPath = contentModel.getResourceUrls().get(0);
        coverPath = contentModel.getCoverUrl();

        if (contentModel.getDynamicType() == 5) {
            // Type 5 carries a second resource URL, which is used as extraPath.
            extraPath = contentModel.getResourceUrls().get(1);
        } else {
            extraPath = videoPath;
        }

        if (!TextUtils.isEmpty(coverPath)) {
            loadCoverFromPath(coverPath);
        } else {
            // Without a cover, a frame is extracted only from a local video; a remote video is
            // left without a cover here.
            if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http") && !videoPath.startsWith("https")) {
                loadFirstFrame();
            }
        }
        refreshSendButton();
    }

    /**
     * Returns null when the share grid was never built.
     */
    public PP_SHARE_CHANNEL getSelectedShareChannel() {
        if (shareAdapter == null) return null;
        return shareAdapter.getSelectedChannel();
    }

    /**
     * Repeats the picker action recorded in sourceType, running it the same way the matching
     * button does.
     */
    public void retryPickAction() {
        switch (sourceType) {
            case SOURCE_LOCAL_PHOTO:
                pickPhotos();
                break;
            case SOURCE_TAKE_PHOTO:
                mediaPicker.takePhoto();
                break;
            case SOURCE_LOCAL_VIDEO:
                mediaPicker.pickVideo();
                break;
            case SOURCE_VIDEO:
                mediaPicker.recordVideo();
                break;
        }
    }
}
