/*
 * Drives the sending-cases screen in Robolectric against the local Room database. The test seeds
 * three cases with different send statuses, opens CaseSend, checks the rows, pushes a progress
 * broadcast into one row and taps resend on another. A WorkManagerImpl is installed as the process
 * delegate before the activity starts, so work that the resend enqueues can be queried at the end.
 * waitFor runs queued main-looper tasks between polls, because results posted back to the main
 * thread only run when the test idles the looper.
 */
package com.example.techcar.ui.Cases

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.example.techcar.R
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaseSendTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * dao is a getter rather than a stored value, so every use calls LocalDatabase.getDatabase
     * again instead of keeping the DAO of one instance.
     */
    private val dao get() = LocalDatabase.getDatabase(app).insuranceEventDao()

    @After
    fun tearDown() = LocalDatabase.closeAndClearInstance()

    /**
     * Builds a case whose internal id is puId + 5000 and whose claimId is "L-<puId>", so 101 gives
     * 5101 and "L-101". The row lookup and the resend key below both rely on these derived values.
     */
    private fun case(puId: Int, status: Int) = InsuranceEvent(puId = puId, pu_internal = puId + 5000L, isInsured = true,
        insuranceType = "P", pu_insurance_id = null, dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
        insuranceStatus = InsuranceStatus.ACTIVE, latitude = 0.0, longtitude = 0.0, status_send = status, phone = null,
        createdDateTime = "2025-06-02 09:00:00", claimId = "L-$puId")

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 50 ms between tries so background
     * work can finish. The final assertTrue fails the test if the deadline passes first.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun showsSendingCasesWithProgressAndResendsAFailedOne() {
        // Builds a WorkManagerImpl from a default Configuration and sets it as the delegate before
        // the activity is built. WorkManager.getInstance calls from the app and from the final
        // assertion then return this instance.
        val config = Configuration.Builder().build()
        val executor = WorkManagerTaskExecutor(config.taskExecutor)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, executor, WorkDatabase.create(app, executor.serialTaskExecutor, config.clock, true)))
        // Seeds send statuses 1, 3 and 2. Only two rows are expected, and the lookups find 101 and
        // 102, so the status-2 case is the one left off the list.
        runBlocking { dao.insertInsuranceEvent(case(101, 1)); dao.insertInsuranceEvent(case(102, 3)); dao.insertInsuranceEvent(case(103, 2)) }
        val activity = Robolectric.buildActivity(CaseSend::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recSendingCases)
        // Scans only the attached child views for a header starting with "L-<puId>,". The trailing
        // comma keeps puId 10 ("L-10,") from matching "L-101,". first throws when no attached row
        // matches, so the list must be populated before this is called.
        fun row(puId: Int) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvPuIdCase).text.startsWith("L-$puId,") }
        waitFor { list.childCount == 2 }

        // A case with send status 1 shows no failed-send button.
        assertEquals(View.GONE, row(101).findViewById<View>(R.id.ibFailedTosend).visibility)
        // Reports progress 3 of total 4 for case 101 through LocalBroadcastManager, and the row is
        // expected to render it as "3/4".
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("ACTION_PROGRESS_UPDATE").putExtra("PUID", 101)
            .putExtra("INTERNALID", 5101L).putExtra("ISINSURED", 1).putExtra("PROGRESS", 3).putExtra("TOTAL", 4).putExtra("SENDSTATUS", 1))
        waitFor { row(101).findViewById<TextView>(R.id.tvStatusSending).text == "3/4" }

        // Resending the status-3 case is expected to set its status_send back to 1, hide the
        // button, start a service for PUID 102 and enqueue one unique work item.
        row(102).findViewById<ImageButton>(R.id.ibFailedTosend).performClick()
        // The key is puId, internal id (102 + 5000) and the insured flag, and the !! fails the
        // test if the row is missing.
        waitFor { runBlocking { dao.getInsuranceEventByPK(102, 5102, true)!!.status_send } == 1 }
        // The rows follow the screen's list as Room reports the case sending again
        waitFor { row(102).findViewById<View>(R.id.ibFailedTosend).visibility == View.GONE }
        // nextStartedService pops the first recorded service start, which must carry this case's
        // PUID.
        assertEquals(102, shadowOf(app).nextStartedService.getIntExtra("PUID", 0))
        // Exactly one WorkInfo under the name built from 102 and 5102 means the resend enqueued
        // that work once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("photo_upload_102_5102_1").get().size)
    }
}
