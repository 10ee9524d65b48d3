package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// Журнал звонков
@Entity(tableName = "call_logs")
data class CallLog(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val puId: Int,
    val puInternal: Long,
    val isInsured: Boolean,
    val phone: String,
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val userId: Int,
    val userName: String,
    val insuranceType: String,
    val deviceId: String,
    val isSynced: Boolean = false,
    val callSource: String = "cases",
    val wasConnected: Boolean = false, // Был ли дозвон
    val callDurationSeconds: Int = 0 // Длительность разговора в секундах
)
