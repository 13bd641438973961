/*
 * Writes a bitmap to a file path. It prepares the target file, creates its parent directory and
 * the file itself, then compresses the bitmap into a buffered stream.
 */
package com.ixdevex.uplive.utils

import android.graphics.Bitmap

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import unnamed.FileHelper

object BitmapUtils {
    fun saveBitmapToFile(
        bitmap: Bitmap?,
        targetPath: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ) {
        // A null or recycled bitmap is skipped silently, so no file is created for it.
        if (bitmap == null || bitmap.isRecycled) return
        val targetPathFile = File(targetPath).also { FileHelper.prepareFile(it) }
        //单层文件目录必须先创建
        val parentDir = File(targetPathFile.parent)
        if (!parentDir.exists()) parentDir.mkdirs()
        //文件 必须需要先创建
        if (!targetPathFile.exists()) {
            try {
                targetPathFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var stream: BufferedOutputStream? = null
        try {
            stream = BufferedOutputStream(FileOutputStream(targetPathFile))
            // Quality 90 applies to JPEG, while PNG ignores the quality value. A missing file is
            // only printed, so callers get no sign of failure.
            bitmap.compress(format, 90, stream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                if (stream != null) stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
