package com.example.techcar.services.database.ViewModel

import com.example.techcar.data.api.Photo.PhotoAPI
import com.example.techcar.data.database.VehicleDocument

/** Konverzná extension: PhotoAPI → VehicleDocument */
fun PhotoAPI.toVehicleDocument(
    type: String,
    version: Long = 0L
): VehicleDocument {
    return VehicleDocument(
        type        = type,
        serverId    = this.id,
        poradie     = this.poradie,
        mandatory   = this.mandatory,
        moznosti    = this.moznosti,
        name        = this.name,
        nameFile    = this.nameFile,
        rozsah      = this.rozsah,
        version     = version,
        lastUpdated = System.currentTimeMillis()
    )
}
