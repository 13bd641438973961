/*
 * Startup initializer that turns on activity embedding only for large screens of near-square
 * shape. create calls isFoldDisplay, which first calls isTablet; isTablet resets screenInfo and
 * isFoldDisplay then appends its ratio and sizes, so this order is what makes screenInfo complete
 * before it is copied into reportScreenMessage. SplitController.getInstance() is returned whether
 * or not the split rules were loaded.
 */
package com.ixdevex.uplive.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import androidx.startup.Initializer
import androidx.window.embedding.SplitController

import com.ixdevex.uplive.R

import unnamed.DebugUtils
import unnamed.Logger3

class UpWindowInitializer : Initializer<SplitController> {

    var screenInfo = ""

    /**
     * Returns the short-to-long side ratio of the default display, or 0 when the screen is not
     * large or xlarge, when the short side is at most 900 pixels, or when any exception occurs.
     */
    private fun isFoldDisplay(context: Context): Float {
        try {
            if (isTablet(context).not()) {
                return 0f
            }
            val wm = context.getSystemService("window") as WindowManager
            val widthP = wm.defaultDisplay.width.toFloat()
            val heightP = wm.defaultDisplay.height.toFloat()
            val dm = DisplayMetrics()
            val display: Display? = wm.defaultDisplay
            display?.getMetrics(dm)
            val width = dm.widthPixels.toFloat()
            val height = dm.heightPixels.toFloat()
            val result: String =
                "width=$width height=$height widthOld=${widthP} heightOld=${heightP}"
            Logger3.d("UpWindowInitializer", result)
            // ratio of the short side to the long side, 0 when the short side is too small
            val threshold = if (width < height) {
                // For example a 1800x2200 portrait screen gives 1800/2200 ≈ 0.82, while a 900x1600
                // one gives 0 because 900 is not above the limit.
                if (width <= 900f) 0f else width / height
            } else {
                if (height <= 900f) 0f else height / width
            }
            screenInfo += " ratio=$threshold $result"
            return threshold
        } catch (e: Exception) {
            return 0f
        }
    }

    private fun isTablet(context: Context): Boolean {
        return try {
            val configuration: Configuration = context.resources.configuration
            // Masking screenLayout with 0xF keeps only the screen size bits.
            val xlarge = (configuration.screenLayout and 0xF) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE
            val large = (configuration.screenLayout and 0xF) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE
            screenInfo =
                "isTablet xlarge=$xlarge large=$large ori=${configuration.orientation};"  // 1 竖	2 横
            Logger3.d("UpWindowInitializer", screenInfo)
            xlarge || large
        } catch (e: Exception) {
            false
        }
    }

    override fun create(context: Context): SplitController {
        // A 0.82 ratio passes, while the 0 returned for phones and small screens never does, so
        // only those larger devices load the rules from pp_split_config.
        if (isFoldDisplay(context) >= 0.7) {
            SplitController.initialize(context, R.xml.pp_split_config)
            reportScreenMessage =
                "device ${Build.MANUFACTURER}-${Build.BOARD}-${Build.MODEL}; screen $screenInfo"
            if (DebugUtils.isDebug()) {
                Logger3.d("UpWindowInitializer", "isFoldDisplay $reportScreenMessage")
            }
        }
        return SplitController.getInstance()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }


    companion object {
        var reportScreenMessage: String = ""
    }
}
