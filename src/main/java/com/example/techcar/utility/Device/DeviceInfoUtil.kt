package com.example.techcar.utility.Device

import android.content.Context
import android.provider.Settings

/**
 * The id the backend knows this device by: its ANDROID_ID, or "unknown" when there is none.
 */
object DeviceInfoUtil {
    /**
     * getString gives null when no id is set; all such devices then report the same "unknown".
     */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
}
