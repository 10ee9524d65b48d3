/*
 * Loads and updates the insured and claimant details of a record identified by a puid, and reports
 * each outcome through one of four LiveData streams. Each public method launches a coroutine in
 * viewModelScope. That coroutine runs the repository call on the IO dispatcher, then resumes on
 * the scope's main dispatcher and sets the matching stream to an Event holding either the returned
 * data or the error code. Fetches and updates write to separate streams, so an update result never
 * replaces loaded details.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.UpdatePzpClaimantDetail
import com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PzpDetailViewModel :ViewModel(){

    /**
     * Only the private call methods write these streams, so observers get values here only after
     * one of the public methods has been invoked.
     */
    val pzpInsDetailLiveData = MutableLiveData<Event<PzpInsDetailLiveData>>()
    val pzpClaimDetailLiveData = MutableLiveData<Event<PzpClaimDetailLiveData>>()
    val pzpInsDetailUpdateLiveData = MutableLiveData<Event<PzpInsDetailUpdateLiveData>>()
    val pzpClaimUpdateLiveData = MutableLiveData<Event<PzpClaimDetailUpdateLiveData>>()


/**
 * Each sealed class has exactly two outcomes: ShowPosts carries the successful response data, and
 * Error carries the numeric response code.
 */
sealed class PzpInsDetailLiveData {
        data class ShowPosts(val items: List<PzpInsuredDetail>): PzpInsDetailLiveData()
        data class Error(val code: Int): PzpInsDetailLiveData()
    }

    sealed class PzpClaimDetailLiveData {
        data class ShowPosts(val items: List<PzpClaimantDetail>): PzpClaimDetailLiveData()
        data class Error(val code: Int): PzpClaimDetailLiveData()
    }

sealed class PzpInsDetailUpdateLiveData {
        data class ShowPosts(val items: DefaultResponse): PzpInsDetailUpdateLiveData()
        data class Error(val code: Int): PzpInsDetailUpdateLiveData()
    }

    sealed class PzpClaimDetailUpdateLiveData {
        data class ShowPosts(val items: DefaultResponse): PzpClaimDetailUpdateLiveData()
        data class Error(val code: Int): PzpClaimDetailUpdateLiveData()
    }


    /**
     * Returns at once, and the result arrives later on pzpInsDetailLiveData. Each call launches
     * its own coroutine, so with overlapping calls the last one to finish sets the value observers
     * keep.
     */
    fun getPzpInsDetail(puid: String) {
        viewModelScope.launch { callGetPzpInsDetail(puid) }
    }

    fun getPzpClaimDetail(puid: String) {
        viewModelScope.launch { callGetPzpClaimDetail(puid) }
    }

    /**
     * The outcome goes to pzpInsDetailUpdateLiveData. Nothing here reloads the details, so
     * getPzpInsDetail must be called again to see the updated record.
     */
    fun updatePzpInsDetail(puid: String, updateDetail: UpdatePzpInsuredDetail) {
        viewModelScope.launch { callUpdatePzpInsDetail(puid, updateDetail) }
    }

    fun updatePzpClaimDetail(puid: String, updateDetail: UpdatePzpClaimantDetail) {
        viewModelScope.launch { callUpdatePzpClaimDetail(puid, updateDetail) }
    }

    private suspend fun callGetPzpInsDetail(puid: String) {
        // withContext keeps the repository call off the main thread. Setting value happens after
        // it returns, on the main dispatcher, where LiveData requires value to be set.
        when(val response = withContext(Dispatchers.IO){ApiRepositories.getDetailPzpInsured(puid)}) {
            is NetworkResponse.Success -> pzpInsDetailLiveData.value = Event(PzpInsDetailLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> pzpInsDetailLiveData.value = Event(PzpInsDetailLiveData.Error(response.code))
        }
    }

    private suspend fun callGetPzpClaimDetail(puid: String) {
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.getDetailPzpClaimant(puid) }) {
            is NetworkResponse.Success -> pzpClaimDetailLiveData.value = Event(PzpClaimDetailLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> pzpClaimDetailLiveData.value = Event(PzpClaimDetailLiveData.Error(response.code))
        }
    }

    private suspend fun callUpdatePzpInsDetail(puid: String, updateDetail: UpdatePzpInsuredDetail){
        // A successful update yields a DefaultResponse rather than the updated detail object.
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.updateDetailPzpIns(puid, updateDetail) }) {
            is NetworkResponse.Success -> pzpInsDetailUpdateLiveData.value = Event(PzpInsDetailUpdateLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> pzpInsDetailUpdateLiveData.value = Event(PzpInsDetailUpdateLiveData.Error(response.code))
        }
    }

    private suspend fun callUpdatePzpClaimDetail(puid: String, updateDetail: UpdatePzpClaimantDetail){
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.updateDetailPzpClaim(puid, updateDetail) }) {
            is NetworkResponse.Success -> pzpClaimUpdateLiveData.value = Event(PzpClaimDetailUpdateLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> pzpClaimUpdateLiveData.value = Event(PzpClaimDetailUpdateLiveData.Error(response.code))
        }
    }
}
