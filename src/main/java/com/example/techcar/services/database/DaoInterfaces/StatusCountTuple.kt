/*
 * Pairs a non-null insuranceStatus string with an integer count.
 */
package com.example.techcar.services.database.DaoInterfaces

data class StatusCountTuple(
    val insuranceStatus: String,
    val count: Int
)
