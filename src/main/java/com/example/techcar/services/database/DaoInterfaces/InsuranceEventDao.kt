package com.example.techcar.services.database.DaoInterfaces

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.example.techcar.data.database.InsuranceEvent

/**
 * Rows are keyed by puId, pu_internal and isInsured; several pu_internal values can share one
 * puId, so queries filtering only by puId touch all of them.
 */
@Dao
interface InsuranceEventDao {
    // ========== INSERT OPERATIONS ==========

    /**
     * Simple insert - only inserts if doesn't exist (ignore if exists)
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(insuranceEvent: InsuranceEvent)

    /**
     * REPLACE deletes the conflicting row first, which drops locally set fields such as
     * createdDateTime and status_send; upsert keeps them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInsuranceEvent(insuranceEvent: InsuranceEvent)

    /**
     * Batch form with the same replace semantics; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertInsuranceEvent(insuranceEvent: InsuranceEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInsuranceEvents(insuranceEvents: List<InsuranceEvent>)

    // ========== UPDATE OPERATIONS ==========

    @Query("UPDATE insurance_events SET status_send = :newStatus WHERE puId=:puid AND pu_internal =:puInternal AND isInsured = :isInsured")
    fun updateInsuranceEvent(puid: Int, puInternal: Long, newStatus: Int, isInsured: Int)

    /**
     * Matches the full key, so at most one row changes.
     */
    @Query("UPDATE insurance_events SET createdDateTime = :newDateTime WHERE puId=:puid AND pu_internal =:puInternal AND isInsured = :isInsured")
    fun updateInsuranceEventDateTime(puid: Int, puInternal: Long, newDateTime: String, isInsured: Int)

    /**
     * Deletes by the entity's primary key fields; other field values are not compared.
     */
    @Delete()
    suspend fun deleteInsuranceEvent(insuranceEvent: InsuranceEvent)

    /**
     * Deletes every pu_internal row of the case for the given insured flag.
     */
    @Query("DELETE FROM insurance_events WHERE puId=:caseId AND isInsured =:isInsured ")
    suspend fun deleteInsuranceEvent(caseId: Int, isInsured: Boolean)

    /**
     * Clears the whole table, including inactive rows.
     */
    @Query("DELETE FROM insurance_events")
    suspend fun deleteEvents()


    /**
     * Writes all columns of the row matched by primary key; a missing row is left alone and
     * nothing is inserted.
     */
    @Update
    suspend fun update(insuranceEvent: InsuranceEvent)

    // Simple update status
    @Update
    suspend fun updateStatusSend(insuranceEvent: InsuranceEvent)

    // ========== QUERY OPERATIONS ==========

    @Query("SELECT count(*) FROM insurance_events WHERE (status_send IS NULL OR status_send != 0)")
    fun getInsuranceEventsCountWithSending(): androidx.lifecycle.LiveData<Int>

    /**
     * A NULL status_send is counted as new, the same as 0.
     */
    @Query("SELECT count(*) FROM insurance_events WHERE (status_send IS NULL OR status_send = 0)")
    fun getNewCasesCount(): LiveData<Int>

    /**
     * Counts done rows whether or not they are active.
     */
    @Query("SELECT count(*) FROM insurance_events WHERE status_send = 2")
    fun getDoneCasesCount(): LiveData<Int>

    /**
     * Treats NULL as not zero here, so rows with no status are counted among active ones.
     */
    @Query("SELECT count(*) FROM insurance_events WHERE (status_send IS NULL OR status_send != 0) AND isActive = 1")
    fun getActiveCasesCount(): LiveData<Int>

    /**
     * Unlike the count above, rows with NULL status_send are excluded.
     */
    @Query("SELECT * FROM insurance_events WHERE (status_send IS NOT NULL AND status_send > 0) AND isActive = 1")
    fun getInsuranceEventsWichSending(): androidx.lifecycle.LiveData<List<InsuranceEvent>>

    /**
     * Every status above 1, including failed (3) and reassigned (6), is returned, not only 2.
     */
    @Query("SELECT * FROM insurance_events WHERE (status_send > 1) AND isActive = 1 ORDER BY createdDateTime DESC")
    fun getCasesCurrentlySending(): List<InsuranceEvent>

    /**
     * Not suspend and returns a plain list, so Room rejects calling it on the main thread.
     */
    @Query("SELECT * FROM insurance_events WHERE status_send = 3 AND isActive = 1 ORDER BY createdDateTime DESC")
    fun getFailedCases(): List<InsuranceEvent>

    /**
     * Inactive done rows are left out; markAsReassigned sets isActive to 0, so those cases never
     * appear here.
     */
    @Query("SELECT * FROM insurance_events WHERE status_send = 2 AND isActive = 1 ORDER BY createdDateTime DESC")
    fun getDoneCases(): List<InsuranceEvent>

    /**
     * Status 0 rows that are active, newest createdDateTime first.
     */
    @Query("SELECT * FROM insurance_events WHERE status_send = 0 AND isActive = 1 ORDER BY createdDateTime DESC")
    fun getHideCases(): List<InsuranceEvent>

