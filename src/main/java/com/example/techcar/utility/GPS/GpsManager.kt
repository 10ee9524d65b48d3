package com.example.techcar.utility.GPS

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.example.techcar.utility.Dialogs.GpsDialog
import com.example.techcar.utility.Dialogs.Interfaces.GpsDialogListener
import com.example.techcar.utility.Location.LocationPermissionManager

/**
 * The context is cast to both Activity and AppCompatActivity, so constructing this with any other
 * Context throws ClassCastException.
 */
class GpsManager(
    private val context: Context,
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
) : GpsDialogListener {

    /** Initialize listener and gps manager */
    private val gpsStatusListener: GpsStatusListener = GpsStatusListener(context)
    private val locationManager : LocationPermissionManager = LocationPermissionManager(context as Activity,context)

    /** Variables to control the GPS state
    GpsIsInicialized: used to detect if GPS is inicialized / on and onresume is triggered
    isGpsStatusChanged: used to store if the status of gps has changed
    */
    private var GpsIsInicialized: Boolean = false
    /**
     * Null means no GPS state has been seen yet, so the first emission is always handled even if
     * it repeats a later value.
     */
    private var isGpsStatusChanged: Boolean? = null

    /**
     * Observation starts in the constructor, so the first GPS state may trigger a settings prompt
     * or permission request immediately.
     */
    init {
        /** Start observing GPS status changes when the class is initialized */
        startGpsListener()
    }

    /** Method to start listening for GPS status changes and start the GPS when needed.
     This also checks location permissions and requests them if needed (if new change in status)
     */
    private fun startGpsListener() {
        /** The context must be an AppCompatActivity, used as the LifecycleOwner */
        /** Start observing GPS status changes */
        gpsStatusListener.observe(context as AppCompatActivity, { isGpsOn ->
            if (isGpsStatusChanged == null) {
                /** If GPS is initially off, start the GPS */
                if (!isGpsOn) startGps()
                else {
                    /** If GPS is already on, set initiated flag and check location permissions */
                    GpsIsInicialized = true
                    Log.d("PermissionsGranted?", "GPS on go Check Location")
                    // Permissions are only checked once GPS is on, so the permission request never
                    // appears while GPS is off.
                    locationManager.checkLocationPermissionAndRequestIfNeeded()
                }
                /** Update GPS status change flag */
                isGpsStatusChanged = isGpsOn
            } else if (isGpsStatusChanged != isGpsOn) {
                /** Handle changes in GPS status */
                if (!isGpsOn) {
                    /** Reset initiated flag and start the GPS */
                    GpsIsInicialized = false
                    Log.d("GPSisON", "GPSISOFF")
                    /** Start the GPS */
                    startGps()
                } else {
                    /** Set initiated flag and check location permissions if the GPS is turned on */
                    Log.d("GPSisON", "GPSISON")
                    GpsIsInicialized = true
                    // Runs only on an off-to-on transition; repeated "on" emissions are ignored by
                    // the comparison above.
                    locationManager.checkLocationPermissionAndRequestIfNeeded()
                }
                /** Update GPS status change flag */
                isGpsStatusChanged = isGpsOn
            }
        })
    }

/** method to be called on ActivityCompat.OnRequestPermissionsResultCallback
    */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only results for request code 1001 are handled; other codes are ignored.
        if (requestCode == 1001) {
            // An empty grantResults array is treated as a denial and leads to the rationale
            // dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

              Log.d("PermissionsGranted?", "LocationGranted")

            } else {
                /** Show a rationale dialog explaining why location permission is needed */
                LocationPermissionManager.isRationaleDialogShown = true
                // The flag is set before showing the dialog, so the manager records it as shown
                // even if display fails.
                locationManager.showRationaleLocationPermissionDialog()
            }
        }
    }

    /** called in onresume of activity */
    fun onResume() {
        /** if gps was initiated we forward onResume to the location manager */
        if (GpsIsInicialized) locationManager.onResume()
    }




    /**
     * A new TurnOnGps is built on each call; each call starts a fresh settings check.
     */
    private fun startGps() {

        val turnOnGps = TurnOnGps(context)
        turnOnGps.startGps(resultLauncher)
    }


    override fun onPositiveClick() {
        // Positive answer repeats the settings check, which can prompt the user again.
        startGps()    }
    override fun onNegativeClick() {
        // Negative answer reopens the same dialog, so the user is asked again until GPS is
        // enabled.
        showGpsDialog()
    }
     fun showGpsDialog() {
        val dialog=    GpsDialog(context,this)
        dialog.showEnableGpsDialog()
     }

}
