/*
 * Turns connectivity status changes from NetworkConnectivityObserver into failure toasts on the
 * main thread. observeNetworkConnectivity starts a single collection job kept in observeJob, and
 * stopObservingNetworkConnectivity cancels it and clears the field, which is the only state the
 * two methods share.
 */
package com.example.techcar.utility.Network

import android.content.Context
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkObserver(private val context: Context) {

    private val networkObserver = NetworkConnectivityObserver(context)

    private var observeJob: Job? = null

    fun observeNetworkConnectivity() {
            // The collection runs in GlobalScope, so it is tied to no lifecycle; its owner ends it
            // with stopObservingNetworkConnectivity, and a new call replaces the previous collection.
            observeJob?.cancel()
            observeJob = GlobalScope.launch {
                // The flow is collected off the main thread. Each Unavailable or Lost status
                // switches to Dispatchers.Main, because a toast must be shown on the UI thread,
                // and every other status is ignored.
                networkObserver.observe().collect { status ->
                    when (status) {
                        ConnectivityObserver.Status.Unavailable -> {
                            withContext(Dispatchers.Main) {
                                CustomToast.showToast(context,"Chyba internetového pripojenia", ToastType.FAILED)
                            }
                        }
                        ConnectivityObserver.Status.Lost -> {
                            withContext(Dispatchers.Main) {
                                CustomToast.showToast(context,"Chyba internetového pripojenia", ToastType.FAILED)
                            }
                        }
                        else -> Unit
                    }
                }
            }
    }

    /**
     * Calling this when no collection is running does nothing, because observeJob is null-checked.
     */
    fun stopObservingNetworkConnectivity() {
        observeJob?.cancel()
        observeJob = null
    }
}
