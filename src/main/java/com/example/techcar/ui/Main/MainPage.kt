/*
 * Shows the dashboard counts on the main menu and opens the other screens. Each counter is a
 * LiveData from a Room view model, bound once in onCreate to its TextView and redrawn on every
 * emission. The new, active and done cards open CasesPage with a "tab" extra; the other buttons
 * start their activities without extras.
 */
package com.example.techcar.ui.Main

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.example.techcar.databinding.ActivityMainPageBinding
import com.example.techcar.services.database.ViewModel.CallLogViewModel
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import com.example.techcar.services.database.ViewModel.Photo.PhotoViewModel
import com.example.techcar.ui.Cases.CaseSend
import com.example.techcar.ui.Cases.CasesPage
import com.example.techcar.ui.Main.Reporting.ReportingActivity
import com.example.techcar.ui.Map.MapsActivity

/**
 * The main menu: dashboard counts from Room and the buttons to the cases, sending, map, reporting
 * (ReportingActivity refuses non-admins itself) and the user page.
 */
class MainPage : AppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityMainPageBinding.inflate(layoutInflater) }
    /**
     * All three view models are scoped to this activity, so they and their LiveData survive
     * rotation.
     */
    private val insuranceEventViewModel: InsuranceEventViewModel by viewModels()
    private val photoViewModel: PhotoViewModel by viewModels()
    private val callLogViewModel: CallLogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val dashboard = binding.includeDashboard
        showCount(insuranceEventViewModel.newCasesCount, dashboard.tvKpiNewCount)
        showCount(insuranceEventViewModel.activeCasesCount, dashboard.tvKpiActiveCount)
        showCount(insuranceEventViewModel.doneCasesCount, dashboard.tvKpiDoneCount)
        // Unlike the properties above, this count comes from a method call, so a new LiveData is
        // fetched each time onCreate runs.
        showCount(insuranceEventViewModel.getInsuranceEventsCountWithSending(), dashboard.tvKpiSendingCount)
        showCount(photoViewModel.totalPhotoCount, dashboard.tvKpiPhotosCount)
        showCount(callLogViewModel.callLogCount, dashboard.tvKpiCallsCount)

        // Each card passes its own tab string ("NEW", "ACTUAL" or "DONE") as the "tab" extra.
        dashboard.cardKpiNew.setOnClickListener { openCases("NEW") }
        dashboard.cardKpiActive.setOnClickListener { openCases("ACTUAL") }
        dashboard.cardKpiDone.setOnClickListener { openCases("DONE") }
        // This button opens CasesPage with no "tab" extra, unlike the dashboard cards.
        binding.btCar.setOnClickListener { startActivity(Intent(this, CasesPage::class.java)) }
        binding.btCasses.setOnClickListener { startActivity(Intent(this, CaseSend::class.java)) }
        binding.btMap.setOnClickListener { startActivity(Intent(this, MapsActivity::class.java)) }
        binding.btMessage.setOnClickListener { startActivity(Intent(this, ReportingActivity::class.java)) }
        binding.btInfo.setOnClickListener { startActivity(Intent(this, UserPage::class.java)) }
    }

    /**
     * Observing with the activity as lifecycle owner means updates arrive only while it is
     * started, and the observer is dropped on destroy; a value of 7 shows as "7".
     */
    private fun showCount(count: LiveData<Int>, view: TextView) {
        count.observe(this) { view.text = it.toString() }
    }

    private fun openCases(tab: String) {
        startActivity(Intent(this, CasesPage::class.java).putExtra("tab", tab))
    }
}
