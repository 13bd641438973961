/*
 * Shows the system photo picker, copies each chosen image or video into the app cache, and returns
 * the copies to the caller. onCreate reads the shared PickConfig and starts either the single or
 * the multi picker depending on maxItems. The picker result flows through handleSingleSelection or
 * handleMultiSelection into the copy helpers and then into deliverResult. deliverResult reports
 * resolved paths to the config callback when one is set, puts the file URIs and paths on the
 * result Intent, and finishes the activity.
 */
package com.ixdevex.ppmediaselector.ui;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdevex.ppmediaselector.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;
import unnamed.UriPathResolver;
import unnamed.PickConfig;

/**
 * Has no picker UI of its own; it only launches the picker and returns what was picked.
 */
public class GooglePicSelectActivity extends AppCompatActivity {

    /**
     * Media kinds returned by getMediaKind; they pick the fallback extension in getMediaExtension.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Result Intent keys: the first holds a list of file URIs and the second holds their resolved
     * path strings, in the same order.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Read in onCreate and used again in deliverResult, so deliverResult must not run before
     * onCreate has set it.
     */
    public PickConfig pickConfig;

    /**
     * Anything that is not "video/" counts as an image, including null, so "video/mp4" gives
     * TYPE_VIDEO and "application/pdf" gives TYPE_IMAGE.
     */
    public static int getMediaKind(@Nullable String mimeType) {
        if (mimeType == null) return TYPE_IMAGE;
        if (mimeType.startsWith("image/")) return TYPE_IMAGE;
        if (mimeType.startsWith("video/")) return TYPE_VIDEO;
        return TYPE_IMAGE;
    }

    // ====================== 生命周期 ======================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_select_pic);

