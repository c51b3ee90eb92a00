/*
 * Resolves the absolute path of the primary storage root, choosing the method by API level. API 30
 * and up reads StorageVolume.directory, 24 to 29 uses reflection, and older levels use
 * Environment. The result can be null on API 30 and up, or "" when the reflection fails. Both
 * StorageManager lookups go through App.INS, so the application instance must exist before any
 * call.
 */
package com.tortador.c66app.utils

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import com.tortador.c66app.App

object StorageUtils {
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getPrimaryStoragePathLegacy(): String {
        val myStorageManager = App.INS.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val primaryStorageVolume = myStorageManager.primaryStorageVolume
        var result=""
        try {
            // getPath is found and called by reflection. Any failure is printed and leaves the
            // result as "".
            val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
            val getPathMethod = storageVolumeClazz.getMethod("getPath")
            result = getPathMethod.invoke(primaryStorageVolume) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @TargetApi(Build.VERSION_CODES.R)
    private fun getPrimaryStoragePath(): String? {
        val myStorageManager = App.INS.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val primaryStorageVolume = myStorageManager.primaryStorageVolume
        // directory is null when the volume is not mounted, and the method then returns null.
        return primaryStorageVolume.directory?.path
    }

    fun getStoragePath(): String? {
        // The checks run from the newest level down, so each branch only runs on the levels its
        // comment names.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30)及以上
            getPrimaryStoragePath()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 (API 24) 至 Android 10 (API 29)
            getPrimaryStoragePathLegacy()
        } else {
            // Android 6.0 (API 23)及以下
            Environment.getExternalStorageDirectory().absolutePath
        }
    }
}
