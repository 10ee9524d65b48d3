/*
 * Room queries over the photos table, most of them scoped to one case given by puId, puInternal
 * and isInsured. Rows carry two flags. markPhotosAsUploaded sets uploadedToServer to 1, and the
 * two confirm queries then set isServerConfirmed only on rows already uploaded.
 * resetUnconfirmedPhotos clears isServerConfirmed for a whole case. The counting queries read
 * these flags to report pending work. Photo sequence numbers are parsed from the part of name
 * after its first underscore.
 */
package com.example.techcar.services.database.DaoInterfaces.Photo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.Helper.NumOfPhotos
import com.example.techcar.data.database.Photo.PhotoDB

@Dao
interface PhotoDao {

    /**
     * REPLACE deletes any row whose key clashes before inserting. As a plain non-suspend call, it
     * runs on the caller's thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhoto(photo: PhotoDB)

    @Delete
    suspend fun delete(photo: PhotoDB)

    /**
     * The uniqueId test is a prefix match. For example, "abc" matches "abc" and "abc_2". Any '%'
     * or '_' inside the argument also acts as a LIKE wildcard. Returns the number of rows deleted,
     * which is 0 when nothing matched.
     */
    @Query("DELETE FROM photos WHERE path = :uri AND uniqueId LIKE :uniQueId||'%'")
    suspend fun deletePhotoByUri(uri: String, uniQueId: String): Int

    @Delete
    suspend fun deletePhotoPath(photoDb: PhotoDB)

    /**
     * A blocking read with no case filter beyond puId, so rows from every puInternal and isInsured
     * value come back together.
     */
    @Query("SELECT * FROM photos WHERE puId = :puId")
    fun getPhotosByPuId(puId: Int): List<PhotoDB>

    @Query(
        "SELECT * FROM photos " +
                "WHERE puId = :puId AND puInternal = :internalId AND isInsured = :isInsured AND position = :name"
    )
    /**
     * The name argument is compared with the position column, not the name column.
     */
    fun getPhotosByPuidAndName(
        puId: Int,
        name: String,
        internalId: Long,
        isInsured: Int
    ): LiveData<List<PhotoDB>>

    @Query(
        "SELECT * FROM photos " +
                "WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured"
    )
    fun getPhotosByPuid(
        puId: Int,
        puInternal: Long,
        isInsured: Int
    ): List<PhotoDB>

