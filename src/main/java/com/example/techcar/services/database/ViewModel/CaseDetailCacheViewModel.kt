/*
 * Caches case detail API responses as JSON strings in a local database so they can be read back
 * later without a network. The prefetch methods check connectivity first, then work on a
 * background IO scope: they skip keys that are already cached and otherwise call
 * fetchAndCacheDetail. That method picks an API call by case type, and by the insured flag for PZP
 * and ZOD, encodes a non-empty successful list to JSON, and stores it under the key puId,
 * isInsured and caseType. The typed getCached readers look up the same key and decode the string
 * with the matching serializer, returning null when nothing is stored or decoding fails.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import com.example.techcar.data.api.Detail.HpDetail
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.data.api.Detail.NrgClaimantDetail
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.TsDetail
import com.example.techcar.data.api.Detail.VoDetail
import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.CaseDetailCacheRepository
import com.example.techcar.utility.Network.NetworkStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CaseDetailCacheViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned once in init and shared by every prefetch, read and cleanup path, so all of them
     * see the same cache table.
     */
    private val repository: CaseDetailCacheRepository

    /**
     * SupervisorJob means a child coroutine that throws does not cancel the scope or its sibling
     * launches. Dispatchers.IO suits the network and database calls run here.
     */
    private val prefetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The same instance encodes on write and decodes on read. encodeDefaults writes default-valued
     * fields too, so a stored string holds every property. ignoreUnknownKeys and isLenient let
     * decoding tolerate extra or loosely formatted fields.
     */
    private val json = Json {
        prettyPrint = false
        isLenient = true
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    init {
        val db = LocalDatabase.getDatabase(application)
        repository = CaseDetailCacheRepository(db.caseDetailCacheDao())
    }

    /**
     * Carries the same three values that form the cache key, so each entry maps to exactly one
     * cached row.
     */
    data class CaseToPrefetch(
        val puId: Int,
        val isInsured: Boolean,
        val caseType: String
    )

    /**
     * Connectivity is checked once, on the calling thread, before anything is launched; when
     * offline, no work is queued at all. Cases are then handled one after another in a single
     * coroutine. For example, three cases where one is cached, one is new and one throws end with
     * the log "1 fetched, 1 skipped".
     */
    fun prefetchDetails(cases: List<CaseToPrefetch>) {
        if (!NetworkStateManager.isNetworkAvailable()) {
            Log.d(TAG, "Network not available, skipping prefetch")
            return
        }

        prefetchScope.launch {
            Log.d(TAG, "Starting prefetch for ${cases.size} cases")

            var prefetched = 0
            var skipped = 0

            cases.forEach { case ->
                try {
                    if (repository.hasCachedDetail(case.puId, case.isInsured, case.caseType)) {
                        skipped++
                    } else {
                        fetchAndCacheDetail(case.puId, case.isInsured, case.caseType)
                        // The counter also rises when fetchAndCacheDetail stored nothing, for an
                        // unknown type, a non-success response or an empty list.
                        prefetched++
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to prefetch ${case.puId}: ${e.message}")
                }
            }

            Log.d(TAG, "Prefetch complete: $prefetched fetched, $skipped skipped")
        }
    }

    /**
     * This is the single-case form of prefetchDetails, with the same network gate and the same
     * cached-key skip. Its launch ends early when the key is already present.
     */
    fun prefetchDetail(puId: Int, isInsured: Boolean, caseType: String) {
        if (!NetworkStateManager.isNetworkAvailable()) {
            Log.d(TAG, "Network not available, skipping prefetch for $puId")
            return
        }

        prefetchScope.launch {
            try {
                if (repository.hasCachedDetail(puId, isInsured, caseType)) {
                    Log.d(TAG, "Already cached: $puId, $isInsured, $caseType")
                    return@launch
                }

                fetchAndCacheDetail(puId, isInsured, caseType)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to prefetch detail for $puId: ${e.message}")
            }
        }
    }

    /**
     * Only a NetworkResponse.Success with a non-empty list yields a JSON string. Every other
     * outcome yields null and writes nothing, so the key stays uncached and a later prefetch will
     * try it again.
     */
    private suspend fun fetchAndCacheDetail(puId: Int, isInsured: Boolean, caseType: String) {
        val puIdStr = puId.toString()

        // The case type codes are matched exactly and case-sensitively, so "hp" falls through to
        // the else branch.
        val responseJson: String? = when (caseType) {
            "P" -> {
                val response = ApiRepositories.getDetailLeasing(puid = puIdStr)
                if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                    json.encodeToString(ListSerializer(LeasingDetail.serializer()), response.data)
                } else null
            }
            "HP" -> {
                val response = ApiRepositories.getDetailHp(puid = puIdStr)
                if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                    json.encodeToString(ListSerializer(HpDetail.serializer()), response.data)
                } else null
            }
            "TS" -> {
                val response = ApiRepositories.getDetailTs(puid = puIdStr)
                if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                    json.encodeToString(ListSerializer(TsDetail.serializer()), response.data)
                } else null
            }
            "VO" -> {
                val response = ApiRepositories.getDetailVo(puid = puIdStr)
                if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                    json.encodeToString(ListSerializer(VoDetail.serializer()), response.data)
                } else null
            }
            "NRG" -> {
                // The NRG request does not use isInsured, but the row is still stored under
                // whatever isInsured the caller passed. getCachedNrgClaimantDetail only reads the
                // false variant.
                val response = ApiRepositories.getDetailNrgClaimant(puIdStr)
                if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                    json.encodeToString(ListSerializer(NrgClaimantDetail.serializer()), response.data)
                } else null
            }

            "PZP" -> {
                // PZP and ZOD use separate endpoints and serializers for the insured and claimant
                // sides. Because isInsured is part of the key, both variants can be cached for one
                // puId.
                if (isInsured) {
                    val response = ApiRepositories.getDetailPzpInsured(puid = puIdStr)
                    if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                        json.encodeToString(ListSerializer(PzpInsuredDetail.serializer()), response.data)
                    } else null
                } else {
                    val response = ApiRepositories.getDetailPzpClaimant(puid = puIdStr)
                    if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                        json.encodeToString(ListSerializer(PzpClaimantDetail.serializer()), response.data)
                    } else null
                }
            }
            "ZOD" -> {
                if (isInsured) {
                    val response = ApiRepositories.getDetailZodInsured(puid = puIdStr)
                    if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                        json.encodeToString(ListSerializer(ZodInsuredDetail.serializer()), response.data)
                    } else null
                } else {

                    val response = ApiRepositories.getDetailZodClaimant(puid = puIdStr)
                    if (response is NetworkResponse.Success && response.data.isNotEmpty()) {
                        json.encodeToString(ListSerializer(ZodClaimantDetail.serializer()), response.data)
                    } else null
                }
            }
            else -> {
                Log.w(TAG, "Unknown case type: $caseType")
                null
            }
        }

        // Reaching here with null means an unknown type, a failed request or an empty result list,
        // and none of these touches the cache.
        if (responseJson == null) {
            return
        }

        repository.cacheDetail(puId, isInsured, caseType, responseJson)

        Log.d(TAG, "Cached detail for $puId, $isInsured, $caseType")
    }

    /**
     * Returns the stored JSON undecoded. The caller must decode it with the serializer that
     * matches both caseType and, for PZP and ZOD, isInsured.
     */
    suspend fun getCachedDetail(puId: Int, isInsured: Boolean, caseType: String): String? {
        return repository.getCachedDetailForOffline(puId, isInsured, caseType)
    }

    /**
     * Returns null both when no row exists and when the stored string fails to decode; the caller
     * cannot tell these cases apart because the exception is logged, not rethrown.
     */
    suspend fun getCachedVoDetail(puId: Int, isInsured: Boolean): List<VoDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, isInsured, "VO")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(VoDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached VO detail", e)
            null
        }
    }

    /**
     * Like the VO reader, the key passes isInsured through unchanged, so it must match the flag
     * used when the row was prefetched.
     */
    suspend fun getCachedHpDetail(puId: Int, isInsured: Boolean): List<HpDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, isInsured, "HP")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(HpDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached HP detail", e)
            null
        }
    }

    suspend fun getCachedTsDetail(puId: Int, isInsured: Boolean): List<TsDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, isInsured, "TS")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(TsDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached TS detail", e)
            null
        }
    }

    /**
     * The key is fixed to isInsured = true, matching rows written when a PZP case was prefetched
     * as insured.
     */
    suspend fun getCachedPzpInsuredDetail(puId: Int): List<PzpInsuredDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, true, "PZP")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(PzpInsuredDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached PZP Insured detail", e)
            null
        }
    }

    /**
     * The key is fixed to isInsured = false, the claimant side of PZP.
     */
    suspend fun getCachedPzpClaimantDetail(puId: Int): List<PzpClaimantDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, false, "PZP")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(PzpClaimantDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached PZP Claimant detail", e)
            null
        }
    }

    /**
     * The key is fixed to isInsured = true, matching the insured ZOD endpoint used during
     * prefetch.
     */
    suspend fun getCachedZodInsuredDetail(puId: Int): List<ZodInsuredDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, true, "ZOD")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(ZodInsuredDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached ZOD Insured detail", e)
            null
        }
    }

    /**
     * The key is fixed to isInsured = false, matching the claimant ZOD endpoint used during
     * prefetch.
     */
    suspend fun getCachedZodClaimantDetail(puId: Int): List<ZodClaimantDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, false, "ZOD")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(ZodClaimantDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached ZOD Claimant detail", e)
            null
        }
    }

    /**
     * Reads only the isInsured = false row, so an NRG case prefetched with isInsured = true is not
     * found here.
     */
    suspend fun getCachedNrgClaimantDetail(puId: Int): List<NrgClaimantDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, false, "NRG")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(NrgClaimantDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached NRG Claimant detail", e)
            null
        }
    }

    /**
     * Leasing details are stored under the case type code "P", which is the code used in
     * fetchAndCacheDetail.
     */
    suspend fun getCachedLeasingDetail(puId: Int, isInsured: Boolean): List<LeasingDetail>? {
        val cachedJson = repository.getCachedDetailForOffline(puId, isInsured, "P")
            ?: return null
        return try {
            json.decodeFromString(ListSerializer(LeasingDetail.serializer()), cachedJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached Leasing detail", e)
            null
        }
    }

    /**
     * This is fire-and-forget on the prefetch scope, and the repository decides which rows count
     * as old. A log line appears only when at least one row was deleted.
     */
    fun cleanupOldCache() {
        prefetchScope.launch {
            val deleted = repository.cleanupOldCache()
            if (deleted > 0) {
                Log.d(TAG, "Cleaned up $deleted old cache entries")
            }
        }
    }

    companion object {
        /**
         * This is the log tag shared by every message in this class.
         */
        private const val TAG = "CaseDetailCacheVM"
    }
}
