/*
 * Keeps a process-wide online flag as a StateFlow, fed by a ConnectivityManager callback that
 * initialize registers. The callback tracks candidate networks in availableNetworks.
 * updateOnlineState sets the flag true only if one of those networks currently reports both
 * internet and validated capabilities, and it falls back to the active network when the set is
 * empty. Until initialize runs, isOnline keeps its initial true, while forceRefresh and
 * checkNetworkDirect return false. cleanup unregisters the callback and drops the manager.
 */
package com.example.techcar.utility.Network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NetworkStateManager {
    private const val TAG = "NetworkStateManager"

    /**
     * It starts true, so collectors see online until initialize computes the real state.
     */
    private val _isOnline = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Being in this set does not by itself make the flag true, because updateOnlineState queries
     * each member's capabilities again.
     */
    private val availableNetworks = mutableSetOf<Network>()

    fun initialize(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // This seeds the flag from the active network so it is correct before any callback
        // arrives.
        updateNetworkStatus()

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.d(TAG, "Network available: $network")
                availableNetworks.add(network)
                updateOnlineState()
            }

            override fun onLost(network: Network) {
                Log.d(TAG, "Network lost: $network")
                availableNetworks.remove(network)
                updateOnlineState()
            }

            override fun onUnavailable() {
                Log.d(TAG, "Network unavailable")
                updateNetworkStatus()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

                Log.d(TAG, "Network capabilities changed: $network, internet=$hasInternet, validated=$isValidated")

                // A network that has internet but is not yet validated is neither added nor
                // removed, so it keeps any membership onAvailable gave it.
                if (hasInternet && isValidated) {
                    availableNetworks.add(network)
                } else if (!hasInternet) {
                    availableNetworks.remove(network)
                }

                updateOnlineState()
            }
        }

        networkCallback?.let { callback ->
            connectivityManager?.registerNetworkCallback(networkRequest, callback)
        }

        Log.d(TAG, "NetworkStateManager initialized, online=${_isOnline.value}")
    }

    /**
     * For example, a set holding one validated internet network and one unvalidated network gives
     * true. If no member qualifies, the flag becomes false even though the set is non-empty.
     */
    private fun updateOnlineState() {
        val wasOnline = _isOnline.value

        if (availableNetworks.isNotEmpty()) {
            val cm = connectivityManager
            val hasValidNetwork = if (cm != null) {
                availableNetworks.any { network ->
                    val capabilities = cm.getNetworkCapabilities(network)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            } else {
                availableNetworks.isNotEmpty()
            }

            _isOnline.value = hasValidNetwork
        } else {
            updateNetworkStatus()
        }

        if (wasOnline != _isOnline.value) {
            Log.i(TAG, "Network state changed: ${if (_isOnline.value) "ONLINE" else "OFFLINE"} (networks: ${availableNetworks.size})")
        }
    }

    /**
     * This returns without touching the flag when initialize has not run or cleanup cleared the
     * manager. A null active network yields null capabilities and therefore offline.
     */
    private fun updateNetworkStatus() {
        val cm = connectivityManager ?: return

        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)

        val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val isValidated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

        val newState = hasInternet && isValidated

        Log.d(TAG, "updateNetworkStatus: activeNetwork=$network, internet=$hasInternet, validated=$isValidated")
        _isOnline.value = newState
    }

    fun isNetworkAvailable(): Boolean = _isOnline.value

    /**
     * This refills the set with every internet-capable network, validated or not, but the result
     * comes from updateNetworkStatus, which looks only at the active network. The set is cleared
     * even when there is no manager and false is returned.
     */
    fun forceRefresh(): Boolean {
        Log.d(TAG, "Force refresh requested")

        availableNetworks.clear()

        val cm = connectivityManager ?: return false

        val allNetworks = cm.allNetworks
        for (network in allNetworks) {
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                availableNetworks.add(network)
                Log.d(TAG, "Found network: $network")
            }
        }

        updateNetworkStatus()
        Log.i(TAG, "Force refresh complete: online=${_isOnline.value}, networks=${availableNetworks.size}")

        return _isOnline.value
    }

    /**
     * It reads the active network without changing the flag or the set.
     */
    fun checkNetworkDirect(): Boolean {
        val cm = connectivityManager ?: return false

        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false

        val result = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        Log.d(TAG, "Direct network check: $result")
        return result
    }

    /**
     * The value holds only until the next callback or status update overwrites it.
     */
    fun setOnlineManually(online: Boolean) {
        Log.w(TAG, "Manual online state set to: $online")
        _isOnline.value = online
    }

    /**
     * An unregister failure is logged instead of thrown. The flag keeps its last value, and
     * initialize can register again afterwards.
     */
    fun cleanup() {
        networkCallback?.let { callback ->
            try {
                connectivityManager?.unregisterNetworkCallback(callback)
            } catch (e: Exception) {
                Log.e(TAG, "Error unregistering callback", e)
            }
        }
        networkCallback = null
        connectivityManager = null
        availableNetworks.clear()
    }
}
