/*
 * Holds one inspection case as a mutable record: identifiers, insurance status, inspection time,
 * address, location, phone and claim parties.
 */
package com.example.techcar.data.adapters.CaseItem

import com.example.techcar.services.config.InsuranceStatus

/**
 * Every property is var, so a case can be edited in place; id and claimId default to empty, the
 * party names to null and isReassigned to false, so callers may omit them.
 */
data class CaseItem(
    var id: String = "",
    var puId: Int,
    var puInternal: Long,
    var insuranceName: String?,
    var status: InsuranceStatus,
    var puInsuranceId: Int?,
    var typeCase: String,
    var dateTimeInspection: String,
    var city: String?,
    var city_zip: String?,  //почтовый код
    var city_stret: String?, //номер улицы и квартиры
    var isInsured: Boolean,
    var locationAdapter: LocationAdapter,
    var mStatus: Int,
    var phone: String?,

    var claimId: String = "",
    var insuredCompany: String? = null,
    var insuredSurname: String? = null,
    var claimantCompany: String? = null,
    var claimantSurname: String? = null,
    var isReassigned: Boolean = false  // признак переданного сюрвейером дела
)
