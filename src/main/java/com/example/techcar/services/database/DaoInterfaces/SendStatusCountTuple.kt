/*
 * Pairs a nullable status_send value with an integer count.
 */
package com.example.techcar.services.database.DaoInterfaces

data class SendStatusCountTuple(
    val status_send: Int?,
    val count: Int
)
