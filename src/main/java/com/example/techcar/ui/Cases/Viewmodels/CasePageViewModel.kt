/*
 * Runs three server requests for a case screen (insurance list, claimant list, folder deletion)
 * and publishes their outcomes through LiveData. Each public method launches a coroutine in
 * viewModelScope, so requests are cancelled when the ViewModel is cleared. The repository call
 * runs on the IO dispatcher, then the NetworkResponse is mapped to a sealed result, wrapped in
 * Event and set on the matching LiveData. The calls share no state and need no order.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.ClaimantType
import com.example.techcar.data.api.InsuranceType
import com.example.techcar.data.api.Photo.CaseStatusResponse
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CasePageViewModel : ViewModel() {

    /**
     * Stays null until the first getInsurance request finishes; each later result replaces the
     * previous one.
     */
    val insuranceLiveData : MutableLiveData<Event<InsuranceLiveData>> = MutableLiveData()
    val claimantLiveData : MutableLiveData<Event<ClaimantLiveData>> = MutableLiveData()
    val deleteFolderLiveData : MutableLiveData<Event<DeleteFolderLiveData>> = MutableLiveData()
    /**
     * Returns at once; the outcome arrives later on deleteFolderLiveData. If it is called twice,
     * both requests run, and the one that finishes last sets the final value.
     */
    fun deleteFolder(){
        viewModelScope.launch {
            callDeleteFolder()
        }
    }
    private suspend fun callDeleteFolder(){
        // withContext suspends until the blocking repository call returns on an IO thread. The
        // code after it resumes on viewModelScope's main dispatcher, where setting LiveData.value
        // is allowed.
        val states = withContext(Dispatchers.IO){
            ApiRepositories.deleteFolder()
        }
        when(states){
            is NetworkResponse.Error -> {
                // Only the numeric code reaches observers.
                deleteFolderLiveData.value = Event(DeleteFolderLiveData.Error(states.code))
            }
            is NetworkResponse.Success -> {
                deleteFolderLiveData.value = Event(DeleteFolderLiveData.ShowPosts(states.data))
            }
        }
    }
    fun getInsurance(){
        viewModelScope.launch {
            callInsurance()
        }
    }
    fun getClaimant(){
        viewModelScope.launch {
            callClaimant()
        }
    }
    private suspend fun callInsurance(){
        val states = withContext(Dispatchers.IO){
            ApiRepositories.getInsurance()
        }
        when(states){
            is NetworkResponse.Error -> {
                insuranceLiveData.value = Event(InsuranceLiveData.Error(states.code))
            }
            is NetworkResponse.Success -> {
                insuranceLiveData.value = Event(InsuranceLiveData.ShowPosts(states.data))
            }
        }
    }

    private suspend fun callClaimant(){
        val states = withContext(Dispatchers.IO){
            ApiRepositories.getClaimant()
        }
        when(states){
            is NetworkResponse.Error -> {
                claimantLiveData.value = Event(ClaimantLiveData.Error(states.code))
            }
            is NetworkResponse.Success -> {
                claimantLiveData.value = Event(ClaimantLiveData.ShowPosts(states.data))
            }
        }
    }
    sealed class InsuranceLiveData {
        data class ShowPosts(val items: List<InsuranceType>) : InsuranceLiveData()
        data class Error(val code: Int) : InsuranceLiveData()
    }
    sealed class ClaimantLiveData {
        data class ShowPosts(val items: List<ClaimantType>) : ClaimantLiveData()
        data class Error(val code: Int) : ClaimantLiveData()
    }
    /**
     * Same Success/Error shape as the other results, but a successful deletion carries a single
     * String rather than a list.
     */
    sealed class DeleteFolderLiveData{
        data class ShowPosts(val item: String) : DeleteFolderLiveData()
        data class Error(val code: Int) : DeleteFolderLiveData()
    }
    sealed class CaseSendStatuses {
        data class ShowPosts(val items: CaseStatusResponse) : CaseSendStatuses()
        data class Error(val code: Int) : CaseSendStatuses()
    }
}
