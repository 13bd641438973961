/*
 * Shares a single video or image to the Instagram app by building an ACTION_SEND intent aimed at
 * that app's package. The channel is a lazily created singleton whose lifecycle hooks do nothing.
 * The real work happens in handler objects created for each activity. A handler's share() checks
 * the activity and that the app is installed, picks a MIME type from the file suffix, gets a Uri
 * from prepareUri(), then starts the intent. Video wins over image when both paths are set, and
 * every failure is reported once through callback.onError with the INS channel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ixdevex.ppthird.NotInstallException;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.ppthird.ResourceFormatError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class InstagramShareChannel extends BaseShareChannel {

    public static InstagramShareChannel instance;

    public static void init(Context context) {

    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static InstagramShareChannel getInstance() {
        if (instance == null) {
            synchronized (InstagramShareChannel.class) {
                instance = new InstagramShareChannel();
            }
        }
        return instance;
    }

    /**
     * Returns true when the package manager knows the Instagram package. A NameNotFoundException
     * is logged and turned into false, so a missing app never throws out of here.
     */
    @Override public boolean isInstalled(Activity activity) {
        try {
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.instagram.android", 0);
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e);
            return false;
        }
    }

    /**
     * Handlers made here have no authority set; createNamedHandler is the factory that supplies
     * one.
     */
    @Override public ShareBase createHandler(Activity activity) {
        return new InstagramShareHandler(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override public void onShareContent(Activity activity, ShareContent shareContent) {

    }

    /**
     * Always false, so this channel claims no activity result.
     */
    @Override public boolean onCheckResult(int requestCode) {
        return false;
    }

    @Override public void onCancel(Activity activity, ShareContent shareContent) {

    }

    @Override
    public void onActivityResult(final Activity ac, final int requestCode, final int resultCode, final Intent data) {

    }

    public class InstagramShareHandler extends ShareBase {
        /**
         * FileProvider authority passed to getUriForFile when a video is shared on API 24 and
         * above.
         */
        public String authority;

        public InstagramShareHandler(Activity activity) {
            super(activity);
        }

        public InstagramShareHandler(Activity activity, String authority) {
            super(activity);
            this.authority = authority;
        }

        /**
         * Uses the app-specific external files directory only when external storage is mounted and
         * that directory is non-null; otherwise it falls back to the internal files directory.
         */
        public String getCacheDirPath(Context ctx) {
            File externalFile = ctx.getExternalFilesDir(null);
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && externalFile != null ? externalFile.getAbsolutePath() : ctx.getFilesDir().getAbsolutePath();
        }

        /**
         * Turns the current video or image path into a Uri, checking video first. Returns null
         * when neither path is set, when the copy fails, or when any exception is caught.
         */
        public Uri prepareUri() {
            Uri uri = null;
            try {
                if (!TextUtils.isEmpty(videoPath)) {
                    String cachePath = getCacheDirPath(activity) + "/uplive/insShare_";
                    String filePath = "";
                    if (!TextUtils.isEmpty(videoPath)) {
                        filePath = videoPath;
                        // For videoPath "/sdcard/a/clip.mp4", the substring from the last "/" is
                        // "/clip.mp4", so cachePath ends in "uplive/insShare_/clip.mp4". A path
                        // with no "/" makes substring(-1) throw, and the outer catch then yields
                        // null.
                        cachePath = cachePath + videoPath.substring(videoPath.lastIndexOf("/"));
                    }

                    File fileCache = new File(cachePath);
                    // Creates the parent directories so the copy below has a place to land.
                    if (!fileCache.getParentFile().exists()) {
                        fileCache.getParentFile().mkdirs();
                    }
                    // Below API 24 the original file is shared directly as a file Uri, and no copy
                    // is made.
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(new File(filePath));
                    } else {
                        // newer platforms need a content:// uri, so share a private copy through the FileProvider
                        try {
                            copyFile(new File(filePath), fileCache);
                        } catch (Exception e) {
                            // A failed copy returns null, which share() reports as an error.
                            return uri;
                        }
                        uri = FileProvider.getUriForFile(activity.getApplicationContext(), authority, fileCache);
                    }
                } else if (!TextUtils.isEmpty(imagePath)) {
                    // Images go through MediaStore instead: insertImage adds the file to the
                    // gallery and returns the Uri string that gets shared, titled with the current
                    // time in seconds.
                    String uriString = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath,
                        "up_" + System.currentTimeMillis() / 1000, "Identified image");
                    uri = Uri.parse(uriString);
                    try {
                        File file = new File(imagePath);
                        // deleteOnExit only schedules removal for VM exit; the shared Uri points
                        // at the MediaStore entry, not this file.
                        file.deleteOnExit();
                    } catch (Exception ex) {
                        Logger2.error(ex);
                    }
                } else {
                    return null;
                }
            } catch (Exception ex) {
                Logger2.error(ex);
            }
            return uri;
        }

        @Override
        public void share() {

            try {
                // Each guard reports one error through callback when it is set; with a null
                // callback, failures show only in the log.
                if (activity == null || activity.isFinishing()) {
                    Logger2.info("PPIns", "Activity cannot be null");
                    if (callback != null) {
                        callback.onError(PP_SHARE_CHANNEL.INS, new Throwable("Activity cannot be null"));
                    }
                    return;
                }
                if (!InstagramShareChannel.this.isInstalled(activity)) {
                    if (callback != null) {
                        callback.onError(PP_SHARE_CHANNEL.INS, new NotInstallException());
                    }
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");

                String type = "";
                if (!TextUtils.isEmpty(videoPath)) {
                    // Only the path suffix is checked, and it is case-sensitive, so "clip.MP4" is
                    // rejected with VIDEO_ERROR.
                    if (videoPath.endsWith("mp4") || videoPath.endsWith("mkv")) {
                        type = "video/*";
                    } else {
                        Logger2.info("PPIns", "not support");
                        if (callback != null) {
                            callback.onError(PP_SHARE_CHANNEL.INS, new ResourceFormatError(ResourceFormatError.VIDEO_ERROR));
                        }
                        return;
                    }

                } else if (!TextUtils.isEmpty(imagePath)) {
                    // Accepted suffixes are jpeg, gif and png; "photo.jpg" fails this check and
                    // gets IMAGE_ERROR.
                    if (imagePath.endsWith("jpeg") || imagePath.endsWith("gif") || imagePath.endsWith("png")) {
                        type = "image/*";
                    } else {
                        Logger2.info("PPIns", "IMAGE_ERROR");
                        if (callback != null) {
                            callback.onError(PP_SHARE_CHANNEL.INS, new ResourceFormatError(ResourceFormatError.IMAGE_ERROR));
                        }
                        return;

                    }

                }
                // With neither path set, type stays empty and prepareUri returns null, so the
                // generic error below is reported.
                Uri uri = prepareUri();
                if (TextUtils.isEmpty(type) || uri == null) {
                    Logger2.info("PPIns", "share type cannot be null");
                    if (callback != null) {
                        callback.onError(PP_SHARE_CHANNEL.INS, new Throwable("share type cannot be null"));
                    }
                    return;
                }
                intent.setType(type);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets Instagram open the FileProvider content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            } catch (Exception ex) {
                Logger2.error(ex);
                if (callback != null) {
                    callback.onError(PP_SHARE_CHANNEL.INS, ex);
                }
            }
        }

        /**
         * Copies src into dst with a single transferFrom of src's full size, creating dst first if
         * absent; FileOutputStream truncates any old content. Both channels are closed in finally
         * even when the transfer throws, and the IOException propagates to the caller.
         */
        public void copyFile(File src, File dst) throws IOException {
            if (!dst.exists()) {
                dst.createNewFile();
            }

            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        }

        public boolean isExternalStorageMounted() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
    }

    /**
     * Sets the FileProvider authority that prepareUri needs for video on API 24 and above.
     */
    public ShareBase createNamedHandler(Activity activity, String authority) {
        return new InstagramShareHandler(activity, authority);
    }
}
