package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HP form as saved; keys are those of HpDetail, so a later read shows the edit.
 */
@Serializable
data class UpdateHpDetail(
    val insuredPlannedSurveyDesc: String,
    @SerialName("Km") val km: Int,
    @SerialName("Model") val model: String,
    @SerialName("Make") val make: String,
    val insuredVehicleUseType: String,
    val insuredPlannedSurveyDate: String,
    val insuredSurveyDate: String,
    val insuredSurveyDesc: String,
    @SerialName("Year") val year: Int,
    @SerialName("Color") val color: String,
    @SerialName("VIN") val vin: String,
    val insuredVehiclePlateNumber: String,
    @SerialName("PoliceIntervention") val policeIntervention: String
)
