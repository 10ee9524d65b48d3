package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ZOD insured form as saved; keys are those of ZodInsuredDetail, so a later read shows the edit.
 */
@Serializable
data class UpdateZodInsuredDetail(
    @SerialName("Km") val km: Int,
    @SerialName("Make") val make: String,
    @SerialName("UseType") val type: String,
    @SerialName("Model") val model: String,
    @SerialName("Year") val year: String?,
    val podKm: String,
    val insuredPlannedSurveyDate: String,
    val insuredPlannedSurveyDesc: String,
    val insuredSurveyDate: String,
    val insuredSurveyDesc: String,
    @SerialName("Damage") val jfVandal: String,
    @SerialName("PoliceIntervention") val jfCop: String
)
