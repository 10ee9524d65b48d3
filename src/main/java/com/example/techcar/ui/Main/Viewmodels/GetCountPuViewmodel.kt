/*
 * Fetches a count from ApiRepositories.getCountPu and publishes the result on countPuLiveData,
 * wrapped in Event. getCountPu launches the work in viewModelScope, so it is cancelled when the
 * ViewModel is cleared. A Success becomes ShowPosts with the response data, and an Error becomes
 * Error with its code.
 */
package com.example.techcar.ui.Main.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.Response.ResponseCount
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetCountPuViewmodel : ViewModel() {
    sealed class CountPuLiveData {
        data class ShowPosts(val items: ResponseCount) : CountPuLiveData()
        data class Error(val code: Int) : CountPuLiveData()
    }
    val countPuLiveData = MutableLiveData<Event<CountPuLiveData>>()
    fun getCountPu() {
        viewModelScope.launch {
            getCountPuAPI()
        }
    }
    private suspend fun getCountPuAPI() {
        // The request runs on the IO dispatcher. withContext then resumes on viewModelScope's main
        // dispatcher, which is why the branches below can assign LiveData.value directly instead
        // of calling postValue.
        when (val response = withContext(Dispatchers.IO) {
            ApiRepositories.getCountPu()
        }) {
            is NetworkResponse.Success -> {
                countPuLiveData.value = Event(CountPuLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {
                countPuLiveData.value = Event(CountPuLiveData.Error(response.code))
            }
        }
    }
}
