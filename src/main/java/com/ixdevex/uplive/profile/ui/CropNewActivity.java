/*
 * Shows an image in UpCropView so the user can crop and save it. initViews reads the intent
 * extras, wires the cancel and save buttons, and loads the image named by IMAGE_LOCAL_URI_TAG.
 * Tapping save calls cropAndSaveImage, and the view answers through onCropSuccess or onCropError.
 * On success the saved file's Uri is posted on EventBusHelper together with a CloseEvent, and the
 * activity finishes.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.ppmediaselector.internal.utils.CropLimitException;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.live.model.event.CropSuccessEvent;
import com.ixdevex.uplive.widget.UpCropView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import unnamed.CloseEvent;
import unnamed.CommonUtils;
import unnamed.CropHelper;
import unnamed.EventBusHelper;
import unnamed.Logger3;

public class CropNewActivity extends BaseUpActivity implements View.OnClickListener, CropHelper.CropListener {

    public UpCropView cropView;

    public TextView cancelView, chooseView;

    public int cropWidth, cropHeight;

    public boolean cropEnabled = true;

    public boolean isCropPhoto = true;

    public String imageUri = "";

    /**
     * When this is null or empty, success posts the bare Uri; otherwise the Uri is wrapped in a
     * CropSuccessEvent tagged with this value.
     */
    public String cropFrom = "";//裁剪来自哪里

    @Override
    public void onCropSuccess(String filePath) {
        // The two branches post the CloseEvent in opposite order: before the tagged event here,
        // and after the bare Uri in the else branch.
        if (!TextUtils.isEmpty(cropFrom)) {
            EventBusHelper.post(new CloseEvent());
            EventBusHelper.post(new CropSuccessEvent(cropFrom, Uri.fromFile(new File(filePath))));
        } else {
            EventBusHelper.post(Uri.fromFile(new File(filePath)));
            EventBusHelper.post(new CloseEvent()); // 关闭相关的activity
        }

        finish();
    }

    @Override
    public void onCropError(String error, Exception e) {
        // A CropLimitException only shows a snackbar and keeps the screen open for another try;
        // any other error closes related screens and this one.
        if (e instanceof CropLimitException) {
            Snackbar.make(cropView, R.string.photo_select_error, Snackbar.LENGTH_SHORT).show();
        } else {
            EventBusHelper.post(new CloseEvent()); // 关闭相关activity
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cancel ids share the normal back handling.
            case R.id.tv_cancle:
            case R.id.txtCancel:
                onBackPressed();
                break;
            case R.id.tv_choose:
                Logger3.d("Crop", "click save");
                if (cropView != null) {
                    cropView.cropAndSaveImage();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_new);

        initViews();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The crop view's cached image is dropped once the activity is being destroyed.
        cropView.evictFromMemoryCache();
    }

    public void parseExtraData(Intent intent) {
        try {
            String jsonString = intent.getStringExtra("extraData");
            // Without extraData, every crop setting keeps its current value.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JsonObject json = new JsonParser().parse(jsonString).getAsJsonObject();
            // Only a value of 1 enables cropping. A missing "crop" key or invalid JSON throws
            // before this assignment, and the error is logged, so cropEnabled stays true.
            cropEnabled = json.get("crop").getAsInt() == 1;
            if (cropEnabled && !isCropPhoto) {
                // Width and height are read only for an enabled crop that is not a photo crop.
                // isCropPhoto must already be set, and initViews sets it before calling here.
                cropWidth = json.get("width").getAsInt();
                cropHeight = json.get("height").getAsInt();
            }

        } catch (Exception e) {
            Logger3.e(e);
        }

    }

    public void initViews() {
        Intent intent = getIntent();
        isCropPhoto = intent.getBooleanExtra("isCropPhoto", false);
        cropFrom = intent.getStringExtra("CropFrom");

        parseExtraData(intent);

        cropView = findViewById(R.id.ucrop);
        cropView.setCropListener(this);

        cropView.setWidth(CommonUtils.getScreenWidth(this));

        cancelView = findViewById(R.id.tv_cancle);
        chooseView = findViewById(R.id.tv_choose);
        cancelView.setOnClickListener(this);
        chooseView.setOnClickListener(this);

        // The image is loaded before setCropPhoto is applied to the view.
        loadImage(intent, false);
        cropView.setCropPhoto(isCropPhoto);
        cropView.setClickListener(this);
    }

    public final void loadImage(@NonNull Intent intent, boolean cropSuccess) {
        // If the extra is absent, imageUri becomes null and replaces the empty default.
        imageUri = intent.getStringExtra("IMAGE_LOCAL_URI_TAG");
        cropView.setImageUrl(imageUri);
    }
}
