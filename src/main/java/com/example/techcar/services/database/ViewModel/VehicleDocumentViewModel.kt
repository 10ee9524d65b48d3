/*
 * Keeps vehicle document lists, one list per type string, in the local database in step with a
 * server, and reports progress through two StateFlows. loadDocuments serves one type from cache
 * when the repository says the cache is valid. Otherwise it fetches through
 * ApiRepositories.getPhoto, converts with toVehicleDocument, saves, and falls back to cached rows
 * if the fetch fails. syncAllDocuments first fetches per-type server versions, then walks a fixed
 * type list and refetches only the types the repository reports as outdated. serverVersions is
 * shared state: syncAllDocuments and checkForUpdates replace it, and loadDocuments reads it to tag
 * saved rows, so rows saved before any successful version fetch carry version 0.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.api.Photo.PhotoAPI
import com.example.techcar.data.database.VehicleDocument
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.VehicleDocumentRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Konverzná extension: PhotoAPI → VehicleDocument */
fun PhotoAPI.toVehicleDocument(
    type: String,
    version: Long = 0L
): VehicleDocument {
    // Copies the API fields one to one and stamps lastUpdated with the current wall-clock time, so
    // each conversion marks the row as freshly fetched. version stays 0 unless the caller passes a
    // server version.
    return VehicleDocument(
        documentType = type,
        apiId       = this.id,
        poradie     = this.poradie,
        mandatory   = this.mandatory,
        moznosti    = this.moznosti,
        name        = this.name,
        nameFile    = this.nameFile,
        rozsah      = this.rozsah,
        version     = version,
        lastUpdated = System.currentTimeMillis()
    )
}

class VehicleDocumentViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = VehicleDocumentRepository(
        LocalDatabase.getDatabase(application).vehicleDocumentDao()
    )

    // States
    sealed class DocumentsState {
        // Loading is the initial state, and each loadDocuments call sets it again before doing any
        // work.
        object Loading : DocumentsState()
        data class Success(val documents: List<VehicleDocument>) : DocumentsState()
        // cachedData holds stored rows the UI can still show offline, or null when none exist for
        // the type.
        data class Error(val message: String, val cachedData: List<VehicleDocument>?) : DocumentsState()
    }

    sealed class SyncStatus {
        object Idle : SyncStatus()
        object Syncing : SyncStatus()
        /**
         * The two counts need not add up to the number of types, because a type whose fetch fails
         * or returns a non-success response counts as neither.
         */
        data class SyncComplete(val updatedTypes: Int, val skippedTypes: Int) : SyncStatus()
        /**
         * In this class lastSyncTime is only ever set to null.
         */
        data class SyncFailed(val error: String, val lastSyncTime: Long?) : SyncStatus()
        /**
         * cacheAgeDays is the age of the oldest sync in whole days, rounded down.
         */
        data class UsingCache(val lastSyncTime: Long, val cacheAgeDays: Int) : SyncStatus()
    }

    private val _documentsState = MutableStateFlow<DocumentsState>(DocumentsState.Loading)
    val documentsState: StateFlow<DocumentsState> = _documentsState.asStateFlow()

    private val _syncStatus = MutableStateFlow<SyncStatus>(SyncStatus.Idle)
    val syncStatus: StateFlow<SyncStatus> = _syncStatus.asStateFlow()

    // Server document versions
    private var serverVersions = mapOf<String, Long>()

    // Sync scope
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Loads documents of the given type, from cache when it is valid, otherwise from the API with cache fallback
     */
    fun loadDocuments(type: String, forceRefresh: Boolean = false) {
        // Each call launches its own job, so overlapping calls for different types can finish in
        // any order, and whichever assigns documentsState last wins.
        viewModelScope.launch(Dispatchers.IO) {
            _documentsState.value = DocumentsState.Loading

            // Check if cache is valid
            val hasCache = repository.hasData(type)
            // The && short-circuit means isCacheValid is only queried when the type has stored
            // data.
            val isCacheValid = hasCache && repository.isCacheValid(type)

            if (isCacheValid && !forceRefresh) {
                val cached = repository.getByTypeSync(type)
                Log.d("VehicleDocVM", "Using cached data for $type: ${cached.size} documents")
                _documentsState.value = DocumentsState.Success(cached)
                return@launch
            }

            // A cache that exists but is no longer valid is still used as the fallback below when
            // the API fails.
            try {
                // Try API
                when (val response = ApiRepositories.getPhoto(type)) {
                    is NetworkResponse.Success -> {
                        // Save with version from serverVersions (fallback to 0 if not available yet)
                        val version = serverVersions[type] ?: 0L
                        // Rows are tagged with the last known server version for this type, or 0
                        // if no version fetch has succeeded yet.
                        val entities = response.data.map { it.toVehicleDocument(type, version) }
                        repository.saveDocuments(type, entities)

                        Log.d("VehicleDocVM", "Fetched from API for $type: ${entities.size} documents, version: $version")
                        _documentsState.value = DocumentsState.Success(entities)
                    }
                    is NetworkResponse.Error -> {
                        // Fallback to cache
                        val cached = repository.getByTypeSync(type)
                        // An empty cache yields Error with null cachedData, so the UI can tell
                        // "offline with data" from "no data at all".
                        if (cached.isNotEmpty()) {
                            Log.d("VehicleDocVM", "API failed, using cache for $type: ${cached.size} documents")
                            _documentsState.value = DocumentsState.Error(
                                "Offline re\u017eim - pou\u017e\u00edvam ulo\u017een\u00e9 d\u00e1ta",
                                cached
                            )
                        } else {
                            Log.e("VehicleDocVM", "API failed and no cache for $type")
                            _documentsState.value = DocumentsState.Error(
                                "Nie s\u00fa dostupn\u00e9 \u017eiadne d\u00e1ta",
                                null
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("VehicleDocVM", "Exception loading documents", e)
                // This mirrors the Error branch: an empty cache list becomes null, and a missing
                // exception message falls back to a fixed text.
                val cached = repository.getByTypeSync(type)
                _documentsState.value = DocumentsState.Error(
                    e.message ?: "Chyba",
                    cached.ifEmpty { null }
                )
            }
        }
    }

    /**
     * Synchronizes all vehicle document categories with the server, updating only outdated data
     */
    fun syncAllDocuments() {
        // Only these type strings are synced; any other type is refreshed only through
        // loadDocuments.
        val allTypes = listOf("P", "VO", "HP", "PZP", "ZOD", "TS", "NRG", "INE")

        // syncScope is separate from viewModelScope, and its SupervisorJob means one failing child
        // job does not cancel the others.
        syncScope.launch {
            _syncStatus.value = SyncStatus.Syncing

            var updatedTypes = 0
            var skippedTypes = 0
            var versionEndpointFailed = false

            // Try to fetch versions
            try {
                when (val versionResponse = ApiRepositories.getVehicleDocumentVersions()) {
                    is NetworkResponse.Success -> {
                        serverVersions = versionResponse.data.versions
                        Log.d("VehicleDocSync", "Server versions: $serverVersions")
                    }
                    else -> {
                        // Any non-Success response counts as a failure. serverVersions then keeps
                        // whatever an earlier successful call stored.
                        versionEndpointFailed = true
                        Log.w("VehicleDocSync", "Version endpoint returned error, falling back to cache check")
                    }
                }
            } catch (e: Exception) {
                versionEndpointFailed = true
                Log.e("VehicleDocSync", "Version endpoint unavailable: ${e.message}")
            }

            // FALLBACK: If version endpoint failed, check if we have valid cache
            if (versionEndpointFailed) {
                val lastSync = repository.getOldestSyncTime()
                if (lastSync != null && lastSync > 0) {
                    val now = System.currentTimeMillis()
                    // The difference in milliseconds is divided by 86,400,000 with long division.
                    // For example, a last sync 3.5 days ago gives 3.
                    val cacheAgeDays = ((now - lastSync) / (1000 * 60 * 60 * 24)).toInt()

                    _syncStatus.value = SyncStatus.UsingCache(lastSync, cacheAgeDays)
                    Log.d("VehicleDocSync", "Using cached data, age: $cacheAgeDays days")
                } else {
                    // No recorded sync time, or a time of 0, means there is no cache to fall back
                    // on.
                    _syncStatus.value = SyncStatus.SyncFailed(
                        "Backend verzie nedostupn\u00e9",
                        null
                    )
                }
            }


            // Sync each type
            for (type in allTypes) {
                try {
                    // A type missing from the server map is treated as version 0.
                    val serverVersion = serverVersions[type] ?: 0L

                    // Check if update is needed
                    val needsUpdate = repository.needsUpdate(type, serverVersion)

                    // Skipping is allowed only when some versions are known. With an empty map
                    // every type is fetched, and with a map kept from an earlier call the skip
                    // decision uses those older versions.
                    if (!needsUpdate && serverVersions.isNotEmpty()) {
                        // Version endpoint worked and cache is up to date - skip
                        skippedTypes++
                        Log.d("VehicleDocSync", "Skipped $type - already up to date (version: $serverVersion)")
                        continue
                    }

                    // Fetch from API when:
                    // 1. No server versions are known (force fetch to ensure we have data)
                    // 2. Version is newer than cache (needsUpdate returned true)
                    when (val response = ApiRepositories.getPhoto(type)) {
                        is NetworkResponse.Success -> {
                            val entities = response.data.map { it.toVehicleDocument(type, serverVersion) }
                            repository.saveDocuments(type, entities)
                            // A non-Success response falls through the empty branch, so that type
                            // is neither saved nor counted.
                            updatedTypes++
                            Log.d("VehicleDocSync", "Updated $type: ${entities.size} documents, version: $serverVersion")
                        }
                        else -> {}
                    }

                } catch (e: Exception) {
                    // A failure in one type is logged, and the loop continues with the next type.
                    Log.e("VehicleDocSync", "Failed to sync $type", e)
                }
            }

            // Only set sync complete status if version endpoint worked
            if (!versionEndpointFailed) {
                // When the version fetch failed, the status stays at the UsingCache or SyncFailed
                // value set earlier, even if some types were refetched afterwards.
                _syncStatus.value = SyncStatus.SyncComplete(updatedTypes, skippedTypes)
                Log.d("VehicleDocSync", "Sync complete: updated=$updatedTypes, skipped=$skippedTypes")
            }
        }
    }

    /**
     * Forces a refresh of documents for the specified vehicle type
     */
    fun forceRefresh(type: String) {
        // Skips the cache-validity shortcut, so the API is always tried, with the usual cache
        // fallback on failure.
        loadDocuments(type, forceRefresh = true)
    }

    /**
     * Returns the oldest document sync time formatted, or "Nikdy" when there is none
     */
    suspend fun getLastSyncTimeFormatted(): String {
        val lastSync = repository.getOldestSyncTime() ?: return "Nikdy"
        // A stored time of 0 is treated the same as no sync time at all.
        if (lastSync == 0L) return "Nikdy"

        // Formats with the device's default locale and time zone.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        return sdf.format(Date(lastSync))
    }

    /**
     * Checks for available document updates by comparing server versions with local cache
     */
    suspend fun checkForUpdates(): Map<String, Long> {
        val updates = mutableMapOf<String, Long>()

        try {
            when (val versionResponse = ApiRepositories.getVehicleDocumentVersions()) {
                is NetworkResponse.Success -> {
                    val serverVers = versionResponse.data.versions
                    // A successful check also refreshes serverVersions, so later loadDocuments
                    // calls tag their rows with these versions.
                    serverVersions = serverVers
                    serverVers.forEach { (type, serverVersion) ->
                        if (repository.needsUpdate(type, serverVersion)) {
                            updates[type] = serverVersion
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Log.e("VehicleDocVM", "Failed to check for updates", e)
        }

        // The result holds only the types the server listed and the repository reports as
        // outdated. It is empty after any failure or non-Success response.
        return updates
    }
}
