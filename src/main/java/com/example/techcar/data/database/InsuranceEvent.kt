/*
 * Room entity for one row of the insurance_events table, keyed by puId. It holds the event's
 * insurance data, inspection time, address, coordinates, send status and ownership fields.
 * ownershipStatus takes its values from OwnershipStatus.
 */
package com.example.techcar.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.techcar.services.config.InsuranceStatus

@Entity(tableName = "insurance_events")
data class InsuranceEvent(

    @PrimaryKey
    val puId: Int,
    val pu_internal: Long,

    val isInsured: Boolean,
    val insuranceType: String,
    val pu_insurance_id: Int?,

    val dateTimeInspection: String,

    val city: String?,
    val city_zip: String?,
    val city_stret: String?,

    val insuranceStatus: InsuranceStatus,

    val latitude: Double,
    val longtitude: Double,

    var status_send: Int?,

    @ColumnInfo(defaultValue = "")
    var createdDateTime: String = "",

    var phone: String?,
    var insuranceName: String? = "",
    var claimId: String = "", 
    var insuredCompany: String? = null, 
    var insuredSurname: String? = null,
    var claimantCompany: String? = null,
    var claimantSurname: String? = null,
    @ColumnInfo(name = "ownership_status", defaultValue = "active")
    val ownershipStatus: String = OwnershipStatus.ACTIVE,
    
    @ColumnInfo(name = "reassigned_at", defaultValue = "NULL")
    val reassignedAt: Long? = null,
    
    @ColumnInfo(name = "auto_retry_count", defaultValue = "0")
    val autoRetryCount: Int = 0
)