    /**
     * A NULL flag counts as not uploaded, the same as 0.
     */
    @Query(
        "SELECT * FROM photos " +
                "WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured " +
                "AND (uploadedToServer IS NULL OR uploadedToServer = 0)"
    )
    fun getUnuploadedPhotos(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB>

    /**
     * Room expands the list into one bound parameter per id. An empty list matches no rows.
     */
    @Query(
        "UPDATE photos SET uploadedToServer = 1 " +
                "WHERE uniqueId IN (:uniqueIds)"
    )
    suspend fun markPhotosAsUploaded(uniqueIds: List<String>)


    @Query("SELECT uniqueId, name FROM photos WHERE path = :photoName")
    fun getPhotoByName(photoName: String): PhotoDB?


//Photo Name Statistics

    // Fetch distinct puIds that have photos
    @Query("SELECT DISTINCT puId FROM photos")
    fun getAllPuIds(): List<Int>

    @Query("SELECT * FROM photos ")
    fun getAllPhotos(): List<PhotoDB>

    @Query("SELECT * FROM photos")
    suspend fun getAllPhotosForDump(): List<PhotoDB>

    /**
     * The number is the text after the first '_' in name, cast to an integer. For example,
     * "front_3" gives INSTR 6, SUBSTR from 7 gives "3", and the result is 3. A name with no
     * underscore makes INSTR return 0, so the whole name is cast, and a non-numeric name yields 0.
     * Rows are filtered by position, and the result is null when no row matches.
     */
    @Query("SELECT CAST(SUBSTR(name, INSTR(name, '_') + 1) AS INTEGER) FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND position = :nameOfPhoto ORDER BY CAST(SUBSTR(name, INSTR(name, '_') + 1) AS INTEGER) DESC LIMIT 1")
    suspend fun getHighestPhotoNumber( puId: Int, puInternal: Long, isInsured: Int, nameOfPhoto:String): Int?

    @Query("SELECT COUNT(*) FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured ORDER BY CAST(SUBSTR(name, INSTR(name, '_') + 1) AS INTEGER) DESC LIMIT 1")
    suspend fun getHighestPhotoNumberCount( puId: Int, puInternal: Long, isInsured: Int): Int?

    // Get all photos for a specific case with their names and sequence numbers
    @Query("SELECT * FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured ORDER BY name, CAST(SUBSTR(name, INSTR(name, '_') + 1) AS INTEGER)")
    suspend fun getPhotosByPuIdAndInternal(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB>

    // Count photos per name for a specific case
    @Query("SELECT name, COUNT(*) as count FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured GROUP BY name")
    fun getPhotoCountsByPuidAndInternal(puId: Int, puInternal: Long, isInsured: Int): LiveData<List<NumOfPhotos>>


    @Query("SELECT COUNT(*) FROM photos WHERE  puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND name = :name")
    fun getPhotoCountByPuidAndName(puId: Int, puInternal: Long, isInsured: Int,name: String):
            LiveData<Int>

    @Query("SELECT COUNT(*) FROM photos")
    suspend fun getTotalCount(): Int

    @Query("SELECT COUNT(*) FROM photos")
    fun getTotalCountLive(): LiveData<Int>

    @Query("SELECT COUNT(*) FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND uploadedToServer = 1")
    suspend fun getUploadedPhotoCount(puId: Int, puInternal: Long, isInsured: Int): Int

    /**
     * Moves every uploaded but unconfirmed photo of the case to confirmed. Rows not yet uploaded
     * keep their flag.
     */
    @Query(
        "UPDATE photos SET isServerConfirmed = 1 " +
                "WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured " +
                "AND uploadedToServer = 1 AND (isServerConfirmed IS NULL OR isServerConfirmed = 0)"
    )
    suspend fun markPhotosAsServerConfirmed(puId: Int, puInternal: Long, isInsured: Int)

    /**
     * The same rule as the case-wide version, applied only to the listed ids. An empty list
     * changes nothing.
     */
    @Query(
        "UPDATE photos SET isServerConfirmed = 1 " +
                "WHERE uniqueId IN (:uniqueIds) AND uploadedToServer = 1 " +
                "AND (isServerConfirmed IS NULL OR isServerConfirmed = 0)"
    )
    suspend fun markPhotosAsServerConfirmedByUniqueIds(uniqueIds: List<String>)

    /**
     * Sets the flag to 0 on every photo of the case, including confirmed ones. A later confirm
     * call then re-marks only the rows with uploadedToServer = 1.
     */
    @Query(
        "UPDATE photos SET isServerConfirmed = 0 " +
                "WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured"
    )
    suspend fun resetUnconfirmedPhotos(puId: Int, puInternal: Long, isInsured: Int)

    @Query(
        "SELECT COUNT(*) FROM photos " +
                "WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured " +
                "AND (uploadedToServer IS NULL OR uploadedToServer = 0)"
    )
    suspend fun getUnuploadedPhotoCount(puId: Int, puInternal: Long, isInsured: Int): Int

    // Note: getPendingCount returns a count across ALL vehicles - use vehicle-specific versions instead
    @Query("SELECT COUNT(*) FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND isServerConfirmed = 0")
    suspend fun getUnconfirmedPhotoCount(puId: Int, puInternal: Long, isInsured: Int): Int

    @Query("SELECT COUNT(*) FROM photos WHERE isServerConfirmed = 0")
    suspend fun getPendingCount(): Int // General pending count (not vehicle-specific)

    @Query("SELECT COUNT(*) FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND isServerConfirmed = 0")
    suspend fun getPhotoCountForCase(puId: Int, puInternal: Long, isInsured: Int): Int

    /**
     * Matches on the name column. Returns the number of rows removed.
     */
    @Query("DELETE FROM photos WHERE puId = :puId AND puInternal = :puInternal AND isInsured = :isInsured AND name = :name")
    suspend fun deletePhotosByPuidInternalAndName(puId: Int, puInternal: Long, isInsured: Int, name: String): Int

}
