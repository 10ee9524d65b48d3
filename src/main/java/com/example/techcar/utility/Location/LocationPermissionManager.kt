/*
 * Asks for fine location permission on behalf of an activity, showing an explanatory dialog before
 * falling back to the system permission prompt. The companion flag is shared by every instance and
 * decides which path runs. The rationale path shows the dialog and sets the flag. A positive click
 * opens the app's settings screen and clears the flag, so the next onResume checks the permission
 * again.
 */
package com.example.techcar.utility.Location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.example.techcar.utility.Dialogs.Interfaces.LocationDialogListener
import com.example.techcar.utility.Dialogs.LocationDialog

class LocationPermissionManager(
    private val activity: Activity,
    private val context: Context,
) : LocationDialogListener {

    companion object {
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        /**
         * Because it lives in the companion, once any instance sets this to true, onResume in
         * every instance skips the check until a positive click clears it.
         */
        var isRationaleDialogShown = false
    }

    private val locationDialog = LocationDialog(context, this)

    fun checkLocationPermissionAndRequestIfNeeded() {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // The dialog appears at most once per flag cycle; after that, or when the system
            // reports no rationale, the system prompt is shown.
            if (!isRationaleDialogShown && shouldShowRationaleDialog()) {
                showRationaleLocationPermissionDialog()
                isRationaleDialogShown = true
            } else {

                requestLocationPermission()

            }
        }
    }

    private fun shouldShowRationaleDialog(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    fun showRationaleLocationPermissionDialog() {
        locationDialog.showEnableLocation()
    }

    /**
     * The "package" URI scheme opens this app's own details page, where the user can grant the
     * permission by hand.
     */
    fun showSettingsToAllowPermission() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    fun onResume() {
        if (!isRationaleDialogShown) {
            checkLocationPermissionAndRequestIfNeeded()
        }
    }

    override fun onPositiveClick() {
        showSettingsToAllowPermission()
        isRationaleDialogShown = false
    }

    /**
     * Declining reopens the same dialog, so it returns until the user picks the positive action.
     */
    override fun onNegativeClick() {
        showRationaleLocationPermissionDialog()
    }

}
