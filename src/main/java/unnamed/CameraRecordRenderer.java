/*
 * Drives a GLSurfaceView as its renderer. Camera frames arrive in an OES texture through a
 * SurfaceTexture, GlFilterRenderer composes them, and the resulting texture goes to the
 * VideoEncoder and, while recording, to periodic JPEG snapshots. Callers set a recordingRequested
 * flag from their own thread, and onDrawFrame acts on it on the GL thread by moving recordState
 * between idle, recording and paused. Pause, camera switch and flash work is queued onto the GL
 * thread with queueEvent. Audio passed to onAudioData is scaled by the playback speed before it
 * reaches the encoder, and encoder callbacks are forwarded to an optional RecordCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import androidx.annotation.RequiresApi;

import com.asiainnovations.ppcamerarecord.microphone.AudioProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera preview through the filter renderer, feeds the frames and the
 * speed-scaled audio to the video encoder and takes periodic snapshots while recording.
 */
@RequiresApi(api = 18)
public class CameraRecordRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, RecordCallback, RecordingSession.SessionListener {
    public static final boolean DEBUG_ENABLED = false;
    /**
     * These are the values of recordState, which the constructor sets to -1. onSurfaceCreated must
     * set it to idle or paused before frames are drawn, because the state switches throw on any
     * other value.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_PAUSED = 2;
    public final String tag = getClass().getSimpleName();
    public Context context;
    public GlFilterRenderer renderer;
    public CameraManager cameraManager;
    public GLSurfaceView surfaceView;
    public SurfaceTexture surfaceTexture;
    /**
     * The value -1 means no OES texture exists: initCamera creates one only in that case, and
     * deleteTexture resets the id to -1.
     */
    public int cameraTextureId = -1;
    /**
     * Starts as the front-facing id. switchCamera flips it between 0 and 1, and a device with a
     * single camera forces it to 0.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * The preview size as set on the camera, 1280x720 when no better size is found. The renderer,
     * SizeSelector and snapshots receive it swapped, height first, which matches the portrait
     * 720x1280 target.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * The requested output size handed to SizeSelector. videoWidth and videoHeight hold its result
     * and stay 720x1280 when it returns null.
     */
    public int targetWidth = 720;
    public int targetHeight = 1280;
    public int videoWidth = 720;
    public int videoHeight = 1280;
    /**
     * True while switchCamera reopens the camera; onDrawFrame and onFrameAvailable skip their work
     * during that window.
     */
    public boolean switching = false;
    public WatermarkConfig watermark;
    public boolean smoothZoomSupported;
    /**
     * zoomScale accumulates the deltas passed to adjustZoom. zoomLevel is that sum clamped to
     * 0..maxZoom, and it is the value sent to the camera.
     */
    public float zoomScale = 1.0F;
    public float zoomLevel = 1.0F;
    public float maxZoom = 1.0F;
    /**
     * Set when onDrawFrame starts the encoder and cleared by the encoder's segment-complete or
     * error callbacks. isRecording reports this value, not recordState.
     */
    public boolean recording;
    /**
     * Wall-clock milliseconds of the last frame sent to the encoder and of the last snapshot, used
     * to throttle both in onDrawFrame.
     */
    public long lastFrameTime;
    public long lastSnapshotTime;
    public RecordingSession recordingSession;
    public RecordCallback recordCallback;
    public AudioProcessor audioProcessor;
    /**
     * Playback speed, limited to 0.2..4 by setSpeed. It drives the frame throttle, the encoder
     * config and the audio scaling.
     */
    public float speed = 1.0F;
    public boolean paused;
    public File outputFile;
    public VideoEncoder encoder;
    /**
     * The wanted recording state, written by startRecording and stopRecording. On each frame
     * onDrawFrame compares it with recordState and starts, resumes or stops the encoder to match.
     */
    public boolean recordingRequested;
    public int recordState;
    /**
     * Directory for snapshot JPEGs; snapshots are taken only when it is non-null.
     */
    public String outputDir;
    public int snapshotInterval = 200;
    /**
     * Cached supported preview sizes. When it is null, initCamera opens the camera if needed and
     * queries the sizes.
     */
    public List<Camera.Size> previewSizes;

