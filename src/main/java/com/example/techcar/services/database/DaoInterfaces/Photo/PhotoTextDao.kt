package com.example.techcar.services.database.DaoInterfaces.Photo

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.Photo.PhotoTextDB

@Dao
interface PhotoTextDao {

    /**
     * IGNORE keeps the existing row when the key already exists, so the first text written for a
     * key is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE) // Ignore if photo text already exists
    suspend fun insertPhotoText(photo: PhotoTextDB)


    /**
     * Observed variant; it re-emits on every photos_text table change.
     */
    @Query("SELECT * FROM photos_text WHERE puid = :puId AND puinternal = :internalId AND isinsured = :isInsured")
    fun getAllPhotosText(puId: Int, internalId: Long, isInsured: Int): LiveData<List<PhotoTextDB>>

        // SELECT photos_text with LiveData by puid, position, puinternal, and isinsured columns
    @Query("SELECT * FROM photos_text WHERE puid = :puId AND position = :name AND puinternal = :internalId AND isinsured = :isInsured")
    fun getPhotosTextByPuidAndName(puId: Int, name: String, internalId: Long, isInsured: Int): LiveData<List<PhotoTextDB>>

    // DELETE photos_text by puid, position, puinternal, and isinsured columns
    @Query("DELETE FROM photos_text WHERE puid = :puId AND position = :name AND puinternal = :internalId AND isinsured = :isInsured")
    suspend fun deletePhotoTextByName(puId: Int, internalId: Long, isInsured: Int, name: String)


    // SELECT photos_text by puid, puinternal, and isinsured columns
    @Query("SELECT * FROM photos_text WHERE puid = :puId AND puinternal = :internalId AND isinsured = :isInsured")
    fun getAllPhotosTextService(puId: Int, internalId: Long, isInsured: Int): List<PhotoTextDB>
}
