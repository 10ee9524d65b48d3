package com.example.techcar.Watchers

import android.os.Looper
import androidx.core.content.FileProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = LocalDatabase.getDatabase(app)

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    // The app's own WorkManager (DelegateNetworkConnection provides its configuration) runs the work
    private fun run(request: OneTimeWorkRequest): WorkInfo.State {
        WorkManager.getInstance(app).enqueue(request)
        val info = { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!! }
        waitFor { info().state.isFinished }
        return info().state
    }

    private fun doneCase(puId: Int) = InsuranceEvent(
        puId = puId, pu_internal = 7L, isInsured = true, insuranceType = "HP", pu_insurance_id = null,
        dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
        insuranceStatus = InsuranceStatus.PROCESSED, latitude = 0.0, longtitude = 0.0, status_send = 2,
        createdDateTime = "01.01.2024 10:00", phone = null
    )

    private fun photo(puId: Int): File {
        val file = File(app.cacheDir, "$puId.jpg").apply { writeText("jpeg $puId") }
        val uri = FileProvider.getUriForFile(app, "com.example.techcar.provider", file)
        runBlocking { db.photoDao().insertPhoto(PhotoDB(puId, 7L, 1, "Predok", "$puId.jpg", 1, uri.toString())) }
        return file
    }

    @Test
    fun watcherHidesDoneCasesAndMovesOnlyPhotosTheBackendHolds() {
        runBlocking { listOf(111, 101).forEach { db.insuranceEventDao().insertInsuranceEvent(doneCase(it)) } }
        val verified = photo(111)
        val unverified = photo(101)
        StandInBackend.photos[111] = mutableListOf(StandInBackend.Photo("111.jpg", null, ""))

        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<CasePhotoWatcher>().build()))

        assertEquals(listOf(101, 111), db.insuranceEventDao().getHideCases().map { it.puId }.sorted())
        waitFor { StandInBackend.case(111)!!.row["mstatus_ins"]?.jsonPrimitive?.content == "4" }
        assertEquals("jpeg 111", File(app.filesDir, "111_7_1/111.jpg").readText())
        assertFalse(verified.exists())
        waitFor { runBlocking { db.photoDao().getPhotosByPuIdAndInternal(111, 7L, 1).isEmpty() } }
        val log = StandInBackend.cleanupLogs.single()
        assertEquals("PHOTO_UPLOAD", log["cleanup_type"]!!.jsonPrimitive.content)
        assertEquals("111.jpg", log["items"]!!.jsonArray.single().jsonObject["file_name"]!!.jsonPrimitive.content)
        // Photos the backend doesn't hold are copied, but the originals stay
        assertTrue(unverified.exists() && File(app.filesDir, "101_7_1/101.jpg").exists())
    }

    @Test
    fun heartbeatReportsTheDeviceAndRunsQueuedCommandsOnce() {
        runBlocking { db.insuranceEventDao().insertInsuranceEvent(doneCase(111).copy(status_send = 3)) }
        val cached = File(app.cacheDir, "old.tmp").apply { writeText("x") }

        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<HeartbeatWorker>().build()))

        val heartbeat = StandInBackend.heartbeats.single()
        assertEquals(1, heartbeat["cases_failed"]!!.jsonPrimitive.content.toInt())
        assertEquals(111, heartbeat["failed_cases"]!!.jsonArray.single().jsonObject["pu_id"]!!.jsonPrimitive.content.toInt())
        assertFalse(cached.exists())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.example.techcar.SYNC_CASES" })
        fun statuses(id: String) = StandInBackend.acks.filter { it["command_id"]!!.jsonPrimitive.content == id }
            .map { it["status"]!!.jsonPrimitive.content }
        assertEquals(listOf("RECEIVED", "EXECUTING", "COMPLETED"), statuses("cmd-2"))
        assertTrue(StandInBackend.pendingCommands.isEmpty())

        // A command delivered again is acknowledged as skipped, not run twice
        StandInBackend.pendingCommands += Json.parseToJsonElement("""{"command_id":"cmd-2","command":"CLEAR_CACHE"}""").jsonObject
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequestBuilder<HeartbeatWorker>().build()))
        assertEquals("SKIPPED", statuses("cmd-2").last())
    }
}
