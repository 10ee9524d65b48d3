package com.example.techcar.services.database.Repository

import android.util.Log
import com.example.techcar.data.database.CaseDetailCache
import com.example.techcar.services.database.DaoInterfaces.CaseDetailCacheDao

/**
 * Repository for managing case detail cache.
 * Provides methods to cache and retrieve case details for offline mode.
 */
class CaseDetailCacheRepository(
    private val dao: CaseDetailCacheDao
) {
    companion object {
        private const val TAG = "CaseDetailCacheRepo"
    }

    /**
     * Save case detail to cache.
     */
    suspend fun cacheDetail(puId: Int, isInsured: Boolean, caseType: String, detailJson: String) {
        val cacheKey = CaseDetailCache.createCacheKey(puId, isInsured, caseType)
        // Both timestamps start equal; writing an existing key replaces the entry and resets its
        // age.
        val cache = CaseDetailCache(
            cacheKey = cacheKey,
            puId = puId,
            isInsured = isInsured,
            caseType = caseType,
            detailJson = detailJson,
            cachedAt = System.currentTimeMillis(),
            lastFetchedAt = System.currentTimeMillis()
        )
        dao.upsert(cache)
        Log.d(TAG, "Cached detail for $cacheKey")
    }

    /**
     * Get cached detail if available and not expired.
     * Returns null if cache is expired or not found.
     */
    suspend fun getCachedDetail(puId: Int, isInsured: Boolean, caseType: String): String? {
        val cached = dao.getCachedDetail(puId, isInsured, caseType)
        // An entry found but failing isValid() is treated as a miss and left in place, so
        // getCachedDetailForOffline can still return it.
        return if (cached != null && cached.isValid()) {
            Log.d(TAG, "Cache hit for ${cached.cacheKey}")
            cached.detailJson
        } else {
            if (cached != null) {
                Log.d(TAG, "Cache expired for ${cached.cacheKey}")
            }
            null
        }
    }

    /**
     * Get cached detail for offline mode (no expiry validation).
     * Returns null only if case was never cached.
     */
    suspend fun getCachedDetailForOffline(puId: Int, isInsured: Boolean, caseType: String): String? {
        // Ignores expiry, so offline callers may receive stale JSON that getCachedDetail would
        // reject.
        val cached = dao.getCachedDetail(puId, isInsured, caseType)
        val detailJson = cached?.detailJson
        if (detailJson != null) {
            Log.d(TAG, "Offline cache hit for ${cached?.cacheKey}")
        }
        return detailJson
    }

    /**
     * Check if a case detail is cached.
     */
    suspend fun hasCachedDetail(puId: Int, isInsured: Boolean, caseType: String): Boolean {
        return dao.hasCachedDetail(puId, isInsured, caseType)
    }

    /**
     * Delete cache for a specific case.
     */
    suspend fun deleteCacheForCase(puId: Int, isInsured: Boolean) {
        // Takes no case type, so it clears the entries for every case type of this puId and
        // insured flag.
        dao.deleteCacheForCase(puId, isInsured)
        Log.d(TAG, "Deleted cache for case $puId, isInsured=$isInsured")
    }

    /**
     * Delete all cache entries older than MAX_CACHE_AGE_MS.
     * Returns the number of deleted entries.
     */
    suspend fun cleanupOldCache(): Int {
        // Cutoff in epoch milliseconds; with a maximum age of one hour, a call at 10_000_000
        // removes rows cached before 6_400_000.
        val olderThan = System.currentTimeMillis() - CaseDetailCache.MAX_CACHE_AGE_MS
        val countBefore = dao.getCacheCount()
        dao.deleteOldCache(olderThan)
        val countAfter = dao.getCacheCount()
        // Deleted count is the drop in total rows, so rows inserted or removed by another caller
        // between the two counts skew it and it can come out zero or negative.
        val deleted = countBefore - countAfter
        if (deleted > 0) {
            Log.d(TAG, "Cleaned up $deleted old cache entries")
        }
        return deleted
    }

    /**
     * Delete all cache entries older than MAX_CACHE_AGE_MS and return list of deleted entries.
     */
    suspend fun cleanupOldCacheWithDetails(): List<DeletedCacheInfo> {
        val olderThan = System.currentTimeMillis() - CaseDetailCache.MAX_CACHE_AGE_MS
        val oldEntries = dao.getOldCache(olderThan)

        // Skips the delete and log when nothing has reached the cutoff, so an empty list means no
        // rows were removed.
        if (oldEntries.isEmpty()) {
            return emptyList()
        }

        val deletedInfo = oldEntries.map { cache ->
            DeletedCacheInfo(
                puId = cache.puId,
                isInsured = cache.isInsured,
                caseType = cache.caseType,
                cachedAt = cache.cachedAt
            )
        }

        // Deletes by the same cutoff used for the read, so the returned list matches the rows
        // removed only if no row crosses the cutoff or is written in between.
        dao.deleteOldCache(olderThan)
        Log.d(TAG, "Cleaned up ${deletedInfo.size} old cache entries with details")

        return deletedInfo
    }

    /**
     * Get total number of cached cases.
     */
    suspend fun getCacheStats(): CacheStats {
        val count = dao.getCacheCount()
        return CacheStats(totalCount = count)
    }

    /**
     * Delete all cache entries.
     */
    suspend fun deleteAll() {
        dao.deleteAll()
        Log.d(TAG, "Deleted all cache entries")
    }

    data class CacheStats(
        val totalCount: Int
    )

    /**
     * Information about a deleted cache entry.
     */
    data class DeletedCacheInfo(
        val puId: Int,
        val isInsured: Boolean,
        val caseType: String,
        val cachedAt: Long
    )
}
