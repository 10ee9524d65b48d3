/*
 * Loads and updates a detail record keyed by puid through ApiRepositories and publishes each
 * outcome to observers. Each public call starts a coroutine in viewModelScope and runs the network
 * call on the IO dispatcher. It then resumes on the launching context, wraps the result in an
 * Event and sets it on one of two LiveData streams. Success carries the response data and failure
 * carries only the error code.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.UpdateVoDetail
import com.example.techcar.data.api.Detail.VoDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoDetailViewModel : ViewModel() {

    /**
     * Stays null until the first getVoDetail call completes.
     */
    val voDetailLiveData = MutableLiveData<Event<VoDetailLiveData>>()
    val voDetailUpdateLiveData = MutableLiveData<Event<VoDetailUpdateLiveData>>()

    /**
     * Returns at once; repeated calls are not merged, so results are set in the order they
     * complete.
     */
    fun getVoDetail(puid: String) {
        viewModelScope.launch { callGetVoDetail(puid) }
    }

    fun updateVoDetail(puid: String, updateDetail: UpdateVoDetail) {
        viewModelScope.launch { callUpdateVoDetail(puid, updateDetail) }
    }

    private suspend fun callGetVoDetail(puid: String) {
        // Assigning value directly works because withContext resumes on viewModelScope's main
        // dispatcher before the branch runs.
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.getDetailVo(puid) }) {
            is NetworkResponse.Success -> {
                voDetailLiveData.value = Event(VoDetailLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {
                voDetailLiveData.value = Event(VoDetailLiveData.Error(response.code))
            }
        }
    }

    private suspend fun callUpdateVoDetail(puid: String, updateDetail: UpdateVoDetail) {
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.updateDetailVo(puid, updateDetail) }) {
            is NetworkResponse.Success -> {
                voDetailUpdateLiveData.value = Event(VoDetailUpdateLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {
                voDetailUpdateLiveData.value = Event(VoDetailUpdateLiveData.Error(response.code))

            }
        }
    }

    /**
     * Sealed, so a when over a received value can cover ShowPosts and Error without an else
     * branch.
     */
    sealed class VoDetailLiveData {
        data class ShowPosts(val items: List<VoDetail>) : VoDetailLiveData()
        data class Error(val code: Int) : VoDetailLiveData()
    }

    sealed class VoDetailUpdateLiveData {
        data class ShowPosts(val items: DefaultResponse) : VoDetailUpdateLiveData()
        data class Error(val code: Int) : VoDetailUpdateLiveData()
    }


}
