package com.example.techcar.Watchers.WatcherData

/**
 * Represents a case with its current status
 */
data class Case(
    val caseId: String,
    val status: Int,
    val creationTime: Long
)
