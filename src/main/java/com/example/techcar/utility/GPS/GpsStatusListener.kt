/*
 * The LiveData lifecycle drives the broadcast receiver. It is registered when the first active
 * observer appears and unregistered when the last one goes, so provider changes are heard only
 * while someone is watching. Each change re-reads the GPS provider state instead of trusting the
 * broadcast's contents.
 */
package com.example.techcar.utility.GPS

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import androidx.lifecycle.LiveData

/**
 * True while the GPS provider is on; read when observed and again on each change of the location
 * providers.
 */
class GpsStatusListener(private val context: Context) : LiveData<Boolean>() {

    private val gpsSwitchStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = checkGpsStatus()
    }

    override fun onActive() {
        // Read before registering, so a new observer gets the current state at once, without
        // waiting for a provider change.
        checkGpsStatus()
        context.registerReceiver(gpsSwitchStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onInactive() {
        context.unregisterReceiver(gpsSwitchStateReceiver)
    }

    private fun checkGpsStatus() {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        value = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
