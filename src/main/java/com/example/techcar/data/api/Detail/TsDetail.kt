package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A TS case; the survey keys, VIN and insuredIsPoliceIntervention are the ones UpdateTsDetail
 * sends back.
 */
@Serializable
data class TsDetail(
    @SerialName("Typ") val typ: String? = null,
    @SerialName("pu_internal") val puInternal: Long? = null,
    @SerialName("extension_when") val extensionWhen: String? = null,
    @SerialName("extension_where") val extensionWhere: String? = null,
    @SerialName("Company") val company: String? = null,
    val insuredCompany: String? = null,
    val insuredSurname: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Surname") val surname: String? = null,
    @SerialName("Phone") val phone: String? = null,
    @SerialName("VIN") val vin: String? = null,
    @SerialName("City") val city: String? = null,
    @SerialName("Country") val country: String? = null,
    @SerialName("Zip") val zip: String? = null,
    @SerialName("Street") val street: String? = null,
    @SerialName("StreetNumber") val streetNumber: String? = null,
    @SerialName("Premise") val premise: String? = null,
    @SerialName("Latitude") val latitude: String? = null,
    @SerialName("Longitude") val longitude: String? = null,
    val insuredVehicleKm: Int? = null,
    val insuredPlannedSurveyDate: String? = null,
    val insuredPlannedSurveyDesc: String? = null,
    val insuredSurveyDate: String? = null,
    val insuredSurveyDesc: String? = null,
    val insuredIsPoliceIntervention: String? = null,
    @SerialName("Damage") val damage: String? = null,
    @SerialName("DamageDescription") val damageDescription: String? = null
)
