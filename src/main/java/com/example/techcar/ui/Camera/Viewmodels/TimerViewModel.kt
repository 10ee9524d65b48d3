/*
 * Posts TimerData for a puid and insured flag through ApiRepositories.postTimer and reports the
 * result on timerStatuslivedata. postTimerstatus launches a coroutine in viewModelScope, so it is
 * cancelled once the ViewModel is cleared. The request runs on the IO dispatcher, and its outcome
 * is wrapped in an Event holding either ShowPosts with the response string or Error with the code.
 */
package com.example.techcar.ui.Camera.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.Timer.TimerData
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimerViewModel:ViewModel(){
    sealed class TimerStatusLiveData {
        data class ShowPosts(val items: String) : TimerStatusLiveData()
        data class Error(val code: Int) : TimerStatusLiveData()
    }
    /**
     * Assigning a new Event replaces the previous value rather than queueing behind it.
     */
    val timerStatuslivedata = MutableLiveData<Event<TimerStatusLiveData>>()

    fun postTimerstatus(puid: String,timerdata:TimerData,isInsured:Int){
        viewModelScope.launch {
            callPostTimerStatus(puid,timerdata,isInsured)
        }
    }
    private suspend fun callPostTimerStatus(puid: String,timerdata:TimerData,isInsured:Int){
        when (val response = withContext(Dispatchers.IO) { ApiRepositories.postTimer(puid,timerdata,isInsured) }) {
            is NetworkResponse.Success -> {

                timerStatuslivedata.value = Event(
                    TimerStatusLiveData.ShowPosts(
                        response.data
                    )
                )
            }
            is NetworkResponse.Error -> {
                timerStatuslivedata.value = Event(TimerStatusLiveData.Error(response.code))
            }
        }
    }
}
