package com.example.techcar

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.example.techcar.utility.Network.NetworkStateManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Gives Robolectric's active network the internet and validated capabilities a device's network reports, and lets
 * the app's NetworkStateManager see it.
 */
fun goOnline(app: Application) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    // The capabilities attach to the current active network, which is what cm.activeNetwork
    // returns to the app.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    // Initialized after the capabilities are set so it reads the online state; idling delivers its
    // posted callbacks.
    NetworkStateManager.initialize(app)
    shadowOf(Looper.getMainLooper()).idle()
}
