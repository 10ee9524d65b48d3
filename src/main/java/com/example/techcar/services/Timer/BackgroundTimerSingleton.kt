/*
 * Process-wide holder that starts and binds LocationService and, once connected, wraps it in a
 * BackgroundTimer built with the application context. initializeBackgroundTimer must run first.
 * Until the connection callback arrives, backgroundTimer is null and setToggleButton does nothing.
 * unbindService drops the binding and the cached objects, so a later initialize binds again.
 */
package com.example.techcar.services.Timer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.widget.ImageButton
import android.widget.TextView

import com.example.techcar.services.TrackLocation.LocationService
import com.example.techcar.utility.Timer.BackgroundTimer

object BackgroundTimerSingleton{
    var locationService : LocationService? = null
    private var isServiceBound = false
    var backgroundTimer : BackgroundTimer? = null
    /**
     * Holds the application context rather than the caller's, so the singleton never keeps an
     * activity alive.
     */
    private var appContext : Context? = null

    private val serviceConnection = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val bundle = service as LocationService.LocationServiceBinder
            locationService = bundle.getService()

            if (appContext == null || locationService == null) {
                // Context or service is not initialized, return
                return
            }

            backgroundTimer = BackgroundTimer(appContext!!, locationService!!)

            // Set only after the timer exists, so unbindService skips unbinding if the connection
            // returned early.
            isServiceBound = true
        }


        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceBound = false
            locationService = null
            backgroundTimer = null
        }
    }
    fun initializeBackgroundTimer(context: Context){
        appContext = context.applicationContext

        if (backgroundTimer == null) {
            val intent = Intent(context, LocationService::class.java)
            // Starting the service as well as binding it means unbindService alone does not
            // destroy the service.
            context.startService(intent)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }
    fun setToggleButton(toggleIcon: ImageButton, tvText: TextView){
        backgroundTimer?.setToggleButton(toggleIcon)
        backgroundTimer?.setTexts(tvText)
    }
    fun unbindService(context: Context) {
        if (isServiceBound ) {
            context.unbindService(serviceConnection)
            isServiceBound = false
            locationService = null
            backgroundTimer = null
        }
    }
}
