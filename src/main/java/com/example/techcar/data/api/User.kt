package com.example.techcar.data.api

import kotlinx.serialization.Serializable

/**
 * The logged-in user inside UserResponse; login stores id, name and the admin flag.
 */
@Serializable
data class User(
    val id: Int? = null,
    val name: String? = null,
    val isAdmin: Boolean = false
)
