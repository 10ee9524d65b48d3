package com.example.techcar.utility.Network

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.example.techcar.Watchers.CasePhotoWatcher
import com.example.techcar.Watchers.HeartbeatWorker
import com.example.techcar.Watchers.WatcherConfig
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.QuickNoteRepository
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DelegateNetworkConnection : Application(), Configuration.Provider {

    // WorkManager initialises on first use from this (the manifest declares no startup provider)
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    private var firebaseAnalytics: FirebaseAnalytics? = null
    lateinit var networkObserver: NetworkObserver

    companion object {
        lateinit var appContext: Context
            private set
    }

    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // Set first because the coroutines launched later in onCreate read appContext.
        appContext = applicationContext
        networkObserver = NetworkObserver(applicationContext)
        // The manifest is not merged with the libraries' (no FirebaseInitProvider): options from res/values/firebase.xml
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics

        // Initialize centralized network state manager
        NetworkStateManager.initialize(applicationContext)

        // Initialize TokenManager
        TokenManager.initialize(applicationContext)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Location notification channel
        val locationChannel = NotificationChannel(
            "location",
            "Location",
            NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(locationChannel)

        // Push notifications channel for case updates
        val pushChannel = NotificationChannel(
            "techcar_notifications",
            "TechCar Notifikácie",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Notifikácie o nových prípadoch a aktualizáciách"
            enableVibration(true)
            enableLights(true)
        }
        notificationManager.createNotificationChannel(pushChannel)

        // Enqueue the periodic watcher work
        setupPeriodicWorkRequest()

        // Setup periodic heartbeat worker for connection tracking
        setupHeartbeatWorker()

        // Initialize Google Maps with latest renderer
        initializeMaps()

        // Initialize Quick Notes defaults for offline mode
        initializeQuickNotes()

        // Observe network state changes and retry failed uploads when network is restored
        setupNetworkRetryObserver()

        // Reschedule the watcher when its work fails or is cancelled
        WorkManager.getInstance(this)
            .getWorkInfosForUniqueWorkLiveData("CasePhotoWatcher")
            .observeForever { workInfos ->
                if (!workInfos.isNullOrEmpty()) {
                    for (workInfo in workInfos) {
                        Log.d("CasePhotoWatcher", "WorkInfo: ${workInfo.id} State: ${workInfo.state}")
                        // Any one entry in a failed or cancelled state triggers a new enqueue;
                        // with several such entries the enqueue repeats, and KEEP makes each
                        // repeat after the first have no effect.
                        if (workInfo.state == WorkInfo.State.FAILED || workInfo.state == WorkInfo.State.CANCELLED) {
                            Log.d("CasePhotoWatcher", "WorkInfo: ${workInfo.id} failed or cancelled. Attempting to reschedule.")
                            setupPeriodicWorkRequest()
                        }
                    }
                }
            }
    }

    /**
     * Setup periodic work request for CasePhotoWatcher.
     * Runs at the frequency from WatcherConfig while the network is connected.
     */
    private fun setupPeriodicWorkRequest() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val periodicWorkRequest =
            PeriodicWorkRequestBuilder<CasePhotoWatcher>(WatcherConfig.workerFrequencyMinutes, java.util.concurrent.TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build()
        // KEEP leaves an existing schedule untouched on every app start, so a changed frequency
        // does not apply until the existing unique work is gone.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "CasePhotoWatcher",
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWorkRequest
        )
        Log.d("CasePhotoWatcher", "Periodic watcher scheduled to run every 15 minutes")
    }

    /**
     * Setup periodic heartbeat worker for device connection tracking.
     * Runs every 15 minutes while the network is connected.
     */
    private fun setupHeartbeatWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        val heartbeatRequest = PeriodicWorkRequestBuilder<HeartbeatWorker>(
            15, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "device_heartbeat",
            ExistingPeriodicWorkPolicy.KEEP,
            heartbeatRequest
        )

        Log.d("HeartbeatWorker", "Device heartbeat worker scheduled to run every 15 minutes")
    }

    /**
     * Initialize Google Maps SDK, requesting the latest map renderer.
     */
    private fun initializeMaps() {
        // A failure to initialize is only logged, so app startup continues without maps being
        // ready.
        try {
            MapsInitializer.initialize(
                applicationContext,
                MapsInitializer.Renderer.LATEST
            ) { renderer ->
                Log.d("MapsInitializer", "Maps SDK initialized with renderer: $renderer")
            }
        } catch (e: Exception) {
            Log.e("MapsInitializer", "Failed to initialize Maps SDK", e)
        }
    }

    /**
     * Network retry mechanism.
     * Observes network state changes and triggers retry of failed uploads when network is restored.
     * Uses the ACTION_RETRY_FAILED intent in ImageUploadService to re-upload failed images.
     */
    private fun setupNetworkRetryObserver() {
        applicationScope.launch {
            // Track previous network state to detect reconnection
            var wasOnline = NetworkStateManager.isNetworkAvailable()

            // collectLatest cancels the block for an older value when a new one arrives; the body
            // does not suspend, so each value is handled fully and wasOnline is always updated.
            NetworkStateManager.isOnline.collectLatest { isOnline ->
                if (isOnline && !wasOnline) {
                    // Network was restored - trigger retry of failed uploads
                    Log.d("NetworkRetry", "U-07: Network restored, triggering retry of failed uploads")
                    try {
                        val retryIntent = Intent(appContext, ImageUploadService::class.java).apply {
                            action = "com.example.techcar.ACTION_RETRY_FAILED"
                        }
                        // startService can throw when the app is in the background on newer
                        // Android versions, so the exception is caught and logged instead of
                        // ending the collector.
                        appContext.startService(retryIntent)
                        Log.d("NetworkRetry", "U-07: ImageUploadService retry triggered")
                    } catch (e: Exception) {
                        Log.e("NetworkRetry", "U-07: Failed to start ImageUploadService for retry", e)
                    }
                }
                wasOnline = isOnline
            }
        }
    }

    /**
     * Initialize Quick Notes with default notes for offline mode,
     * inserting them only when no notes are stored yet.
     */
    private fun initializeQuickNotes() {
        // Runs on the IO scope, so database access stays off the main thread; the SupervisorJob
        // keeps a failure here from cancelling the retry observer.
        applicationScope.launch {
            try {
                Log.d("QuickNotes", "Initializing Quick Notes defaults for offline mode...")
                val database = LocalDatabase.getDatabase(applicationContext)
                val repository = QuickNoteRepository(database.quickNoteDao())
                repository.insertDefaultNotesIfEmpty()
                Log.d("QuickNotes", "Quick Notes defaults initialized")
            } catch (e: Exception) {
                Log.e("QuickNotes", "Quick Notes initialization failed", e)
            }
        }
    }
    
}
