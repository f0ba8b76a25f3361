package com.norvolia.server.serverkt.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.norvolia.utils.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object CommonUtil {

    /**
     * Writes the bitmap as a PNG into the public Pictures folder, asks the media scanner to add it
     * to the gallery, and toasts the outcome.
     */
    @JvmStatic
    fun saveBitmap2file(bm: Bitmap, context: Context) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".png")
        try {
            dir.mkdirs()
            FileOutputStream(file).use { out ->
                bm.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
            ToastUtil.show(context, "图片已保存到相册")
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtil.show(context, "图片保存失败")
        }
    }
}
