package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The PZP insured form as saved; keys are those of PzpInsuredDetail, so a later read shows the edit.
 */
@Serializable
data class UpdatePzpInsuredDetail(
    @SerialName("Km") val km: Int,
    @SerialName("Make") val make: String,
    @SerialName("City") val city: String,
    @SerialName("Model") val model: String,
    @SerialName("Year") val year: String?,
    @SerialName("Color") val color: String,
    @SerialName("VIN") val vin: String,
    @SerialName("Company") val company: String,
    val insuredSurveyDate: String,
    val insuredSurveyDesc: String,
    @SerialName("Damage") val damage: String,
    @SerialName("PoliceIntervention") val policeIntervention: String
)
