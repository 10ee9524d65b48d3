/*
 * Holds a latitude and longtitude pair as mutable Double coordinates.
 */
package com.example.techcar.data.adapters.CaseItem

data class LocationAdapter (
    var latitude: Double,
    var longtitude: Double
)
