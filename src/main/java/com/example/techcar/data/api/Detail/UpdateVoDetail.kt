package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The VO form as saved; keys are those of VoDetail, so a later read shows the edit.
 */
@Serializable
data class UpdateVoDetail(
    @SerialName("insuredPlannedSurveyDesc") val InsuredPlannedSurveyDesc: String,
    @SerialName("insuredVehicleKm") val InsuredVehicleKm: Int,
    @SerialName("Model") val InsuredVehicleModel: String,
    @SerialName("Make") val AppMake: String,
    @SerialName("Color") val AppColor: String,
    @SerialName("insuredPlannedSurveyDate") val AppDate: String,
    @SerialName("insuredSurveyDate") val PoThruDate: String,
    @SerialName("insuredSurveyDesc") val AppNote: String,
    @SerialName("Year") val AppMakeYear: Int,
    @SerialName("insuredVehicleUseType") val InsuredVehicleUseType: String,
    @SerialName("insuredVehiclePlateNumber") val AppCaseId: String,
    @SerialName("VIN") val AppVin: String
)
