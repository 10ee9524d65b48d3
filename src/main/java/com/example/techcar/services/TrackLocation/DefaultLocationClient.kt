/*
 * Turns fused location provider callbacks into a cold Flow of Location. Each collection first
 * checks the permission and that GPS or network location is on, and fails with LocationException
 * otherwise. It then registers a callback on the main looper. The flow stays open until the
 * collector cancels, at which point the callback is removed.
 */
package com.example.techcar.services.TrackLocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class DefaultLocationClient (
    private val context: Context,
    private val client: FusedLocationProviderClient
): LocationClient
{
    @SuppressLint("MissingPermission")
    override fun getLocationUpdates(internal: Long): Flow<Location> {
        return callbackFlow {
            if(!context.hasLocationPermission()){
                throw LocationClient.LocationException("Chýba povolenie k lokácií")
            }
            val locateService = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locateService.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locateService.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Either provider being on is enough; the flow fails only when both are off.
            if(!isGpsEnabled && !isNetworkEnabled){
                throw LocationClient.LocationException("GPS je vypnutá")
            }

            // With internal = 1000 ms, fixes arrive about once a second and may be batched and
            // delivered up to 2000 ms late.
            val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY,internal)
                .setMinUpdateIntervalMillis(internal)
                .setMaxUpdateDelayMillis(internal*2)
                .build()

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    // A batch can hold several fixes, and only the newest is emitted. Because send
                    // suspends, it runs in a coroutine of the flow's producer scope.
                    result.locations.lastOrNull()?.let { location ->
                        launch { send(location) }
                    }
                }
            }


            client.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()

            )

            // Suspends until cancellation, so updates stay registered for as long as something
            // collects.
            awaitClose {
                client.removeLocationUpdates(locationCallback)
            }

        }


    }

}
