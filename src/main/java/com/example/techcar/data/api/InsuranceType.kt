/*
 * Describes one insurance inspection record decoded from JSON by kotlinx.serialization, with each
 * field mapped to its JSON key. @SerialName maps mixed key spellings such as "Status" and
 * "mstatus_ins". Unannotated properties use their own names as keys.
 */
package com.example.techcar.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, every property without a default must be present in the input, and
 * puInternal and status cannot be null. A missing claimID decodes as an empty string. A missing
 * insuredCompany or insuredSurname decodes as null.
 */
@Serializable
data class InsuranceType(
    @SerialName("extension_where")
    val extensionWhere: String?,

    @SerialName("extension_whereCity")
    val extensionWhereCity: String?,

    @SerialName("insurance_name")
    val insuranceName: String?,

    val insuredInspectionCity: String?,
    val pu_insurance_id: Int?,

    @SerialName("insuredInspectionLatitude")
    val insuredInspectionLatitude: String?,
    val insuredInspectionLongitude: String?,

    val insuredInspectionZip: String?,
    val insuredPlannedSurveyDate: String?,

    val insuredSurveyDate: String?,

    @SerialName("pu_id")
    val puId: Int?,

    @SerialName("pu_internal")
    val puInternal: Long,

    @SerialName("Typ")
    val typ: String?,

    @SerialName("type_name")
    val typeName: String?,

    @SerialName("Status")
    val status: String,

    @SerialName("mstatus_ins")
    val sendStatus: Int?,

    val phone: String?,

    @SerialName("claimID")
    val claimId: String = "",

    @SerialName("insuredCompany")
    val insuredCompany: String? = null,

    @SerialName("insuredSurname")
    val insuredSurname: String? = null
)
