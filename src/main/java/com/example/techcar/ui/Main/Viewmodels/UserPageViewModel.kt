/*
 * Logs the user out through ApiRepositories.logOutUserPost and reports the outcome on
 * useCaseLiveData, wrapped in Event. logOutUser starts the call in viewModelScope, and the private
 * suspend function maps the NetworkResponse. A Success carries its response string into ShowPosts,
 * and an Error carries its code.
 */
package com.example.techcar.ui.Main.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserPageViewModel : ViewModel() {
    sealed class UserCaseLiveData {
        data class ShowPosts(val items: String) : UserCaseLiveData()
        data class Saved(val isSaved: Boolean, val message: String) : UserCaseLiveData()
        data class Error(val code: Int) : UserCaseLiveData()
    }
    val useCaseLiveData = MutableLiveData<Event<UserCaseLiveData>>()
    fun logOutUser() {
        viewModelScope.launch {
            callLogOutUser()
        }
    }
    private suspend fun callLogOutUser() {
        // The network call runs on the IO dispatcher so it stays off the main thread. Execution
        // then returns to viewModelScope's main dispatcher, so setting value below happens on the
        // main thread as LiveData requires.
        when (val response = withContext(Dispatchers.IO) {
            ApiRepositories.logOutUserPost()
        }) {
            is NetworkResponse.Success -> {
                useCaseLiveData.value = Event(UserCaseLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {
                useCaseLiveData.value = Event(UserCaseLiveData.Error(response.code))
            }
        }
    }
}
