/*
 * Loads and saves the insured and claimant details of one case, identified by a puid string. Each
 * public method launches a coroutine in viewModelScope, which calls a private suspend function
 * that runs the ApiRepositories request on Dispatchers.IO. The result is then posted, wrapped in
 * an Event, to one of four LiveData fields. Each result is either ShowPosts with the returned data
 * or Error with the code from NetworkResponse. The four flows share no state and may be called in
 * any order.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdateZodClaimantDetail
import com.example.techcar.data.api.Detail.UpdateZodInsuredDetail
import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZodDetailViewModel: ViewModel(){
    /**
     * Result of loading insured details: ShowPosts carries the returned list, while Error keeps
     * only the integer code from NetworkResponse.Error.
     */
    sealed class ZodInsDetailLiveData {
        data class ShowPosts(val items:List<ZodInsuredDetail>) : ZodInsDetailLiveData()
        data class Error(val code: Int): ZodInsDetailLiveData()
    }
    /**
     * Same shape as the insured result, but for the claimant detail list.
     */
    sealed class ZodClaimDetailLiveData {
        data class ShowPosts(val items:List<ZodClaimantDetail>) : ZodClaimDetailLiveData()
        data class Error(val code: Int): ZodClaimDetailLiveData()
    }
    /**
     * Result of saving insured details; here ShowPosts holds the server's DefaultResponse rather
     * than a list.
     */
    sealed class ZodInsDetailUpdateLiveData {
        data class ShowPosts(val items: DefaultResponse) : ZodInsDetailUpdateLiveData()
        data class Error(val code: Int): ZodInsDetailUpdateLiveData()
    }
    sealed class ZodClaimDetailUpdateLiveData {
        data class ShowPosts(val items: DefaultResponse) : ZodClaimDetailUpdateLiveData()
        data class Error(val code: Int): ZodClaimDetailUpdateLiveData()
    }

    /**
     * Set only by callGetZodInsDetail, with a new Event on every load even when the data has not
     * changed.
     */
    val zodInsDetailLiveData = MutableLiveData<Event<ZodInsDetailLiveData>>()
    val zodClaimDetailLiveData = MutableLiveData<Event<ZodClaimDetailLiveData>>()

    val zodInsDetailUpdateLiveData = MutableLiveData<Event<ZodInsDetailUpdateLiveData>>()
    /**
     * Receives the outcome of updateZodClaimDetail.
     */
    val zodClaimUpdateLiveData = MutableLiveData<Event<ZodClaimDetailUpdateLiveData>>()
    /**
     * Returns at once, and the result arrives later on zodInsDetailLiveData. Repeated calls run
     * their requests in parallel, and whichever finishes last sets the value.
     */
    fun getZodInsDetail(puid: String) {
        viewModelScope.launch {
            callGetZodInsDetail(puid)
        }
    }

    fun getZodClaimDetail(puid: String) {
        viewModelScope.launch {
            callGetZodClaimDetail(puid)
        }
    }

    /**
     * The outcome goes to zodInsDetailUpdateLiveData. Nothing here reloads zodInsDetailLiveData,
     * so it keeps the older data until getZodInsDetail runs again.
     */
    fun updateZodInsDetail(puid: String, updateDetail: UpdateZodInsuredDetail) {
        viewModelScope.launch {
            callUpdateZodInsDetail(puid, updateDetail)
        }
    }

    fun updateZodClaimDetail(puid: String, updateDetail: UpdateZodClaimantDetail) {
        viewModelScope.launch {
            callUpdateZodClaimDetail(puid, updateDetail)
        }
    }

    /**
     * Only the request runs on IO. The assignment comes after withContext returns, so it runs back
     * on viewModelScope's main dispatcher, where setting LiveData.value is allowed.
     */
    private suspend fun callGetZodInsDetail(puid: String) {
        val response: NetworkResponse<List<ZodInsuredDetail>> = withContext(Dispatchers.IO) {
            ApiRepositories.getDetailZodInsured(puid)
        }
        // An empty list from the server still arrives as ShowPosts, not as Error.
        when(response) {
            is NetworkResponse.Success -> zodInsDetailLiveData.value = Event(ZodInsDetailLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> zodInsDetailLiveData.value = Event(ZodInsDetailLiveData.Error(response.code))
        }
    }

    private suspend fun callGetZodClaimDetail(puid: String) {
        val response: NetworkResponse<List<ZodClaimantDetail>> = withContext(Dispatchers.IO) {
            ApiRepositories.getDetailZodClaimant(puid)
        }
        when(response) {
            is NetworkResponse.Success -> zodClaimDetailLiveData.value = Event(ZodClaimDetailLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> zodClaimDetailLiveData.value = Event(ZodClaimDetailLiveData.Error(response.code))
        }
    }

    /**
     * For example, an Error with code 404 reaches observers as
     * ZodInsDetailUpdateLiveData.Error(404).
     */
    private suspend fun callUpdateZodInsDetail(puid: String, updateDetail: UpdateZodInsuredDetail) {
        val response: NetworkResponse<DefaultResponse> = withContext(Dispatchers.IO) {
            ApiRepositories.updateDetailZodIns(puid, updateDetail)
        }
        when(response) {
            is NetworkResponse.Success ->  zodInsDetailUpdateLiveData.value = Event(ZodInsDetailUpdateLiveData.ShowPosts(response.data))
            is NetworkResponse.Error ->  zodInsDetailUpdateLiveData.value = Event(ZodInsDetailUpdateLiveData.Error(response.code))
        }
    }

    /**
     * Works like callUpdateZodInsDetail but calls updateDetailZodClaim and posts to
     * zodClaimUpdateLiveData.
     */
    private suspend fun callUpdateZodClaimDetail(puid: String, updateDetail: UpdateZodClaimantDetail) {
        val response: NetworkResponse<DefaultResponse> = withContext(Dispatchers.IO) {
            ApiRepositories.updateDetailZodClaim(puid, updateDetail)
        }
        when(response) {
            is NetworkResponse.Success ->  zodClaimUpdateLiveData.value = Event(ZodClaimDetailUpdateLiveData.ShowPosts(response.data))
            is NetworkResponse.Error ->  zodClaimUpdateLiveData.value = Event(ZodClaimDetailUpdateLiveData.Error(response.code))
        }
    }
}
