/*
 * Loads and updates a TS detail record, keyed by puid, through ApiRepositories and reports each
 * outcome on a LiveData stream. Each public method launches a coroutine in viewModelScope and
 * calls a private suspend function. That function runs the repository call on Dispatchers.IO and
 * then sets a LiveData value on the launching dispatcher. Reads and updates publish to separate
 * streams, so an observer can tell which call finished.
 */
package com.example.techcar.ui.Cases.Viewmodels

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.TsDetail
import com.example.techcar.data.api.Detail.UpdateTsDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TsDetailViewModel : ViewModel() {

    /**
     * Receives one Event for each finished getTsDetail call, holding either the fetched list or
     * the error code.
     */
    val tsDetailLiveData = MutableLiveData<Event<TsDetailLiveData>>()
    /**
     * Receives one Event for each finished updateTsDetail call, holding the server's
     * DefaultResponse or the error code.
     */
    val tsDetailUpdateLiveData = MutableLiveData<Event<TsDetailUpdateLiveData>>()

    sealed class TsDetailLiveData {
        data class Error(val code: Int) : TsDetailLiveData()
        data class ShowPosts(val items: List<TsDetail>) : TsDetailLiveData()
    }

    sealed class TsDetailUpdateLiveData {
        data class Error(val code: Int) : TsDetailUpdateLiveData()
        data class ShowPosts(val items: DefaultResponse) : TsDetailUpdateLiveData()
    }

    /**
     * Returns at once; the result arrives later through tsDetailLiveData.
     */
    fun getTsDetail(puid: String) {
        viewModelScope.launch {
            callGetTsDetail(puid)
        }
    }

    fun updateTsDetail(puid: String, updateDetail: UpdateTsDetail) {
        viewModelScope.launch {
            callUpdateTsDetail(puid, updateDetail)
        }
    }

    private suspend fun callGetTsDetail(puid: String) {

        // Only the network call moves to Dispatchers.IO, because assigning LiveData.value must
        // happen on the main thread, where viewModelScope resumes.
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.getDetailTs(puid)
        }

        when (response) {
            is NetworkResponse.Success -> {
                tsDetailLiveData.value = Event(
                    TsDetailLiveData.ShowPosts(response.data)
                )
            }

            is NetworkResponse.Error -> {
                tsDetailLiveData.value = Event(
                    TsDetailLiveData.Error(response.code)
                )
            }
        }
    }

    private suspend fun callUpdateTsDetail(puid: String, updateDetail: UpdateTsDetail) {
        // Logs the puid so that the start of an update can be matched with its success or error
        // log below.
        Log.d("TsDetailViewModel", "callUpdateTsDetail start, puId=$puid")
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.updateDetailTs(puid, updateDetail)
        }
        when (response) {
            is NetworkResponse.Success -> {
                Log.d("TsDetailViewModel", "Update SUCCESS: ${response.data}")
                tsDetailUpdateLiveData.value = Event(
                    TsDetailUpdateLiveData.ShowPosts(response.data)
                )
            }
            is NetworkResponse.Error -> {
                Log.e("TsDetailViewModel", "Update ERROR code: ${response.code}")
                tsDetailUpdateLiveData.value = Event(
                    TsDetailUpdateLiveData.Error(response.code)
                )
            }
        }
    }
}
