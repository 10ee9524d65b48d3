package com.example.techcar.utility.GPS

import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

private const val TAG = "TurnOnGps"

/** Class responsible for managing the location settings and enabling GPS */
class TurnOnGps(private val mContext: Context) {
/** @param resultLauncher:  Used to listen to the response from the location settings request. */
    fun startGps(resultLauncher: ActivityResultLauncher<IntentSenderRequest>) {

        /** Location request for gps accuracy */
        val HIGH_ACCRACY_LOCATION_REQUEST = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 500).apply {
            // Interval 1000 ms overrides the 500 ms given to the builder constructor.
            setIntervalMillis(1000)
            // The 200 ms minimum lets updates arrive faster than the 1000 ms interval when
            // available.
            setMinUpdateIntervalMillis(200)
        }.build()

        /** Building a location setting request for devices gps settings */
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(HIGH_ACCRACY_LOCATION_REQUEST)

        /** create an instance of setting client for locations */
        val client = LocationServices.getSettingsClient(mContext)

        /** Checking if devices gps setting match the requirements using below code */
        val task = client.checkLocationSettings(builder.build())

        /** On failure, the listener below asks the user to resolve the settings */
        task.addOnSuccessListener {
            // Success only logs; no result is sent through resultLauncher in this case.
            Log.d(TAG, "Gps is already enabled")
        }

        // Failures that are not ResolvableApiException are dropped silently, so the caller gets no
        // callback.
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                /** Implicit intent to go to settings of gps if it fails */
                val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()
                // The user's answer to the system dialog arrives in the launcher's callback
                // registered by the activity.
                resultLauncher.launch(intentSenderRequest)

            }
        }
    }
}
