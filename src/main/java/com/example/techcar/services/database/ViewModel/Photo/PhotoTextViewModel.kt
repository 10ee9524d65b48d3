/*
 * Reads, inserts and deletes photo-text records through a repository built in `init`. Reads return
 * data straight to the caller. Inserts and deletes run on the IO dispatcher; after each one, the
 * record list for the same `puId`/internal id/`isInsured` group is reloaded into `allPhotos`, and
 * a true or false flag is posted to the matching LiveData.
 */
package com.example.techcar.services.database.ViewModel.Photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.Photo.PhotoTextRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoTextViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PhotoTextRepository

    /**
     * Set to true only after both the insert and the list reload succeed, and to false if either
     * throws.
     */
    private val _insertPhotoLiveData = MutableLiveData<Boolean>()
    val insertPhotoLiveData: LiveData<Boolean> get() = _insertPhotoLiveData

    private val _deletePhotoLiveData = MutableLiveData<Boolean>()
    val deletePhotoLiveData: LiveData<Boolean> get() = _deletePhotoLiveData

    /**
     * Filled only by `insertPhoto` and `deletePhotoTextByName`, never by the two getters.
     */
    private val _allPhotos = MutableLiveData<List<PhotoTextDB>>()
    val allPhotos: LiveData<List<PhotoTextDB>> get() = _allPhotos

    init {
        val photoTextDao = LocalDatabase.getDatabase(application).photoTextDao()
        repository = PhotoTextRepository(photoTextDao)
    }

    /**
     * Returns the repository's LiveData as is, separate from `allPhotos`.
     */
    fun getAllPhotosText(puId: Int, internalId: Long, isInsured: Int): LiveData<List<PhotoTextDB>> {
        return repository.getAllPhotosText(puId, internalId, isInsured)
    }

    /**
     * Blocking call that runs on the caller's thread, returning the list directly.
     */
    fun getAllPhotosTextService(puId: Int, internalId: Long, isInsured: Int): List<PhotoTextDB> {
        return repository.getAllPhotosTextService(puId, internalId, isInsured)
    }

    fun insertPhoto(photo: PhotoTextDB) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.insertPhotoText(photo)
                // The reload key comes from the inserted record itself (`puId`, `puInternal`,
                // `isInsured`). `postValue` is used because this runs off the main thread.
                _allPhotos.postValue(repository.getAllPhotosTextService(photo.puId, photo.puInternal, photo.isInsured))
                _insertPhotoLiveData.postValue(true)
            } catch (e: Exception) {
                _insertPhotoLiveData.postValue(false)
            }
        }
    }

    fun deletePhotoTextByName(puId: Int, internalId: Long, isInsured: Int, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.deletePhotoTextByName(puId, internalId, isInsured, name)
                // This reloads the same group the name was deleted from, so observers see its list
                // after the delete.
                _allPhotos.postValue(repository.getAllPhotosTextService(puId, internalId, isInsured))
                _deletePhotoLiveData.postValue(true)
            } catch (e: Exception) {
                _deletePhotoLiveData.postValue(false)
            }
        }
    }
}
