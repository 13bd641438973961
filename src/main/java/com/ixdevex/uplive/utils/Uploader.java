/*
 * Uploads one local file, preprocessing images first, and reports the outcome to a listener on the
 * main thread. Static factories set the paths, run processImage for image types and submit the
 * Uploader to the IO pool. run() may first query the upload type, through UploadResponseTask or
 * onCheckFailed, before finishUpload picks a route. That route is either a protobuf upload through
 * UploadApi, which retries once, or a multipart HTTP POST, which is repeated once on a null
 * result. Every outcome goes out as handler message 1, and the shared cancelled flag mutes
 * delivery. Progress comes from bytes written over HTTP, or from a fake animator for pb uploads.
 */
package com.ixdevex.uplive.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.upload.NewUploadFile;
import com.ixdevex.uplive.proto.upload.NewUploadType;
import com.ixdevex.uplive.utils.callback.UtilsCallback;
import com.ixdevex.uplive.utils.callback.UtilsUserConfigsCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AppExecutors;
import unnamed.FileSizeUtils;
import unnamed.ImageUtils;
import unnamed.Logger3;
import unnamed.NetworkUtils;
import unnamed.SafeJson;
import unnamed.SessionInfoHolder;
import unnamed.ToastUtils;
import unnamed.UploadApi;
import unnamed.UploadApiImpl;
import unnamed.UploadRequest;
import unnamed.UploadResult;
import unnamed.UploadSettings;

/**
 * createUploader fills the public fields before it submits the instance, and run() then reads them
 * on the background thread.
 */
public class Uploader implements Runnable {
    public Context context;
    public UploadApi uploadApi;

    /**
     * Form fields for the request. processImage adds width and height, uploadPb reads named keys
     * and uploadFileHttp sends every entry as a text part. createUploader swaps in the caller's
     * map, so those additions land in the caller's map.
     */
    public Map<String, Object> params = new HashMap<>();
    public UploadResultListener resultListener;
    public UploadType uploadType = UploadType.FILE;
    /**
     * Volatile because cancel2 may be called from any thread, while the upload loop and the
     * main-thread handler both read the flag.
     */
    public volatile boolean cancelled = false;

    public static final String GAME_SCENE = "game";
    public static final String REGISTER_SCENE = "register";
    public static final String FEED_SCENE = "feed";
    public static final String SHARE_SCENE = "share";
    public static final int DEFAULT_FLAG = 0;
    public static final String BACKGROUND_SCENE = "backgroud";

    /**
     * Scale for pb progress. The fake animator stops at 90, so only a successful onPbResult
     * reports 100.
     */
    public static final int MAX_PROGRESS = 100;
    public static final String AVATAR_SCENE = "avatar";
    public static final String PHOTO_SCENE = "photo";
    public static final String CHAT_SCENE = "chat";
    public static final String UPDATE_SCENE = "update";

    public static final String GAME_MODULE = "game";
    public static final String REGISTER_MODULE = "register";
    public static final String FEED_MODULE = "feed";
    public static final String SHARE_MODULE = "share";
    public static final String BACKGROUND_MODULE = "backgroud";
    public static final String PHOTO_MODULE = "photo";
    public static final String CHAT_MODULE = "chat";

    public static final String REGISTER_TAG = "register";

    /**
     * The file as the caller gave it. uploadPb sends it when uploadPath no longer exists.
     */
    public String sourceFilePath;

    /**
     * The file actually sent, which may be a compressed copy in the cache dir.
     */
    public String uploadPath;

    /**
     * The path handed back to the listener, which lets callers match a result to their request.
     */
    public String originPath;

    /**
     * When true, an over-size file on the pb route also shows a toast.
     */
    public boolean showMaxTip = true;

