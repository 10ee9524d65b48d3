package com.example.techcar.utility.Network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Reads the active network on each call: online means it has internet and is validated, as in NetworkStateManager.
 */
class NetworkUtil(private val context: Context) {

    fun isOnline(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities reads as offline.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // VALIDATED requires the system's connectivity check to have passed, so a network with
        // INTERNET that has not passed it reads as offline.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
