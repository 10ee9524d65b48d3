/*
 * Decodes one note record from JSON with kotlinx.serialization, mapping snake_case keys onto
 * camelCase properties.
 */
package com.example.techcar.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only name may be missing from the input; every other key must be
 * present, though its value may be null.
 */
@Serializable
data class Data(
    @SerialName("note_contact") val noteContact: Int?,
    val name: String? = null,
    @SerialName("note_created") val noteCreated: String?,
    @SerialName("note_id") val noteId: Int?,
    @SerialName("note_insurance_id") val noteInsuranceId: Int?,
    @SerialName("note_pu_id") val notePuId: Int?,
    @SerialName("note_relation")val noteRelation: Int?,
    @SerialName("note_text") val noteText: String?,
    @SerialName("note_type") val noteType: Int?,
    @SerialName("note_user_id") val noteUserId: Int?
)
