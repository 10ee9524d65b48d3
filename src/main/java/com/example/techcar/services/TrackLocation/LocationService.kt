/*
 * Runs one location flow for the life of the service and stores each emitted location in
 * lastKnownLocation, which callers read after binding. onCreate builds the client, onStartCommand
 * promotes the service to the foreground and starts collecting, and onDestroy cancels the scope,
 * which stops the collection.
 */
package com.example.techcar.services.TrackLocation

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.example.techcar.R
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Foreground service on the "location" channel that keeps the newest location from
 * DefaultLocationClient for BackgroundTimer, which reads it through the bound LocationServiceBinder.
 */
class LocationService : Service() {

    /**
     * The Main dispatcher means lastKnownLocation is written on the main thread, and SupervisorJob
     * keeps the scope alive if one child fails.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var updatesJob: Job? = null
    private lateinit var locationClient: LocationClient
    /**
     * Null until the first location arrives.
     */
    var lastKnownLocation: Location? = null

    inner class LocationServiceBinder : Binder() {
        fun getService(): LocationService = this@LocationService
    }

    override fun onCreate() {
        super.onCreate()
        locationClient = DefaultLocationClient(
            applicationContext,
            LocationServices.getFusedLocationProviderClient(applicationContext)
        )
    }

    /**
     * Each bind creates a new binder, but every binder returns this same service instance.
     */
    override fun onBind(intent: Intent?): IBinder = LocationServiceBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A location-type foreground service needs the location permission granted, else it throws.
        if (hasLocationPermission()) {
            val notification = NotificationCompat.Builder(this, "location")
                .setContentTitle("Sledovanie polohy")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setOngoing(true)
                .build()
            startForeground(1, notification)
        }
        // A repeated start keeps the collector that is already running. A job that has ended, for
        // example after the catch below, is started again.
        if (updatesJob?.isActive != true) {
            // Updates are requested every 5000 ms. An exception is only logged, and it ends the
            // collection.
            updatesJob = locationClient.getLocationUpdates(5000L)
                .catch { e -> Log.e("LocationService", "Location updates stopped: ${e.message}") }
                .onEach { lastKnownLocation = it }
                .launchIn(serviceScope)
        }
        // START_STICKY asks the system to recreate the service after killing it, and
        // onStartCommand then runs again with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        serviceScope.cancel()
        super.onDestroy()
    }
}
