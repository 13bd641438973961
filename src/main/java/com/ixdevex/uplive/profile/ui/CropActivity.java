/*
 * Centre-crops a picture in a single pass inside onCreate. It decodes the file, picks the ratio
 * and cuts the largest centred rectangle of that ratio. It then writes the result as a JPEG into
 * the image cache and posts the file's Uri through EventBusHelper. The activity finishes straight
 * after, whether the crop worked or not.
 */
package com.ixdevex.uplive.profile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.EventBusHelper;
import unnamed.Logger3;

/**
 * Crops the picture at the extra IMAGE_LOCAL_URI_TAG (a file URI) to the centre at the asked aspect
 * ratio (AspectRatioX:AspectRatioY when AspectRatioSet), saves it as a JPEG and posts its file Uri on
 * the event bus for the screen that asked.
 */
public class CropActivity extends BaseActivity {
    public static final String KEY_IMAGE_URI = "IMAGE_LOCAL_URI_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle replaces missing extras, so a missing URI fails inside the try below and
        // ends in the error toast.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        try {
            Bitmap source = BitmapFactory.decodeFile(Uri.parse(extras.getString(KEY_IMAGE_URI)).getPath());
            float ratio = extras.getBoolean("com.ixdevex.uplive.AspectRatioSet")
                    ? extras.getFloat("com.ixdevex.uplive.AspectRatioX") / extras.getFloat("com.ixdevex.uplive.AspectRatioY")
                    : (float) source.getWidth() / source.getHeight();
            // Width is the source width unless height times ratio is smaller. For example, a
            // 1000x600 picture at 1:1 gives width 600 and height 600, cut from x 200, y 0.
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.round(width / ratio);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            File out = new File(AppConfig.IMAGE_CACHE_DIR, "crop_" + System.currentTimeMillis() + ".jpg");
            out.getParentFile().mkdirs();
            // try-with-resources closes the stream even if compress throws.
            try (OutputStream stream = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            EventBusHelper.post(Uri.fromFile(out));
        } catch (Exception e) {
            Logger3.logException(e);
            android.widget.Toast.makeText(this, R.string.take_photo_error, android.widget.Toast.LENGTH_SHORT).show();
        }
        // This runs on both paths, so the screen never stays open. The caller learns of success
        // only through the posted Uri.
        finish();
    }
}
