/*
 * Keeps a local cache of quick notes in step with the server, exposed as a singleton object whose
 * methods all run their database and network work on the IO dispatcher. The sync paths build a
 * QuickNoteRepository from the database's quick-note DAO and end, when a download is warranted, in
 * performFullSync, which fetches every note and passes the notes, version and hash to
 * repository.fullSync. sync gates that download on network availability, on repository.needsSync
 * and on a server version check. checkVersionAndSync applies only the network and version checks,
 * and initialize seeds default notes before calling sync. Outcomes are returned as SyncResult
 * values rather than thrown, and checkSyncStatus only reads cached state plus a network probe.
 */
package com.example.techcar.services.sync

import android.content.Context
import android.util.Log

import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.QuickNoteRepository
import com.example.techcar.utility.Network.NetworkStateManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sync manager for quick notes
 * Follows the cache-first strategy with version checking to avoid unnecessary syncs
 */
object QuickNoteSyncManager {
    
    private const val TAG = "QuickNoteSyncManager"
    
    /**
     * Result of a sync operation 
     */
    sealed class SyncResult {
        object Success : SyncResult()
        object NetworkUnavailable : SyncResult()
        object NoUpdateNeeded : SyncResult()
        /**
         * The code defaults to -1 when the failure is local, as when saving fails in
         * performFullSync; API failures carry the response's own code.
         */
        data class Error(val message: String, val code: Int = -1) : SyncResult()
    }
    
    /**
     * Perform sync with version checking
     * Only downloads full data if server version is different
     */
    suspend fun sync(context: Context, forceSync: Boolean = false): SyncResult = withContext(Dispatchers.IO) {
        val db = LocalDatabase.getDatabase(context)
        val repository = QuickNoteRepository(db.quickNoteDao())
        
        // Check network availability first
        if (!NetworkStateManager.isNetworkAvailable()) {
            Log.d(TAG, "Network unavailable, using cache")
            // Ensure default notes are cached
            repository.insertDefaultNotesIfEmpty()
            // Being offline is reported as its own result rather than as an Error, after default
            // notes have been seeded so the cache is not left without notes.
            return@withContext SyncResult.NetworkUnavailable
        }
        
        // Skip if no sync is needed unless forced
        if (!forceSync) {
            // Only a non-forced call consults needsSync; forceSync skips this gate and the version
            // check below, so a forced call always reaches the full download when online.
            val needsSync = repository.needsSync()
            if (!needsSync) {
                Log.d(TAG, "No sync needed")
                return@withContext SyncResult.NoUpdateNeeded
            }
        }
        
        // Get current version
        val currentVersion = repository.getCurrentDataVersion()
        Log.d(TAG, "Current version: $currentVersion, checking for updates...")
        
        // Version check first - check if there's any newer version
        if (currentVersion > 0 && !forceSync) {
            // The version check runs only when the stored version is above 0; with a stored
            // version of 0, even a non-forced call goes straight to the full download because
            // there is nothing to compare.
            val versionCheckResult = ApiRepositories.checkQuickNotesVersion(currentVersion)
            
            when (versionCheckResult) {
                is NetworkResponse.Success -> {
                    val versionResponse = versionCheckResult.data.data
                    if (!versionResponse.needsUpdate) {
                        Log.d(TAG, "Server version same as client, no update needed")
                        return@withContext SyncResult.NoUpdateNeeded
                    }
                    Log.d(TAG, "Server has newer version: ${versionResponse.currentVersion}")
                }
                is NetworkResponse.Error -> {
                    // A failed check does not return here, so control falls through to the full
                    // download, trading an extra transfer for not missing an update.
                    Log.w(TAG, "Version check failed with code: ${versionCheckResult.code}, proceeding with full sync")
                }
            }
        }
        
        // Perform full sync - download all notes from API
        Log.d(TAG, "Performing full sync...")
        return@withContext performFullSync(repository)
    }
    
