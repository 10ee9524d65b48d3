/*
 * Tracks which files have been fetched locally in the downloaded_files table, looked up one at a
 * time by fileId and grouped by case through puId. Writes go through the two REPLACE upserts.
 * Reads check presence, list a case's files or only its orders with the highest orderNumber first,
 * and count rows or sum sizes. Cleanup works per case, per file, by age against downloadedAt, or
 * clears the whole table.
 */
package com.example.techcar.services.database.DaoInterfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.DownloadedFile

/**
 * DAO for downloaded files tracking
 */
@Dao
interface DownloadedFileDao {

    /**
     * With REPLACE, a row that clashes on a unique key is deleted and the new row is inserted in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(downloadedFile: DownloadedFile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(downloadedFiles: List<DownloadedFile>)

    @Query("SELECT * FROM downloaded_files WHERE fileId = :fileId")
    suspend fun getByFileId(fileId: Int): DownloadedFile?

    @Query("SELECT * FROM downloaded_files WHERE puId = :puId ORDER BY orderNumber DESC")
    suspend fun getFilesForCase(puId: Int): List<DownloadedFile>

    @Query("SELECT * FROM downloaded_files WHERE puId = :puId AND isOrder = 1 ORDER BY orderNumber DESC")
    suspend fun getOrdersForCase(puId: Int): List<DownloadedFile>

    @Query("SELECT EXISTS(SELECT 1 FROM downloaded_files WHERE fileId = :fileId)")
    suspend fun isFileDownloaded(fileId: Int): Boolean

    @Query("SELECT COUNT(*) FROM downloaded_files WHERE puId = :puId AND isOrder = 1")
    suspend fun getOrderCountForCase(puId: Int): Int

    @Query("SELECT COUNT(*) FROM downloaded_files WHERE puId = :puId")
    suspend fun getFileCountForCase(puId: Int): Int

    /**
     * The comparison is strictly less-than, so a file downloaded exactly at olderThan is kept.
     */
    @Query("DELETE FROM downloaded_files WHERE downloadedAt < :olderThan")
    suspend fun deleteOldFiles(olderThan: Long)

    @Query("DELETE FROM downloaded_files WHERE puId = :puId")
    suspend fun deleteFilesForCase(puId: Int)

    @Query("DELETE FROM downloaded_files WHERE fileId = :fileId")
    suspend fun deleteByFileId(fileId: Int)

    @Query("DELETE FROM downloaded_files")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM downloaded_files")
    suspend fun getTotalCount(): Int

    /**
     * The result is nullable because SQL SUM over zero rows yields NULL rather than 0.
     */
    @Query("SELECT SUM(fileSize) FROM downloaded_files")
    suspend fun getTotalSize(): Long?

    @Query("SELECT * FROM downloaded_files WHERE downloadedAt < :olderThan")
    suspend fun getOldFiles(olderThan: Long): List<DownloadedFile>
}
