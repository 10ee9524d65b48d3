/*
 * Holds one case's detail JSON as a Room row keyed by puId, isInsured and caseType. isValid
 * measures age from cachedAt, not lastFetchedAt, against a period read from DataRetentionConfig at
 * each call.
 */
package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.techcar.services.config.DataRetentionConfig

// Кеш детальных данных дел
@Entity(tableName = "case_detail_cache")
data class CaseDetailCache(
    @PrimaryKey val cacheKey: String, // puId + "_" + isInsured + "_" + caseType
    val puId: Int,
    val isInsured: Boolean,
    val caseType: String,
    val detailJson: String,
    val cachedAt: Long = System.currentTimeMillis(),
    val lastFetchedAt: Long = System.currentTimeMillis()
) {
    /**
     * Strict comparison: a row exactly MAX_CACHE_AGE_MS old counts as expired.
     */
    fun isValid(): Boolean {
        return System.currentTimeMillis() - cachedAt < MAX_CACHE_AGE_MS
    }

    companion object {
        // Время хранения кеша дел берём из единого конфига
        val MAX_CACHE_AGE_MS: Long
            get() = DataRetentionConfig.CACHE_RETENTION_MS

        /**
         * Example: puId 42, isInsured true and caseType "x" give "42_true_x".
         */
        fun createCacheKey(puId: Int, isInsured: Boolean, caseType: String): String {
            return "${puId}_${isInsured}_${caseType}"
        }
    }
}
