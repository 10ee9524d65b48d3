/*
 * Bundles case and photo fields into one Serializable object, so a single intent extra carries
 * them and getSerializable reads it back.
 */
package com.example.techcar.utility.IntentData

import java.io.Serializable

/**
 * Only puId is required; every other field has a default, and caseStatus defaults to ACTIVE.
 */
data class IntentSharedData(
    val puId: Int,
    val isInsured: Int=0,
    val puInsuranceId: Int? =0,
    val typeCase: String="",
    val phoneNumber: Int=0,
    val internalId: Long=0,
    val type: String="",
    val photoType: String="",
    val maxPhotos: String="",
    val photoText: String="",
    val numOfPhotos: Int=0,
    val claimId: String="",
    val caseStatus: String="ACTIVE",
) : Serializable
