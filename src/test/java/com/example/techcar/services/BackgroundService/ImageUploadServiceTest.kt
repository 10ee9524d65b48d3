/*
 * Drives ImageUploadService through three cases against StandInBackend: a full case upload, a case
 * whose photo files are gone, and a network cut midway. setUp marks the device online, logs in,
 * and registers a receiver that records each ACTION_PROGRESS_UPDATE broadcast. It also stores case
 * 101 with status_send 1, four photo files and one option text. Tests start the service through
 * Robolectric's service controller. They poll with waitFor, which idles the main looper so posted
 * work runs, until the local status_send and the backend's stored photos reach the expected state.
 * tearDown drops the WorkManager delegate, stops the backend and closes the database.
 */
package com.example.techcar.services.BackgroundService

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.techcar.Watchers.PhotoUploadScheduler
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ImageUploadServiceTest {
    /**
     * The db property is a getter, so each use gets whatever instance LocalDatabase holds at that
     * moment.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = LocalDatabase.getDatabase(app)
    /**
     * Broadcasts are appended here as the main looper delivers them, so assertions read the list
     * only after waitFor has idled that looper.
     */
    private val progress = mutableListOf<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) { progress += intent }
    }

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        // The device is online: its active network has validated internet
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A fresh capabilities object is given INTERNET and VALIDATED, then attached to the active
        // network through the ConnectivityManager shadow.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { capabilities ->
            listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED).forEach { shadowOf(capabilities).addCapability(it) }
        })
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        // Logs in before any upload starts, so TokenManager already holds a token.
        ApiRepositories.logInUserPost("technik@techcar.test", "heslo123")
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("ACTION_PROGRESS_UPDATE"))
        // Case 101 of the stand-in, sent from the camera screen: status 1, four photos, one option text
        db.insuranceEventDao().insertInsuranceEvent(InsuranceEvent(puId = 101, pu_internal = 5101, isInsured = true,
            insuranceType = "P", pu_insurance_id = 5, dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
            insuranceStatus = InsuranceStatus.ACTIVE, latitude = 0.0, longtitude = 0.0, status_send = 1, phone = null))
        (1..4).forEach { n ->
            val file = File(app.filesDir, "5101_P_${n}_1.jpg").apply { writeBytes(ByteArray(100) { (it * n).toByte() }) }
            // Byte i of photo n is i*n truncated to a byte, so the four files differ in content.
            // Each file gets a photo row pointing at its file URI.
            db.photoDao().insertPhoto(PhotoDB(101, 5101, 1, "Predok", file.name, n, Uri.fromFile(file).toString()))
        }
        // The option text for case 101. The full upload test later looks for its text inside the
        // pu_json that StandInBackend received.
        db.photoTextDao().insertPhotoText(PhotoTextDB(7, 101, 5101, 1, "Predok", "Áno"))
    }

    @After
    fun tearDown() {
        // A WorkManager set up by a test runs no work of later tests
        WorkManagerImpl.setDelegate(null)
        StandInBackend.stop()
        // After closeAndClearInstance, the next test's db getter opens a new database.
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * Reads status_send for case 101. The tests wait for 2 after a finished upload and for 3 after
     * a failed one.
     */
    private fun status() = runBlocking { db.insuranceEventDao().getInsuranceEventByPK(101, 5101, true)!!.status_send }
    private fun photos() = runBlocking(Dispatchers.IO) { db.photoDao().getPhotosByPuId(101) }

    /**
     * Polls every 50 ms until the condition holds or the time runs out, idling the main looper
     * each round. For seconds = 10 the deadline is now + 10000 ms. The final assert fails the test
     * if the deadline passes first.
     */
    private fun waitFor(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * Creates the service and delivers the intent through onStartCommand with flags 0 and startId
     * 1. It returns the controller so tests can get or destroy the instance.
     */
    private fun start(intent: Intent) =
        Robolectric.buildService(ImageUploadService::class.java, intent).create().startCommand(0, 1)

    /**
     * INTERNAL_ID is put as a Long, while PUID and IS_INSURED are Ints.
     */
    private fun uploadIntent() = Intent(app, ImageUploadService::class.java).setAction(ImageUploadService.ACTION_UPLOAD)
        .putExtra("PUID", 101).putExtra("INTERNAL_ID", 5101L).putExtra("IS_INSURED", 1)

    @Test
    fun caseIsUploadedVerifiedConfirmedAndClosed() {
        // WorkManager as it starts, on a database of its own for this test, running work in this process
        val config = Configuration.Builder().setExecutor { it.run() }.setDefaultProcessName(Application.getProcessName()).build()
        // The task executor wraps the config's executor, which runs each task at once on the
        // calling thread.
        val executor = WorkManagerTaskExecutor(config.taskExecutor)
        // Setting this instance as the delegate makes WorkManager.getInstance return it for the
        // rest of the test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, executor, WorkDatabase.create(app, executor.serialTaskExecutor, config.clock, true)))
        // Enqueues the upload work for case 101. The test then waits for the ImageUploadService
        // start, which Robolectric only records.
        PhotoUploadScheduler.enqueueUpload(app, 101, 5101L, 1)
        var started: Intent? = null
        waitFor(10) {
            // Drains Robolectric's started-service queue on each poll and keeps the first
            // ACTION_UPLOAD intent. The elvis keeps that intent once it is found.
            started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == ImageUploadService.ACTION_UPLOAD }
            started != null
        }
        // Robolectric does not run a recorded start, so the intent is delivered to the service by
        // hand.
        start(started!!)
        // Requires both the local status_send of 2 and the backend row's Status. That Status is a
        // JSON string, and its toString keeps the quotes.
        waitFor(20) { status() == 2 && StandInBackend.case(101)!!.row["Status"].toString() == "\"Vybavene\"" }

        assertEquals(4, StandInBackend.photos[101]!!.size)
        // The local UniqueIds and the backend's ids form the same set of four, so each photo
        // arrived exactly once.
        assertEquals(photos().map { it.UniqueId }.toSet(), StandInBackend.photos[101]!!.map { it.uniqueId }.toSet())
        assertTrue(photos().all { it.uploaded && it.serverConfirmed })
        assertTrue(StandInBackend.case(101)!!.received["pu_json"].toString().contains("Áno"))
        // The note for case 101 is awaited separately, because it may reach the backend after the
        // status change.
        waitFor(5) { StandInBackend.notes.any { it["note_pu_id"].toString() == "101" } }
        // Batches of three: 3/4 then 4/4, then status 2 for the finished case
        assertEquals(listOf(3 to 1, 4 to 1, 4 to 2), progress.map { it.getIntExtra("PROGRESS", 0) to it.getIntExtra("SENDSTATUS", 0) })
        // Every broadcast carries TOTAL 4 and PUID 101, whichever batch produced it.
        assertTrue(progress.all { it.getIntExtra("TOTAL", 0) == 4 && it.getIntExtra("PUID", 0) == 101 })
    }

    @Test
    fun aCaseWhosePhotoFilesAreGoneFailsAndFreesTheQueue() {
        // Deletes only the files. The photo rows stay in the database.
        photos().forEach { File(Uri.parse(it.uri).path!!).delete() }
        val service = start(uploadIntent()).get()
        // A SENDSTATUS 3 broadcast together with isUploading false means the service reported the
        // failure and is no longer busy.
        waitFor(10) { progress.any { it.getIntExtra("SENDSTATUS", 0) == 3 } && !service.isUploading }
    }

    @Test
    fun networkFailureMidwayFailsTheCaseAndRetryFailedCompletesItWithoutResending() {
        val service = start(uploadIntent())
        // Waits until the first batch of three photos has reached StandInBackend.
        waitFor(20) { StandInBackend.photos[101].orEmpty().size == 3 }
        // The second batch waits for the first one's result on the main looper: cut the network now
        val firstBatch = StandInBackend.photos[101]!!.toList()
        // Points BASE_URL away from StandInBackend, so the remaining requests do not reach it.
        ConfigApp.BASE_URL = "http://127.0.0.1:9"
        // Allows up to 120 s for the case to reach status_send 3.
        waitFor(120) { status() == 3 }
        service.destroy()

        ConfigApp.BASE_URL = StandInBackend.baseUrl
        // The retry intent carries no case extras, only ACTION_RETRY_FAILED.
        start(Intent(app, ImageUploadService::class.java).setAction(ImageUploadService.ACTION_RETRY_FAILED))
        waitFor(30) { status() == 2 }
        assertEquals(4, StandInBackend.photos[101]!!.size)
        // The stand-in replaces a photo it receives again, so the first batch's entries would change
        firstBatch.forEach { photo -> assertTrue(StandInBackend.photos[101]!!.any { it === photo }) }
    }
}
