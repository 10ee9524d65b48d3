package com.example.techcar.services.database.Repository.Photo

import androidx.lifecycle.LiveData
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoTextDao

/**
 * The field is named photoDao but holds a PhotoTextDao; the calls go to photo text rows.
 */
class PhotoTextRepository(private val photoDao: PhotoTextDao) {

    /**
     * Despite its name, this inserts a PhotoTextDB through insertPhotoText.
     */
    suspend fun insertPhoto(photo: PhotoTextDB) {
        photoDao.insertPhotoText(photo)
    }

    fun getPhotosTextByPuidAndName(
        puId: Int,
        name: String,
        internalId: Long, isInsured: Int
    ): LiveData<List<PhotoTextDB>> {
        return photoDao.getPhotosTextByPuidAndName(puId, name, internalId, isInsured)
    }

    /**
     * The LiveData variant is for observers; getAllPhotosTextService returns the same query as a
     * blocking List.
     */
    fun getAllPhotosText(
        puId: Int,
        internalId: Long, isInsured: Int
    ): LiveData<List<PhotoTextDB>> {
        return photoDao.getAllPhotosText(puId, internalId, isInsured)

    }

    /**
     * Synchronous; call it from a background thread.
     */
    fun getAllPhotosTextService(
        puId: Int,
        internalId: Long, isInsured: Int
    ): List<PhotoTextDB> {
        return photoDao.getAllPhotosTextService(puId, internalId, isInsured)

    }

    suspend fun deletePhotoTextByName(puId: Int, internalId: Long, isInsured: Int, name: String) {
        photoDao.deletePhotoTextByName(puId, internalId, isInsured, name)
    }

}
