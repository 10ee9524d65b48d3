/*
 * Loads and posts descriptions for an id through ApiRepositories and publishes each outcome
 * through LiveData. Each public call launches a coroutine in viewModelScope. A private suspend
 * function then runs the request on Dispatchers.IO and sets the matching LiveData once it is back
 * on the scope's main dispatcher. Loads and sends use separate LiveData, so a post result never
 * overwrites loaded descriptions.
 */
package com.example.techcar.ui.Cases.Viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.techcar.data.api.Descriptions.Descriptions
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.data.api.Response.ResponseMessage
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DescriptionsViewModel: ViewModel() {


    /**
     * The outcome of a load, holding either the fetched Descriptions or the error code from
     * NetworkResponse.Error.
     */
    sealed class DescriptionsLiveData{
        data class ShowPosts(val items:Descriptions): DescriptionsLiveData()
        data class Error(val code:Int): DescriptionsLiveData()
    }


    sealed class DescriptionSendLiveData{
        /**
         * Also carries the description that was sent, so observers get it together with the
         * server's ResponseMessage.
         */
        data class ShowPosts(val items: ResponseMessage, val description: DescriptionsApi): DescriptionSendLiveData()
        data class Error(val code: Int): DescriptionSendLiveData()
    }


    val descriptionLiveData =  MutableLiveData<Event<DescriptionsLiveData>>()
    val descriptionSendLiveData =  MutableLiveData<Event<DescriptionSendLiveData>>()

    fun getDescriptions(puid:String){
        // The request is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            callGetDescriptions(puid)
        }
    }

    fun postDescription(puId: String,description: DescriptionsApi){
        viewModelScope.launch {
        callPostDescriptions(puId,description)
        }
    }

    private suspend fun callPostDescriptions(puId: String,description: DescriptionsApi){
        // withContext resumes on the caller's dispatcher, so the .value assignments below run on
        // the main thread, as MutableLiveData requires.
        when( val response = withContext(Dispatchers.IO){
            ApiRepositories.postDescription(puId,description)
        }){
            is NetworkResponse.Success -> {
                descriptionSendLiveData.value = Event(DescriptionSendLiveData.ShowPosts(response.data, description))
            }
            is NetworkResponse.Error -> {
                descriptionSendLiveData.value = Event(DescriptionSendLiveData.Error(response.code))

            }
        }
    }

    private suspend fun callGetDescriptions(puid: String){

        when( val response = withContext(Dispatchers.IO){
            ApiRepositories.getDescriptions(puid)
        }){
            is NetworkResponse.Success -> {
                descriptionLiveData.value = Event(DescriptionsLiveData.ShowPosts(response.data))
            }
            is NetworkResponse.Error -> {

                descriptionLiveData.value = Event(DescriptionsLiveData.Error(response.code))


            }
        }
    }

}
