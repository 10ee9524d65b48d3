/*
 * Sends a status change for a puid to the server and reports the result through watcherLiveData.
 * changeMstatus starts the request in viewModelScope, and callPostChangeMstatus runs it on the IO
 * dispatcher. The returned NetworkResponse then becomes a WatcherLiveData case, wrapped in Event,
 * for observers.
 */
package com.example.techcar.Watchers.WatcherData.ViewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatcherViewModel : ViewModel() {

    /**
     * Observers get ShowPosts with the response data on success, or Error with the response code
     * on failure.
     */
    internal val watcherLiveData = MutableLiveData<Event<WatcherLiveData>>()
    fun getWatcherLiveData() = watcherLiveData

    fun changeMstatus(puid: String, mstatus: Int, isInsured: Int) {
        viewModelScope.launch {
            callPostChangeMstatus(puid, mstatus, isInsured)
        }
    }

    private suspend fun callPostChangeMstatus(puid: String, mstatus: Int, isInsured: Int) {
        // The network call runs on IO, and withContext then resumes on the main dispatcher of
        // viewModelScope, where value may be set.
        val response =
            withContext(Dispatchers.IO) { ApiRepositories.postChangeMstatus(puid, mstatus, isInsured) }
        when (response) {
            is NetworkResponse.Success -> watcherLiveData.value = Event(WatcherLiveData.ShowPosts(response.data))
            is NetworkResponse.Error -> watcherLiveData.value = Event(WatcherLiveData.Error(response.code))
        }
    }

    sealed class WatcherLiveData {
        data class Saved(val isSaved: Boolean, val message: String) : WatcherLiveData()
        data class ShowPosts(val items: String) : WatcherLiveData()
        data class Error(val code: Int) : WatcherLiveData()
    }

}
