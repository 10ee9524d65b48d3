/*
 * Runs a stopwatch in TimerService and mirrors its elapsed seconds here through local broadcasts
 * with the action "timerUpdate". startStopTimer switches between running and stopped. It records
 * the start time and location only on the first start, and the stop time and location on every
 * stop. Each broadcast overwrites time and is passed on to the listener. The receiver is
 * registered when the object is built, so the owner must call unregisterReceiver when finished
 * with it.
 */
package com.example.techcar.utility.Timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.techcar.R
import com.example.techcar.data.Timer.TimerData
import com.example.techcar.services.Timer.TimerService
import com.example.techcar.services.TrackLocation.LocationService

import java.text.SimpleDateFormat
import java.util.Locale

class BackgroundTimer(private val context: Context, private val locationService: LocationService) {
    private var time = 0.0
    private var toggleIcon: ImageButton? = null
    private var tvText: TextView? = null
    private var tvTimer: TextView? = null
    private var timerStarted = false
    var timmerRunning = false
    var startTime: String? = null
        private set
    private var startLatLong: Pair<Double, Double>? = null
    var stopTime: String? = null
        private set
    private var stopLatLong: Pair<Double, Double>? = null
    var listener: TimerUpdateListener? = null
    private lateinit var serviceIntent: Intent

    private val updateTimeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without "timeExtra" sets the elapsed time to 0.0.
            time = intent.getDoubleExtra("timeExtra", 0.0)
            listener?.onTimeUpdate(time)
        }
    }

    init {
        setUpTimer()

    }

    constructor(context: Context, locationService: LocationService, toggleIcon: ImageButton) : this(context, locationService) {
        this.toggleIcon = toggleIcon
    }

    fun setToggleButton(toggleIcon: ImageButton){
        this.toggleIcon = toggleIcon
    }
    fun setTexts(tvText: TextView){
        this.tvText = tvText
    }
    /**
     * Zeroes the elapsed time but keeps startTime, so the next start does not record a new start
     * time or location.
     */
    fun resetTimer(){
        stopTimer()
        time = 0.0
    }

    fun startStopTimer() {
        if (timerStarted) {
            // Null when the location service has no known fix yet.
            stopLatLong = locationService.lastKnownLocation?.let { Pair(it.latitude, it.longitude) }

            stopTime = getCurrentTimeFormatted()

            stopTimer()
        } else {
            // startTime stays set after a stop, so resuming after a pause keeps the first start
            // time and location; only destroyTimer clears it.
            if (startTime == null) {                               //start
                tvText?.text = "Trvanie obhliadky"
                startLatLong = locationService.lastKnownLocation?.let { Pair(it.latitude, it.longitude) }
                Log.d("Jupiiiii", startLatLong.toString())
                startTime = getCurrentTimeFormatted()    // format: "2025-08-12 14:23:10"

            }
            startTimer()
        }
    }


    private fun setUpTimer() {
        serviceIntent = Intent(context, TimerService::class.java)
        val intentFilter = IntentFilter("timerUpdate")
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(updateTimeReceiver, intentFilter)
    }

    private fun startTimer() {
        timmerRunning = true
        // Sends the last elapsed value received, or 0.0 after a reset, to the service with the
        // start request.
        serviceIntent.putExtra("timeExtra", time)
        context.startService(serviceIntent)
        toggleIcon?.setImageResource(R.drawable.ic_circle_stop)
        timerStarted = true
    }

     fun stopTimer() {
        timmerRunning = false
        context.stopService(serviceIntent)
        toggleIcon?.setImageResource(R.drawable.ic_circle_play)
        timerStarted = false
    }

    /**
     * Clears the recorded times and elapsed value, but keeps the locations, timmerRunning and the
     * registered receiver.
     */
    fun destroyTimer() {
        context.stopService(serviceIntent)
        toggleIcon?.setImageResource(R.drawable.ic_circle_play)
        timerStarted = false
        startTime = null
        stopTime = null
        time = 0.0
    }

    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateTimeReceiver)
    }

    fun getTimeString(): String {
        // Fractional seconds are truncated and hours wrap every 86400 s. For example, 90061.7
        // becomes 90061, then 3661 after the wrap, which shows as 01:01:01.
        val resultInt = time.toInt()
        val hours = resultInt % 86400 / 3600
        val minutes = resultInt % 86400 % 3600 / 60
        val seconds = resultInt % 86400 % 3600 % 60

        return makeTimeString(hours, minutes, seconds)
    }

    private fun makeTimeString(hour: Int, min: Int, sec: Int): String {
        // Pads each field to two digits using the default locale.
        return String.format("%02d:%02d:%02d", hour, min, sec)
    }

    fun getLocationStart(): Pair<Double, Double>?{
        return startLatLong
    }

    fun getLocationEnd(): Pair<Double, Double>? {
        return stopLatLong
    }

    fun getFullTime(): Double {
        return time
    }

    /**
     * The duration is the string from getTimeString, so it has the same 24-hour wrap.
     */
    fun getTimerData(): TimerData {
        return TimerData(
            startTime,
            stopTime,
            startLatLong,
            stopLatLong,
            getTimeString()
        )
    }

    /**
     * Formats the device's local clock time and builds a new formatter on each call.
     */
    private fun getCurrentTimeFormatted(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(System.currentTimeMillis())
    }
    fun interface TimerUpdateListener {
        fun onTimeUpdate(time: Double)
    }
}
