/*
 * Turns a failure thrown by a Ktor HTTP call into one integer, so callers can branch on a number
 * rather than on exception types.
 */
package com.example.techcar.ktor.utils

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException

import java.nio.channels.UnresolvedAddressException

class  NetworkResponseCode {
    // HTTP status of a failed response, -1 for an unresolved host, -2 for anything else
    fun checkError(e : Throwable) : Int {
        // Only the first matching branch runs. The three response exceptions carry the failed
        // response, so its status is returned unchanged (for example 404 for a
        // ClientRequestException).
        return when (e) {
            is RedirectResponseException -> {
                e.response.status.value
            }
            is ClientRequestException -> {
                e.response.status.value
            }
            is ServerResponseException -> {
                e.response.status.value
            }
            is UnresolvedAddressException -> {
               return -1
            }
            else -> {
                return -2
            }
        }
    }
}
