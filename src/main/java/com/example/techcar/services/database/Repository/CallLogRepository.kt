/*
 * Wraps the call-log DAO and adds retention cleanup. Most methods forward straight to the DAO. The
 * two cleanup methods compute a cutoff as the current time minus
 * DataRetentionConfig.CALL_LOG_RETENTION_MS. One reports how many rows disappeared. The other
 * reads the old rows first, so it can return a case key (puId, puInternal, isInsured) for each
 * deleted entry.
 */
package com.example.techcar.services.database.Repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.example.techcar.data.database.CallLog
import com.example.techcar.services.config.DataRetentionConfig
import com.example.techcar.services.database.DaoInterfaces.CallLogDao

class CallLogRepository(private val callLogDao: CallLogDao) {

    companion object {
        private const val TAG = "CallLogRepository"
    }

    /**
     * Created once when the repository is built. Room refreshes this same LiveData on each table
     * change.
     */
    val allCallLogs: LiveData<List<CallLog>> = callLogDao.getAllCallLogs()

    suspend fun insertCallLog(callLog: CallLog): Long = callLogDao.insertCallLog(callLog)

    suspend fun getUnsyncedCallLogs(): List<CallLog> = callLogDao.getUnsyncedCallLogs()

    fun getCallLogsByPuId(puId: Int): LiveData<List<CallLog>> = callLogDao.getCallLogsByPuId(puId)

    suspend fun markAsSynced(id: Int) {
        callLogDao.markAsSynced(id)
    }

    suspend fun updateCallState(id: Int, wasConnected: Boolean, durationSeconds: Int) {
        callLogDao.updateCallState(id, wasConnected, durationSeconds)
    }

    suspend fun deleteCallLog(id: Int) {
        callLogDao.deleteCallLog(id)
    }

    suspend fun deleteSyncedCallLogs() {
        callLogDao.deleteSyncedCallLogs()
    }

    /**
     * Delete synced call logs older than the configured retention period
     * Returns the count of deleted entries
     */
    suspend fun cleanupOldCallLogs(): Int {
        // For a retention of 7 days (604,800,000 ms), the cutoff is now minus 604,800,000.
        val cutoffTimestamp = System.currentTimeMillis() - DataRetentionConfig.CALL_LOG_RETENTION_MS
        val countBefore = callLogDao.getCallLogCount()
        callLogDao.deleteOldSyncedCallLogs(cutoffTimestamp)
        val countAfter = callLogDao.getCallLogCount()
        // Derived from the total row count before and after the delete. For example, 120 before
        // and 95 after gives 25.
        val deletedCount = countBefore - countAfter
        if (deletedCount > 0) {
            Log.d(TAG, "Cleaned up $deletedCount old call log entries")
        }
        return deletedCount
    }

    /**
     * Info about a call log that gets deleted
     */
    data class DeletedCallLogInfo(
        val puId: Int,
        val puInternal: Long,
        val isInsured: Boolean
    )

    suspend fun cleanupOldCallLogsWithDetails(): List<DeletedCallLogInfo> {
        val cutoffTimestamp = System.currentTimeMillis() - DataRetentionConfig.CALL_LOG_RETENTION_MS
        // Get old call logs before deletion for accurate info
        val oldEntries = callLogDao.getOldSyncedCallLogs(cutoffTimestamp)
        /**
         * Returns early without issuing the delete when nothing is old enough.
         */
        if (oldEntries.isEmpty()) return emptyList()
        /**
         * Produces one entry per deleted row, so a case with several old calls appears several
         * times.
         */
        val result = oldEntries.map { call ->
            DeletedCallLogInfo(puId = call.puId, puInternal = call.puInternal, isInsured = call.isInsured)
        }
        /**
         * Uses the same cutoff as the read above, so it removes the rows just described unless the
         * table changes between the two calls.
         */
        callLogDao.deleteOldSyncedCallLogs(cutoffTimestamp)
        Log.d(TAG, "Cleaned up ${result.size} old call log entries with details")
        return result
    }

    suspend fun getCallLogCount(): Int = callLogDao.getCallLogCount()

    fun getCallLogCountLive(): LiveData<Int> = callLogDao.getCallLogCountLive()
}
