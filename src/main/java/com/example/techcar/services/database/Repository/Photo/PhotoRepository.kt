/*
 * Delegates photo storage to PhotoDao, mostly scoped by the puId, puInternal and isInsured triple
 * and sometimes narrowed further by name. Only the two highest-number queries switch to
 * Dispatchers.IO here and turn a null result into 0. The other suspend methods leave threading to
 * the DAO, and the plain functions run on whatever thread calls them. Upload and
 * server-confirmation flags are set and counted through separate calls, either by triple or by a
 * list of uniqueIds, and confirmation can also be reset by triple.
 */
package com.example.techcar.services.database.Repository.Photo

import androidx.lifecycle.LiveData
import com.example.techcar.data.Helper.NumOfPhotos
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.services.database.DaoInterfaces.Photo.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoRepository(private val photoDao: PhotoDao) {

    fun insertPhoto(photo: PhotoDB) = photoDao.insertPhoto(photo)

    suspend fun deletePhotoPath(photoDb: PhotoDB) = photoDao.deletePhotoPath(photoDb)

    /**
     * Non-suspend lookup that runs on the caller's thread and returns the DAO's result as is,
     * including null.
     */
    fun getPhotoByName(name: String): PhotoDB?  {
        return photoDao.getPhotoByName(name)
    }

    /**
     * Runs on the IO dispatcher, and the elvis operator maps a null DAO result to 0, so callers
     * always get an Int.
     */
    suspend fun getHighestPhotoNumber(puId: Int, puInternal: Long, isInsured: Int, name: String): Int {
        return withContext(Dispatchers.IO) {
            photoDao.getHighestPhotoNumber(puId, puInternal, isInsured, name) ?: 0
        }
    }

    /**
     * Same IO switch and null-to-0 mapping as above, but without a name filter, so it covers the
     * whole triple.
     */
    suspend fun getHighestPhotoNumberCount(puId: Int, puInternal: Long, isInsured: Int): Int {
        return withContext(Dispatchers.IO) {
            photoDao.getHighestPhotoNumberCount(puId, puInternal, isInsured) ?: 0
        }
    }

    /**
     * Filters by the full triple, unlike getPhotosByPuId below, which takes only puId and differs
     * from this name only in letter case.
     */
    fun getPhotosByPuid(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB> {
        return photoDao.getPhotosByPuid(puId, puInternal, isInsured)
    }

    /**
     * The parameter order here is puId, name, internalId, isInsured, while the count query below
     * takes name last, so positional arguments are easy to swap.
     */
    fun getPhotosByPuidAndName(
        puId: Int,
        name: String,
        internalId: Long, isInsured: Int
    ): LiveData<List<PhotoDB>> {
        return photoDao.getPhotosByPuidAndName(puId, name, internalId, isInsured)
    }

    fun getPhotoCountByPuidAndName(
        puId: Int,
        puInternal: Long, isInsured: Int, name: String
    ): LiveData<Int> {
        return photoDao.getPhotoCountByPuidAndName(puId, puInternal, isInsured, name)
    }

    fun getPhotoCountsByPuidAndInternal(
        puId: Int,
        puInternal: Long, isInsured: Int
    ): LiveData<List<NumOfPhotos>> {
        return photoDao.getPhotoCountsByPuidAndInternal(puId, puInternal, isInsured)

    }


    /**
     * Matches on both uri and uniQueId and passes back the DAO's Int result unchanged.
     */
    suspend fun deletePhotoByUri(uri: String, uniQueId: String): Int {
        return photoDao.deletePhotoByUri(uri, uniQueId)
    }

    suspend fun deletePhotosByPuidInternalAndName(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
        name: String
    ): Int {
        return photoDao.deletePhotosByPuidInternalAndName(puId, puInternal, isInsured, name)
    }

    fun getAllPhotos(): List<PhotoDB> {
        return photoDao.getAllPhotos()
    }

    fun getAllPuIds(): List<Int> {
        return photoDao.getAllPuIds()
    }

    fun getPhotosByPuId(puId: Int): List<PhotoDB> {
        return photoDao.getPhotosByPuId(puId)
    }

    suspend fun getTotalCount(): Int {
        return photoDao.getTotalCount()
    }

    fun getTotalCountLive():LiveData<Int>{
        return photoDao.getTotalCountLive()
    }

    /**
     * Confirms by triple, while markPhotosAsServerConfirmedByUniqueIds confirms only the listed
     * ids.
     */
    suspend fun markPhotosAsServerConfirmed(puId:Int, puInternal: Long,isInsured:Int) {
        photoDao.markPhotosAsServerConfirmed(puId, puInternal, isInsured)
    }

    suspend fun getUnconfirmedPhotoCount(puId: Int, puInternal: Long, isInsured: Int): Int {
        return photoDao.getUnconfirmedPhotoCount(puId,puInternal,isInsured)
    }

    suspend fun markPhotosAsUploaded(uniqueIds: List<String>) {
        photoDao.markPhotosAsUploaded(uniqueIds)
    }

    fun getUnuploadedPhotos(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB> {
        return photoDao.getUnuploadedPhotos(puId, puInternal, isInsured)
    }

    suspend fun getUnuploadedPhotoCount(puId: Int, puInternal: Long, isInsured: Int): Int {
        return photoDao.getUnuploadedPhotoCount(puId, puInternal, isInsured)
    }

    /**
     * Undoes confirmation state for the triple by delegating to the DAO.
     */
    suspend fun resetUnconfirmedPhotos(puId: Int, puInternal: Long, isInsured: Int) {
        photoDao.resetUnconfirmedPhotos(puId, puInternal, isInsured)
    }
    suspend fun markPhotosAsServerConfirmedByUniqueIds(uniqueIds: List<String>) {
        photoDao.markPhotosAsServerConfirmedByUniqueIds(uniqueIds)
    }
}
