package com.example.techcar.services.database.DaoInterfaces

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.techcar.data.database.CallLog

/**
 * DAO for telephony call log persistence
 */
@Dao
interface CallLogDao {

    /**
     * Inserts a new call log entry
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCallLog(callLog: CallLog): Long

    /**
     * Updates an existing call log entry
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCallLog(callLog: CallLog)

    /**
     * Marks a call log as synced to server
     */
    @Query("UPDATE call_logs SET isSynced = 1 WHERE id = :id")
    suspend fun markAsSynced(id: Int)

    /**
     * Retrieves all call logs as LiveData for observation
     * Ordered by timestamp descending (newest first)
     */
    @Query("SELECT * FROM call_logs ORDER BY timestamp DESC")
    fun getAllCallLogs(): LiveData<List<CallLog>>

    /**
     * Retrieves call logs for a specific case
     * @param puId The case public ID to filter by
     */
    @Query("SELECT * FROM call_logs WHERE linkedPuId = :puId ORDER BY timestamp DESC")
    fun getCallLogsByPuId(puId: Int): LiveData<List<CallLog>>

    /**
     * Retrieves all unsynced call logs
     */
    @Query("SELECT * FROM call_logs WHERE isSynced = 0")
    suspend fun getUnsyncedCallLogs(): List<CallLog>

    /**
     * Gets total count of call logs
     */
    @Query("SELECT COUNT(*) FROM call_logs")
    suspend fun getCallLogCount(): Int

    /**
     * Gets total count of call logs as LiveData
     */
    @Query("SELECT COUNT(*) FROM call_logs")
    fun getCallLogCountLive(): LiveData<Int>

    /**
     * Deletes a call log by ID
     */
    @Query("DELETE FROM call_logs WHERE id = :id")
    suspend fun deleteCallLog(id: Int)

    /**
     * Updates call state after call ends
     */
    @Query("UPDATE call_logs SET wasConnected = :wasConnected, durationSeconds = :durationSeconds WHERE id = :id")
    suspend fun updateCallState(id: Int, wasConnected: Boolean, durationSeconds: Int)

    /**
     * Deletes synced call logs older than specified timestamp
     */
    @Query("DELETE FROM call_logs WHERE isSynced = 1 AND timestamp < :olderThan")
    suspend fun deleteOldSyncedCallLogs(olderThan: Long)

    /**
     * Deletes all synced call logs
     */
    @Query("DELETE FROM call_logs WHERE isSynced = 1")
    suspend fun deleteSyncedCallLogs()

    /**
     * Retrieves synced call logs older than specified timestamp
     */
    @Query("SELECT * FROM call_logs WHERE isSynced = 1 AND timestamp < :olderThan")
    suspend fun getOldSyncedCallLogs(olderThan: Long): List<CallLog>

}
