/*
 * Connects a WebView's file-input requests to camera and camcorder apps and hands the captured or
 * picked Uri back to the page. onShowFileChooser (array callback) and openFileChooser (single-Uri
 * callback) store the WebView's callback in a field. They then build an ACTION_IMAGE_CAPTURE or
 * ACTION_VIDEO_CAPTURE intent and start it from the manager's context with INPUT_FILE_REQUEST_CODE
 * or INPUT_VIDEO_CODE. The host must pass its activity result to onActivityResult, which reads the
 * output location saved at launch (photoURI or mCameraPhotoPath) or the returned data Uri, answers
 * each pending callback and clears it. initWebViewOther also exposes a YZHJavascriptInterface
 * built on this object to page scripts.
 */
package com.ixdevex.uplive.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.FileProvider

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.ixdevex.uplive.common.AppConfig

import unnamed.Logger3
import unnamed.LiveManager
import unnamed.SuppressLintCompat

class YunAccountWebViewUtils : YZHJavascriptInterface.YZHJavaScriptMethodProvider {
    var manager: LiveManager? = null
    constructor(manager: LiveManager?){
        this.manager = manager
    }

    private val TAG = "YunAccountWebViewUtils"
    /**
     * Pending callback from onShowFileChooser; it is set before any intent is launched and
     * consumed once by onActivityResult or by the next chooser call.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * "file:"-prefixed absolute path of the photo target, set only on the pre-N branch of
     * onImageSelect and in openFileChooser; onActivityResult parses it when the camera returns no
     * data.
     */
    private var mCameraPhotoPath: String? = null
    private var photoURI: Uri? = null
    /**
     * 创建一个图片文件
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        Logger3.c("Configs.PENGPENG_VISIBLE_DIR=" + AppConfig.visibleDir)
        // The name is the current local time as yyyyMMdd_HHmmss plus ".jpg" inside
        // AppConfig.visibleDir; only a path is built, nothing is created on disk here.
        val imagePath = AppConfig.visibleDir + File.separator + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date()) + ".jpg"
        return File(imagePath)
    }


    /**
     * Launches the camera for an image input, choosing the output Uri form by API level and
     * remembering it so onActivityResult can return it.
     */
    private fun onImageSelect() {
        var intent: Intent?
        var photoFile: File? = null
        try {
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val packageManager = manager?.context?.packageManager
            // The output file is only prepared when a camera app can handle the intent
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                try {
                    photoFile = createImageFile()
                    intent.putExtra("PhotoPath", mCameraPhotoPath)
                } catch (ex: IOException) { // Error occurred while creating the File
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile!!.absolutePath
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                    } else {
                        // Without a target file the intent is dropped, so the let below launches
                        // nothing.
                        intent = null
                    }
                } else {
                    if (photoFile != null) {
                        try{
                            // The parent directory must exist before the camera app writes the
                            // photo to it.
                            if(!photoFile!!.parentFile.exists()){
                                photoFile!!.parentFile.mkdirs()//需要特别注意：在调用create之前,需要先调用mkdirs。
                            }
                            // Any failure here is only logged, leaving photoURI at its previous
                            // value for the extras below.
                            photoURI = FileProvider.getUriForFile(manager!!.context,"com.helen.uptk.fileprovider",photoFile!!)
                        } catch (e:Exception){
                            Logger3.c("photoURI:"+e)
                        }
                        // Lets the camera app open the content Uri it is given as EXTRA_OUTPUT.
                        intent!!.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent!!.action = MediaStore.ACTION_IMAGE_CAPTURE
                        intent!!.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    }
                }
            }
            try {
                intent?.let { manager?.context?.startActivityForResult(it, INPUT_FILE_REQUEST_CODE) }
            } catch (e:Exception){
                Logger3.d(TAG, e.toString())
            }
        } catch (e:Exception){
            Logger3.d(TAG, e.toString())
        }
    }

    private var mFrilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Delivers a result only for RESULT_OK; for a cancel or any other code, results and mUri stay
     * null and every pending callback is answered with null, which the WebView treats as no file
     * chosen.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            var results: Array<Uri>? = null
            var mUri:Uri? = null
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == INPUT_FILE_REQUEST_CODE) {
                    Logger3.c("onActivityResult,fileInput=file")
                    // A camera given EXTRA_OUTPUT normally returns no data Uri, so the location
                    // stored at launch is used; a gallery-style pick returns it in data.data
                    // instead.
                    if (data == null || data.data == null) {
                        // If there is not data, then we may have taken a photo
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Example: on API 24+ a photo taken with null data yields results =
                            // [photoURI], the FileProvider Uri from onImageSelect; if photoURI is
                            // null the !! throws and the catch below only logs it.
                            mUri = photoURI!!
                            results = arrayOf(photoURI!!)
                            Logger3.c("onActivityResult,fileInput=VERSION_CODES.M")
                        } else if (mCameraPhotoPath != null) {
                            Logger3.c("onActivityResult,fileInput=mCameraPhotoPath")
                            mUri = Uri.parse(mCameraPhotoPath)
                            results = arrayOf(Uri.parse(mCameraPhotoPath))
                        }
                    } else {
                        Logger3.c("onActivityResult,fileInput=data.data")
                        mUri = data?.data
                        results = if(mUri != null) {
                            arrayOf(mUri)
                        } else{
                            null
                        }
                    }
                } else if (requestCode == INPUT_VIDEO_CODE) {
                    Logger3.c("onActivityResult,fileInput=video")
                    mUri = data?.data
                    // results stays null when the video app returns no data Uri.
                    results = mUri?.let { arrayOf(it) }
                }
            }
            // Legacy single-Uri callback from openFileChooser; it receives mUri, not the array.
            if (nFilePathCallback != null) {
                Logger3.c("onActivityResult,fileInput=mUri$mUri")
                nFilePathCallback!!.onReceiveValue(mUri)
                nFilePathCallback = null
            }
            if (mFilePathCallback != null) {
                if(results != null && results!!.isNotEmpty()) {
                    Logger3.c("onActivityResult,fileInput=results" + results!![0])
                } else{
                    Logger3.c("onActivityResult,fileInput=results null")
                }
                mFilePathCallback!!.onReceiveValue(results)
                // 一定要重新赋值为null, 只能使用一次，第二次使用的时候需要重新打开调用
                mFilePathCallback = null
            }
        } catch (e:Exception){
            Logger3.d(TAG, e.toString())
        }
    }
    /**
     * Returns true once the request is taken over; an exception, such as an empty acceptTypes
     * array at index 0, is logged and gives false.
     */
    @SuppressLintCompat("NewApi")
    fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                          fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        try {
            // A still-pending earlier request is answered with null before the new callback
            // replaces it.
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback
            val acceptTypes = fileChooserParams?.acceptTypes
            // Only the first accept type is examined; any "image/..." type goes to the camera.
            if (acceptTypes != null && acceptTypes[0].startsWith("image/")) {
                Logger3.c("onShowFileChooser=image")
                onImageSelect()
                return true
            }
            if (acceptTypes != null && acceptTypes[0] == "video/*") {
                Logger3.c("onShowFileChooser=video")
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                val packageManager = manager?.context?.packageManager
                if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                    manager?.context?.startActivityForResult(intent, INPUT_VIDEO_CODE)
                }
                // When no video app resolves, nothing starts and the callback stays pending until
                // onActivityResult or the next chooser call answers it.
                return true
            }
            // Nothing is launched for other accept types, so the callback is answered with
            // null here and true tells the WebView this class has handled it.
            mFilePathCallback?.onReceiveValue(null)
            mFilePathCallback = null
            return true
        } catch (e:Exception){
            Logger3.d(TAG, e.toString())
        }
        return false
    }


    /**
     * Pending callback for openFileChooser; it gets a single Uri or null.
     */
    private var nFilePathCallback: (ValueCallback<Uri>?)? = null
    fun openFileChooser(filePathCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        var intent: Intent? = null
        try {
            if (nFilePathCallback != null) {
                nFilePathCallback!!.onReceiveValue(null)
            }
            nFilePathCallback = filePathCallback
            if ("image/*" == acceptType) {
                Logger3.c("openFileChooser acceptType=image/*")
                intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val packageManager = manager?.context?.packageManager
                // The output file is only prepared when a camera app can handle the intent
                if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                    var photoFile: File? = null
                    try {
                        Logger3.c("openFileChooser=photoFile")
                        photoFile = createImageFile()
                        intent!!.putExtra("PhotoPath", mCameraPhotoPath)
                    } catch (ex: IOException) { // Error occurred while creating the File
                        Logger3.c("Unable to create Image File $ex")
                    }
                    if (photoFile != null) {
                        mCameraPhotoPath = "file:" + photoFile.absolutePath
                        intent!!.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                        Logger3.c("openFileChooser mCameraPhotoPath=$mCameraPhotoPath")
                    } else {
                        intent = null
                    }
                }
                try {
                    intent?.let { manager?.context?.startActivityForResult(it, INPUT_FILE_REQUEST_CODE) }
                } catch (e:Exception){
                    Logger3.c(e.toString())
                }
            } else if ("video/*" == acceptType  ) {
                Logger3.c("openFileChooser acceptType=video/*")
                intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                // A null package manager makes !! throw here, and the outer catch only logs it.
                if (intent.resolveActivity(manager?.context?.packageManager!!) != null) {
                    manager?.context?.startActivityForResult(intent, INPUT_VIDEO_CODE)
                    Logger3.c("openFileChooser acceptType=ACTION_VIDEO_CAPTURE")
                }
            }
        } catch (e:Exception){
            Logger3.c(e.toString())
        }
    }

    override fun closeView() {
        // Ends the screen through the manager's context; nothing happens if manager or its context
        // is null.
        manager?.context?.finish()
    }
    fun initWebViewOther(mWebView: WebView?, webSettings: WebSettings) {
        // Scripts in the loaded page can reach the interface object as the global named "YZH".
        mWebView?.addJavascriptInterface(YZHJavascriptInterface(this), "YZH")
    }


    /**
     * onActivityResult tells image from video results by these codes, so they must stay distinct
     * and match the launch calls.
     */
    companion object {
        val INPUT_FILE_REQUEST_CODE = 1
        val INPUT_VIDEO_CODE = 2
    }
}
