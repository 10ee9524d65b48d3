/*
 * Before each test, the backend is started, BASE_URL is pointed at it, TokenManager is initialised
 * and a login is made. tearDown stops the backend and closes the database through
 * closeAndClearInstance. Workers are not scheduled. run builds each one by hand, calls startWork
 * and waits on its future. waitFor idles the main looper while polling, so work posted there can
 * finish. Both tests run their worker twice and check what changes on the second pass.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.work.Data
import androidx.work.DefaultWorkerFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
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
    /**
     * A getter, so every use calls LocalDatabase.getDatabase again instead of holding one instance
     * for the whole test class.
     */
    private val db get() = LocalDatabase.getDatabase(app)

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        // runBlocking waits until the login call returns, before any test step runs.
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    // Room refuses the main thread, which is the test's own under Robolectric
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls every 50 ms for up to 10 s, idling the main looper on each round. The final assert
     * fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    // WorkManager keeps the application of the run's first test, so each worker is built here as
    // WorkManager builds it, on this test's application
    private fun run(create: (Context, WorkerParameters) -> ListenableWorker): ListenableWorker.Result {
        // A direct executor runs each task on the calling thread.
        val executor = Executor { it.run() }
        // The id is random and the input data and tags are empty. The last two arguments throw
        // through error(), so a worker that reports progress or asks to run in the foreground
        // fails the test.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), DefaultWorkerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        // startWork returns a future. waitFor polls isDone, and get then returns the Result or
        // rethrows the worker's failure.
        val result = create(app, params).startWork()
        waitFor { result.isDone }
        return result.get()
    }

    /**
     * Every test case shares pu_internal 7 and isInsured true, with no location. That is why the
     * folders checked below are named like 111_7_1.
     */
    private fun doneCase(puId: Int) = InsuranceEvent(
        puId = puId, pu_internal = 7L, isInsured = true, insuranceType = "HP", pu_insurance_id = null,
        dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
        insuranceStatus = InsuranceStatus.PROCESSED, latitude = 0.0, longtitude = 0.0, status_send = 2,
        createdDateTime = "01.01.2024 10:00", phone = null
    )

    private fun photo(puId: Int): File {
        // The file's text holds its puId, so reading a copy shows which original it came from.
        val file = File(app.cacheDir, "$puId.jpg").apply { writeText("jpeg $puId") }
        val uri = Uri.fromFile(file) // as CameraPreview stores it
        io { db.photoDao().insertPhoto(PhotoDB(puId, 7L, 1, "Predok", "$puId.jpg", 1, uri.toString())) }
        return file
    }

    @Test
    fun watcherHidesDoneCasesAndMovesOnlyPhotosTheBackendHolds() {
        io { listOf(111, 101).forEach { db.insuranceEventDao().insertInsuranceEvent(doneCase(it)) } }
        val verified = photo(111)
        val unverified = photo(101)
        // Only 111 is listed by the backend, so only its photo counts as held there on the first
        // run.
        StandInBackend.photos[111] = mutableListOf(StandInBackend.Photo("111.jpg", null, ""))

        assertEquals(ListenableWorker.Result.success(), run(::CasePhotoWatcher))

        // Both done cases are hidden, whether or not the backend holds their photos.
        assertEquals(listOf(101, 111), io { db.insuranceEventDao().getHideCases() }.map { it.puId }.sorted())
        // Polled rather than asserted at once, because the status reaches the backend after the
        // worker has already returned success.
        waitFor { StandInBackend.case(111)!!.row["mstatus_ins"]?.jsonPrimitive?.content == "4" }
        // The copy lands in filesDir under the case's folder, and the original in cacheDir is then
        // gone.
        assertEquals("jpeg 111", File(app.filesDir, "111_7_1/111.jpg").readText())
        assertFalse(verified.exists())
        // The photo's database row is also removed for the verified case, again by polling.
        waitFor { io { db.photoDao().getPhotosByPuIdAndInternal(111, 7L, 1).isEmpty() } }
        // single() also checks that exactly one cleanup log was sent during this run.
        val log = StandInBackend.cleanupLogs.single()
        assertEquals("PHOTO_UPLOAD", log["cleanup_type"]!!.jsonPrimitive.content)
        assertEquals("111.jpg", log["items"]!!.jsonArray.single().jsonObject["file_name"]!!.jsonPrimitive.content)
        // Photos the backend doesn't hold are copied, but the originals stay
        assertTrue(unverified.exists() && File(app.filesDir, "101_7_1/101.jpg").exists())

        // Once the backend holds it, the next run deletes the original whose copy is already made
        StandInBackend.photos[101] = mutableListOf(StandInBackend.Photo("101.jpg", null, ""))
        // Second run: 101's copy already exists, so only the original remains to be deleted.
        assertEquals(ListenableWorker.Result.success(), run(::CasePhotoWatcher))
        assertFalse(unverified.exists())
    }

    @Test
    fun heartbeatReportsTheDeviceAndRunsQueuedCommandsOnce() {
        // status_send 3 is what the heartbeat reports as failed, and one such row makes
        // cases_failed 1 below.
        io { db.insuranceEventDao().insertInsuranceEvent(doneCase(111).copy(status_send = 3)) }
        // A file in cacheDir, whose removal shows that the cache clearing ran.
        val cached = File(app.cacheDir, "old.tmp").apply { writeText("x") }

        assertEquals(ListenableWorker.Result.success(), run(::HeartbeatWorker))

        val heartbeat = StandInBackend.heartbeats.single()
        assertEquals(1, heartbeat["cases_failed"]!!.jsonPrimitive.content.toInt())
        assertEquals(111, heartbeat["failed_cases"]!!.jsonArray.single().jsonObject["pu_id"]!!.jsonPrimitive.content.toInt())
        assertFalse(cached.exists())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.example.techcar.SYNC_CASES" })
        // Collects, in order, the status values acknowledged for one command id.
        fun statuses(id: String) = StandInBackend.acks.filter { it["command_id"]!!.jsonPrimitive.content == id }
            .map { it["status"]!!.jsonPrimitive.content }
        // cmd-2 is acknowledged in three steps, and the backend's queue is empty afterwards.
        assertEquals(listOf("RECEIVED", "EXECUTING", "COMPLETED"), statuses("cmd-2"))
        assertTrue(StandInBackend.pendingCommands.isEmpty())

        // A command delivered again is acknowledged as skipped, not run twice
        StandInBackend.pendingCommands += Json.parseToJsonElement("""{"command_id":"cmd-2","command":"CLEAR_CACHE"}""").jsonObject
        assertEquals(ListenableWorker.Result.success(), run(::HeartbeatWorker))
        assertEquals("SKIPPED", statuses("cmd-2").last())
    }
}
