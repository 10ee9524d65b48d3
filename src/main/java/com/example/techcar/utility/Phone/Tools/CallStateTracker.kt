package com.example.techcar.utility.Phone.Tools

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * Tracks phone call state using TelephonyManager.
 *
 * Usage:
 * 1. Create instance with context and callback
 * 2. Call [startTracking] before initiating the call
 * 3. [onCallEnded] callback fires when call transitions to IDLE
 * 4. Tracker automatically unregisters after call ends
 *
 * Requires READ_PHONE_STATE permission to be granted before use.
 */
class CallStateTracker(
    private val context: Context,
    private val onCallEnded: (wasConnected: Boolean, durationSeconds: Int) -> Unit
) {
    companion object {
        private const val TAG = "CallStateTracker"
    }

    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private var isTracking = false
    private var wasOffhook = false
    private var offhookTimestamp: Long = 0L
    private var phoneStateListener: PhoneStateListener? = null
    /**
     * This is held as Any so that the field's type does not name TelephonyCallback, which exists
     * only from API 31; it is cast back in stopTracking.
     */
    private var telephonyCallback: Any? = null

    /**
     * Starts listening for phone state changes.
     *
     * State machine:
     * - IDLE -> OFFHOOK: Call connected, start timing
     * - RINGING -> OFFHOOK: Incoming answered
     * - ANY -> IDLE: Call ended
     */
    fun startTracking() {
        if (isTracking) {
            Log.w(TAG, "Already tracking, ignoring duplicate startTracking()")
            return
        }
        // The flags are reset before a listener is registered, so every state callback sees a
        // fresh call and the isTracking guard in the IDLE branch is already on.
        isTracking = true
        wasOffhook = false
        offhookTimestamp = 0L

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startTrackingApi31()
            } else {
                @Suppress("DEPRECATION")
                startTrackingLegacy()
            }
            Log.d(TAG, "Call state tracking started")
        } catch (e: SecurityException) {
            Log.e(TAG, "Missing READ_PHONE_STATE permission: ${e.localizedMessage}")
            // Clearing the flag when registration fails lets a later startTracking() try again
            // instead of being ignored as a duplicate.
            isTracking = false
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start call tracking: ${e.localizedMessage}", e)
            isTracking = false
        }
    }

    @Suppress("DEPRECATION")
    private fun startTrackingLegacy() {
        phoneStateListener = object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            @Suppress("OVERRIDE_DEPRECATION")
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                handleStateChange(state)
            }
        }

        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_CALL_STATE
        )
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun startTrackingApi31() {
        val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
            override fun onCallStateChanged(state: Int) {
                handleStateChange(state)
            }
        }
        telephonyCallback = callback

        // Callbacks arrive on the main executor, so handleStateChange and onCallEnded run on the
        // main thread.
        telephonyManager.registerTelephonyCallback(
            context.mainExecutor,
            callback
        )
    }

    /**
     * Unified state change handler for both API paths.
     */
    private fun handleStateChange(state: Int) {
        Log.d(TAG, "Phone state changed: $state (wasOffhook=$wasOffhook)")

        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // Repeated OFFHOOK events keep the first timestamp, so the measured duration runs
                // from when the call first went off-hook.
                if (!wasOffhook) {
                    wasOffhook = true
                    offhookTimestamp = System.currentTimeMillis()
                    Log.d(TAG, "Call went OFFHOOK at $offhookTimestamp")
                }
            }

            TelephonyManager.CALL_STATE_IDLE -> {
                // Once stopTracking clears isTracking, any later IDLE is ignored, so onCallEnded
                // fires at most once per startTracking. The IDLE delivered at registration, before
                // any OFFHOOK, is not the end of the call.
                if (isTracking && wasOffhook) {
                    // Integer division truncates to whole seconds; 65,400 ms gives 65.
                    val duration = if (wasOffhook && offhookTimestamp > 0) {
                        ((System.currentTimeMillis() - offhookTimestamp) / 1000).toInt()
                    } else {
                        0
                    }

                    Log.d(TAG, "Call ended: wasConnected=$wasOffhook, duration=${duration}s")

                    // Stop tracking before notifying the caller
                    stopTracking()

                    // Notify caller with result
                    onCallEnded(wasOffhook, duration)
                }
            }

            TelephonyManager.CALL_STATE_RINGING -> {
                Log.d(TAG, "Ringing state detected")
            }
        }
    }

    /**
     * Stops tracking and releases listener.
     * Called automatically after call ends, but can be called manually for cleanup.
     */
    fun stopTracking() {
        // Repeated or late calls are no-ops, so this is safe to call both automatically and
        // manually.
        if (!isTracking) return

        isTracking = false

        try {
            // The branch depends only on the SDK level, so it always matches the path
            // startTracking registered with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (telephonyCallback as? TelephonyCallback)?.let {
                    telephonyManager.unregisterTelephonyCallback(it)
                }
                telephonyCallback = null
            } else {
                @Suppress("DEPRECATION")
                phoneStateListener?.let {
                    telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE)
                }
                phoneStateListener = null
            }
            Log.d(TAG, "Call state tracking stopped")
        } catch (e: Exception) {
            // Failures are only logged; isTracking is already false, so the tracker counts as
            // stopped either way.
            Log.e(TAG, "Error stopping call tracking: ${e.localizedMessage}", e)
        }
    }
}
