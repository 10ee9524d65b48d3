/*
 * Holds one claim record decoded from JSON with kotlinx.serialization, where @SerialName binds
 * keys spelled differently from the property, such as "mstatus_claim" to sendStatus.
 */
package com.example.techcar.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, every key without a default value must be present, and puInternal
 * must also be non-null; only claimId, claimantCompany and claimantSurname may be absent, falling
 * back to their defaults.
 */
@Serializable
data class ClaimantType(
    val claimantInspectionCity: String?,
    val claimantInspectionLatitude: String?,
    val claimantInspectionLongitude: String?,
    val claimantInspectionZip: String?,
    val claimantPlannedSurveyDate: String?,
    val claimantSurveyDate:String?,
    @SerialName("extension_where") val extensionWhere:String?,
    @SerialName("extension_whereCity") val extensionWhereCity: String?,
    @SerialName("insurance_name") val insuranceName: String?,
    @SerialName("pu_id") val puId: Int?,
    @SerialName("pu_internal") val puInternal: Long,
    @SerialName("Typ") val typ: String?,
    @SerialName("type_name") val typeName: String?,
    @SerialName("Status") val status: String?,
    @SerialName("mstatus_claim") val sendStatus: Int?,
    val phone:String?,
    @SerialName("claimID")val claimId: String="",
    val claimantCompany: String? = null,    // необязательное поле
    val claimantSurname: String? = null     // необязательное поле
)
