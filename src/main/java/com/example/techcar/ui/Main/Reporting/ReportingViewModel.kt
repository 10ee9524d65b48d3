/*
 * Loads aggregate case and photo counts from the local database and exposes them as read-only
 * LiveData. The init block builds both repositories from LocalDatabase but loads nothing, so
 * loadReportData must be called before any of the LiveData holds a value. Each load runs on the IO
 * dispatcher inside viewModelScope, so it is cancelled when the ViewModel is cleared. Results are
 * published with postValue because they are produced off the main thread.
 */
package com.example.techcar.ui.Main.Reporting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.techcar.services.database.DaoInterfaces.SendStatusCountTuple
import com.example.techcar.services.database.DaoInterfaces.StatusCountTuple
import com.example.techcar.services.database.DaoInterfaces.TypeCountTuple
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.InsuranceEventRepository
import com.example.techcar.services.database.Repository.Photo.PhotoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportingViewModel(application: Application) : AndroidViewModel(application) {

    private val insuranceEventRepository: InsuranceEventRepository
    private val photoRepository: PhotoRepository

    // LiveData for report data
    private val _casesByType = MutableLiveData<List<TypeCountTuple>>()
    val casesByType: LiveData<List<TypeCountTuple>> = _casesByType

    private val _casesByStatus = MutableLiveData<List<StatusCountTuple>>()
    val casesByStatus: LiveData<List<StatusCountTuple>> = _casesByStatus

    private val _casesBySendStatus = MutableLiveData<List<SendStatusCountTuple>>()
    val casesBySendStatus: LiveData<List<SendStatusCountTuple>> = _casesBySendStatus

    private val _totalCases = MutableLiveData<Int>()
    val totalCases: LiveData<Int> = _totalCases

    private val _totalPhotos = MutableLiveData<Int>()
    val totalPhotos: LiveData<Int> = _totalPhotos

    // Loading state
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    init {
        val db = LocalDatabase.getDatabase(application)
        insuranceEventRepository = InsuranceEventRepository(db.insuranceEventDao())
        photoRepository = PhotoRepository(db.photoDao())

    }

    fun loadReportData() {
        // This uses value rather than postValue, so the method must be called on the main thread;
        // observers see the loading state before the coroutine starts.
        _isLoading.value = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Load aggregated data from database
                val casesByTypeData = insuranceEventRepository.getCaseCountsByType()

                val casesByStatusData = insuranceEventRepository.getCaseCountsByStatus()

                val casesBySendStatusData = insuranceEventRepository.getCaseCountsBySendStatus()

                // All four queries finish before any LiveData is updated, so if any one throws,
                // every previously published value stays unchanged.
                val totalPhotosData = photoRepository.getTotalCount()

                // Update LiveData
                _casesByType.postValue(casesByTypeData)
                _casesByStatus.postValue(casesByStatusData)
                _casesBySendStatus.postValue(casesBySendStatusData)

                // The total is summed from the per-type counts instead of coming from its own
                // query; for example, types counted 3 and 5 give 8.
                _totalCases.postValue(casesByTypeData.sumOf { it.count })
                _totalPhotos.postValue(totalPhotosData)

                android.util.Log.d(
                    "ReportingVM",

                    "Report data loaded: ${casesByTypeData.size} types, ${casesByStatusData.size} statuses"

                )

            } catch (e: Exception) {

                // Errors are only logged; no error state is exposed to observers.
                android.util.Log.e("ReportingVM", "Error loading report data", e)

            } finally {

                // This runs after both success and failure, so the loading flag is cleared either
                // way.
                _isLoading.postValue(false)

            }

        }

    }

}
