/*
 * Builds one HeartbeatRequest from three kinds of input read at the start: the case and photo rows
 * from LocalDatabase, battery and network state from system services, and the app's package info.
 * photosOf links photos to their case, and its result gives both the per-case photo count and the
 * uploaded count of failed cases. The request goes out through ApiRepositories.sendHeartbeat, and
 * RemoteCommandHandler runs the returned commands only after a successful reply.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.example.techcar.data.api.device.CaseInfo
import com.example.techcar.data.api.device.FailedCaseInfo
import com.example.techcar.data.api.device.HeartbeatRequest
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.push.FcmTokenManager
import com.example.techcar.utility.Device.DeviceInfoUtil

/**
 * Periodic work ("device_heartbeat", scheduled by DelegateNetworkConnection): reports the device,
 * the app and its cases to the backend, then runs each command the backend has queued for it.
 */
class HeartbeatWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val db = LocalDatabase.getDatabase(applicationContext)
        val cases = db.insuranceEventDao().getAllCasesForHeartbeat()
        val photos = db.photoDao().getAllPhotosForDump()
        // A photo belongs to a case only when puId, pu_internal and the insured flag all match.
        // The case holds isInsured as a Boolean and the photo holds it as 1 or 0, so an insured
        // case matches photos whose isInsured is 1.
        fun photosOf(case: InsuranceEvent) = photos.filter {
            it.puId == case.puId && it.puInternal == case.pu_internal && it.isInsured == (if (case.isInsured) 1 else 0)
        }
        // Cases with status_send 3 are reported as failed; this one list feeds both cases_failed
        // and failed_cases, while status_send 1 counts as pending.
        val failed = cases.filter { it.status_send == 3 }
        val battery = applicationContext.getSystemService(BatteryManager::class.java)
        val connectivity = applicationContext.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)

        // battery_level is the charge percentage from BATTERY_PROPERTY_CAPACITY, and
        // storage_free_bytes is the usable space on the volume that holds the app's files
        // directory.
        val request = HeartbeatRequest(
            device_id = DeviceInfoUtil.getDeviceId(applicationContext),
            fcm_token = FcmTokenManager.getToken(applicationContext),
            app_version = packageInfo.versionName.orEmpty(),
            app_version_code = packageInfo.longVersionCode.toInt(),
            os_version = Build.VERSION.RELEASE,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            battery_level = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
            is_charging = battery.isCharging,
            network_type = when {
                // The first matching branch wins, so a network that has both Wi-Fi and cellular
                // transport is reported as WIFI.
                network == null -> "NONE"
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                else -> "OTHER"
            },
            cases_total = cases.size,
            cases_pending = cases.count { it.status_send == 1 },
            cases_failed = failed.size,
            photos_total = photos.size,
            photos_pending = photos.count { !it.uploaded },
            storage_free_bytes = applicationContext.filesDir.usableSpace,
            cases = cases.map {
                CaseInfo(it.puId, it.pu_internal, it.isInsured, it.status_send, it.ownershipStatus,
                    it.insuranceStatus.name, it.createdDateTime, photosOf(it).size)
            },
            failed_cases = failed.map { case ->
                val casePhotos = photosOf(case)
                FailedCaseInfo(case.puId, case.pu_internal, case.isInsured, case.autoRetryCount,
                    casePhotos.size, casePhotos.count { it.uploaded })
            }
        )

        // Every NetworkResponse.Error ends in Result.retry, whatever its code, so WorkManager runs
        // the heartbeat again after its backoff.
        return when (val response = ApiRepositories.sendHeartbeat(request)) {
            is NetworkResponse.Success -> {
                // Commands run one after another in the order the server lists them; an empty list
                // goes straight to success.
                response.data.data.pending_commands.forEach { RemoteCommandHandler.execute(applicationContext, it) }
                Result.success()
            }
            is NetworkResponse.Error -> Result.retry()
        }
    }
}