    /**
     * Observes the first row matching puId only; with several pu_internal or isInsured rows it
     * picks one of them.
     */
    @Query("SELECT * FROM insurance_events WHERE puId = :puId")
    fun getInsuranceEvent(puId: Int): androidx.lifecycle.LiveData<InsuranceEvent>

    /**
     * createdDateTime is a string, so ordering is lexicographic.
     */
    @Query("Select * FROM insurance_events ORDER By createdDateTime ASC")
    fun getAllInsuranceEvents(): androidx.lifecycle.LiveData<List<InsuranceEvent>>

    @Query("SELECT * FROM insurance_events WHERE ownershipStatus = 'active'")
    fun getActiveInsuranceEvents(): LiveData<List<InsuranceEvent>>

    // Get single record by primary key (puId, pu_internal, isInsured)
    @Query("SELECT * FROM insurance_events WHERE puId = :puId AND pu_internal = :puInternal AND isInsured = :isInsured")
    suspend fun getInsuranceEventByPK(puId: Int, puInternal: Long, isInsured: Boolean): InsuranceEvent?

    @Query("Select * FROM insurance_events WHERE status_send = 3 AND autoRetryCount < :maxRetries AND isActive = 1")
    fun getFailedCasesForAutoRetry(maxRetries: Int = 3): List<InsuranceEvent>

    /**
     * puId is compared against a millisecond value; status 0 rows match regardless of isActive,
     * status 1 rows only when active.
     */
    @Query("SELECT * FROM insurance_events WHERE (puId <= :dateTimeMillis AND status_send = 0) OR (puId <= :dateTimeMillis AND status_send = 1 AND isActive = 1)")
    fun getCasesToCopy(dateTimeMillis: Long): List<InsuranceEvent>

    /**
     * Counts only active rows with status 0; NULL is not included.
     */
    @Query("SELECT COUNT(*) FROM insurance_events WHERE status_send = 0 AND isActive = 1")
    suspend fun getPendingCount(): Int

    /**
     * Active rows whose status is 3.
     */
    @Query("SELECT COUNT(*) FROM insurance_events WHERE status_send = 3 AND isActive = 1")
    suspend fun getFailedCount(): Int

    /**
     * Active rows whose status is 6.
     */
    @Query("SELECT COUNT(*) FROM insurance_events WHERE status_send = 6 AND isActive = 1")
    suspend fun getReassignedCount(): Int

    /**
     * Inactive rows are excluded from the total.
     */
    @Query("SELECT COUNT(*) FROM insurance_events WHERE isActive = 1")
    suspend fun getTotalCount(): Int

    /**
     * Get all active cases for heartbeat check
     * @return List of InsuranceEvent entities for obtaining unique PU_IDs
     */
    @Query("SELECT * FROM insurance_events WHERE isActive = 1")
    suspend fun getAllCasesForHeartbeat(): List<InsuranceEvent>

    /**
     * Get statistics grouped by case status ("Wskazówka" field)
     * @return List of counts grouped by status
     */
    @Query("SELECT WSKAZOWKA as status, COUNT(*) as count FROM insurance_events WHERE isActive = 1 GROUP BY WSKAZOWKA ORDER BY count DESC")
    suspend fun getCaseCountsByStatus(): List<StatusCountTuple>

    /**
     * Get statistics grouped by insurance type (isInsured field)
     * @return List of counts grouped by type
     */
    @Query("SELECT isInsured as type, COUNT(*) as count FROM insurance_events WHERE isActive = 1 GROUP BY isInsured ORDER BY isInsured ASC")
    suspend fun getCaseCountsByType(): List<TypeCountTuple>

    /**
     * Get statistics grouped by send status (status_send field)
     * @return List of counts grouped by send status
     */
    @Query("SELECT status_send as status, COUNT(*) as count FROM insurance_events WHERE isActive = 1 GROUP BY status_send ORDER BY status_send ASC")
    suspend fun getCaseCountsBySendStatus(): List<SendStatusCountTuple>

    /**
     * Get all active local case identifiers (puId + isInsured)
     * @return List of CaseIdentifierTuple with puId and isInsured for all active cases
     */
    @Query("SELECT DISTINCT puId, isInsured FROM insurance_events WHERE isActive = 1")
    suspend fun getActiveLocalCaseIdentifiers(): List<CaseIdentifierTuple>

    /**
     * Mark a case as done (status_send=2) and deactivate it by puId + isInsured.
     * Only affects cases that are currently active (isActive=1).
     * Affects all puInternal values for this puId in a single SQL UPDATE.
     *
     * @param puId The public case ID
     * @param isInsured The insured flag of the case
     * @param timestamp When the case was marked as done
     */
    @Query("UPDATE insurance_events SET status_send = 2, isActive = 0, reassignedAt = :timestamp WHERE puId = :puId AND isInsured = :isInsured AND isActive = 1")
    suspend fun markAsReassignedByIdentifier(puId: Int, isInsured: Boolean, timestamp: Long = System.currentTimeMillis())

