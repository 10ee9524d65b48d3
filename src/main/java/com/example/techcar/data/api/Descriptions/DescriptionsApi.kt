/*
 * Maps snake_case note fields to Kotlin properties through SerialName annotations.
 */
package com.example.techcar.data.api.Descriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the other three fields, noteCreated cannot hold null.
 */
@Serializable
data class DescriptionsApi(
    @SerialName("note_relation")val noteRelation:Int?,
    @SerialName("note_text")val noteText:String?,
    @SerialName("note_type")val noteType:Int?,
    @SerialName("note_created") val noteCreated:String



)
