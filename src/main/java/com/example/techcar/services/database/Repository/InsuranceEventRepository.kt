package com.example.techcar.services.database.Repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.example.techcar.data.database.CaseIdentifier
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.services.config.DataRetentionConfig
import com.example.techcar.services.database.DaoInterfaces.InsuranceEventDao
import com.example.techcar.services.database.DaoInterfaces.SendStatusCountTuple
import com.example.techcar.services.database.DaoInterfaces.StatusCountTuple
import com.example.techcar.services.database.DaoInterfaces.TypeCountTuple
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import java.time.LocalDateTime
import java.time.ZoneId

//класс репозиторий для обеспечения взаимодействия с базой данных
class InsuranceEventRepository(private val insuranceEventDao: InsuranceEventDao) {
    fun updateInsuranceEventStatus(puid: Int, puInternal: Long, newStatus: Int, isInsured: Int) {
        insuranceEventDao.updateInsuranceEvent(puid, puInternal, newStatus, isInsured)
    }
    fun updateInsuranceEventDateTime(
        puid: Int,
        puInternal: Long,
        newDateTime: String,
        isInsured: Int
    ) {
        insuranceEventDao.updateInsuranceEventDateTime(puid, puInternal, newDateTime, isInsured)
    }

    suspend fun insertInsuranceEvent(insuranceEvent: InsuranceEvent) {
        insuranceEventDao.insertInsuranceEvent(insuranceEvent)
    }
    suspend fun insertInsuranceEvents(insuranceEvents: List<InsuranceEvent>) {
        insuranceEventDao.insertInsuranceEvents(insuranceEvents)
    }
    //функиция для удаления дела из БД
    suspend fun deleteInsuranceEvent(caseId: Int, isInsured: Boolean) {
        insuranceEventDao.deleteInsuranceEvent(caseId, isInsured)
    }
    ///проверка на наличие дел для закрытия в определенное время
    fun getCasesToCopy(dateTime: LocalDateTime): List<InsuranceEvent> {
        // The local date-time is converted to epoch milliseconds using the device's default time
        // zone. A change of zone or a DST shift changes which cases are selected.
        val dateTimeMillis = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return insuranceEventDao.getCasesToCopy(dateTimeMillis)
    }

    suspend fun updateStatusSend(insuranceEvnet : InsuranceEvent){
        insuranceEventDao.updateStatusSend(insuranceEvnet)
    }

    fun getAllInsuranceEvents(): LiveData<List<InsuranceEvent>> {//получаем список всех дел
        return insuranceEventDao.getAllInsuranceEvents()
    }

    fun getInsuranceEventsWichSending(): LiveData<List<InsuranceEvent>> {//отборос все дела в процессе отправки на сервер
        return insuranceEventDao.getInsuranceEventsWichSending()
    }
    fun getInsuranceEventsCountWithSending(): LiveData<Int> {//количество дел в процессе отправки
        return insuranceEventDao.getInsuranceEventsCountWithSending()
    }

    fun getNewCasesCount(): LiveData<Int> {//кол-во несзятых дел
        return insuranceEventDao.getNewCasesCount()
    }
    fun getActiveCasesCount(): LiveData<Int> {//кол-во взятых в работу дел
        return insuranceEventDao.getActiveCasesCount()
    }
    fun getDoneCasesCount(): LiveData<Int> {//кол-во завершенных дел
        return insuranceEventDao.getDoneCasesCount()
    }
    fun getDoneCases(): List<InsuranceEvent> {//получить все завершенные дела
        return insuranceEventDao.getDoneCases()
    }

    fun getHideCases(): List<InsuranceEvent> {//получить скрытые дела
        return insuranceEventDao.getHideCases()
    }

    fun getFailedCases(): List<InsuranceEventViewModel.FailedCaseInfo> {
        val failedEvents = insuranceEventDao.getFailedCases()
        // The Boolean isInsured is turned into 1 or 0 to match the Int flag used by the status and
        // date-time update methods.
        return failedEvents.map { event ->
            InsuranceEventViewModel.FailedCaseInfo(
                puId = event.puId,
                internalId = event.pu_internal,
                isInsured = if (event.isInsured) 1 else 0
            )
        }
    }

    //Вставка или обновление
    suspend fun upsert(insuranceEvent: InsuranceEvent) {
        insuranceEventDao.upsert(insuranceEvent)
    }