    /**
     * Mark multiple cases as done (status_send=2) in a single update.
     * Only affects cases that are currently active (isActive=1).
     * @param puIds List of puId values to mark as done
     * @param timestamp When the cases were marked as done
     */
    @Query("UPDATE insurance_events SET status_send = 2, isActive = 0, reassignedAt = :timestamp WHERE puId IN (:puIds) AND isActive = 1")
    suspend fun markMultipleAsReassigned(puIds: List<Int>, timestamp: Long = System.currentTimeMillis())

    /**
     * Reactivate a case (status_send 1→0).
     * Only affects cases in "In Progress" state (status_send=1).
     * @param puId The public case ID
     */
    @Query("UPDATE insurance_events SET status_send = 0 WHERE puId = :puId AND status_send = 1")
    suspend fun reactivateCase(puId: Int)

    /**
     * Reactivate a case by puId + isInsured (status_send 1→0).
     * Only affects cases in "In Progress" state (status_send=1).
     * @param puId The public case ID
     * @param isInsured The insured flag of the case
     */
    @Query("UPDATE insurance_events SET status_send = 0 WHERE puId = :puId AND isInsured = :isInsured AND status_send = 1")
    suspend fun reactivateCaseByIdentifier(puId: Int, isInsured: Boolean)

    /**
     * Get active local puIds
     * @return List of distinct puId values from active insurance events
     */
    @Query("SELECT DISTINCT puId FROM insurance_events WHERE isActive = 1")
    suspend fun getActiveLocalPuIds(): List<Int>

    /**
     * Increment auto-retry counter
     * Increments only autoRetryCount field
     */
    @Query("UPDATE insurance_events SET autoRetryCount = autoRetryCount + 1 WHERE puId = :puId AND pu_internal = :puInternal AND isInsured = :isInsured")
    suspend fun incrementAutoRetryCount(puId: Int, puInternal: Long, isInsured: Boolean)

    /**
     * Mark case as reassigned in local DB (status_send=2, isActive=0).
     */
    @Query("UPDATE insurance_events SET status_send = 2, isActive = 0, reassignedAt = :timestamp WHERE puId = :puId")
    suspend fun markAsReassigned(puId: Int, timestamp: Long = System.currentTimeMillis())

    /**
     * Reset a processed case and reactivate it.
     * Atomically:
     * - Sets status_send = 0
     * - Sets isActive = 1
     *
     * @param puId The public case ID
     * @param puInternal The internal case ID
     * @param isInsured The insured flag of the case
     */
    @Query("UPDATE insurance_events SET status_send = 0, isActive = 1 WHERE puId = :puId AND pu_internal = :puInternal AND isInsured = :isInsured AND status_send > 0")
    suspend fun preserveProcessedStatus(puId: Int, puInternal: Long, isInsured: Boolean)

    /**
     * Bulk cleanup: Delete reassigned events (status_send == 6) older than threshold
     * @param olderThan Delete events with PU_ID < this value
     */
    @Query("DELETE FROM insurance_events WHERE status_send = 6 AND puId < :olderThan")
    suspend fun deleteOldReassignedEvents(olderThan: Long)

    // Delete all records for a puId
    @Query("DELETE FROM insurance_events WHERE puId = :puId")
    suspend fun deleteByPuId(puId: Int)

    // Get reassigned events older than threshold
    @Query("SELECT * FROM insurance_events WHERE status_send = 6 AND puId < :olderThan")
    suspend fun getOldReassignedEvents(olderThan: Long): List<InsuranceEvent>

    /**
     * Upsert: if missing → insertIgnore();
     * If exists → preserve locally-set fields (createdDateTime, status_send) then update;
     * a case whose existing status_send was 2 is then passed to preserveProcessedStatus
     */
    @Transaction
    suspend fun upsert(insuranceEvent: InsuranceEvent) {
        // Reads the stored row first so locally set fields can be carried into the update.
        val existing = getInsuranceEventByPK(insuranceEvent.puId, insuranceEvent.pu_internal, insuranceEvent.isInsured)
        // No row yet for this key: insert as given; IGNORE keeps an already stored row if one
        // appears concurrently.
        if (existing == null) {
            insertIgnore(insuranceEvent)
        } else {
            // Preserve existing createdDateTime if already set
            if (existing.createdDateTime.isNotEmpty()) {
                // Keeps the first recorded time; an empty stored value lets the incoming one
                // through.
                insuranceEvent.createdDateTime = existing.createdDateTime
            }
            // Preserve existing status_send if it progressed beyond 0
            if ((existing.status_send ?: 0) > 0) {
                // A NULL stored status counts as 0, so only a status above 0 is kept.
                insuranceEvent.status_send = existing.status_send
            }
            // Writes all columns of the merged object in the same transaction as the read.
            update(insuranceEvent)
            // Runs after update, so a case stored with status 2 ends with status 0 and isActive 1
            // whatever the incoming object held.
            if (existing.status_send == 2){  preserveProcessedStatus(insuranceEvent.puId, insuranceEvent.pu_internal, insuranceEvent.isInsured) }
        }
    }

}
