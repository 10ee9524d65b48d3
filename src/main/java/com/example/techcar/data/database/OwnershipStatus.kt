/*
 * String values for InsuranceEvent.ownershipStatus; ACTIVE equals that column's SQL default.
 */
package com.example.techcar.data.database

object OwnershipStatus {
    const val ACTIVE = "active"
    const val REASSIGNED = "reassigned"
}
