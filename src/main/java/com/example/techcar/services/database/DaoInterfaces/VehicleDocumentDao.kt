/*
 * Caches vehicle documents grouped by localType and answers per-type version, freshness and count
 * queries. Writes go through insertAll, which replaces rows on a key conflict, or through
 * replaceByType, which runs the delete and the insert of one type in a single transaction so they
 * commit together. The MAX and MIN queries return null when no rows match.
 */
package com.example.techcar.services.database.DaoInterfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.example.techcar.data.database.VehicleDocument
import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDocumentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(documents: List<VehicleDocument>)

    /**
     * Emits a new list each time the table changes, while getByTypeSync returns the same rows
     * once.
     */
    @Query("SELECT * FROM vehicle_documents WHERE localType = :type ORDER BY id")
    fun getByType(type: String): Flow<List<VehicleDocument>>

    @Query("SELECT * FROM vehicle_documents WHERE localType = :type ORDER BY id")
    suspend fun getByTypeSync(type: String): List<VehicleDocument>

    @Query("SELECT * FROM vehicle_documents ORDER BY id")
    suspend fun getAll(): List<VehicleDocument>

    @Query("DELETE FROM vehicle_documents WHERE localType = :type")
    suspend fun deleteByType(type: String)

    @Query("DELETE FROM vehicle_documents")
    suspend fun deleteAll()

    // Replaces all documents of one type in a single transaction
    @Transaction
    suspend fun replaceByType(type: String, documents: List<VehicleDocument>) {
        // If documents is empty, the type is left with no rows after the transaction.
        deleteByType(type)
        insertAll(documents)
    }

    /**
     * Returns one row per localType carrying its largest dataVersion, read into
     * DocumentTypeVersion through the version alias.
     */
    @Query("SELECT DISTINCT localType, MAX(dataVersion) as version FROM vehicle_documents GROUP BY localType")
    suspend fun getAllVersions(): List<DocumentTypeVersion>

    /**
     * Null when the type has no rows, because MAX over an empty set yields NULL.
     */
    @Query("SELECT MAX(dataVersion) FROM vehicle_documents WHERE localType = :type")
    suspend fun getVersionByType(type: String): Long?

    @Query("SELECT MAX(lastUpdate) FROM vehicle_documents WHERE localType = :type")
    suspend fun getLastUpdateTime(type: String): Long?

    @Query("SELECT COUNT(*) FROM vehicle_documents WHERE localType = :type")
    suspend fun getCountByType(type: String): Int

    /**
     * Earliest lastUpdate across every type, or null when the table is empty.
     */
    @Query("SELECT MIN(lastUpdate) FROM vehicle_documents")
    suspend fun getOldestUpdateTime(): Long?
}
