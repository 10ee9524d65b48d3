/*
 * Holds one inspection case for the map, with its location, insurance status, address and contact
 * fields. The cluster item reads location, insuranceType and claimId, and the renderer colours the
 * pin by insuranceStatus; var fields can change after construction.
 */
package com.example.techcar.ui.Map

import com.example.techcar.services.config.InsuranceStatus
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

data class CaseEventsMap(
    val puId: Int,
    val puInternal: Long,
    val isInsured: Boolean,
    val insuranceType: String,
    val pu_insurance_id: Int?,
    val dateTimeInspection: String,
    val city: String?,
    val city_zip: String?,
    val city_stret: String?,
    val insuranceStatus: InsuranceStatus,
    val location: LatLng,
    var marker: Marker?,
    var status_send: Int?,
    var phone: String?,
    var name: String?,
    var claimId: String = "",
    var insuredCompany: String? = null,
    var insuredSurname: String? = null,
    var claimantCompany: String? = null,
    var claimantSurname: String? = null
)
