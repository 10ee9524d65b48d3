/*
 * Saves one photo-text record to the local database without reporting any result. The repository
 * is built once, in `init`, from the DAO returned by `LocalDatabase.getDatabase(application)`.
 * Each `insertPhoto` call starts its own background write.
 */
package com.example.techcar.services.database.ViewModel.Photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.Photo.PhotoTextRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InsertPhotoViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PhotoTextRepository

    init {
        val photoTextDao = LocalDatabase.getDatabase(application).photoTextDao()
        repository = PhotoTextRepository(photoTextDao)
    }

    fun insertPhoto(photo: PhotoTextDB) {
        // The write runs on the IO dispatcher inside `viewModelScope`, so it is cancelled if the
        // ViewModel is cleared before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertPhotoText(photo)
        }
    }
}
