/*
 * Source of location updates as a Flow, with the interval in milliseconds; LocationException
 * reports why updates cannot start.
 */
package com.example.techcar.services.TrackLocation

import android.location.Location

import kotlinx.coroutines.flow.Flow

interface LocationClient {
    fun getLocationUpdates(internal: Long): Flow<Location>

    class LocationException(message: String): Exception(message)
}