    /**
     * Builds the helpers but opens no camera. The encoder reports back through this object's
     * RecordCallback methods.
     */
    public CameraRecordRenderer(Context context, GLSurfaceView surfaceView) {
        this.context = context;
        cameraTextureId = -1;
        recordState = -1;
        recordingRequested = false;
        renderer = new GlFilterRenderer(context.getApplicationContext());
        this.surfaceView = surfaceView;
        cameraManager = new CameraManager();
        recordingSession = new RecordingSession(this);
        encoder = new VideoEncoder();
        encoder.setRecordCallback(this);
    }

    /**
     * Adds a delta to the accumulated zoom and applies the clamped value as an integer zoom index;
     * nothing happens when smooth zoom is unsupported. With maxZoom 10, zoomScale 1 and a delta of
     * 2.7, the level is 3.7 and the camera gets zoom 3. zoomScale itself is not clamped, so deltas
     * pushed past a limit must be cancelled out before the level moves again.
     */
    public void adjustZoom(float zoom) {
        if (!smoothZoomSupported) {
            return;
        }
        zoomScale = zoomScale + zoom;
        zoomLevel = Math.max(0F, zoomScale);
        zoomLevel = Math.min(maxZoom, zoomLevel);
        Logger3.debug(tag, "zoom to " + zoomLevel);
        // Camera failures are only logged; the zoom fields keep their new values.
        try {
            Camera.Parameters parameters = cameraManager.getParameters();
            parameters.setZoom((int) zoomLevel);
            cameraManager.getCamera().setParameters(parameters);
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Called from onSurfaceCreated and from switchCamera's queued task, both on the GL thread that
     * texture creation needs. It creates the texture and SurfaceTexture if they are missing, opens
     * the camera when no sizes are cached, and sets and starts the preview. It then derives the
     * encoder output size and passes the portrait size and camera id to the renderer.
     */
    public final void initCamera() {
        if (cameraTextureId == -1) {
            cameraTextureId = TextureUtil.createOesTexture();
            surfaceTexture = new SurfaceTexture(cameraTextureId);
            // Each camera frame triggers onFrameAvailable, which requests a render.
            surfaceTexture.setOnFrameAvailableListener(this);
        }

        if (previewSizes == null) {
            if (cameraManager.getCamera() == null) {
                // A device with one camera is addressed as id 0, so the front-facing default is
                // replaced.
                if (cameraManager.getCameraCount() == 1) {
                    cameraId = 0;
                }
                cameraManager.openCamera(cameraId);
            }
            previewSizes = cameraManager.getSupportedPreviewSizes();
        }
        try {
            //choose preferred preview size
            Camera.Size preferredSize = CameraManager.choosePreviewSize(previewSizes, 1280, 720);
            // When no supported size fits, 1280x720 is set directly.
            if (preferredSize != null) {
                previewWidth = preferredSize.width;
                previewHeight = preferredSize.height;
            } else {
                previewWidth = 1280;
                previewHeight = 720;
            }
            cameraManager.setPreviewSize(previewWidth, previewHeight);
            Logger3.debug(tag, "Camera: " + cameraManager.getCamera() + "Preview :" + cameraManager.getPreviewSize().width + " height:" + cameraManager.getPreviewSize().height);
            cameraManager.startPreview(surfaceTexture, null);
        } catch (Exception e) {
            Logger3.error(e);
        }

        //get optimal output size for mp4 file
        Dimension optimalSize = SizeSelector.select(new Dimension(previewHeight, previewWidth), new TargetSize(targetWidth, targetHeight));

        // SizeSelector receives the preview swapped to portrait, so 1280x720 becomes 720x1280, and
        // compares it with the 720x1280 target. A null result keeps the previous video size.
        if (optimalSize != null) {
            videoWidth = optimalSize.getWidth();
            videoHeight = optimalSize.getHeight();
            Logger3.debug(tag, "图片源宽度=" + previewHeight + ",图片源高度=" + previewWidth + ",目标压缩宽度=" + videoWidth + "，目标压缩高度=" + videoHeight);
        }

        //update renderer camera properties
        renderer.setPreviewSize(previewHeight, previewWidth);
        renderer.setCameraId(cameraId);

        // The camera info is read only for the orientation shown in the log below.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        encoder.configure(0, false, false);

        // Zoom capability is read again for each camera opened here, and the accumulated zoom
        // restarts at 1.
        smoothZoomSupported = cameraManager.getParameters().isSmoothZoomSupported();
        maxZoom = cameraManager.getParameters().getMaxZoom();
        zoomScale = 1.0F;


        Logger3.debug(tag, String.format(Locale.CHINA, "camera id = %d,orientation = %d", cameraId, info.orientation));
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Accepts 0.2 to 4 inclusive and throws IllegalArgumentException outside that range. A new
     * value affects the frame throttle and the audio at once, but reaches the encoder config only
     * when the next recording starts.
     */
    public void setSpeed(float speed) {
        if (speed > 4.0f || speed < 0.2f) {
            throw new IllegalArgumentException("速度设置超出范围");
        }
        this.speed = speed;
    }

    /**
     * Only records the request and prepares the paths. The encoder starts on the next onDrawFrame,
     * where the GL context it is given is current. This method creates the parent directory and an
     * empty output file, plus the snapshot directory at outputPath.
     */
    public void startRecording(File output, String outputPath) {
        Logger3.debug(tag, "changeRecordingState: was " + recordingRequested + " now " + true);
        recordingRequested = true;
        outputFile = output;
        outputDir = outputPath;
        // The output path must have a parent; new File(null) throws.
        File outputDirFile = new File(output.getParent());
        if (!outputDirFile.exists()) {
            outputDirFile.mkdirs();
        }
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File file = new File(outputPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * Clears the request and also queues a stop onto the GL thread, so the encoder stops even if
     * no further frame is drawn. Whichever of this task and onDrawFrame runs first moves the state
     * to idle; the other then finds idle and does nothing.
     */
    public void stopRecording() {
        Logger3.debug(tag, "changeRecordingState: was " + recordingRequested + " now " + false);
        recordingRequested = false;
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                switch (recordState) {
                    case STATUS_RECORDING:
                    case STATUS_PAUSED:
                        Logger3.debug(tag, "STOP recording");
                        encoder.stopRecording();
                        recordingSession.stop();
                        recordState = STATUS_IDLE;
                        break;
                    case STATUS_IDLE:
                        break;
                    default:
                        throw new RuntimeException("unknown status " + recordState);
                }
            }
        });
    }

    /**
     * Sets paused at once so onDrawFrame stops drawing. It then queues the release of the camera,
     * texture and SurfaceTexture onto the GL thread and pauses the GLSurfaceView.
     */
    public void pause() {
        paused = true;
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraManager.releaseCamera();
                // Resetting the texture id and nulling surfaceTexture lets initCamera recreate
                // both later.
                deleteTexture();
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                renderer.onPause();
            }
        });
        surfaceView.onPause();
    }

    /**
     * Reopens the camera on the calling thread and refreshes previewSizes. onSurfaceCreated runs
     * initCamera only when a camera is open, so this lets the preview restart.
     */
    public void resume() {
        paused = false;
        if (cameraManager.getCamera() == null) {
            if (cameraManager.getCameraCount() == 1) {
                cameraId = 0;
            }
            cameraManager.openCamera(cameraId);
            previewSizes = cameraManager.getSupportedPreviewSizes();
        }
        renderer.onResume();
        surfaceView.onResume();
        surfaceView.forceLayout();
        surfaceView.requestRender();
    }


    public boolean applyFilter(final String filterFile) {
        return renderer.applyFilter(filterFile);
    }

    public void setOverlay(Overlay overlay) {
        renderer.setOverlay(overlay);
    }

    public void setWatermark(final WatermarkConfig watermark) {
        this.watermark = watermark;
    }

    public boolean isCameraAvailable() {
        return cameraManager.isAvailable();
    }

    /**
     * The queued task does nothing on a device with one camera or while a switch is in progress.
     * Otherwise it drops the old texture, flips cameraId between 0 and 1, opens that camera and
     * lets initCamera rebuild the texture, SurfaceTexture and preview. The callback runs
     * afterwards on the GL thread.
     */
    public void switchCamera(final SwitchCallback callback) {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (Camera.getNumberOfCameras() == 1 || switching) {
                    return;
                }
                deleteTexture();
                cameraId = 1 - cameraId;
                switching = true;
                cameraManager.openCamera(cameraId);
                previewSizes = cameraManager.getSupportedPreviewSizes();
                // The old SurfaceTexture is released here; deleteTexture set the id to -1, so
                // initCamera builds a new one around a new texture.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                initCamera();
                switching = false;
                surfaceView.requestRender();
                if (callback != null) {
                    callback.onSwitched();
                }
            }
        });
    }


    public void setSnapshotInterval(int interval) {
        snapshotInterval = interval;
    }

    /**
     * Queued onto the GL thread, like the pause and switch work.
     */
    public void setFlashEnabled(final boolean enabled) {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraManager.setFlashEnabled(enabled);
            }
        });
    }

    public void setRecordCallback(RecordCallback callback) {
        recordCallback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    public void releaseRenderer() {
        renderer.release();
    }

    /**
     * Runs on the GL thread whenever the EGL surface is created. If the encoder is still
     * recording, the state becomes paused, so the next onDrawFrame resumes the encoder with the
     * new EGL context instead of starting a new file. The camera is then started if one is open,
     * and the watermark quads are added to the encoder.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        recordingRequested = encoder.isRecording();
        if (recordingRequested) {
            recordState = STATUS_PAUSED;
        } else {
            recordState = STATUS_IDLE;
        }
        renderer.onSurfaceCreated();

        if (cameraManager.getCamera() != null) {
            initCamera();
            renderer.onCameraOpened(cameraId);
        }

        // Placement uses normalized device coordinates. The x and y ratios in 0..1 map to -1..1,
        // with (x, y) as the quad's bottom-left corner, and widthRatio maps to a width of
        // 2*widthRatio.
        if (watermark != null) {
            if (watermark.image != null) {
                QuadDrawer drawer = new QuadDrawer();
                drawer.setBitmap(watermark.image);
                float w = 2f * watermark.widthRatio;
                // The height keeps the image's pixel aspect ratio on the output frame. For a
                // 720x1280 video, widthRatio 0.25 and a 200x100 image, w = 0.5 and h =
                // 720*0.5*0.5/1280 ≈ 0.14.
                float h = videoWidth * w * ((float) watermark.image.getScaledHeight(320) / watermark.image.getScaledWidth(320)) / videoHeight;
                float x = watermark.x * 2 - 1;
                float y = watermark.y * 2 - 1;
                drawer.setVertices(new float[]{
                        x, y + h, x, y,
                        x + w, y + h, x + w, y
                });
                drawer.init();
                encoder.addDrawer(drawer);
            }
            // The corner image is sized by its own pixels at density 320. Its top-right corner
            // sits at the right end of the main watermark's bottom edge, so it extends left and
            // down. A 64x64 image on 720x1280 gives h = 0.1 and w ≈ 0.18.
            if (watermark.cornerImage != null) {
                QuadDrawer drawer = new QuadDrawer();
                drawer.setBitmap(watermark.cornerImage);
                float h = 2f * watermark.cornerImage.getScaledHeight(320) / videoHeight;
                float w = 2f * watermark.cornerImage.getScaledWidth(320) / videoWidth;
                float y = watermark.y * 2 - 1;
                float x = watermark.x * 2 - 1 + watermark.widthRatio * 2;
                drawer.setVertices(new float[]{
                        x - w, y, x - w, y - h,
                        x, y, x, y - h
                });
                drawer.init();
                encoder.addDrawer(drawer);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger3.debug(tag, "onSurfaceChanged " + width + "x" + height);
        renderer.onSurfaceChanged(width, height);
    }

    /**
     * Each call first brings recordState in line with recordingRequested. It then draws the camera
     * frame, passes it to the encoder at a throttled rate and takes snapshots.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        if (recordingRequested) {
            switch (recordState) {
                case STATUS_RECORDING:
                    break;
                // A new recording gets an encoder config built from the current EGL context, the
                // video size, the speed, a bitrate computed from the video size, and 44.1 kHz mono
                // audio.
                case STATUS_IDLE:
                    Logger3.debug(tag, "START recording");
                    recordingSession.start();
                    encoder.startRecording(new VideoEncoder.EncoderConfig.Builder(outputFile, EGL14.eglGetCurrentContext())
                            .setWidth(videoWidth)
                            .setHeight(videoHeight)
                            .setBitRate((int) BitrateCalculator.calculate(videoWidth, videoHeight, 24, 0.05f))
                            .setSampleRate(44100) // 音频采样率
                            .setChannelCount(1) // 音频通道数
                            .setSpeed(speed) // 传入回放速度
                            .build());
                    recordState = STATUS_RECORDING;
                    recording = true;
                    break;
                // Paused means a recording survived a surface recreation, so the encoder continues
                // on the new EGL context.
                case STATUS_PAUSED:
                    Logger3.debug(tag, "RESUME recording");
                    encoder.resumeRecording(EGL14.eglGetCurrentContext());
                    recordState = STATUS_RECORDING;
                    break;
                // Any other state, including the constructor's -1, means onSurfaceCreated has not
                // run yet, and it is raised as an error.
                default:
                    throw new RuntimeException("unknown status " + recordState);
            }
        } else {
            switch (recordState) {
                case STATUS_RECORDING:
                case STATUS_PAUSED:
                    Logger3.debug(tag, "STOP recording");
                    encoder.stopRecording();
                    recordingSession.stop();
                    recordState = STATUS_IDLE;
                    break;
                case STATUS_IDLE:
                    break;
                default:
                    throw new RuntimeException("unknown status " + recordState);
            }
        }

        // The state handling above runs even while paused or switching, so stops still reach the
        // encoder; only drawing is skipped.
        if (paused) {
            return;
        }
        if (switching) {
            return;
        }
        if (cameraManager.getCamera() == null) {
            return;
        }
        if (surfaceTexture == null) {
            return;
        }
        //收到新一帧
        surfaceTexture.updateTexImage();
        //合成
        int texture = renderer.drawFrame(cameraTextureId);
        // A zero texture from the renderer means nothing was composed, so the frame is neither
        // encoded nor snapshotted.
        if (texture == 0) {
            return;
        }

        // Frames reach the encoder at most once per 1000/(15/speed) ms, and never closer than
        // 33.33 ms apart. At speed 1 the interval is 66 ms. At speed 0.2 it is 13 ms, so the 33.33
        // ms floor applies. At speed 4 it is 266 ms.
        long currentTime = System.currentTimeMillis();
        // 按播放速度换算的帧间隔（毫秒）
        long result = (long) (1000f / (15f / speed));
        // 逻辑：当时差大于一帧的预期时间时才进编码器
        float encodeDelta = currentTime - lastFrameTime;
        if (encodeDelta > (result < 33.333332f ? 33.333332f : result)) {
            lastFrameTime = currentTime;
            // The SurfaceTexture timestamp in nanoseconds is used when it is nonzero; otherwise
            // System.nanoTime() is used.
            encoder.encodeFrame(texture, surfaceTexture.getTimestamp() != 0L ? surfaceTexture.getTimestamp() : System.nanoTime());
        }

        //离屏绘制，并生成图片
        if (recordState == STATUS_RECORDING && outputDir != null) {
            // Snapshots are written only while recording, at least snapshotInterval ms apart, and
            // named by the current milliseconds. This local outputFile hides the field of the same
            // name, which still holds the video path.
            long timeNow = System.currentTimeMillis();
            if (timeNow - lastSnapshotTime >= snapshotInterval) {
                lastSnapshotTime = timeNow;
                File outputFile = new File(outputDir, System.currentTimeMillis() + ".jpg");
                if (!outputFile.exists()) {
                    try {
                        outputFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The snapshot is taken at the portrait size, height first, the same size given to
                // the renderer.
                renderer.saveSnapshot(texture, previewHeight, previewWidth, outputFile);
            }
        }

    }

    /**
     * Asks the view to render, so onDrawFrame picks up the frame with updateTexImage, except while
     * a switch is running.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (switching) {
            return;
        }
        surfaceView.requestRender();
    }

    /**
     * The segment-complete and error callbacks clear recording before forwarding to recordCallback
     * when one is set; onTick is only forwarded.
     */
    @Override
    public void onSegmentComplete(final String path, final long duration) {
        recording = false;
        if (recordCallback != null) {
            recordCallback.onSegmentComplete(path, duration);
        }
    }

    @Override
    public void onError(final Throwable error, final long duration) {
        recording = false;
        if (recordCallback != null) {
            recordCallback.onError(error, duration);
        }
    }

    @Override
    public void onTick(final long duration) {
        if (recordCallback != null) {
            recordCallback.onTick(duration);
        }
    }

    /**
     * Releases and drops the processor; onAudioData creates one again if data arrives afterwards.
     */
    @Override
    public void releaseAudio() {
        if (audioProcessor != null) {
            audioProcessor.release();
            audioProcessor = null;
        }
    }

    @Override
    public void initAudio() {
        audioProcessor = new AudioProcessor();
    }

    /**
     * Passes each chunk to scalePCM with the speed and its inverse, for example 2 and 0.5. The
     * processed output arrives at audioListener.
     */
    @Override
    public void onAudioData(byte[] data, int length) {
        if (audioProcessor == null) {
            audioProcessor = new AudioProcessor();
        }
        audioProcessor.scalePCM(data, speed, (1 / speed), audioListener);
    }

    /**
     * Drops empty output and any whose array length differs from the reported length. The rest is
     * encoded at 44.1 kHz, matching the encoder config, with a microsecond timestamp taken when
     * the output arrives.
     */
    public AudioProcessor.OnAudioProcessListener audioListener = new AudioProcessor.OnAudioProcessListener() {
        @Override
        public void onFrameOutput(byte[] data, int length) {
            if (data == null || data.length != length || length == 0) return;

            ByteBuffer bb = ByteBuffer.wrap(data);
            encoder.encodeAudio(bb, length, System.nanoTime() / 1000L, 44100, false);
        }
    };

    /**
     * Calls glDeleteTextures, so it must run on the GL thread; pause and switchCamera call it
     * there. It always leaves the id at -1, so initCamera creates a fresh texture.
     */
    public final void deleteTexture() {
        if (cameraTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = cameraTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        cameraTextureId = -1;
    }

    /**
     * Notified on the GL thread once switchCamera has reopened and initialized the new camera.
     */
    public interface SwitchCallback {
        void onSwitched();
    }
}
