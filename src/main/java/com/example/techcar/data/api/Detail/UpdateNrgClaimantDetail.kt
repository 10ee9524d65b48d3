package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The NRG claimant form as saved; keys are those of NrgClaimantDetail, so a later read shows the edit.
 */
@Serializable
data class UpdateNrgClaimantDetail(
    @SerialName("Km") val km: Int,
    @SerialName("Make") val make: String,
    @SerialName("UseType") val type: String,
    @SerialName("Model") val model: String,
    @SerialName("Year") val year: String?,
    val podKm: String,
    val claimantPlannedSurveyDate: String,
    val claimantPlannedSurveyDesc: String,
    val claimantSurveyDate: String,
    val claimantSurveyDesc: String,
    @SerialName("Damage") val jfVandal: String,
    @SerialName("PoliceIntervention") val jfCop: String
)