    suspend fun insertInsuranceEventWithRelatedEntities(insuranceEvents: List<InsuranceEvent>) {
        // Each event is inserted with its own DAO call, not as one batch. If one insert throws,
        // the earlier ones stay in the table.
        insuranceEvents.forEach { insuranceEventDao.insertInsuranceEvent(it) }
    }
    fun getInsuranceEvent(puId: Int): LiveData<InsuranceEvent> {
        return insuranceEventDao.getInsuranceEvent(puId)
    }


    suspend fun deleteEvents() {
        insuranceEventDao.deleteEvents()
    }

    fun getActiveInsuranceEvents(): LiveData<List<InsuranceEvent>> {
        return insuranceEventDao.getActiveInsuranceEvents()
    }
    
    suspend fun getActiveLocalPuIds(): List<Int> {
        return insuranceEventDao.getActiveLocalPuIds()
    }
    
    /**
     * Сверяет локальные данные с серверными и помечает отсутствующие на сервере дела как reassigned.
     * @return количество дел, помеченных как reassigned
     */
    suspend fun reconcileWithServer(serverPuIds: Set<Int>): Int {
        // Only active local cases are compared. Cases already marked reassigned are left out of
        // the set, so a server id for one of them falls into the reactivation branch.
        val localPuIds = insuranceEventDao.getActiveLocalPuIds()
        
        // Находим дела, которые есть локально, но отсутствуют на сервере
        val reassignedPuIds = localPuIds.filter { it !in serverPuIds }
        
        if (reassignedPuIds.isNotEmpty()) {
            // A single batched update, skipped when the list is empty. Every case marked in this
            // run gets the same timestamp.
            insuranceEventDao.markMultipleAsReassigned(reassignedPuIds, System.currentTimeMillis())
        }
        
        // Находим дела, которые есть на сервере, но отсутствуют в нашей активной базе (возможно, ошибочно помечены как reassigned)
        val reactivatedPuIds = serverPuIds.filter { it !in localPuIds }
        // These are server ids that are not in the active local list. They are reactivated one at
        // a time. An id that has no local row at all goes to the DAO as well, and what happens to
        // it depends on reactivateCase.
        reactivatedPuIds.forEach { puId ->
            insuranceEventDao.reactivateCase(puId)
        }
        
        // Only the reassigned count is returned. Reactivations are not counted.
        return reassignedPuIds.size
    }
    
    /**
     * Сверяет локальные данные с серверными и помечает отсутствующие на сервере дела как reassigned.
     * Использует составные идентификаторы (puId + isInsured) для корректной работы с RESELLER и OWNER.
     * @return количество дел, помеченных как reassigned
     */
    suspend fun reconcileWithServerByIdentifier(serverCaseIds: Set<CaseIdentifier>): Int {
        // Получаем локальные дела как составные идентификаторы
        val localCaseIds = insuranceEventDao.getActiveLocalCaseIdentifiers()
            .map { CaseIdentifier(it.puId, it.isInsured) }
            .toSet()
        
        // Логируем для отладки
        android.util.Log.d("Reconcile", "Local cases: $localCaseIds")
        android.util.Log.d("Reconcile", "Server cases: $serverCaseIds")
        
        // Находим дела, которые есть локально, но отсутствуют на сервере
        val reassignedCases = localCaseIds.filter { it !in serverCaseIds }
        
        android.util.Log.d("Reconcile", "Cases to reassign: $reassignedCases")
        
        // Here each case is marked on its own, and each call reads the current time again.
        // Timestamps can therefore differ slightly between cases marked in the same run.
        reassignedCases.forEach { identifier ->
            insuranceEventDao.markAsReassignedByIdentifier(identifier.puId, identifier.isInsured, System.currentTimeMillis())
        }
        
        // Находим дела, которые есть на сервере, но отсутствуют в нашей активной базе (возможно, ошибочно помечены как reassigned)
        var reactivatedCount = 0
        // Matching uses the pair puId and isInsured, not puId alone. The same puId with a
        // different isInsured value counts as a different case.
        serverCaseIds.forEach { identifier ->
            if (identifier !in localCaseIds) {
                insuranceEventDao.reactivateCaseByIdentifier(identifier.puId, identifier.isInsured)
                reactivatedCount++
                android.util.Log.d("Reconcile", "Reactivated case: puId=${identifier.puId}, isInsured=${identifier.isInsured}")
            }
        }
        
        if (reactivatedCount > 0) {
            android.util.Log.d("Reconcile", "Total reactivated cases: $reactivatedCount")
        }
        
        // As in reconcileWithServer, reactivated cases are only logged and are not part of the
        // result.
        return reassignedCases.size
    }
    
