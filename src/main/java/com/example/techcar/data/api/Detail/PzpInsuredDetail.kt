/*
 * Holds one insured-party detail record decoded by kotlinx.serialization, mapping JSON keys such
 * as "Typ", "pu_internal" and "VIN" onto camelCase properties. Every property is nullable and
 * defaults to null, so a JSON object missing any key still decodes.
 */
package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PzpInsuredDetail(
    @SerialName("Typ") val type: String? = null,
    @SerialName("pu_internal") val puInternal: Long? = null,
    @SerialName("extension_when") val extensionWhen: String? = null,
    @SerialName("extension_where") val extensionWhere: String? = null,
    @SerialName("Company") val company: String? = null,
    val insuredCompany: String? = null,
    val insuredSurname: String? = null,
    val claimantCompany: String? = null,
    val claimantSurname: String? = null,
    @SerialName("PlateNumber") val plateNumber: String? = null,
    @SerialName("VIN") val vin: String? = null,
    @SerialName("City") val city: String? = null,
    @SerialName("Country") val country: String? = null,
    @SerialName("Zip") val zip: String? = null,
    @SerialName("Street") val street: String? = null,
    @SerialName("Premise") val premise: String? = null,
    @SerialName("Km") val km: Int? = null,
    @SerialName("Latitude") val latitude: String? = null,
    @SerialName("Longitude") val longitude: String? = null,
    @SerialName("Make") val make: String? = null,
    @SerialName("UseType") val useType: String? = null,
    @SerialName("Model") val model: String? = null,
    @SerialName("Year") val year: String? = null,
    @SerialName("Color") val color: String? = null,
    val insuredPlannedSurveyDate: String? = null,
    val insuredPlannedSurveyDesc: String? = null,
    val insuredSurveyDate: String? = null,
    val insuredSurveyDesc: String? = null,
    @SerialName("PoliceIntervention") val policeIntervention: String? = null,
    @SerialName("Damage") val damage: String? = null
)
