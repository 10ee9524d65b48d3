/*
 * Fetches leasing details and submits detail updates through ApiRepositories, publishing each
 * outcome to the UI as an Event placed in one of three LiveData fields. Each public method
 * launches a coroutine in viewModelScope, which is cancelled when the ViewModel is cleared, and
 * hands off to a private suspend function that runs the repository call on Dispatchers.IO. The
 * NetworkResponse is then mapped onto that field's own sealed type: ShowPosts on success, or Error
 * carrying the response code. The three streams share no state, so a screen observes only the
 * field that matches the call it made.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.data.api.Detail.UpdateDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeasingDetailViewModel: ViewModel() {
    /**
     * Receives the list result of getLeasingDetail, wrapped in an Event.
     */
    val leasingDetailLiveData = MutableLiveData<Event<LeasingDetailLiveData>>()
    sealed class LeasingDetailLiveData{
        data class ShowPosts(val items: List<LeasingDetail>) : LeasingDetailLiveData()
        data class Error(val code: Int): LeasingDetailLiveData()
    }

    fun getLeasingDetail(puid: String) {
        viewModelScope.launch {
            callLeasingDetail(puid)
        }
    }

    private suspend fun callLeasingDetail(puid: String){
        // Only the network call runs on IO, and withContext suspends until it returns and hands
        // its result back to the launching coroutine.
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.getDetailLeasing(
                puid
            )

        }
        when (response) {
            is NetworkResponse.Success -> {
                // This runs after withContext has returned, on viewModelScope's main dispatcher,
                // so assigning value directly is allowed here.
                leasingDetailLiveData.value = Event(
                    LeasingDetailLiveData.ShowPosts(
                        response.data
                    )
                )
            }
            is NetworkResponse.Error -> {
                leasingDetailLiveData.value = Event(
                    LeasingDetailLiveData.Error(
                        response.code
                    )
                )
            }
        }
    }

    private suspend fun callUpdateLeasingDetail(puid: String, updateDetail: UpdateDetail){
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.updateDetail(
                puid,
                updateDetail
            )

        }
        when (response) {
            is NetworkResponse.Success -> {
                // Uses the same main-thread assignment as the list fetch, but writes into the
                // update stream.
                leasingDetailUpdateLiveData.value = Event(
                    LeasingDetailUpdateLiveData.ShowPosts(
                        response.data
                    )
                )
            }
            is NetworkResponse.Error -> {
                leasingDetailUpdateLiveData.value = Event(
                    LeasingDetailUpdateLiveData.Error(
                        response.code
                    )
                )
            }
        }
    }

    /**
     * Declared below its use in callUpdateLeasingDetail, but property initializers run at
     * construction, so it exists before any update can be launched.
     */
    val leasingDetailUpdateLiveData = MutableLiveData<Event<LeasingDetailUpdateLiveData>>()
    sealed class LeasingDetailUpdateLiveData{
        data class ShowPosts(val items: DefaultResponse) : LeasingDetailUpdateLiveData()
        data class Error(val code: Int): LeasingDetailUpdateLiveData()
    }

    fun updateLeasingDetail(puid: String, updateDetail: UpdateDetail) {
        viewModelScope.launch {
            callUpdateLeasingDetail(puid, updateDetail)
        }
    }

    /**
     * Holds a single LeasingDetail, unlike leasingDetailLiveData, which holds a list; the
     * repository method used for it is getLeasingDetail, not getDetailLeasing.
     */
    val leasingDetailLiveDataOneItem = MutableLiveData<Event<LeasingDetailLiveDataOneItem>>()
    sealed class LeasingDetailLiveDataOneItem{
        data class ShowPosts(val detail: LeasingDetail) : LeasingDetailLiveDataOneItem()
        data class Error(val code: Int): LeasingDetailLiveDataOneItem()
    }

    fun getLeasingDetailOneItem(puid: String) {
        viewModelScope.launch {
            callLeasingOneItem(puid)
        }
    }

    private suspend fun callLeasingOneItem(puid: String){
        // Unlike the other two paths, this one maps the response inside the IO block.
        withContext(Dispatchers.IO) {
            val response = ApiRepositories.getLeasingDetail(
                puid
            )
            // Runs on the IO dispatcher, so the result has to be posted to the main thread
            when (response) {
                is NetworkResponse.Success -> {
                    leasingDetailLiveDataOneItem.postValue(Event(
                        LeasingDetailLiveDataOneItem.ShowPosts(
                            response.data
                        )
                    ))

                }
                is NetworkResponse.Error -> {
                    leasingDetailLiveDataOneItem.postValue(Event(
                        LeasingDetailLiveDataOneItem.Error(
                            response.code
                        )
                    ))
                }
            }
        }
    }
}
