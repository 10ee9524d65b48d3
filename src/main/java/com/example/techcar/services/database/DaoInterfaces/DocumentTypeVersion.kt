package com.example.techcar.services.database.DaoInterfaces

/**
 * Result class for document type versions
 */
data class DocumentTypeVersion(
    val documentType: String,
    val version: Long
)
