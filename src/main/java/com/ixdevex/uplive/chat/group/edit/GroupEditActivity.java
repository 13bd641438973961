/*
 * Lets the group-edit screen take a camera photo and pass it to a square crop screen. A
 * TakePhotoEvent from the event bus starts the chain: first the camera permission, then the
 * media/file permission. Either one may be asked through a system dialog, whose answer comes back
 * in onRequestPermissionsResult. Once both are granted, tackPic launches the camera. The target
 * file is kept in photoFile between tackPic and onActivityResult, which hands its file URI to
 * CropActivity with a 1:1 aspect ratio.
 */
package com.ixdevex.uplive.chat.group.edit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.profile.ui.CropActivity;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLauncher;
import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.Logger3;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TakePhotoEvent;

public class GroupEditActivity extends BaseSimpleActivity {
    /**
     * Every tackPic call sets this to the file the camera is told to write. onActivityResult reads
     * it back, so it must be set before a result with takePhotoRequestCode arrives.
     */
    public File photoFile;
    /**
     * Created on the first failure and reused for later ones.
     */
    public DialogHelper errorTip;

    /**
     * The three codes differ so that onActivityResult and onRequestPermissionsResult can tell the
     * camera result apart from the two permission answers.
     */
    public int takePhotoRequestCode = 1001;
    public int cameraPermissionRequestCode = 1002;
    public int mediaPermissionRequestCode = 1003;

    @Override
    public BaseFragment instantiateFragment() {
        return GroupEditFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only a successful capture continues; a cancelled camera leaves photoFile unused.
            if (requestCode == takePhotoRequestCode && resultCode == RESULT_OK) {
                Bundle bundle = new Bundle();
                // X and Y are both 1, so the crop screen keeps a fixed square ratio.
                bundle.putBoolean("com.ixdevex.uplive.AspectRatioSet", true);
                bundle.putFloat("com.ixdevex.uplive.AspectRatioX", 1);
                bundle.putFloat("com.ixdevex.uplive.AspectRatioY", 1);
                bundle.putString("IMAGE_LOCAL_URI_TAG", Uri.fromFile(photoFile).toString());
                ActivityLauncher.startActivity(this, CropActivity.class, bundle);
            }
        } catch (Exception e) {
            // Any exception while building or launching the crop request ends here and shows
            // take_photo_error.
            if (errorTip == null) {
                errorTip = new DialogHelper(this);
            }
            errorTip.show(R.string.take_photo_error);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String savedPhotoPath = savedInstanceState.getString("photoFilePath");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }
        // Registering in onCreate and unregistering in onDestroy limit TakePhotoEvent delivery to
        // the activity's lifetime.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakePhotoEvent view) {
        // The camera permission is checked first. If it is missing, it is requested and the flow
        // resumes under cameraPermissionRequestCode. Otherwise the capture starts only when the
        // media/file check returns true.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        } else if (MediaAndFilePermissionUtils.checkMediaAndFilePermission(this, mediaPermissionRequestCode)) {
            tackPic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == cameraPermissionRequestCode) {
            // A capture needs both the camera grant in grantResults[0] and a true media/file
            // check. That check is given mediaPermissionRequestCode, the code handled by the
            // branch below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && MediaAndFilePermissionUtils.checkMediaAndFilePermission(this, mediaPermissionRequestCode)) {
                tackPic();
            }
        } else if (requestCode == mediaPermissionRequestCode) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tackPic();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // When the media permission is denied, the capture still starts if the system
                    // would not show a rationale. If a rationale would be shown, nothing happens
                    // until the event fires again.
                    boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, MediaAndFilePermissionUtils.getMediaPermission());
                    if (!shouldRequest) {
                        tackPic();
                    }
                }
            }
        }
    }

    public final void tackPic() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                String filePath = AppConfig.IMAGE_CACHE_DIR + System.currentTimeMillis() + ".jpg";
                photoFile = new File(filePath);
                Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(captureImage, takePhotoRequestCode);
            } else {
                // From Android 7 on, the file goes under STORAGE_ROOT + "/uplive/". Its directory
                // is created first so the path exists before its URI is handed out.
                String filePath = AppConfig.STORAGE_ROOT + "/uplive/" + System.currentTimeMillis() + ".jpg";
                photoFile = new File(filePath);
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                // Android 7+ needs a content:// uri from the FileProvider for the camera app
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), "com.example.uptk.fileprovider", photoFile);
                Intent captureImage = new Intent();
                // This flag grants the receiving camera app read access to the content URI.
                captureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureImage.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                captureImage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(captureImage, takePhotoRequestCode);
            }
        } catch (Exception e) {
            // Failures are only logged, with no dialog; photoFile keeps the newly assigned file.
            Logger3.logException(e);
        }
    }
}
