package com.example.techcar.data.api.Detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A leasing (P) case as the listform route returns it; the insured* keys are the ones UpdateDetail
 * sends back.
 */
@Serializable
data class LeasingDetail(
    @SerialName("Typ") val typ: String? = null,
    @SerialName("pu_internal") val puInternal: Long? = null,
    @SerialName("extension_when") val extensionWhen: String? = null,
    @SerialName("extension_where") val extensionWhere: String? = null,
    val extensionWhereLatitude: String? = null,
    val extensionWhereLongitude: String? = null,
    val insuredCompany: String? = null,
    val insuredEquipment: String? = null,
    val insuredInspectionCity: String? = null,
    val insuredInspectionCountry: String? = null,
    val insuredInspectionLatitude: String? = null,
    val insuredInspectionLongitude: String? = null,
    val insuredInspectionStreet: String? = null,
    val insuredInspectionStreetPremise: String? = null,
    val insuredInspectionZip: String? = null,
    val insuredPlannedSurveyDate: String? = null,
    val insuredPlannedSurveyDesc: String? = null,
    val insuredSupplier: String? = null,
    val insuredSurveyDate: String? = null,
    val insuredSurveyDesc: String? = null,
    val insuredVehicleColor: String? = null,
    val insuredVehicleKm: Int? = null,
    val insuredVehicleMake: String? = null,
    val insuredVehicleMakeYear: String? = null,
    val insuredVehicleModel: String? = null,
    val insuredVehiclePlateNumber: String? = null,
    val insuredVehiclePrice: Int? = null,
    val insuredVehicleUseType: String? = null,
    val VIN: String? = null
)