    /**
     * Удаляет старые дела, помеченные как reassigned.
     * @return количество удаленных дел
     */
    suspend fun cleanupOldReassignedEvents(): Int {
        val countBefore = insuranceEventDao.getReassignedCount()
        // Both counts are read around the delete, so the result is the net drop in reassigned
        // rows. Rows marked reassigned by another writer between the two reads would shrink the
        // returned number, and it can even go below zero.
        val cutoffTime = System.currentTimeMillis() - REASSIGNED_CLEANUP_MS
        insuranceEventDao.deleteOldReassignedEvents(cutoffTime)
        val countAfter = insuranceEventDao.getReassignedCount()
        return countBefore - countAfter
    }
    
    /**
     * Получает информацию об удаленных делах, помеченных как reassigned, перед их удалением.
     * Возвращает список с puId, puInternal, isInsured и видом дела для каждого удаленного дела.
     * @return Список информации об удаленных делах
     */
    suspend fun cleanupOldReassignedEventsWithDetails(): List<DeletedReassignedEventInfo> {
        // The cutoff is computed once and passed to both the select and the delete, so the same
        // window is used for both. If the two queries each took their own current time, the
        // returned details could miss rows that were deleted.
        val cutoffTime = System.currentTimeMillis() - REASSIGNED_CLEANUP_MS
        
        // Получаем старые events перед удалением
        val oldEvents = insuranceEventDao.getOldReassignedEvents(cutoffTime)
        
        // With nothing old enough, no delete is issued and an empty list is returned.
        if (oldEvents.isEmpty()) {
            return emptyList()
        }
        
        // Преобразуем в DeletedReassignedEventInfo
        val deletedInfo = oldEvents.map { event ->
            DeletedReassignedEventInfo(
                puId = event.puId,
                puInternal = event.pu_internal,
                isInsured = event.isInsured,
                caseType = event.insuranceType
            )
        }
        
        // Удаляем старые дела
        insuranceEventDao.deleteOldReassignedEvents(cutoffTime)
        
        android.util.Log.d("InsuranceEventRepo", "Cleaned up ${deletedInfo.size} old reassigned events with details")
        
        return deletedInfo
    }
    
    /**
     * Получает количество дел, помеченных как reassigned.
     * @return количество дел, помеченных как reassigned
     */
    suspend fun getReassignedCount(): Int {
        return insuranceEventDao.getReassignedCount()
    }

    /**
     * By default, only cases below three automatic retries are selected, as long as the DAO query
     * compares against maxRetries.
     */
    fun getFailedCasesForAutoRetry(maxRetries: Int = 3): List<InsuranceEvent> {
        return insuranceEventDao.getFailedCasesForAutoRetry(maxRetries)
    }

    suspend fun incrementAutoRetryCount(puId: Int, puInternal: Long, isInsured: Boolean) {
        insuranceEventDao.incrementAutoRetryCount(puId, puInternal, isInsured)
    }

    fun getCasesCurrentlySending(): List<InsuranceEvent> {
        return insuranceEventDao.getCasesCurrentlySending()
    }
    
    /**
     * Получает статистику по видам страхования.
     * @return List<TypeCountTuple> со статистикой
     */
    suspend fun getCaseCountsByType(): List<TypeCountTuple> {
        return insuranceEventDao.getCaseCountsByType()
    }
    
    /**
     * Получает статистику по статусам дел.
     * @return List<StatusCountTuple> со статистикой
     */
    suspend fun getCaseCountsByStatus(): List<StatusCountTuple> {
        return insuranceEventDao.getCaseCountsByStatus()
    }
    
    /**
     * Получает статистику по статусам отправки.
     * @return List<SendStatusCountTuple> со статистикой
     */
    suspend fun getCaseCountsBySendStatus(): List<SendStatusCountTuple> {
        return insuranceEventDao.getCaseCountsBySendStatus()
    }
    
    companion object {
        /**
         * This constant is fixed and does not affect cleanup. Cleanup uses REASSIGNED_CLEANUP_MS,
         * which comes from DataRetentionConfig, so changing this value does nothing.
         */
        val REASSIGNED_CLEANUP_DAYS: Int
            get() = 10
        // Читается из конфигурации при каждом обращении
        val REASSIGNED_CLEANUP_MS: Long
            get() = DataRetentionConfig.CASES_REASSIGNED_RETENTION_MS
    }
    
    /**
     * Дата класс для хранения информации об удаленном деле с статусом reassigned.
     */
    data class DeletedReassignedEventInfo(
        val puId: Int,
        val puInternal: Long,
        val isInsured: Boolean,
        val caseType: String
    )
}
