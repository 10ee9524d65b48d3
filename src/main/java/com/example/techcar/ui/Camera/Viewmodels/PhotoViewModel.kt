/*
 * Runs photo-related server calls from viewModelScope, moves each request onto Dispatchers.IO,
 * then publishes the outcome back on the main dispatcher as an Event in one of four LiveData
 * streams. Each stream has its own sealed result type with a ShowPosts payload case and an integer
 * Error case. Public functions only launch coroutines, and the private suspend functions do the
 * work. Photo type lists are also stored per case type in the local database through
 * VehicleDocumentRepository. They are read back when the device is offline or the request fails.
 */
package com.example.techcar.ui.Camera.Viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.api.Photo.PhotoAPI
import com.example.techcar.data.api.Response.PhotoResponse
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.VehicleDocumentRepository
import com.example.techcar.services.database.ViewModel.toVehicleDocument
import com.example.techcar.utility.Network.NetworkStateManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Fed by both the network path and the offline cache path, so a ShowPosts here may hold stored
     * data rather than fresh data.
     */
    val photoLiveData = MutableLiveData<Event<PhotoLiveData>>()
    val photoSendLiveData = MutableLiveData<Event<PhotoSendLiveData>>()
    val photoTextLiveData = MutableLiveData<Event<PhotoTextLiveData>>()
    val updateStatusLeasing = MutableLiveData<Event<UpdateStatusLeasing>>()
    /**
     * Assigned once in init from the app-wide database, before any coroutine can use it.
     */
    private val vehicleDocumentRepository: VehicleDocumentRepository

    init {
        val db = LocalDatabase.getDatabase(application)
        vehicleDocumentRepository = VehicleDocumentRepository(
            db.vehicleDocumentDao()
        )
    }

    /**
     * Returns at once, and the server's answer arrives later on updateStatusLeasing.
     */
    fun postUpdateLeasing(puid:String, isinsured: Int){
        viewModelScope.launch {
            postUpdateLeasingStatus(puid, isinsured)
        }
    }

    fun getPhotos(type: String) {
        viewModelScope.launch {
            callgetPhotos(type)
        }
    }

    /**
     * uniqueIds defaults to empty and is passed through unchanged, so any pairing with files is
     * left to ApiRepositories.uploadPhotos.
     */
    fun postPhotos(puid: String, files: List<File>,range:String, uniqueIds: List<String> = emptyList() ) {
        viewModelScope.launch {
            callPostPhotos(puid, files,range,uniqueIds)

        }
    }
    fun postPhotoText(puid: String,puJson: String, isinsured: Int) {
        viewModelScope.launch {
            callPostPhotoTexts(puid, puJson, isinsured)
        }
    }
    private suspend fun postUpdateLeasingStatus(puid: String, isInsured: Int) {
        // withContext resumes on viewModelScope's main dispatcher, which is why the LiveData value
        // can be set directly below instead of through postValue.
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.postUpdateLeasinStatus(puid, isInsured)
        }
        // The success payload is cast to String, so this call expects a text body from the server.
        when (response) {
            is NetworkResponse.Success -> updateStatusLeasing.value = Event(UpdateStatusLeasing.ShowPosts(response.data as String))
            is NetworkResponse.Error -> updateStatusLeasing.value = Event(UpdateStatusLeasing.Error(response.code))
        }
    }
    private suspend fun callPostPhotoTexts(puid: String, puJson: String, isinsured: Int) {
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.postPhotoOptions(puid, puJson, isinsured)
        }
        // Same pattern as the leasing update, but results go to photoTextLiveData.
        when (response) {
            is NetworkResponse.Success -> photoTextLiveData.value = Event(PhotoTextLiveData.ShowPosts(response.data as String))
            is NetworkResponse.Error -> photoTextLiveData.value = Event(PhotoTextLiveData.Error(response.code))
        }
    }
    private suspend fun callPostPhotos(puid: String, files: List<File>, range:String, uniqueIds: List<String> = emptyList()) {
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.uploadPhotos(puid, files,range,uniqueIds)
        }
        // Here the success payload is cast to PhotoResponse rather than String.
        when (response) {
            is NetworkResponse.Success -> photoSendLiveData.value = Event(PhotoSendLiveData.ShowPosts(response.data as PhotoResponse))
            is NetworkResponse.Error -> photoSendLiveData.value = Event(PhotoSendLiveData.Error(response.code))
        }
    }

    private suspend fun callgetPhotos(type: String) {
        // Checked first so that no network request is attempted while offline.
        val isOnline = NetworkStateManager.isNetworkAvailable()
        Log.d("PhotoViewModel", "callgetPhotos type=$type, isOnline=$isOnline")

        // If offline, load from database immediately
        if (!isOnline) {
            Log.d("PhotoViewModel", "Offline mode, loading from DB")
            loadFromOfflineDb(type)
            return
        }

        val response = withContext(Dispatchers.IO) {
            ApiRepositories.getPhoto(type)
        }
        // On Error the API code is dropped, and observers get either cached types or Error(0).
        when (response) {
            is NetworkResponse.Success -> {
                val photoApis = response.data
                // This suspends until the database write finishes, so observers are notified only
                // after the cache has been saved.
                savePhotoTypesToDb(type, photoApis)
                photoLiveData.value = Event(PhotoLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {
                Log.d("PhotoViewModel", "API failed, trying offline data")
                loadFromOfflineDb(type)
            }
        }
    }
    private suspend fun savePhotoTypesToDb(caseType: String, photoApis: List<PhotoAPI>) {
        withContext(Dispatchers.IO) {
            // Each PhotoAPI becomes one document tagged with caseType; for example, 3 fetched
            // types give 3 documents.
            val documents = photoApis.map { it.toVehicleDocument(caseType) }
            vehicleDocumentRepository.saveDocuments(caseType, documents)
            Log.d("PhotoViewModel", "Saved ${documents.size} photo types for $caseType to vehicle_documents")
        }
    }
    private suspend fun loadFromOfflineDb(caseType: String) {
        val offlineDocuments = withContext(Dispatchers.IO) {
            // Read on IO because the repository call is synchronous.
            vehicleDocumentRepository.getByTypeSync(caseType)
        }
        // An empty result for this case type counts as no offline data.
        if (offlineDocuments.isNotEmpty()) {
            val photoApis = offlineDocuments.map {
                // Rebuilds PhotoAPI positionally from the stored fields, so this argument order
                // must follow the PhotoAPI constructor.
                PhotoAPI(it.apiId, it.poradie, it.mandatory, it.moznosti, it.name, it.nameFile, it.rozsah)
            }.toMutableList()
            Log.d("PhotoViewModel", "Loaded ${photoApis.size} photo types from vehicle_documents")
            photoLiveData.value = Event(PhotoLiveData.ShowPosts(photoApis))
        } else {
            Log.d("PhotoViewModel", "No offline data available for $caseType")
            // Show error - no data available
            photoLiveData.value = Event(PhotoLiveData.Error(0))
        }
    }
    /**
     * Each sealed result type below pairs a success case carrying the parsed payload with an Error
     * case carrying an integer code.
     */
    sealed class PhotoSendLiveData{
        data class ShowPosts(val items: PhotoResponse): PhotoSendLiveData()
        data class Error(val code: Int): PhotoSendLiveData()
    }
    sealed class PhotoLiveData {
        data class ShowPosts(val items: List<PhotoAPI>) : PhotoLiveData()
        data class Error(val code: Int) : PhotoLiveData()
    }
    sealed class UpdateStatusLeasing{
        data class ShowPosts(val items: String):UpdateStatusLeasing()
        data class Error(val code: Int):UpdateStatusLeasing()
    }
    sealed class PhotoTextLiveData{
        data class ShowPosts(val items:String): PhotoTextLiveData()
        data class Error(val code: Int):PhotoTextLiveData()
    }
}
