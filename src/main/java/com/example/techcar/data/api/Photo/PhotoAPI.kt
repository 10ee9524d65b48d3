/*
 * Describes one photo record decoded from JSON by kotlinx.serialization.
 */
package com.example.techcar.data.api.Photo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key name_file maps to nameFile, and the nullable fields accept JSON null.
 */
@Serializable
data class PhotoAPI(
    val id: Int,
    val poradie: Int,
    val mandatory: Int?,
    val moznosti: String?,
    val name: String?,
    @SerialName("name_file")val nameFile: String?,
    val rozsah: String?,
)
