/*
 * Takes a single screenshot through Android MediaProjection and shows it in a popup window with a
 * share link for the current live room. The flow starts with a ScreenShotRequestEvent, which opens
 * the system capture-consent screen. A later ScreenShotEvent carries the granted result intent
 * into MediaProjecter.shotScreen. That method mirrors the display into an ImageReader, saves the
 * first frame as a cropped bitmap in the cache, and posts the file path to onShot. MediaProjecter
 * holds the projection and virtual display, stops any previous capture before starting a new one,
 * and is stopped again in onDestroy.
 */
package com.ixdevex.uplive.live.dc.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity

import androidx.annotation.RequiresApi

import com.ixdevex.uplive.common.profileShareHost
import com.ixdevex.uplive.live.R
import com.ixdevex.uplive.live.manager.info.RoomInfoManager
import com.ixdevex.uplive.live.model.ScreenShotEvent
import com.ixdevex.uplive.live.model.ScreenShotRequestEvent
import com.ixdevex.uplive.live.service.CaptureScreenService
import com.ixdevex.uplive.live.ui.ScreenShotWindow
import com.ixdevex.uplive.live.utils.AppNameHelper

import java.io.File

import org.greenrobot.eventbus.ThreadMode

import unnamed.BaseHolder2
import unnamed.CurrentUserManager
import unnamed.DebugUtils
import unnamed.EventBusHelper
import unnamed.ImageUtils
import unnamed.LiveManager
import unnamed.Logger3
import org.greenrobot.eventbus.Subscribe

class LiveScreenShotHolder(manager: LiveManager) : BaseHolder2(manager) {

    companion object {
        /**
         * Request code sent with the consent intent so the activity result can be matched to this
         * capture request.
         */
        val SCREENSHOT_REQUEST_CODE = 0x1360
    }

    val TAG = "ScreenShot_ScreenCapture"

    private val screenShotWindow by lazy {
        ScreenShotWindow(manager)
    }


    /**
     * Created in init so both event handlers and onDestroy can reach the same projection state.
     */
    private var mediaProjecter: MediaProjecter? = null


    init {
        // Registering here means events arrive as soon as the holder exists, and onDestroy must
        // unregister to balance it.
        EventBusHelper.register(this)
        mediaProjecter = MediaProjecter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaProjecter?.stopProjection()
        EventBusHelper.unregister(this)
    }

    /**
     * 监听到截屏
     * @param imagePath 截图文件路径
     */
    fun onShot(imagePath: String?) {
        Logger3.d(TAG, "监测到截屏 imagePath = $imagePath")
        // In landscape the capture is only logged and no popup is shown.
        if (isLandscape()) return  // 横屏不弹窗

        if (imagePath != null && File(imagePath).exists()) {
            // Showing a popup on a finishing activity can fail, so the window is skipped in that
            // case.
            if (manager?.context!!.isFinishing) {
                Logger3.d(TAG,"onShot context has finish")
                return
            }
            // Any exception while showing or filling the window is only logged, so the user sees
            // nothing in that case.
            try {
                screenShotWindow!!.showAtLocation(manager.mainDC.view, Gravity.CENTER, 0, 0)
                screenShotWindow.setImagePath(imagePath)
                screenShotWindow.setShareUrl(liveRoomShareUrl())
                screenShotWindow!!.setUserName(roomInfo!!.userName)
                screenShotWindow!!.setUpNo(AppNameHelper.getShortName() + ":" + authorUpliveCode)
            } catch (e: java.lang.Exception) {
                Logger3.d(TAG, "onShot e = $e")
            }

        } else {
            // A null path, or a file that no longer exists, reaches this toast instead of the
            // popup.
            manager?.showToastShort(R.string.unknown_error)
        }
    }

    /**
     * For example, uid 42, room 7 and author 9 give
     * host/profileShareHost/index.html?env=pro&feature=0&shareUid=42&sharePlatform=qrcode#/living/7/9.
     */
    private fun liveRoomShareUrl(): String {
        return shareUrlHost + "/" + profileShareHost + "/index.html?env=pro&feature=0&shareUid=" +
                CurrentUserManager.getUid() + "&sharePlatform=qrcode#/living/" + RoomInfoManager.getRoomId() +
                "/" +
                authorUid
    }

