/*
 * Holds one leasing detail record as an immutable value: puId is the only non-nullable field, and
 * every other field may be null, with a few given defaults.
 */
package com.example.techcar.data.database.Detail

/**
 * Callers may omit insuredSurname, which defaults to null, and the last six fields, which default
 * to an empty string rather than null. Every other field must be passed. Equality, hashCode and
 * copy cover every constructor field, so two records differing only in phoneNumber are unequal.
 */
data class LeasingDetailDB(
    val puId: Int,
    val extensionWhen: String?,
    val extensionWhere: String?,
    val extensionWhereLatitude: String?,
    val extensionWhereLongitude: String?,
    val insuredCompany: String?,
    val insuredSurname: String? = null,
    val insuredEquipment: String?,
    val insuredInspectionCity: String?,
    val insuredInspectionCountry: String?,
    val insuredInspectionLatitude: String?,
    val insuredInspectionLongitude: String?,
    val insuredInspectionStreet: String?,
    val insuredInspectionStreetPremise: String?,
    val insuredInspectionZip: String?,
    val insuredPlannedSurveyDate: String?,
    val insuredPlannedSurveyDesc: String?,
    val insuredSupplier: String?,
    val insuredSurveyDate: String?,
    val insuredSurveyDesc: String?,
    val insuredVehicleColor: String?,
    val insuredVehicleKm: Int?,
    val insuredVehicleMake: String?,
    val insuredVehicleMakeYear: String?,
    val insuredVehicleModel: String?,
    val insuredVehiclePlateNumber: String?,
    val insuredVehiclePrice: Int?,
    val insuredVehicleUseType: String?,
    val puInternal: Long?,
    val typ: String?,
    val vIN: String?,
    val damage: String? = "",
    val damageDescription: String? = "",
    val copDamage: String? = "",
    val name: String? = "",
    val surName: String? = "",
    val phoneNumber: String? = "",
)
