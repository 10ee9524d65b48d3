package com.example.techcar.ktor.repositories.api

/**
 * Result of an ApiRepositories call: the decoded data, or an error code (an HTTP status, or a
 * negative code from NetworkResponseCode).
 */
sealed class NetworkResponse<out T> {
    data class Success<out T>(val data: T) : NetworkResponse<T>()
    /**
     * As a NetworkResponse<Nothing>, one Error fits a call of any result type.
     */
    data class Error(val code: Int) : NetworkResponse<Nothing>()
}
