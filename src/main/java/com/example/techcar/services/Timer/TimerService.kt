/*
 * Counts seconds on a java.util.Timer thread. Each start command schedules a task that begins at
 * the TIME_EXTRA value, adds 1 and broadcasts the new value locally every second until the service
 * is destroyed.
 */
package com.example.techcar.services.Timer

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.Timer
import java.util.TimerTask

class TimerService : Service() {
    private inner class TimeTask(private var time: Double) : TimerTask() {
        override fun run() {
            val intent = Intent(TimerConfig.TIMER_UPDATE)
            // Incremented before sending, so a start value of 5.0 broadcasts 6.0 at once and 7.0 a
            // second later.
            time++
            intent.putExtra(TimerConfig.TIME_EXTRA, time)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    private val timer = Timer()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val time = intent.getDoubleExtra(TimerConfig.TIME_EXTRA, 0.0)
        timer.scheduleAtFixedRate(TimeTask(time), 0, 1000)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }}