        // The same PickConfig instance also provides the callback that deliverResult uses.
        pickConfig = PickConfig.getInstance();
        // ⭐ 核心分叉：根据 maxItems 决定用单选还是多选
        if (pickConfig.maxItems == 1) {
            launchSinglePicker(pickConfig);
        } else {
            launchMultiPicker(pickConfig);
        }
    }

    // ====================== 单选模式 ======================
    public final void launchSinglePicker(PickConfig config) {
        // Only logs whether the platform picker is available; the launch below happens either way.
        Logger2.debug("PhotoPicker", "isavatliable:" + ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this));
        // The launcher is registered here, during onCreate, and then launched at once.
        ActivityResultLauncher<PickVisualMediaRequest> launcher =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleSingleSelection);

        // The image-only check comes before the video-only check, so if both are true the picker
        // is limited to images.
        if (config.isImageOnly()) {
            // 只允许图片
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else if (config.isVideoOnly()) {
            // 只允许视频
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } else {
            // 图片和视频都允许
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                    .build());
        }
    }

    // ====================== 多选模式 ======================
    public final void launchMultiPicker(PickConfig config) {
        // maxItems is passed to the contract as the selection limit.
        ActivityResultLauncher<PickVisualMediaRequest> launcher =
                registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(config.maxItems),
                        this::handleMultiSelection);

        if (config.isImageOnly()) {
            // 只允许图片
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else if (config.isVideoOnly()) {
            // 只允许视频
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } else {
            // 图片和视频都允许
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                    .build());
        }
    }

    // ====================== 处理结果 ======================
    private void handleSingleSelection(Uri uri) {
        // Starts empty so that a cancelled picker reaches deliverResult with an empty list and
        // ends as RESULT_CANCELED.
        List<Uri> selections = new ArrayList<>();

        if (uri == null) {
            deliverResult(selections);
            return;
        }
        try {
            Logger2.debug("PhotoPicker", "Selected URI: " + uri + " has Permission " + hasPersistedPermission(uri));
            // Asks for persisted read and write access; if this throws, the exception is logged
            // and the copy below still runs.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Logger2.debug("PhotoPicker", "Selected URI: " + uri + " has Permission " + hasPersistedPermission(uri));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("PhotoPicker", "Selected URI: " + uri + " has Permission " + hasPersistedPermission(uri));
        }
        // A null result from the copy leaves the list empty, so the caller gets RESULT_CANCELED,
        // not a bad URI.
        File file = copyUriToCache(uri);
        Uri uriFile = file != null ? Uri.fromFile(file) : null;
        if (uriFile != null) {
            selections.add(uriFile);
            Logger2.debug("PhotoPicker", "Selected URI: " + uriFile);
        } else {
            Logger2.debug("PhotoPicker", "No media selected");
        }

        deliverResult(selections);
    }

    private void handleMultiSelection(List<Uri> uris) {
        // A null or empty list from the picker means the user picked nothing.
        if (uris == null || uris.size() == 0) {
            deliverResult(new ArrayList<>());
            return;
        }

        // Items that fail to copy are dropped, so the list may be shorter than uris or even empty.
        List<Uri> copyList = copyUrisToCache(uris);
        if (!copyList.isEmpty()) {
            Logger2.debug("PhotoPicker", "Number of items selected: " + copyList.size());
        } else {
            Logger2.debug("PhotoPicker", "No media selected");
        }

        deliverResult(new ArrayList<>(copyList));
    }

    /**
     * Every path ends with finish(); an empty or null list gives RESULT_CANCELED with no data.
     */
    public final void deliverResult(List<Uri> uris) {
        if (uris == null || uris.size() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The callback runs before the result Intent is built, with one resolved path per URI in
        // list order.
        if (pickConfig.callback != null) {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                String path = UriPathResolver.resolvePath(this, uri);
                Logger2.debug("PhotoPicker", "Selected URI getScheme: " + uri.getScheme() + " path " + uri.getPath() + ",getLastPathSegment " + uri.getLastPathSegment() + " path:" + path);
                paths.add(path);
            }
            pickConfig.callback.onPicked(paths);
        }

        Intent intent = new Intent();
        List<Uri> selections = new ArrayList<>(uris);
        List<String> selectionPaths = new ArrayList<>();
        // Paths are resolved again for the Intent, separately from the callback list above.
        for (Uri uri : uris) {
            selectionPaths.add(UriPathResolver.resolvePath(this, uri));
        }
        // Both extras are written as fresh ArrayLists because the Intent methods require
        // ArrayList.
        intent.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selections));
        intent.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(selectionPaths));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns null on any exception, for example when the content resolver cannot open the source.
     */
    public final File copyUriToCache(Uri sourceUri) {
        try {
            File cacheDir = getCacheDir();

            // The resolver may return null; getMediaKind and getMediaExtension then fall back to
            // image and ".jpg".
            String mimeType = getContentResolver().getType(sourceUri);
            int mediaKind = getMediaKind(mimeType);
            String fileExtension = getMediaExtension(mimeType, mediaKind);

            File outputFile = new File(cacheDir, "picked_image" + System.currentTimeMillis() + "." + fileExtension);

            // try-with-resources closes both streams even when the copy throws partway through.
            try (InputStream inputStream = getContentResolver().openInputStream(sourceUri);
                 OutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;

                // Copies 1024 bytes at a time; a 2500-byte source takes reads of 1024, 1024 and
                // 452 bytes before read returns -1.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                return outputFile;
            }


        } catch (Exception e) {
            // Any failure is reported only as a null return.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only calls the superclass; the picker results arrive through the registered launcher
        // callbacks.
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Maps five image MIME types to an extension that includes the dot; null or any other type
     * gives ".jpg".
     */
    public static String getImageExtension(String mimeType) {
        if (mimeType != null) {
            switch (mimeType) {
                case "image/jpeg":
                    return ".jpg";
                case "image/png":
                    return ".png";
                case "image/gif":
                    return ".gif";
                case "image/webp":
                    return ".webp";
                case "image/heic":
                    return ".heic";
            }
        }
        return ".jpg";
    }

    /**
     * Returns the extension with its leading dot; known image and video MIME types map directly,
     * and anything else falls back by media kind.
     */
    public static String getMediaExtension(String mimeType, int mediaKind) {
        if (mimeType == null) {
            return mediaKind == TYPE_VIDEO ? ".mp4" : ".jpg";
        }

        switch (mimeType) {
            case "image/jpeg":
                return ".jpg";
            case "image/png":
                return ".png";
            case "image/gif":
                return ".gif";
            case "image/webp":
                return ".webp";
            case "image/heic":
                return ".heic";
            case "image/heif":
                return ".heif";
            case "video/mp4":
                return ".mp4";
            case "video/x-matroska":
                return ".mkv";
            case "video/quicktime":
                return ".mov";
            case "video/3gpp":
                return ".3gp";
            case "video/webm":
                return ".webm";
            case "video/mpeg":
                return ".mpeg";
        }

        // For an unknown type such as "video/x-flv" with TYPE_VIDEO this gives ".mp4", and for an
        // unknown image type it gives ".jpg".
        return mediaKind == TYPE_VIDEO ? ".mp4" : ".jpg";
    }

    /**
     * Returns the text after the last dot without the dot, so "a.b.png" gives "png" and "README"
     * gives null; a null fileName throws NullPointerException.
     */
    public static String getExtension(String fileName) {
        int lastDot = fileName.lastIndexOf(".");
        if (lastDot < 0) {
            return null;
        }
        return fileName.substring(lastDot + 1);
    }

    /**
     * Checks the URI against the app's persisted grants with equals(), so it needs an exact URI
     * match; it is used only for the log lines in handleSingleSelection.
     */
    public final boolean hasPersistedPermission(Uri uri) {
        for (UriPermission p : getContentResolver().getPersistedUriPermissions()) {
            if (p.getUri().equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each URI into cache/images and returns file URIs in input order, leaving out items
     * that failed.
     */
    public final List<Uri> copyUrisToCache(List<Uri> uris) {
        List<Uri> imageUris = new ArrayList<>();
        // The result of mkdirs is not checked; if the directory is missing, each copy below throws
        // and that item is skipped.
        File imagesDir = new File(getCacheDir(), "images");
        if (!imagesDir.exists()) {
            imagesDir.mkdirs();
        }
        for (int i = 0; i < uris.size(); i++) {
            // A failed item is skipped; the remaining ones are still copied
            try {
                Uri sourceUri = uris.get(i);

                String mimeType = getContentResolver().getType(sourceUri);
                int mediaKind = getMediaKind(mimeType);
                String fileExtension = getMediaExtension(mimeType, mediaKind);

                // The index and the timestamp are joined with no separator, so item 2 at time 5000
                // with ".png" becomes "picked_image_25000.png"; the index keeps files that are
                // copied in the same millisecond apart.
                String fileName = "picked_image_" + i + System.currentTimeMillis() + fileExtension;
                Logger2.debug("PhotoPicker", "Selected URI getScheme: " + sourceUri.getScheme() + " , path = " + sourceUri.getPath() + ",getLastPathSegment  = " + sourceUri.getLastPathSegment() + " ,fileName = " + fileName);
                File outputFile = new File(imagesDir, fileName);


                // Same stream copy as copyUriToCache, with streams closed by try-with-resources.
                try (InputStream inputStream = getContentResolver().openInputStream(sourceUri);
                     OutputStream outputStream = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }

                // Added only after the copy has finished, so a failed item adds nothing.
                imageUris.add(Uri.fromFile(outputFile));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Can be empty; handleMultiSelection then delivers RESULT_CANCELED.
        return imageUris;
    }
}
