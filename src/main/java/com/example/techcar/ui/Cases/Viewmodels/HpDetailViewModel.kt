/*
 * Fetches and updates a detail record keyed by puid off the main thread and publishes each outcome
 * to observers. Each public method launches a coroutine in viewModelScope that calls a private
 * suspend function. That function runs the repository call on Dispatchers.IO, then maps Success or
 * Error to the matching sealed subtype, wraps it in Event and assigns it to its own LiveData. The
 * fetch and update paths share no state.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.HpDetail
import com.example.techcar.data.api.Detail.UpdateHpDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HpDetailViewModel : ViewModel() {


    // THE SEALED CLASS TO HANDLE THE DATA
    sealed class HpDetailLiveData{
        data class ShowPosts(val items: List<HpDetail>): HpDetailLiveData()
        /**
         * Carries the code taken from NetworkResponse.Error so observers can react to the failure.
         */
        data class Error(val code: Int): HpDetailLiveData()
    }

    sealed class HpDetailUpdateLiveData{
        data class ShowPosts(val items: DefaultResponse): HpDetailUpdateLiveData()
        data class Error(val code: Int): HpDetailUpdateLiveData()
    }

    val hpDetailLiveData = MutableLiveData<Event<HpDetailLiveData>>()
    val hpDetailUpdateLiveData = MutableLiveData<Event<HpDetailUpdateLiveData>>()

    fun getHpDetail(puid:String){
        // The coroutine is cancelled when the ViewModel is cleared, so a response still pending
        // then is never published.
        viewModelScope.launch {
            callGetHpDetail(puid)
        }
    }


    /**
     * Repeated calls launch independent coroutines, so the update that finishes last sets the
     * final value.
     */
    fun updateHpDetail(puid: String, updateDetail: UpdateHpDetail){
        viewModelScope.launch {
            callUpdateHpDetail(puid, updateDetail)
        }
    }

    private suspend fun callGetHpDetail(puid: String){
        // Only the network call runs on IO; execution then resumes on the main dispatcher, where
        // assigning LiveData.value is allowed.
        val response = withContext(Dispatchers.IO){ ApiRepositories.getDetailHp(puid)}
        when(response){
            is NetworkResponse.Success ->{
                hpDetailLiveData.value = Event(HpDetailViewModel.HpDetailLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error->{
                hpDetailLiveData.value = Event(HpDetailLiveData.Error(response.code))
            }
        }
    }

    private suspend fun callUpdateHpDetail(puid: String, updateDetail: UpdateHpDetail){
        val response = withContext(Dispatchers.IO){ ApiRepositories.updateDetailHp(puid, updateDetail)}
        when(response){
            is NetworkResponse.Success ->{
                hpDetailUpdateLiveData.value = Event(HpDetailViewModel.HpDetailUpdateLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error->{
                hpDetailUpdateLiveData.value = Event(HpDetailUpdateLiveData.Error(response.code))
            }
        }
    }
}