    /**
     * Perform full data download from API
     */
    private suspend fun performFullSync(repository: QuickNoteRepository): SyncResult {
        // Only a Success response is written locally; the try wraps both reading the payload and
        // repository.fullSync, so an exception from the local write becomes SyncResult.Error with
        // code -1 instead of propagating to the caller.
        when (val result = ApiRepositories.getQuickNotes()) {
            is NetworkResponse.Success -> {
                try {
                    val notesData = result.data.data
                    Log.d(TAG, "Received ${notesData.notes.size} notes, version: ${notesData.version}")
                    
                    // Full sync
                    repository.fullSync(
                        apiNotes = notesData.notes,
                        version = notesData.version,
                        hash = notesData.hash
                    )
                    
                    Log.d(TAG, "Sync completed successfully")
                    return SyncResult.Success
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to process sync response", e)
                    return SyncResult.Error("Failed to save data: ${e.message}")
                }
            }
            
            is NetworkResponse.Error -> {
                Log.e(TAG, "API error during sync: ${result.code}")
                // Returning the status code lets callers tell server failures apart from the local
                // save failure above.
                return SyncResult.Error("API error", result.code)
            }
        }
    }

    /**
     * Force sync - always downloads full data
     */
    suspend fun forceSync(context: Context): SyncResult {
        // Passing true skips needsSync and the version check, but the network check in sync still
        // applies, so offline this returns NetworkUnavailable without downloading.
        return sync(context, forceSync = true)
    }
    
    /**
     * Initialize - insert default notes and sync if needed
     */
    suspend fun initialize(context: Context): SyncResult = withContext(Dispatchers.IO) {
        Log.d(TAG, "Initializing QuickNoteSyncManager...")
        // This repository is used only for seeding; sync then builds its own from the same
        // database and does its own IO switch.
        val db = LocalDatabase.getDatabase(context)
        val repository = QuickNoteRepository(db.quickNoteDao())
        
        // Ensure default notes are available offline
        repository.insertDefaultNotesIfEmpty()
        
        // Then try to sync if network available
        return@withContext sync(context)
    }
    
    /**
     * Check the server version and download full data if it is newer
     * or if the version check fails
     */
    suspend fun checkVersionAndSync(context: Context): SyncResult = withContext(Dispatchers.IO) {
        // Unlike sync, there is no needsSync gate and no requirement that the stored version be
        // above 0, so the server is always asked when online.
        if (!NetworkStateManager.isNetworkAvailable()) {
            Log.d(TAG, "checkVersionAndSync: Network unavailable, skipping")
            return@withContext SyncResult.NetworkUnavailable
        }
        
        val db = LocalDatabase.getDatabase(context)
        val repository = QuickNoteRepository(db.quickNoteDao())
        
        val currentVersion = repository.getCurrentDataVersion()
        Log.d(TAG, "checkVersionAndSync: Checking version (current: $currentVersion)")
        
        when (val versionCheckResult = ApiRepositories.checkQuickNotesVersion(currentVersion)) {
            is NetworkResponse.Success -> {
                val versionResponse = versionCheckResult.data.data
                if (!versionResponse.needsUpdate) {
                    Log.d(TAG, "checkVersionAndSync: Already up to date (version: $currentVersion)")
                    return@withContext SyncResult.NoUpdateNeeded
                }
                
                Log.d(TAG, "checkVersionAndSync: Server has newer version: ${versionResponse.currentVersion}, syncing...")
                return@withContext performFullSync(repository)
            }
            
            is NetworkResponse.Error -> {
                Log.w(TAG, "checkVersionAndSync: Version check failed with code: ${versionCheckResult.code}, trying full sync...")
                // Treating a failed check like a newer version means a failing version endpoint
                // causes a full download on every call.
                return@withContext performFullSync(repository)
            }
        }
    }
    
    /**
     * Check sync status without performing sync
     */
    suspend fun checkSyncStatus(context: Context): SyncStatus = withContext(Dispatchers.IO) {
        val db = LocalDatabase.getDatabase(context)
        val repository = QuickNoteRepository(db.quickNoteDao())
        
        val metadata = repository.getSyncMetadata()
        // The count comes from loading every note and taking the list size, so its cost grows with
        // the cache.
        val noteCount = repository.getAllQuickNotes().size
        
        // Missing metadata yields 0 for both the timestamp and the version; needsSync and isOnline
        // are evaluated at call time, and nothing here starts a download.
        SyncStatus(
            lastSyncTimestamp = metadata?.lastSyncTimestamp ?: 0,
            dataVersion = metadata?.dataVersion ?: 0,
            noteCount = noteCount,
            needsSync = repository.needsSync(),
            isOnline = NetworkStateManager.isNetworkAvailable()
        )
    }
    
    /**
     * Sync status data class
     */
    data class SyncStatus(
        val lastSyncTimestamp: Long,
        val dataVersion: Int,
        val noteCount: Int,
        val needsSync: Boolean,
        val isOnline: Boolean
    )
}
