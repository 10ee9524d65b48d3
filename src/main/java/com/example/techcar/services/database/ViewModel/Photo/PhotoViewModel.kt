package com.example.techcar.services.database.ViewModel.Photo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.Helper.NumOfPhotos
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.Photo.PhotoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: PhotoRepository

    /**
     * Both deletePhotoPath and deletePhotosByPuidInternalAndName post here, so an observer cannot
     * tell which deletion produced a given true or false.
     */
    private val _deletePhotoLiveData = MutableLiveData<Boolean>()

    val totalPhotoCount: LiveData<Int>
    val deletePhotoLiveData: LiveData<Boolean> get() = _deletePhotoLiveData

    private val _getCounts = MediatorLiveData<List<NumOfPhotos>>()

    val getCounts: LiveData<List<NumOfPhotos>> get() = _getCounts

    init {
        val db = LocalDatabase.getDatabase(application)
        val photoDao = db.photoDao()
        repository = PhotoRepository(photoDao)

        // Инициализируем totalPhotoCount в блоке init
        totalPhotoCount = repository.getTotalCountLive()
    }

    fun insertPhoto(photo: PhotoDB) {
        // Fire-and-forget: the caller gets no completion signal, and the insert is cancelled if
        // the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertPhoto(photo)
        }
    }

    /**
     * Use this instead of insertPhoto when the next step depends on the row already existing.
     */
    suspend fun insertPhotoSync(photo: PhotoDB) {
        return withContext(Dispatchers.IO) {
            repository.insertPhoto(photo)
        }
    }

    fun deletePhotoPath(photoDb :PhotoDB) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Удаляем путь из репозитория
                repository.deletePhotoPath(photoDb)
                // Устанавливаем успешное удаление
                _deletePhotoLiveData.postValue(true)
            } catch (e: Exception) {
                // В случае ошибки устанавливаем false
                _deletePhotoLiveData.postValue(false)
            }
        }
    }

    fun getPhotoByName(name: String) {
        // The result of the lookup is discarded; only side effects of the repository call remain.
        viewModelScope.launch(Dispatchers.IO) {
            repository.getPhotoByName(name)
        }
    }

    // Возвращаем результат через LiveData для highestPhotoNumber
    fun getHighestPhotoNumberLiveData(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
        name: String,
    ): LiveData<Int> {
        // A fresh LiveData is returned per call, so observers see only this one lookup, posted
        // once from the IO thread; it is not refreshed when photos change.
        val result = MutableLiveData<Int>()
        viewModelScope.launch(Dispatchers.IO) {
            val highestPhotoNumber =
                repository.getHighestPhotoNumber(puId, puInternal, isInsured, name)
            result.postValue(highestPhotoNumber)
        }
        return result
    }

    suspend fun getHighestPhotoNumberSync(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
        name: String,
    ): Int {
        return withContext(Dispatchers.IO) {
            repository.getHighestPhotoNumber(puId, puInternal, isInsured, name)
        }
    }

    // Возвращаем LiveData для highestPhotoNumberCount
    fun getHighestPhotoNumberCount(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
    ): LiveData<Int> {
        val livedata = MutableLiveData<Int>()
        viewModelScope.launch(Dispatchers.IO) {
            val highestPhotoNumber =
                repository.getHighestPhotoNumberCount(puId, puInternal, isInsured)
            livedata.postValue(highestPhotoNumber)
        }
        return livedata
    }

    // Синхронная версия для getPhotosByPuid (возвращает список)
    fun getPhotosByPuid(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB> {
        // Runs on the calling thread with no dispatcher switch, so it must not be called from the
        // main thread if the repository query blocks.
        return repository.getPhotosByPuid(puId, puInternal, isInsured)
    }



    // Возвращаем LiveData для photos по puId и name
    fun getPhotosByPuidAndName(
        puId: Int,
        name: String,
        internalId: Long,
        isInsured: Int
    ): LiveData<List<PhotoDB>> {
        return repository.getPhotosByPuidAndName(puId, name, internalId, isInsured)
    }

    // Возвращаем LiveData для photo count по puId, puInternal и name
    fun getPhotoCountByPuidAndName(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
        name: String,
    ): LiveData<Int> {
        return repository.getPhotoCountByPuidAndName(puId, puInternal, isInsured, name)
    }


    fun getPhotoCountsByPuidAndInternal(puId: Int, puInternal: Long, isInsured: Int) {
        // Runs on Main because MediatorLiveData.addSource and setting value must happen on the
        // main thread; the repository call here must return LiveData without blocking.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val nums = repository.getPhotoCountsByPuidAndInternal(puId, puInternal, isInsured)
                // Each call adds a new source and removes it after its first value, so only one
                // emission per call reaches getCounts; later database changes are not forwarded
                // unless the method is called again.
                _getCounts.addSource(nums) { getCounts ->
                    _getCounts.value = getCounts
                    _getCounts.removeSource(nums) // Убираем источник после обновления значения
                }
            } catch (e: Exception) {
                // An exception from the repository call leaves observers with an empty list
                // instead of the previous counts.
                _getCounts.value = emptyList() // Устанавливаем пустой список в случае ошибки
            }
        }
    }




    // Удаление фото по puId, puInternal и name
    fun deletePhotosByPuidInternalAndName(
        puId: Int,
        puInternal: Long,
        isInsured: Int,
        name: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.deletePhotosByPuidInternalAndName(puId, puInternal, isInsured, name)
                // Сообщаем о успешном удалении
                _deletePhotoLiveData.postValue(true)
            } catch (e: Exception) {
                // Сообщаем об ошибке
                _deletePhotoLiveData.postValue(false)
            }
        }
    }


    // Метод для удаления фото по uri и uniQueId
    fun deletePhotoByUri(uri: String, uniQueId: String): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        // Запускаем корутину с использованием viewModelScope
        viewModelScope.launch {
            // Вызываем метод репозитория
            val rowsDeleted = repository.deletePhotoByUri(
                uri, uniQueId
            )

            // Если хотя бы одна строка была удалена, возвращаем true
            result.value = rowsDeleted > 0
        }

        return result
    }


    // Функция для получения всех фотографий как LiveData с корутинами
    fun getAllPhotosLiveData(): LiveData<List<PhotoDB>> {
        // Same one-shot pattern as getHighestPhotoNumberLiveData: a new holder each call, filled
        // once.
        val liveData = MutableLiveData<List<PhotoDB>>()

        // Запускаем корутину на фоновом потоке
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getAllPhotos()
            liveData.postValue(result)
        }

        return liveData
    }

    // Функция для получения всех уникальных puId как LiveData с корутинами
    fun getAllPuIdsLiveData(): LiveData<List<Int>> {
        val liveData = MutableLiveData<List<Int>>()

        // Запускаем корутину на фоновом потоке
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getAllPuIds()
            liveData.postValue(result)
        }

        return liveData
    }

    // Функция для получения всех фотографий по puId как LiveData с корутинами
    fun getPhotosByPuIdLiveData(puId: Int): LiveData<List<PhotoDB>> {
        val liveData = MutableLiveData<List<PhotoDB>>()

        // Запускаем корутину на фоновом потоке
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getPhotosByPuId(puId)
            liveData.postValue(result)
        }

        return liveData
    }

    /**
     * Like getPhotosByPuid, this executes on the caller's thread.
     */
    fun getUnuploadedPhotos(puId: Int, puInternal: Long, isInsured: Int): List<PhotoDB> {
        return repository.getUnuploadedPhotos(puId, puInternal, isInsured)
    }

    fun markPhotosAsUploaded(uniqueIds: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markPhotosAsUploaded(uniqueIds)
        }
    }

    // Отметить фото как подтвержденное сервером
    fun markPhotosAsServerConfirmed(puId: Int, puInternal: Long, isInsured: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markPhotosAsServerConfirmed(puId, puInternal, isInsured)
        }
    }

    // Сбросить неподтвержденные фото
    fun resetUnconfirmedPhotos(puId: Int, puInternal: Long, isInsured: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.resetUnconfirmedPhotos(puId, puInternal, isInsured)
        }
    }

    // Синхронная версия: отметить фото как подтвержденные сервером по uniqueIds
    suspend fun markPhotosAsServerConfirmedByUniqueIds(uniqueIds: List<String>) {
        // Suspends until the rows are updated, so callers can rely on the confirmation being
        // stored before continuing.
        withContext(Dispatchers.IO) {
            repository.markPhotosAsServerConfirmedByUniqueIds(uniqueIds)
        }
    }
}
