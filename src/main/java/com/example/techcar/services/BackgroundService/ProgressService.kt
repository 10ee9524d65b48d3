/*
 * Simulates per-item progress. Each start command with an ITEM_ID extra resets that item to 0 and
 * starts a main-thread loop that adds 1 every 500 ms and sends a local ACTION_PROGRESS_UPDATE
 * broadcast carrying ITEM_ID and PROGRESS. All loops share one handler and one progress map. The
 * first item to pass 100 stops the whole service, and its onDestroy clears every pending tick.
 */
package com.example.techcar.services.BackgroundService

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ProgressService : Service() {

    /**
     * Maps item id to its current percentage; it is read and written only on the main looper.
     */
    private val itemProgressMap = mutableMapOf<Int, Int>()
    private val progressUpdateInterval = 500 // Interval in milliseconds
    private lateinit var handler: Handler

    override fun onCreate() {
        Log.d("Service_Progrees","onCreate")
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onBind(intent: Intent?): IBinder? {
        // This service is started, not bound.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("Service_Progrees","onStartCommand")
        // -1 marks a missing extra, or a null intent when the sticky service is recreated; in that
        // case no loop starts.
        val itemId = intent?.getIntExtra("ITEM_ID", -1) ?: -1

        if (itemId != -1) {
            // Initialize the progress for the specific item
            itemProgressMap[itemId] = 0
            startUpdatingProgress(itemId)
        }

        return START_STICKY
    }

    private fun startUpdatingProgress(itemId: Int) {
        // The first tick runs at once, so broadcasts go 1, 2, 3 and reach 100 after 100 ticks,
        // about 50 seconds.
        handler.post(object : Runnable {
            override fun run() {
                updateProgress(itemId)
                sendProgressBroadcast(itemId)
                handler.postDelayed(this, progressUpdateInterval.toLong())
            }
        })
    }

    private fun updateProgress(itemId: Int) {
        Log.d("Service_Progrees","Running")
        val currentProgress = itemProgressMap[itemId]
        currentProgress?.let {
            val newProgress = it + 1
            if (newProgress > 100){
                // Past 100 the service stops itself; its onDestroy removes the pending ticks, and
                // the value stays at 100.
                stopSelf()
                return
            }
            itemProgressMap[itemId] = newProgress

        }
    }

    private fun sendProgressBroadcast(itemId: Int) {
        val progressIntent = Intent("ACTION_PROGRESS_UPDATE")
        progressIntent.putExtra("ITEM_ID", itemId)
        progressIntent.putExtra("PROGRESS", itemProgressMap[itemId] ?: 0)
        LocalBroadcastManager.getInstance(this).sendBroadcast(progressIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