    /**
     * Recomputed on every read from DebugUtils.isAlternateApp.
     */
    val shareUrlHost :String
        get() = if (DebugUtils.isAlternateApp()) "https://h5.app-two.example" else "https://h5.app-one.example"






    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ScreenShotEvent) {
        mediaProjecter?.shotScreen(event.intent)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestScreenCapture(event: ScreenShotRequestEvent) {
        mediaProjecter?.requestScreenCapture()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    inner class MediaProjecter {
        /**
         * Lazy, so the system service is looked up on first use, after the manager's context
         * exists.
         */
        private val projectionManager by lazy {
            manager.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }

        private var virtualDisplay: VirtualDisplay? = null

        private var mediaProjection: MediaProjection? = null


        /**
         * Opens the system consent dialog; shotScreen later needs that result's data intent. If
         * the launch throws, record_error_unkown is shown.
         */
        fun requestScreenCapture() {
            val req = projectionManager.createScreenCaptureIntent()
            try {
                manager?.context!!.startActivityForResult(req, SCREENSHOT_REQUEST_CODE)
            } catch (e: Exception) {
                Logger3.d(TAG,"没有投屏功能")
                Logger3.logException(e)
                manager.showToastShort(R.string.record_error_unkown)
            }
        }


        fun shotScreen(data: Intent) {
            var reader: ImageReader? = null
            try {
                // Releases any earlier projection and display before this capture replaces them.
                stopProjection()
                // RESULT_OK is always passed here, so data must be an intent from a granted
                // consent.
                mediaProjection = projectionManager.getMediaProjection(
                    Activity.RESULT_OK,
                    data
                )
                mediaProjection?.registerCallback(object : MediaProjection.Callback() {
                    override fun onStop() {
                        super.onStop()
                        Logger3.d(TAG,"mediaProjection onStop")
                    }
                }, null)

                val metrics = DisplayMetrics()
                // The default display's metrics size both the reader and the virtual display, so
                // each frame matches the screen.
                manager?.context!!.windowManager.defaultDisplay.getMetrics(metrics)

                // maxImages is 1, so the single acquired image must be closed before another can
                // be taken.
                val mImageReader = ImageReader.newInstance(
                    metrics.widthPixels, metrics.heightPixels,
                    PixelFormat.RGBA_8888, 1
                )
                reader = mImageReader

                mImageReader.setOnImageAvailableListener({
                    // The frame is read 500 ms after the first image is reported.
                    manager?.postDelayed({
                        val bitmap: Bitmap
                        val image = it.acquireNextImage()
                        try {
                            val buffer = image.planes[0].buffer
                            // Some devices add padding at the end of each row
                            val pixelStride = image.planes[0].pixelStride
                            val rowStride = image.planes[0].rowStride
                            // For example, width 1080, pixelStride 4 and rowStride 4352 give
                            // rowPadding 32 and width 1088; the 1088-wide bitmap takes the padded
                            // buffer, then the crop trims it back to 1080.
                            val rowPadding = rowStride - pixelStride * metrics.widthPixels
                            val width = metrics.widthPixels + rowPadding / pixelStride
                            Logger3.d(TAG,"shotScreen setOnImageAvailableListener width = $width rowPadding = $rowPadding")
                            bitmap = Bitmap.createBitmap(
                                width,
                                metrics.heightPixels,
                                Bitmap.Config.ARGB_8888
                            )
                            bitmap.copyPixelsFromBuffer(buffer)
                            val cropped = Bitmap.createBitmap(bitmap, 0, 0, metrics.widthPixels, metrics.heightPixels)
                            val path =
                                ImageUtils.saveBitmapToCache(cropped, System.currentTimeMillis().toString())
                            // onShot opens a window, so it is posted through the manager rather
                            // than called here.
                            manager.post({
                                onShot(path)
                            })
                            // Closing the reader and stopping the projection on both paths makes
                            // each capture deliver a single frame.
                            mImageReader.close()
                            stopProjection()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger3.d(TAG,"shotScreen acquireNextImage error ${e.message}")
                            mImageReader.close()
                            stopProjection()
                        } finally {
                            image?.close()
                        }
                        // On Android Q and above, CaptureScreenService is stopped once the frame
                        // has been handled, whether or not it succeeded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val intent2 = Intent(
                                manager.getContext(),
                                CaptureScreenService::class.java
                            )
                            manager.getContext().stopService(
                                intent2
                            )
                        }
                    }, 500)
                }, null)
                Logger3.d(TAG,"shotScreen width = ${metrics.widthPixels} heightPixels = ${metrics.heightPixels}")
                // AUTO_MIRROR copies the default display into the reader's surface, which starts
                // delivering frames to the listener above.
                virtualDisplay = mediaProjection!!.createVirtualDisplay(
                    "LiveScreenShot", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.surface, null, null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Logger3.d(TAG,"shotScreen error ${e.message}")
                // If setup fails, the reader, projection and, on Q and above, the service are
                // released, and a toast is posted.
                reader?.close()
                stopProjection()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    manager.getContext().stopService(
                        Intent(manager.getContext(), CaptureScreenService::class.java)
                    )
                }
                manager.post({
                    manager.showToastShort(R.string.record_error_unkown)
                })
            }
        }


        /**
         * Safe calls let this run before every capture and in onDestroy even when nothing was
         * started.
         */
        fun stopProjection() {
            mediaProjection?.stop()
            virtualDisplay?.release()
        }
    }



}
