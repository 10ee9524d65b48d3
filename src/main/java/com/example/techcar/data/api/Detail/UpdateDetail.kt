/*
 * Carries a vehicle and survey update as a kotlinx.serialization data class, so it can be encoded
 * to or decoded from formats such as JSON.
 */
package com.example.techcar.data.api.Detail

import kotlinx.serialization.Serializable

/**
 * Only insuredEquipment has a default, so input may leave it out; the three survey date and
 * description fields are non-null, so decoding fails if they are null.
 */
@Serializable
data class UpdateDetail(
    val insuredPlannedSurveyDesc: String?,
    val insuredVehicleKm: Int?,
    val insuredVehiclePrice: Int?,
    val insuredVehicleModel: String?,
    val insuredVehicleMake: String?,
    val insuredVehicleUseType: String?,
    val insuredPlannedSurveyDate: String,
    val insuredSurveyDate: String,
    val insuredSurveyDesc: String,
    val insuredVehicleMakeYear: Int?,
    val insuredVehicleColor: Int?,
    val insuredVehiclePlateNumber: String?,
    var insuredEquipment: String = ""
)