    /**
     * Main-thread delivery point for every result. Message 1 carries a SafeJson or null, and
     * nothing reaches the listener once cancelled is set, so a cancelled upload reports nothing at
     * all.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && resultListener != null && !cancelled) {
                if (msg.obj instanceof SafeJson) {
                    resultListener.onUploadResult(originPath, uploadType, (SafeJson) msg.obj);
                } else {
                    resultListener.onUploadResult(originPath, uploadType, null);
                }
            }
        }
    };

    public int progress = 0;

    /**
     * Fake progress for pb uploads, which give no byte-level feedback. It runs from 0 to 90.
     */
    public ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 90);

    public ProgressListener progressListener;

    public Uploader(Context context) {
        this.context = context;
    }

    /**
     * For image types this writes a processed copy to <cacheDir>/<millis>.jpg or .png, choosing
     * the extension from the detected format. Processing runs on the calling thread, before the
     * uploader is submitted. Other types upload filePath unchanged.
     */
    public static Uploader uploadFromPath(Context context, UploadType uploadType, String filePath, HashMap<String, Object> params, UploadResultListener listener) {
        String newPath = filePath;
        if (uploadType == UploadType.IMAGE || uploadType == UploadType.IMAGE_AVATAR || uploadType == UploadType.IMAGE_BIG) {
            newPath = context.getCacheDir() + "/" + System.currentTimeMillis() + "." + (RtlUtils.detectCompressFormat(context, filePath) == Bitmap.CompressFormat.JPEG ? "jpg" : "png");
            processImage(context, uploadType, filePath, newPath, params);
        }

        return createUploader(context, uploadType, filePath, newPath, filePath, false, params, listener);
    }

    /**
     * Passes true for repleaeOriginPath, so createUploader processes filePath into originPath.
     * originPath is then both the file uploaded and the path reported back.
     */
    public static Uploader uploadCopy(Context context, UploadType uploadType, String filePath, String originPath, HashMap<String, Object> params, UploadResultListener listener) {
        return createUploader(context, uploadType, filePath, originPath, originPath, true, params, listener);
    }

    /**
     * Like uploadFromPath, except that when copyRequired is false, processImage gets the same old
     * and new path. For IMAGE this skips compression and only rotates the file in place.
     */
    public static Uploader uploadFromSource(Context context, UploadType uploadType, UploadSource source, HashMap<String, Object> params, UploadResultListener listener) {
        String newPath = source.getPath();
        if (uploadType == UploadType.IMAGE || uploadType == UploadType.IMAGE_AVATAR || uploadType == UploadType.IMAGE_BIG) {
            if (source.copyRequired) {
                // Picks the format from the path alone, whereas uploadFromPath uses
                // detectCompressFormat with the context.
                newPath = context.getCacheDir() + "/" + System.currentTimeMillis() + "." + (RtlUtils.getCompressFormat(source.getPath()) == Bitmap.CompressFormat.JPEG ? "jpg" : "png");
            }
            processImage(context, uploadType, source.getPath(), newPath, params);
        }

        return createUploader(context, uploadType, source.getPath(), newPath, source.getPath(), false, params, listener);
    }

    /**
     * Returns null only when a processed IMAGE_BIG file is still oversized. In every other case it
     * returns the uploader, even after a null result has already been reported for no network or
     * an exception; in those cases the uploader is never started.
     */
    public static Uploader createUploader(Context context, UploadType uploadType, String sourcePath, String uploadPath, String originPath, boolean repleaeOriginPath, HashMap<String, Object> params, UploadResultListener listener) {
        Uploader uploader = new Uploader(context);
        try {
            uploader.originPath = originPath;
            uploader.uploadPath = uploadPath;

            uploader.sourceFilePath = sourcePath;
            uploader.params = params;
            uploader.resultListener = listener;
            uploader.uploadType = uploadType;
            uploader.context = context;

            // Only the copy-flag factories process images here; the other factories processed them
            // before calling.
            if (repleaeOriginPath) {
                processImage(context, uploadType, sourcePath, uploadPath, params);
                if (uploadType == UploadType.IMAGE_BIG && ImageUtils.isOversized(uploadPath)) {
                    listener.onUploadResult(originPath, uploadType, null);
                    return null;
                }
            }
            if (!NetworkUtils.isNetworkAvailable(uploader.context)) {
                if (listener != null) {
                    listener.onUploadResult(originPath, uploadType, null);
                }
                return uploader;
            }
            // Hands off to run() on the IO pool. From here on, results arrive asynchronously
            // through the handler.
            AppExecutors.getPool("io_thread_pool_name").executeOnBackgroundThread(uploader);
        } catch (Exception e) {
            Logger3.info("upload file error,filePath=" + sourcePath + " type=" + uploadType + ",e=" + e.getMessage());
            if (listener != null) {
                listener.onUploadResult(originPath, uploadType, null);
            }
        }
        return uploader;
    }


    /**
     * For each image type this reads the rotation degree from oldPath, writes the compressed file
     * to newPath and rotates newPath in place by that degree. It then stores width and height from
     * getImageInfo in params for the server; element 2 of that array is only logged. Exceptions
     * are logged and swallowed, so the upload goes ahead with whatever file is at newPath.
     * Non-image types are left untouched.
     */
    public static void processImage(Context context, UploadType uploadType, String oldPath, String newPath, HashMap<String, Object> params) {
        try {
            Logger3.info("upload file type=" + uploadType + " ,filePath " + oldPath + " ,newPath " + newPath);
            if (uploadType == UploadType.IMAGE_BIG) {
                int degree = ImageUtils.readRotationDegree(oldPath);
                ImageUtils.compressBigImage(context, oldPath, newPath);
                if (degree != 0) {
                    ImageUtils.rotate(newPath, newPath, degree);
                }
                int[] wh = ImageUtils.getImageInfo(newPath);
                params.put("width", wh[0]);
                params.put("height", wh[1]);

                Logger3.info("upload file type=" + uploadType + ",width=" + wh[0] + ",height=" + wh[1] + "length=" + wh[2]);

            } else if (uploadType == UploadType.IMAGE) {

                int degree = ImageUtils.readRotationDegree(oldPath);
                // IMAGE compresses only when the paths differ, so in-place sources keep their
                // original bytes apart from rotation.
                if (oldPath != null && newPath != null && !oldPath.equals(newPath)) {
                    ImageUtils.compressImage(context, oldPath, newPath);
                }
                if (degree != 0) {
                    ImageUtils.rotate(newPath, newPath, degree);
                }
                int[] wh = ImageUtils.getImageInfo(newPath);
                params.put("width", wh[0]);
                params.put("height", wh[1]);

                Logger3.info("upload file type=" + uploadType + ",width=" + wh[0] + ",height=" + wh[1] + "length=" + wh[2]);
            } else if (uploadType == UploadType.IMAGE_AVATAR) {
                int degree = ImageUtils.readRotationDegree(oldPath);
                ImageUtils.compressAvatar(oldPath, newPath);
                if (degree != 0) {
                    ImageUtils.rotate(newPath, newPath, degree);
                }
                int[] wh = ImageUtils.getImageInfo(newPath);
                params.put("width", wh[0]);
                params.put("height", wh[1]);
                Logger3.info("upload file type=" + uploadType + ",width=" + wh[0] + ",height=" + wh[1] + "length=" + wh[2]);
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * 新proto上传成功时，把结果包装成 {"data": {..., "url": cdnUrl}} 的结构
     */
    private void onPbResult(final long st, final boolean retrying, UploadResult result) {
        // Stops the fake progress before the result is handled, so the animator doesn't keep
        // reporting afterwards.
        cancelAnimator();
        // A failure on the first attempt (retrying true) calls uploadPb(false) exactly once. A
        // failure on that second attempt reports null.
        if (result == null || result.data == null || result.getCode() != ResultResponse.Code.SC_SUCCESS) {
            if (retrying) {
                uploadPb(false);
            } else {
                handler.sendMessage(handler.obtainMessage(1, null));
            }
            return;
        }
        // Still sends message 1, but the handler drops it because cancelled is set.
        if (cancelled) {
            handler.sendMessage(handler.obtainMessage(1, null));
            return;
        }
        // Setting progress to 100 also stops later animator frames from lowering it.
        if (progressListener != null) {
            progress = MAX_PROGRESS;
            progressListener.onProgress(MAX_PROGRESS, MAX_PROGRESS);
        }

        long et = System.currentTimeMillis();
        logUploadCost(st, et, "PB");

        // Fields from shareJson are kept, and url is set to the CDN url.
        SafeJson json = new SafeJson(result.data.getShareJson());
        json.putValue("url", result.data.getCdnUrl());
        SafeJson resultJson = new SafeJson();
        resultJson.putValue("data", json);
        handler.sendMessage(handler.obtainMessage(1, resultJson));
    }

    /**
     * Same retry rule as the failure branch of onPbResult: one more attempt, then null.
     */
    private void onPbError(boolean retrying, Object error) {
        cancelAnimator();
        if (retrying) {
            uploadPb(false);
        } else {
            handler.sendMessage(handler.obtainMessage(1, null));
        }
    }


    /**
     * Runs on a background thread once the upload settings are known. The pb route is taken only
     * when it is enabled, uploadPath is non-null and the file size is allowed; otherwise the
     * upload goes through HTTP.
     */
    public final void finishUpload() {

        final SafeJson resultJson;

        if (UploadSettings.isPbUploadEnabled()) {
            if (uploadPath == null) {
                resultJson = uploadFileHttp();
            } else {
                if (UploadSettings.isFileSizeAllowed(uploadPath)) {
                    uploadPb(true);
                    return;
                }

                // 文件大小超限， 直接返回空
                if (handler != null && context != null) {
                    Logger3.info("Uploader.end  文件超限");
                    handler.sendMessage(handler.obtainMessage(1, new SafeJson()));
                    if (showMaxTip) {
                        // Posted to the main thread because it shows a toast.
                        handler.post(this::showMaxSizeTip);
                    }
                }
                return;
            }
        } else {
            resultJson = uploadFileHttp();
        }

        // A null HTTP result triggers a second uploadFileHttp call. Whatever that call returns,
        // null included, is sent.
        SafeJson result = resultJson;
        if (result == null) {
            result = uploadFileHttp();
        }
        Logger3.info("Uploader.end thread.file=" + uploadPath + ",mOriginPath=" + originPath + ",result=" + result);
        handler.sendMessage(handler.obtainMessage(1, result));

    }

    /**
     * retrying true marks the first attempt, whose failure callbacks call uploadPb(false) once.
     * Missing params become empty strings. aid must be stored as a Long, since a different type
     * throws here and is reported as null. The whole file is read into the request body.
     */
    public final void uploadPb(boolean retrying) {
        try {
            String path = uploadPath;
            // If the processed file is missing, the source file is sent instead.
            if (!new File(uploadPath).exists()) {
                path = sourceFilePath;
            }
            Logger3.info("Uploader.pbUpload.file=" + path + ",mOriginPath=" + sourceFilePath);

            long len = new File(uploadPath).length();

            if (uploadApi == null) {
                uploadApi = new UploadApiImpl(context);
            }

            String multiple = params.containsKey("multiple") ? params.get("multiple").toString() : "";
            String module = params.containsKey("module") ? params.get("module").toString() : "";

            String height = params.containsKey("height") ? params.get("height").toString() : "";
            String width = params.containsKey("width") ? params.get("width").toString() : "";

            String lang = params.containsKey("lang") ? params.get("lang").toString() : "";
            String coverUrl = params.containsKey("coverUrl") ? params.get("coverUrl").toString() : "";

            String username = params.containsKey("username") ? params.get("username").toString() : "";

            String title = params.containsKey("title") ? params.get("title").toString() : "";

            long aid = 0;
            if (params.containsKey("aid")) {
                aid = (long) params.get("aid");
            }

            UploadRequest request = new UploadRequest();
            String extent;
            // The extension runs from the last dot: "/a/b.jpg" gives ".jpg" and the filename
            // "<millis>_android.jpg". With no dot, lastIndexOf returns -1 and substring throws, so
            // the extension becomes empty and the exception is reported.
            try {
                extent = path.substring(path.lastIndexOf("."));
            } catch (Exception e) {
                Logger3.info(e.toString());
                getCallback().exceptionReport(e);
                extent = "";
            }
            request.body = NewUploadFile.Request
                    .newBuilder()
                    .setHeight(height)
                    .setWidth(width)
                    .setModule(module)
                    .setUFilename(System.currentTimeMillis() + "_android" + extent)
                    .setUFile(UploadSettings.readFileBytes(path))
                    .setAid(aid)
                    .setLang(lang)
                    .setCoverUrl(coverUrl)
                    .setUsername(username)
                    .setTitle(title)
                    .setMultiple(multiple)
                    .build();

            // The image URL is the default. FILE and VIDEO override it, so AUDIO, IMAGE_BIG and
            // IMAGE_AVATAR all go to the image URL.
            String url = getCallback().getUploadImageUrlNew();
            if (uploadType == UploadType.FILE) {
                url = getCallback().getUploadFileUrlNew();
            } else if (uploadType == UploadType.VIDEO) {
                url = getCallback().getUploadVideoUrlNew();
            }
            request.url = url;

            final long st = System.currentTimeMillis();

            // Fake progress starts just before the request, and both callbacks cancel it.
            startProgressAnimator();
            uploadApi.upload(request,
                    result -> {
                        onPbResult(st, retrying, (UploadResult) result);
                    },
                    error -> {
                        onPbError(retrying, error);
                    });

        } catch (Exception e) {
            // An exception before the request is sent reports null at once, without a retry.
            Logger3.info("pb上传发生异常=" + e);
            getCallback().exceptionReport(e);
            handler.sendMessage(handler.obtainMessage(1, null));
        }
    }

    /**
     * use HttpUrlConnection to send data to service
     */
    public final SafeJson uploadFileHttp() {
        // Returns parsed JSON only for HTTP 200. A non-200 status, a cancellation or any exception
        // leaves result null, which finishUpload treats as a failure.
        SafeJson result = null;
        InputStream is;
        InputStreamReader isr;
        BufferedReader reader;
        DataOutputStream dos = null;
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            if (cancelled) {
                return null;
            }

            File uploadFile = new File(uploadPath);
            long len = uploadFile.length();

            final long startTime = System.currentTimeMillis();

            // A random UUID as the boundary makes a clash with field values or file bytes
            // unlikely.
            String gid = UUID.randomUUID().toString();
            String boundary = gid;
            String LINE_END = "\r\n";
            String PREFIX = "--";

            String url = getCallback().getUploadImageUrl();
            if (uploadType == UploadType.FILE) {
                url = getCallback().getUploadFileUrl();
            } else if (uploadType == UploadType.VIDEO) {
                url = getCallback().getUploadVideoUrl();
            }
            try {
                if (uploadFile.exists()) {
                    Logger3.info("Uploader.file size =  " + FileSizeUtils.formatSize(uploadFile.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final URL url1 = new URL(url);
            Logger3.info("Uploader.file=" + uploadPath + ",mOriginPath=" + originPath + "url=" + url1);
            conn = (HttpURLConnection) url1.openConnection();
            Logger3.info("Uploader.file=" + uploadPath + "conn=" + conn);

            // Avatars get a 20 s read timeout and all other types 25 s; the connect timeout is 10
            // s for all.
            if (uploadType == UploadType.IMAGE_AVATAR) {
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(20 * 1000);
            } else {
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(25 * 1000);
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "close");

            conn.setRequestProperty("userToken", getUserConfigs().getUserToken());
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Accept-Language", getCallback().getHttpAcceptLanguage());
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
            // A chunk size of 0 picks the default, so the body streams without being buffered to
            // compute a length.
            conn.setChunkedStreamingMode(0);

            // The optional feature header is best effort: if reading it fails, the error is logged
            // and the upload continues.
            try {
                String uaFeature = "";
                if (context != null) {
                    uaFeature = context.getString(getCallback().getPlaceUaParamId());
                }

                if (!TextUtils.isEmpty(uaFeature)) {
                    conn.setRequestProperty("feature", uaFeature);
                }
            } catch (Exception e) {
                Logger3.error(e);
            }

            StringBuilder sb = new StringBuilder();
            // Each param becomes one text part, for example "--<boundary>\r\nContent-Disposition:
            // form-data; name=\"width\"\r\n\r\n640\r\n".
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(PREFIX)
                        .append(boundary)
                        .append(LINE_END)
                        .append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
                        .append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }

            String sendBuilder = "Content-Disposition: form-data; name=\"uFile\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END;

            String contentType = "Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END;

            String uFileHeader = sendBuilder;

            input = new FileInputStream(uploadFile);

            dos = new DataOutputStream(conn.getOutputStream());

            String sbEnd = sb.toString();
            dos.write(sbEnd.getBytes());
            Logger3.info("Uploader.file=" + uploadPath + ",sbEnd");

            // Opens the file part as uFile. The raw file bytes follow directly after its blank
            // line.
            String sb1b = PREFIX + boundary + LINE_END + uFileHeader + contentType + LINE_END;

            dos.write(sb1b.getBytes());
            Logger3.info("Uploader.file=" + uploadPath + ",sb1End");

            byte[] bytes = new byte[10240];
            int byteRead;
            long byteSum = 0;
            long upStartTime = System.currentTimeMillis();
            // Copies in 10 KB chunks and checks cancellation after each read, so a cancelled
            // upload stops within one chunk. Progress is clamped to len: a 25000-byte file reports
            // 10240, 20480 and then 25000.
            while ((byteRead = input.read(bytes)) != -1 && !cancelled) {
                dos.write(bytes, 0, byteRead);
                byteSum += byteRead;

                if (progressListener != null) {
                    progressListener.onProgress(byteSum > len ? len : byteSum, len);
                }
            }

            input.close();
            // When cancelled, the multipart body is never terminated and the connection is
            // dropped, so result stays null.
            if (!cancelled) {
                dos.write(LINE_END.getBytes());
                Logger3.info("Uploader.file=" + uploadPath + ",fileEnd");
                // The closing delimiter is "--<boundary>--\r\n".
                String endData = PREFIX + boundary + PREFIX + LINE_END;
                dos.write(endData.getBytes());

                dos.flush();
                dos.close();

                // 响应的反馈
                int res = conn.getResponseCode();
                Logger3.info("Uploader.file=" + uploadPath + ",res=" + res);
                if (res == 200) {
                    long endTime = System.currentTimeMillis();
                    logUploadCost(startTime, endTime, "origin");
                    is = conn.getInputStream();
                    isr = new InputStreamReader(is, "UTF-8");
                    reader = new BufferedReader(isr);
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    Logger3.info("Uploader.file=" + uploadPath + "   len=" + len + "  request:=" + url1.toString() + "    response=" + stringBuilder.toString());
                    boolean limited = stringBuilder.toString().contains("E000210");

                    result = new SafeJson(stringBuilder.toString());

                    // For IMAGE and IMAGE_BIG with code "N000000", "#sz=<len>" is appended to the
                    // url. A 52341-byte file gives "...#sz=52341".
                    if ((uploadType == UploadType.IMAGE || uploadType == UploadType.IMAGE_BIG) && "N000000".equals(result.getString("code"))) {
                        SafeJson json = result.getChild("data");
                        if (json != null && json.containsKey("url")) {
                            String resultUrl = json.getString("url");
                            if (resultUrl != null) {
                                resultUrl = resultUrl + "#sz=" + len;
                                json.putValue("url", resultUrl);
                                result.putValue("data", json.getJson());
                            }
                        }
                    }

                    reader.close();
                }

                conn.disconnect();
                long finishTime = System.currentTimeMillis();
                Logger3.info("upload file finish in " + (finishTime - startTime) + "ms");
            } else {
                dos.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            Logger3.info("upload file error,filePath=" + uploadPath + ",mOriginPath=" + originPath + ",e=" + e.getMessage());
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Logs in dev flavor only, labelled by type. IMAGE, IMAGE_BIG and IMAGE_AVATAR share the last
     * branch, and the duration is in milliseconds.
     */
    public final void logUploadCost(long startTime, long endTime, String via) {
        if (FlavorHelperKt.getUtilsFlavorConfigs().isDev()) {
            if (uploadType == UploadType.VIDEO) {
                Logger3.info("上传耗时===视频" + via + ":" + (endTime - startTime));
            } else if (uploadType == UploadType.AUDIO) {
                Logger3.info("上传耗时===音频" + via + ":" + (endTime - startTime));
            } else if (uploadType == UploadType.FILE) {
                Logger3.info("上传耗时===文件" + via + ":" + (endTime - startTime));
            } else {
                Logger3.info("上传耗时===图片" + via + ":" + (endTime - startTime));
            }
        }
    }

    @Override
    public void run() {
        // Runs on the IO pool. When a type query is needed, the upload resumes in its callback;
        // otherwise finishUpload runs straight away.
        Logger3.info("Uploader.start thread.file=" + uploadPath + ",mOriginPath=" + originPath);
        if (UploadSettings.needsUploadTypeQuery()) {
            if (uploadApi == null) {
                uploadApi = new UploadApiImpl(context);
            }

            uploadApi.queryUploadType(
                    (Object response) -> {
                        onUploadTypeResult((NewUploadType.Response) response);
                    },
                    error -> {
                        onCheckFailed(error);
                    });
        } else {
            finishUpload();
        }
    }

    private void onUploadTypeResult(NewUploadType.Response response) {
        // Moves to the default background executor, so the settings update and the upload itself
        // run off the callback's thread.
        AppExecutors.getDefault().executeOnBackgroundThread(new UploadResponseTask(this, response));
    }

    private void onCheckFailed(Object error) {
        // On query failure this resets and forces type 0 before continuing, the same outcome as a
        // null response.
        UploadSettings.reset();
        UploadSettings.setUploadType(0);
        finishUpload();
    }

    /**
     * upload call back
     *
     *
     */
    public interface UploadResultListener {

        /**
         * call back while upload finished
         *
         * @param sourceFilePath the file's path
         * @param uploadType     upload type
         * @param result         upload result data
         */
        void onUploadResult(String sourceFilePath, UploadType uploadType, SafeJson result);
    }

    /**
     * Receives bytes written and file length over HTTP, or a value from 0 to 100 out of 100 for pb
     * uploads.
     */
    public interface ProgressListener {
        void onProgress(long now, long all);
    }

    public enum UploadType {
        FILE,
        IMAGE,
        IMAGE_BIG, // 大图
        IMAGE_AVATAR, // 头像
        AUDIO, // 音频
        VIDEO, // 视频
    }

    /**
     * The one-argument constructor sets copyRequired to true. Image types then get a new cache
     * copy instead of being processed in place.
     */
    public static class UploadSource {
        public boolean copyRequired;
        public String path;

        public UploadSource(String path) {
            copyRequired = true;
            this.path = path;
        }

        public UploadSource(String path, boolean copyRequired) {
            this.path = path;
            this.copyRequired = copyRequired;
        }

        public String getPath() {
            return path;
        }

        public boolean isCopyRequired() {
            return copyRequired;
        }

        public void setCopyRequired(boolean copyRequired) {
            this.copyRequired = copyRequired;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }


    public static UtilsCallback getDefaultCallback() {
        return getCallback();
    }

    /**
     * Both callbacks are read from the SessionInfoHolder singleton at call time, so it must be
     * populated before any upload starts.
     */
    public static UtilsCallback getCallback() {
        return SessionInfoHolder.getInstance().getUtilsCallback();
    }

    public static UtilsUserConfigsCallback getUserConfigs() {
        return SessionInfoHolder.getInstance().getUserConfigsCallback();
    }

    private void showMaxSizeTip() {
        // Called only through handler.post, so it runs on the main thread.
        ToastUtils.makeText(context.getApplicationContext(), getCallback().getUpliveFeedUploadMaxTip860Id(), 0).show();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public static Uploader uploadWithCopyFlag(final Context context, final UploadType uploadType, final String sourceFilePath, final boolean copyFlag, final HashMap<String, Object> params, final UploadResultListener listener) {
        // Uses one path as source, upload target and origin. With copyFlag true, the image is
        // processed in place before the upload starts.
        return createUploader(context, uploadType, sourceFilePath, sourceFilePath, sourceFilePath, copyFlag, params, listener);
    }

    /**
     * 取消上传
     */
    public void cancel2() {
        // Only sets the flag. The HTTP loop stops at its next chunk, while a pb request goes on
        // but its result is dropped by the handler.
        cancelled = true;
    }

    /**
     * 结束
     */
    public final void cancelAnimator() {
        // Cancels on the default executor instead of on the caller's thread. A null animator or
        // any error is ignored apart from logging.
        AppExecutors.getDefault().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                } catch (Exception e) {
                    Logger3.error(e);
                }
            }
        });
    }

    /**
     * 伪进度
     */
    public final void startProgressAnimator() {
        // Animates linearly from 0 to 90 over 100 ms, and the update listener is attached after
        // start().
        AppExecutors.getDefault().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    progressAnimator.setInterpolator(input -> input);
                    progressAnimator.setDuration(100);
                    progressAnimator.start();
                    progressAnimator.addUpdateListener(animation -> {
                        int currentValue = (int) animation.getAnimatedValue();
                        if (FlavorHelperKt.getUtilsFlavorConfigs().isDev()) {
                            Logger3.info("文件上传自定义进度=" + currentValue);
                        }
                        if (progressListener != null) {
                            // progress only moves while it is below 100. If onPbResult has already
                            // set 100, a late frame of 45 leaves it at 100.
                            if (progress < MAX_PROGRESS && currentValue <= MAX_PROGRESS) {
                                progress = currentValue;
                            }
                            progressListener.onProgress(progress, MAX_PROGRESS);
                        }
                    });
                } catch (Exception e) {
                    Logger3.error(e);
                    getDefaultCallback().exceptionReport(e);
                }
            }
        });
    }
}
