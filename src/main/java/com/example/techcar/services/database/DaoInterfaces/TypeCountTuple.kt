/*
 * Pairs a non-null insuranceType string with an integer count.
 */
package com.example.techcar.services.database.DaoInterfaces

data class TypeCountTuple(
    val insuranceType: String,
    val count: Int
)
