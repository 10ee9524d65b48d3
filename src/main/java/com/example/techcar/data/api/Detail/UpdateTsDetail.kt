/*
 * Serializable record of a VIN and insured-survey fields; only vin is renamed, to the JSON key
 * "VIN".
 */
package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so each value, even null, must be passed explicitly.
 */
@Serializable
data class UpdateTsDetail(

    @SerialName("VIN")
    val vin: String?,

    val insuredPlannedSurveyDate: String?,
    val insuredPlannedSurveyDesc: String?,

    val insuredSurveyDate: String?,

    val insuredSurveyDesc: String?,

    val insuredIsPoliceIntervention: String?

)
