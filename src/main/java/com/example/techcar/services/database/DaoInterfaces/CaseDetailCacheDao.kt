package com.example.techcar.services.database.DaoInterfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.CaseDetailCache

/**
 * DAO for local CaseDetail cache
 */
@Dao
interface CaseDetailCacheDao {

    /**
     * Inserts the entry, and on a primary-key or unique conflict Room deletes the old row and
     * writes this one, so every column comes from the new object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(caseDetailCache: CaseDetailCache)

    /**
     * Batch form of upsert; each element that conflicts replaces its existing row, and an empty
     * list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(caseDetailCaches: List<CaseDetailCache>)

    /**
     * Get cached detail by cache key
     */
    @Query("SELECT * FROM case_detail_cache WHERE cacheKey = :cacheKey")
    suspend fun getCachedDetail(cacheKey: String): CaseDetailCache?

    /**
     * Get cached detail by case identifiers and type
     */
    @Query("SELECT * FROM case_detail_cache WHERE puId = :puId AND isInsured = :isInsured AND caseType = :caseType")
    suspend fun getCachedDetail(puId: Int, isInsured: Boolean, caseType: String): CaseDetailCache?

    /**
     * Check if cached data exists for the case and type
     */
    @Query("SELECT EXISTS(SELECT 1 FROM case_detail_cache WHERE puId = :puId AND isInsured = :isInsured AND caseType = :caseType)")
    suspend fun hasCachedDetail(puId: Int, isInsured: Boolean, caseType: String): Boolean

    /**
     * Delete cache entries cached before the given timestamp
     */
    @Query("DELETE FROM case_detail_cache WHERE cachedAt < :olderThan")
    suspend fun deleteOldCache(olderThan: Long)

    /**
     * Delete all cache entries for a specific case
     */
    @Query("DELETE FROM case_detail_cache WHERE puId = :puId AND isInsured = :isInsured")
    suspend fun deleteCacheForCase(puId: Int, isInsured: Boolean)

    /**
     * Delete the cache entry for a specific case and type
     */
    @Query("DELETE FROM case_detail_cache WHERE puId = :puId AND isInsured = :isInsured AND caseType = :caseType")
    suspend fun deleteCacheForCaseAndType(puId: Int,isInsured: Boolean, caseType: String)

    /**
     * Delete all cache entries
     */
    @Query("DELETE FROM case_detail_cache")
    suspend fun deleteAll()

    /**
     * Get all cache entries cached before the given timestamp
     */
    @Query("SELECT * FROM case_detail_cache WHERE cachedAt < :olderThan")
    suspend fun getOldCache(olderThan: Long): List<CaseDetailCache>

    /**
     * Get all cached details for a specific case, ordered by type
     */
    @Query("SELECT * FROM case_detail_cache WHERE puId = :puId AND isInsured = :isInsured ORDER BY caseType ASC")
    suspend fun getCachedDetailsForCase(puId: Int, isInsured: Boolean): List<CaseDetailCache>

    /**
     * Get count of cache entries
     */
    @Query("SELECT COUNT(*) FROM case_detail_cache")
    suspend fun getCacheCount(): Int
}
