/*
 * Forwards photo text inserts, queries and deletes to PhotoTextDao, scoped by puId, internalId and
 * isInsured and optionally by name. Reads come either as LiveData for observers or as a plain list
 * for direct calls.
 */
package com.example.techcar.services.database.Repository.Photo

import androidx.lifecycle.LiveData
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoTextDao

class PhotoTextRepository(private val photoTextDao: PhotoTextDao) {

    suspend fun insertPhotoText(photo: PhotoTextDB) {
        photoTextDao.insertPhotoText(photo)
    }

    /**
     * The name comes second here, but it comes last in deletePhotoTextByName, so check the
     * argument order when calling either one.
     */
    fun getPhotosTextByPuidAndName(
        puId: Int,
        name: String,
        internalId: Long, isInsured: Int
    ): LiveData<List<PhotoTextDB>> {
        return photoTextDao.getPhotosTextByPuidAndName(puId, name, internalId, isInsured)
    }

    fun getAllPhotosText(
        puId: Int,
        internalId: Long, isInsured: Int
    ): LiveData<List<PhotoTextDB>> {
        return photoTextDao.getAllPhotosText(puId, internalId, isInsured)

    }

    /**
     * Returns the same rows as getAllPhotosText as a plain list instead of LiveData, evaluated on
     * the calling thread.
     */
    fun getAllPhotosTextService(
        puId: Int,
        internalId: Long, isInsured: Int
    ): List<PhotoTextDB> {
        return photoTextDao.getAllPhotosTextService(puId, internalId, isInsured)

    }

    /**
     * Delegates to the DAO with no result, so callers cannot see how many rows were removed.
     */
    suspend fun deletePhotoTextByName(puId: Int, internalId: Long, isInsured: Int, name: String) {
        photoTextDao.deletePhotoTextByName(puId, internalId, isInsured, name)
    }

}
