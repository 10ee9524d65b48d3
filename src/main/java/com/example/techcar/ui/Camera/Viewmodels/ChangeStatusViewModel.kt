/*
 * Sends a status update for a puid and insured flag through ApiRepositories.updateStatusSending
 * and publishes the outcome on statusLiveData. postSendStatus starts a coroutine in
 * viewModelScope, which runs the request on the IO dispatcher and then wraps either the returned
 * data string or the error code in an Event.
 */
package com.example.techcar.ui.Camera.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeStatusViewModel: ViewModel() {
    sealed class StatusLiveData {
        data class ShowPosts(val items: String) : StatusLiveData()
        data class Error(val code: Int) : StatusLiveData()
    }

    val statusLiveData = MutableLiveData<Event<StatusLiveData>>()

    fun postSendStatus(puid: String,isInsured:Int) {
        viewModelScope.launch {
            callPostPhotos(puid,isInsured)
        }
    }
    private suspend fun callPostPhotos(puid: String,isInsured:Int){
        // The request runs on Dispatchers.IO, but control returns to the viewModelScope
        // dispatcher, the main thread, before value is assigned, as LiveData requires.
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.updateStatusSending(puid,isInsured) }) {
            is NetworkResponse.Success -> {

                statusLiveData.value = Event(
                    StatusLiveData.ShowPosts(
                        response.data
                    )
                )
            }
            is NetworkResponse.Error -> {
                statusLiveData.value = Event(StatusLiveData.Error(response.code))
            }
        }
    }
}
