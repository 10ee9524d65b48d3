package com.example.techcar.utility.Phone.Tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.net.toUri

import com.example.techcar.utility.Phone.Regexes.PhoneRegex

object PhoneCall {

    fun makePhoneCall(context: Context, phoneNumber: String) {
        // The number is normalised as in makePhoneCallWithTracking, so both entry points dial the
        // same digits.
        val cleanedNumber = PhoneRegex.cleanPhoneNumber(phoneNumber)

        val callIntent = Intent(Intent.ACTION_CALL).apply {
            data = "tel:$cleanedNumber".toUri()
            // Outside an activity the call screen needs a task of its own.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Without CALL_PHONE this returns quietly and no call or error is raised.
        if (ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            context.startActivity(callIntent)
        }
    }

    /**
     * Initiates a phone call and returns a CallStateTracker that will fire the
     * onCallEnded callback when the call finishes.
     *
     * @param context Activity or application context
     * @param phoneNumber Phone number to call
     * @param onCallEnded Callback with (wasConnected, durationSeconds)
     * @return CallStateTracker instance (call stopTracking when done),
     * or null if CALL_PHONE permission is not granted
     */
    fun makePhoneCallWithTracking(
        context: Context,
        phoneNumber: String,
        onCallEnded: (wasConnected: Boolean, durationSeconds: Int) -> Unit
    ): CallStateTracker? {
        val cleanedNumber = PhoneRegex.cleanPhoneNumber(phoneNumber)

        // Check CALL_PHONE permission
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No tracker is created in this case, so nothing needs to be stopped by the caller.
            return null
        }

        // Create and start tracker BEFORE launching call
        val tracker = CallStateTracker(context, onCallEnded)
        // The tracker is registered before the call activity starts, so the OFFHOOK transition of
        // this call is not missed. If registration fails, the call still proceeds and the returned
        // tracker never fires.
        tracker.startTracking()

        // Launch the call
        val callIntent = Intent(Intent.ACTION_CALL).apply {
            data = "tel:$cleanedNumber".toUri()
            // Outside an activity the call screen needs a task of its own.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(callIntent)

        return tracker
    }
}
