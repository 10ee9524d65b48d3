/*
 * Shows insurance events that are waiting to send or are being sent, and lets the user resend one.
 * A LiveData observer on the view model rebuilds the shared caseList each time the data changes. A
 * resend tap is throttled, sets the item's status to 1 and writes that status to the database. It
 * then hands the case to the ImageUploadService, which is either already running or started here,
 * and also schedules it through PhotoUploadScheduler. Between onResume and onPause, a local
 * broadcast receiver passes upload progress to the adapter.
 */
package com.example.techcar.ui.Cases

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R
import com.example.techcar.Watchers.PhotoUploadScheduler
import com.example.techcar.data.adapters.CaseItem.CaseItemSend
import com.example.techcar.databinding.ActivityCaseSendBinding
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.DbHolder
import com.example.techcar.services.ServiceManager
import com.example.techcar.utility.Adapters.Adapters.CaseItemSendAdapter
import com.example.techcar.utility.Adapters.Interfaces.CaseSendCallback
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets

import kotlinx.coroutines.Job

class CaseSend : AppCompatActivity(), CaseSendCallback {
    private val mainBinding by lazy { ActivityCaseSendBinding.inflate(layoutInflater) }
    private lateinit var caseList: MutableList<CaseItemSend>
    private lateinit var adapter:CaseItemSendAdapter
    private lateinit var dbHolder:DbHolder
    private var photoSendingJob: Job? = null
    private val progressReceiver = ProgressReceiver()
    private var lastResendClickTime: Long = 0L
    /**
     * The throttle window for resend taps. lastResendClickTime starts at 0, so the first tap
     * always passes because the current epoch time is far larger than 2000 ms.
     */
    private val resendThrottleMs = 2000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        TransitionUtils.checkVersion(this)
        mainBinding.root.setProperInsets()


        val recyclerView:RecyclerView = findViewById(R.id.recSendingCases)
        recyclerView.layoutManager = LinearLayoutManager(this@CaseSend)
        dbHolder = DbHolder(this)

        this.caseList = mutableListOf()
        // The adapter holds this same list instance, so the observer's in-place clear and add
        // calls are what the adapter shows after it is notified.
        adapter = CaseItemSendAdapter(caseList, this@CaseSend)
        recyclerView.adapter = adapter
        adapter.submitList(caseList)

        // Each emission replaces the whole list rather than merging into it. The isInsured Boolean
        // becomes 1 or 0, and both internalId and puInternal are taken from pu_internal.
        dbHolder.mInsuranceEventViewModel.insuranceEventsWichSending.observe(this) { events ->
            caseList.clear()
            events.forEach { event ->
                caseList.add(
                    CaseItemSend(
                        puid = event.puId,
                        internalId = event.pu_internal,
                        isInsured= if(event.isInsured) 1 else 0,
                        caseCreated = event.createdDateTime,
                        mstatus = event.status_send,
                        claimId = event.claimId,
                        puInternal = event.pu_internal
                    )
                )
            }
            // The empty-state label is shown only when the latest emission has no events.
            if(caseList.isEmpty()){
                mainBinding.tvMissingCases.visibility = View.VISIBLE
            }else{
                mainBinding.tvMissingCases.visibility = View.GONE
            }

            adapter.notifyDataSetChanged()
        }

        mainBinding.ibGoBack.setOnClickListener {
            finish()
        }

    }

    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this@CaseSend)
    }

    override fun onButtonResend(cameraItem: CaseItemSend, position: Int) {
        // Ignore repeated taps within the throttle interval
        val now = System.currentTimeMillis()
        // For example, a tap at 10000 ms stores 10000. A tap at 11500 gives 1500, which is under
        // 2000, so it is ignored and the stored time is not moved. A tap at 12000 passes.
        if (now - lastResendClickTime < resendThrottleMs) {
            return
        }
        lastResendClickTime = now

        Log.e("ServiceTest","Clickol som na: "+cameraItem.puid)
        // Both branches set status 1 and update the database. They differ only in how the case
        // reaches the upload service: through enqueueCase on the running instance, or through
        // startService with extras.
        if (isServiceRunning(this)) {
            Log.d("ServiceTest", "Service Running")
            cameraItem.mstatus = 1
            // Only the first item with a matching puid is replaced. If none matches, the list is
            // left as it is, but the database update and the upload still go ahead.
            val indexToUpdate = caseList.indexOfFirst { it.puid == cameraItem.puid }
            if (indexToUpdate != -1) {
                caseList.removeAt(indexToUpdate)
                caseList.add(cameraItem)
                adapter.notifyItemChanged(indexToUpdate)
            }
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventStatus(cameraItem.puid,cameraItem.internalId, 1, cameraItem.isInsured)
            // This is a safe call, so if ServiceManager.service is null nothing is queued here.
            ServiceManager.service?.enqueueCase(
                puId = cameraItem.puid,
                internalId = cameraItem.internalId,
                isInsured = cameraItem.isInsured
            )
        } else {
            Log.d("ServiceTest", "Service not Running")
            cameraItem.mstatus = 1
            val indexToUpdate = caseList.indexOfFirst { it.puid == cameraItem.puid }
            if (indexToUpdate != -1) {
                caseList.removeAt(indexToUpdate)
                caseList.add(cameraItem)
                adapter.notifyItemChanged(indexToUpdate)
            }
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventStatus(cameraItem.puid,cameraItem.internalId, 1, cameraItem.isInsured)
            // The service receives the extra keys PUID, INTERNAL_ID and IS_INSURED.
            val intent = Intent(this@CaseSend, ImageUploadService::class.java).apply {
                putExtra("PUID",cameraItem.puid)
                putExtra("INTERNAL_ID",cameraItem.internalId)
                putExtra("IS_INSURED",cameraItem.isInsured)
            }
            startService(intent)
        }
        // This runs after either branch, so every resend that gets past the throttle is also
        // scheduled here.
        PhotoUploadScheduler.enqueueUpload(this, cameraItem.puid,cameraItem.internalId,cameraItem.isInsured)
    }

    private fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE puts no cap on how many running services are returned. A match is
        // found by comparing fully qualified class names.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ImageUploadService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    inner class ProgressReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reads the progress keys PUID, INTERNALID, ISINSURED, PROGRESS, TOTAL and SENDSTATUS.
            // Any extra that is missing reads as 0.
            val puid = intent?.getIntExtra("PUID",0)
            val internalid = intent?.getLongExtra("INTERNALID",0)
            val isinsured = intent?.getIntExtra("ISINSURED",0)
            val progress = intent?.getIntExtra("PROGRESS",0)
            val total = intent?.getIntExtra("TOTAL",0)
            val status = intent?.getIntExtra("SENDSTATUS",0)
            Log.e("ServiceTest", "Status Get: ${puid} " +
                    " ${status}")

            // With a non-null intent these getters return primitives, so the values can be null
            // only when the intent itself is null. TOTAL falls back to 0.
            if (puid != null && internalid != null && isinsured != null && progress != null&& status != null) {
                adapter.updateProgress(
                    puid,
                    internalid,
                    isinsured,
                    progress,
                    total ?: 0,
                    status
                )
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The action string must match the one the broadcasting side uses, or no updates arrive.
        val filter = IntentFilter("ACTION_PROGRESS_UPDATE")
        // Registered while the activity is resumed; onPause unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // Progress broadcasts sent while the screen is paused are not received by this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        photoSendingJob?.cancel()
    }
}
