/*
 * Fetches and updates an NrgClaimant detail by puid and publishes each outcome as an Event on one
 * of two LiveData streams, one for fetches and one for updates. The public methods only launch a
 * coroutine in viewModelScope. The private suspend helpers run the repository call on the IO
 * dispatcher, then map NetworkResponse Success or Error onto a sealed-class state.
 */
package com.example.techcar.ui.Cases.Viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Detail.NrgClaimantDetail
import com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel để quản lý chi tiết NrgClaimant.
 * Hỗ trợ lấy và cập nhật chi tiết.
 */
class NrgDetailViewModel : ViewModel() {

    /**
     * LiveData quan sát kết quả lấy chi tiết NrgClaimant.
     */
    val nrgClaimDetailLiveData = MutableLiveData<Event<NrgClaimDetailLiveData>>()

    /**
     * LiveData quan sát kết quả cập nhật chi tiết NrgClaimant.
     */
    val nrgClaimUpdateLiveData = MutableLiveData<Event<NrgClaimDetailUpdateLiveData>>()

    /**
     * Returns at once and the result arrives later on nrgClaimDetailLiveData. Calling again while
     * a request is pending starts a separate request, and their events may arrive in either order.
     */
    fun getNrgClaimDetail(puid: String) {
        viewModelScope.launch {
            callGetNrgClaimDetail(puid)
        }
    }

    fun updateNrgClaimDetail(puid: String, updateDetail: UpdateNrgClaimantDetail) {
        viewModelScope.launch {
            callUpdateNrgClaimDetail(puid, updateDetail)
        }
    }

    private suspend fun callGetNrgClaimDetail(puid: String) {
        // Only the repository call moves to IO. After withContext returns, the coroutine resumes
        // on viewModelScope's main dispatcher, which is why value can be set directly below.
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.getDetailNrgClaimant(puid)
        }
        when (response) {
            is NetworkResponse.Success -> {
                // A new Event is created per response, so two identical results still reach
                // observers as separate emissions.
                nrgClaimDetailLiveData.value = Event(
                    NrgClaimDetailLiveData.ShowPosts(response.data)
                )
            }
            is NetworkResponse.Error -> {
                // Only the numeric code is forwarded; no error message reaches observers.
                nrgClaimDetailLiveData.value = Event(
                    NrgClaimDetailLiveData.Error(response.code)
                )
            }
        }
    }

    private suspend fun callUpdateNrgClaimDetail(puid: String, updateDetail: UpdateNrgClaimantDetail) {
        Log.d("NrgDetailViewModel", "callUpdateNrgClaimDetail start, puId=$puid")
        val response = withContext(Dispatchers.IO) {
            ApiRepositories.updateDetailNrgClaim(puid, updateDetail)
        }
        when (response) {
            is NetworkResponse.Success -> {
                Log.d("NrgDetailViewModel", "Update SUCCESS: ${response.data}")
                nrgClaimUpdateLiveData.value = Event(
                    NrgClaimDetailUpdateLiveData.ShowPosts(response.data)
                )
            }
            is NetworkResponse.Error -> {
                Log.e("NrgDetailViewModel", "Update ERROR code: ${response.code}")
                nrgClaimUpdateLiveData.value = Event(
                    NrgClaimDetailUpdateLiveData.Error(response.code)
                )
            }
        }
    }

    sealed class NrgClaimDetailLiveData {
        data class Error(val code: Int) : NrgClaimDetailLiveData()
        /**
         * Success carries a list, so an observer must handle an empty list as well as several
         * details.
         */
        data class ShowPosts(val items: List<NrgClaimantDetail>) : NrgClaimDetailLiveData()
    }

    sealed class NrgClaimDetailUpdateLiveData {
        data class Error(val code: Int) : NrgClaimDetailUpdateLiveData()
        /**
         * A successful update yields only the DefaultResponse, not the changed detail.
         */
        data class ShowPosts(val items: DefaultResponse) : NrgClaimDetailUpdateLiveData()
    }
}
