/*
 * Decodes JSON holding a token and a User; null defaults let either key be missing.
 */
package com.example.techcar.data.api

import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val token : String? = null,
    val user  : User?   = null
)
