/*
 * Holds the string values matched against `CleanupItem.dataType`; each constant's value is spelled
 * the same as its own name.
 */
package com.example.techcar.data.api.Cleanup

/**
 * Known `data_type` values for [CleanupItem.dataType].
 */
object CleanupDataType {
    const val PHOTO = "PHOTO"
    const val CALL_LOG = "CALL_LOG"
    const val CASE_CACHE = "CASE_CACHE"
    const val PHYSICAL_FILE = "PHYSICAL_FILE"
    const val PHYSICAL_FOLDER = "PHYSICAL_FOLDER"
    const val CASE_REASSIGNED = "CASE_REASSIGNED"
    const val VEHICLE_DOCUMENT = "VEHICLE_DOCUMENT"
}
