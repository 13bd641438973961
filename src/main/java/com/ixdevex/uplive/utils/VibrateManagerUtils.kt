/*
 * Runs short vibrations and drops requests that arrive before the previous one has finished; the
 * vibrator is looked up lazily on the first call and kept in vibratorService.
 */
package com.ixdevex.uplive.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.Logger3

object VibrateManagerUtils {
    var END_VIBRATION_TIME:Long = 0
    var vibratorService: Vibrator? = null
    @JvmStatic
    private fun initVibrateService(context: Context){
        vibratorService = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    @JvmStatic
    fun vibrate(context: Context,milliseconds:Long ){
        try {
            if (vibratorService == null){
                initVibrateService(context.applicationContext)
            }
            val current  = System.currentTimeMillis()
            // 不处理 防止连续触发抖动
            if (END_VIBRATION_TIME>=current){
                return
            }
            END_VIBRATION_TIME = current + milliseconds
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Amplitude 100 on the 1 to 255 scale; older releases only take a
                        // duration.
                        vibratorService?.vibrate(VibrationEffect.createOneShot(milliseconds, 100))
                    } else {
                        vibratorService?.vibrate(milliseconds)
                    }
                }catch (e:Exception){
                    Logger3.e(e)
                }
            }
        }catch (e:Exception){
            Logger3.d("VibrateManagerUtils","vibrate ${e.message}")
        }
    }

}
