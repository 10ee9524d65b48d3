/*
 * Shows inspection cases in three tabs (actual, new and done) and keeps them in step with a local
 * database that is refreshed from two server calls, one for claimant cases and one for insurance
 * cases. getAllData starts both calls, and the setUpObservers observers turn each response into
 * InsuranceEvent rows, upsert them and count the reply in totalCallsApi. When both replies are in,
 * checkDataReceived reconciles local rows with the server, prefetches details, refreshes the tab
 * and resets the counters. Database emissions observed in loadDataFromDB rebuild caseList through
 * loadEvents, and the current tab filter and search query narrow it for the adapter. Item clicks
 * open a detail or done screen, start map navigation, or place a phone call that is first logged
 * to the database and then tracked; sync broadcasts trigger a fetch or a database reload.
 */
package com.example.techcar.ui.Cases

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseItem.CaseItem
import com.example.techcar.data.adapters.CaseItem.LocationAdapter
import com.example.techcar.data.database.CallLog
import com.example.techcar.data.database.CaseIdentifier
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.databinding.ActivityCasesPageBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.ViewModel.CaseDetailCacheViewModel
import com.example.techcar.ui.Cases.Details.HpDetail
import com.example.techcar.ui.Cases.Details.LeasingDetail
import com.example.techcar.ui.Cases.Details.NrgDetail
import com.example.techcar.ui.Cases.Details.PzpDetail
import com.example.techcar.ui.Cases.Details.TatraLeasingDetail
import com.example.techcar.ui.Cases.Details.TsDetail
import com.example.techcar.ui.Cases.Details.VoDetail
import com.example.techcar.ui.Cases.Details.ZodDetail
import com.example.techcar.ui.Cases.DoneCases.DoneCases
import com.example.techcar.ui.Cases.Viewmodels.CasePageViewModel
import com.example.techcar.utility.Adapters.Adapters.CaseItemAdapter
import com.example.techcar.utility.Adapters.Interfaces.CaseItemCallback
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.ErrorMessageHelper
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.Network.NetworkUtil
import com.example.techcar.utility.Network.OfflineBannerHelper
import com.example.techcar.utility.Phone.Tools.CallStateTracker
import com.example.techcar.utility.Phone.Tools.PhoneCall
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.ProgressBarManager

/**
 * Passes itself to CaseItemAdapter as the CaseItemCallback, so the onCaseItemClick,
 * onLocationItemClick and onPhoneItemClick overrides below receive row taps from the list.
 */
class CasesPage : AppCompatActivity(), CaseItemCallback {

    /**
     * Picks which InsuranceStatus the list shows: ACTUAL shows ACTIVE, NEW shows NEW and DONE
     * shows PROCESSED. It is set from the "tab" intent extra and changed by the toggle buttons.
     */
    private enum class SelectedTab { ACTUAL, NEW, DONE }

    /**
     * Inflated lazily, the first time it is used, which is the setContentView call in onCreate;
     * every view lookup then goes through this one binding.
     */
    private val mainBinding by lazy { ActivityCasesPageBinding.inflate(layoutInflater) }
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the full, unfiltered case list built by loadEvents. Each tab filters a copy of it, so
     * the list itself never holds only one tab. getAllData and loadDataFromDB both clear it before
     * it is refilled.
     */
    private lateinit var caseList: ArrayList<CaseItem>
    private lateinit var caseItemAdapter: CaseItemAdapter
    /**
     * Counts server replies, success or error, in the current refresh round. checkDataReceived
     * waits until it reaches 2 and then resets it to 0.
     */
    private var totalCallsApi: Int = 0
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so an open search field survives
     * recreation.
     */
    private var isSearchVisible = false
    /**
     * Defaults to ACTUAL. The "tab" intent extra in onCreate and the toggle listener change it,
     * and refreshCurrentTab reads it on every redraw.
     */
    private var currentSelectedTab: SelectedTab = SelectedTab.ACTUAL

    private lateinit var dbHolder: DbHolder
    /**
     * Created in onCreate before setUpObservers runs, because setUpObservers shows the loader
     * straight away.
     */
    lateinit var progressBarManager: ProgressBarManager
    /**
     * Obtained with viewModels(), so it is scoped to this activity and kept across configuration
     * changes. Its LiveData can still hold the last reply after recreation, which is why the
     * observers read it through getContentIfNotHandled.
     */
    internal val viewModel: CasePageViewModel by viewModels()
    private lateinit var networkutil: NetworkUtil
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Filled asynchronously by updateCurrentLocation and null until the first successful lookup. A
     * call log written while it is null records 0.0 for both coordinates.
     */
    private var currentLocation: Location? = null

    /**
     * These two fields keep the tapped case and its number while the permission dialog is open, so
     * onRequestPermissionsResult can resume the call once permission is granted.
     */
    private var pendingCallCaseItem: CaseItem? = null
    private var phoneNumberToCall: String? = null
    /**
     * Set when a tracked call starts and cleared when the call ends. onDestroy stops it if a call
     * is still being tracked.
     */
    private var activeCallTracker: CallStateTracker? = null

    /**
     * The request code checked in onRequestPermissionsResult to know that the result belongs to
     * the call permission request.
     */
    private val REQUEST_CALL_PHONE_PERMISSION = 1

    /**
     * Holds the trimmed search text. When it is empty, updateCurrentList-style filtering in
     * updateCaseList is skipped and the whole tab is shown.
     */
    private var searchQuery = ""
    /**
     * Counted only on ShowPosts replies, never on errors. A value of 2 is required before local
     * rows are reconciled with the server and before the last sync time is written.
     */
    private var successfulApiCalls = 0

    // Broadcast receiver pre FCM push notifikácie
    private val syncBroadcastReceiver = object : BroadcastReceiver() {
        // Handles the three actions registered in onCreate. Online, it runs a full server refresh;
        // offline, it only reloads from the database. Any other action is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("CasesPage", "FCM Broadcast received: ${intent?.action}")
            when (intent?.action) {
                "com.example.techcar.SYNC_CASES",
                "com.example.techcar.CASE_UPDATED",
                "com.example.techcar.CASE_REASSIGNED" -> {
                    // Spustiť sync pri SYNC_CASES, CASE_UPDATED alebo CASE_REASSIGNED
                    if (networkutil.isOnline()) {
                        Log.d("CasesPage", "Triggering sync from FCM push notification")
                        getAllData()
                    } else {
                        loadDataFromDB()
                    }
                }
            }
        }
    }

    /**
     * The order matters here: networkutil must exist before the receiver is registered, because
     * onReceive reads it. The adapter, the progress bar manager and the listeners must also be set
     * up before any data can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the system bars; setProperInsets on the root view is then
        // applied to the content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        TransitionUtils.checkVersion(this)
        mainBinding.root.setProperInsets()
        OfflineBannerHelper.setup(this, mainBinding.root)

        caseList = arrayListOf()
        caseItemAdapter = CaseItemAdapter(this, this)
        recyclerView = mainBinding.recCaseItems
        recyclerView.layoutManager = LinearLayoutManager(this)

        BackgroundTimerSingleton.initializeBackgroundTimer(applicationContext)
        dbHolder = DbHolder(this)
        progressBarManager = ProgressBarManager(this@CasesPage)
        networkutil = NetworkUtil(this)

        // The client must exist before updateCurrentLocation is called on the next line, since
        // that method reads it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        updateCurrentLocation()

        recyclerView.adapter = caseItemAdapter
        createListeners()
        setupSearch()

        val syncFilter = IntentFilter().apply {
            addAction("com.example.techcar.SYNC_CASES")
            addAction("com.example.techcar.CASE_UPDATED")
            addAction("com.example.techcar.CASE_REASSIGNED")
        }
        // With RECEIVER_NOT_EXPORTED, broadcasts sent by other apps are not delivered to this
        // receiver. It is unregistered in onDestroy.
        registerReceiver(syncBroadcastReceiver, syncFilter, RECEIVER_NOT_EXPORTED)

        // Observers are attached whether or not the start is online, so a later refresh or push
        // sync is processed too. Offline, loadDataFromDB below fills the list.
        setUpObservers()
        // Online starts the two server calls. Offline only shows a toast, and the list is filled
        // by the loadDataFromDB call at the end of this method.
        if (networkutil.isOnline()) {
            getAllData()
        } else {
            CustomToast.showToast(this, "Offline režim - zobrazujem lokálne dáta", ToastType.SUCCESS)
        }

        // Restores the search state. The TextWatcher from setupSearch is already attached, so
        // setText fires afterTextChanged, which sets searchQuery and refreshes the tab.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_query", "")
            isSearchVisible = savedInstanceState.getBoolean("search_visible", false)
            if (isSearchVisible) {
                mainBinding.tilSearch.visibility = View.VISIBLE
                mainBinding.etSearch.setText(searchQuery)
            }
        }

        // Na aký tab prejsť (predvolene ACTUAL)
        val tabExtra = intent.getStringExtra("tab")
        // Maps the extra to a tab. "NEW" gives NEW and "DONE" gives DONE; any other string gives
        // ACTUAL, and a missing extra keeps the current value.
        if (tabExtra != null) {
            currentSelectedTab = when (tabExtra) {
                "NEW" -> SelectedTab.NEW
                "DONE" -> SelectedTab.DONE
                else -> SelectedTab.ACTUAL
            }
        }
        // Runs both online and offline. Its database observer is what actually puts rows on
        // screen, including the rows written by the server observers.
        loadDataFromDB()
    }

    /**
     * Only the search text and its visibility are saved. The selected tab is not saved and is
     * taken from the intent extra again after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("search_query", searchQuery)
        outState.putBoolean("search_visible", isSearchVisible)
    }

    /**
     * Picks the database source by connectivity. Online, it observes allInsuranceEvents; offline,
     * it observes allInsuranceEventsOffline, which the log line describes as including reassigned
     * cases. Every emission is passed to loadEvents, and the observer is bound to this activity's
     * lifecycle.
     */
    private fun loadDataFromDB() {
        caseList.clear()


        if (networkutil.isOnline()) {
            dbHolder.mInsuranceEventViewModel.allInsuranceEvents.observe(this) { events ->
                loadEvents(events)
            }
        } else {
            Log.d("CasesPage", "OFFLINE MODE: Loading all cases including reassigned")
            dbHolder.mInsuranceEventViewModel.allInsuranceEventsOffline.observe(this) { events ->
                loadEvents(events)
            }
        }
    }

    /**
     * Rebuilds caseList from a database emission, then redraws the current tab, stops the swipe
     * indicator and the loader, and sets the toggle listener again. Because it runs on every
     * emission, each upsert from a server reply can lead to another rebuild.
     */
    private fun loadEvents(events: List<InsuranceEvent>) {
        caseList.clear()
        Log.d("DB_DEBUG", "=== Total events from DB: ${events.size} ===")
        events.forEach { event ->
            Log.d("DB_DEBUG", "Event: puId=${event.puId}, pu_internal=${event.pu_internal}, isInsured=${event.isInsured}, status=${event.insuranceStatus}, dateTime=${event.dateTimeInspection}")
        }

        // Rows whose status_send is 4 are left out of the list. A null status_send is kept and
        // stored as mStatus 0.
        events.forEach { event ->
            if (event.status_send != 4) {
                // Prípad so status_send=2 sa zobrazuje ako PROCESSED
                val effectiveStatus = getInsuranceStatusFromSendStatus(event.insuranceStatus, event.status_send)
                // The id comes from generateUniqueId, so the same event fields always give the
                // same id on every rebuild.
                caseList.add(
                    CaseItem(
                        id = generateUniqueId(event.puId, effectiveStatus, event.insuranceType, event.dateTimeInspection, event.city, event.city_zip, event.city_stret, event.isInsured),
                        puId = event.puId,
                        puInternal = event.pu_internal,
                        insuranceName = event.insuranceName,
                        status = effectiveStatus,
                        puInsuranceId = event.pu_insurance_id,
                        typeCase = event.insuranceType,
                        dateTimeInspection = event.dateTimeInspection,
                        city = event.city,
                        city_zip = event.city_zip,
                        city_stret = event.city_stret,
                        isInsured = event.isInsured,
                        locationAdapter = LocationAdapter(event.latitude, event.longtitude),
                        mStatus = event.status_send ?: 0,
                        phone = event.phone,
                        claimId = event.claimId,
                        insuredCompany = event.insuredCompany,
                        insuredSurname = event.insuredSurname,
                        claimantCompany = event.claimantCompany,
                        claimantSurname = event.claimantSurname,
                        isReassigned = event.ownershipStatus == "reassigned"
                    )
                )
            }

            // This line runs for every event, including the skipped status_send 4 rows.
            Log.d("CLAIMANT LOCAL", "claimant puId ${event.puId} puInternal ${event.pu_internal}")
        }

        // Applies the current tab's status filter and the search query to the rebuilt list.
        refreshCurrentTab()

        mainBinding.swipeToRefresh.isRefreshing = false
        progressBarManager.hideProgressBar()
        // Called after every rebuild so the checked button matches currentSelectedTab.
        createToggleButtonListener()
    }

    // Efektívny status podľa statusu odoslania (status_send):
    // 2 → PROCESSED, inak pôvodný status
    private fun getInsuranceStatusFromSendStatus(originalStatus: InsuranceStatus, statusSend: Int?): InsuranceStatus {
        // Only the value 2 overrides the status; null and every other value return originalStatus
        // unchanged. For example, (NEW, 2) gives PROCESSED and (NEW, null) gives NEW.
        return when (statusSend) {
            2 -> InsuranceStatus.PROCESSED
            else -> originalStatus
        }
    }


    /**
     * Returns true only when the active network reports a cellular, Wi-Fi or Ethernet transport.
     * With no active network, the capabilities are null and the result is false. It does not check
     * whether the network actually reaches the internet. Swipe-to-refresh uses this method, while
     * the rest of the screen uses networkutil.isOnline.
     */
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        return when {
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                true
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {

                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                true
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                true
            }
            else -> false
        }
    }

    /**
     * Called after each server reply and does nothing until both replies have been counted. For
     * example, a successful insurance reply gives (total 1, successful 1) and returns at once; a
     * later claimant error gives (2, 1), so the round completes, reconcile skips its work and no
     * sync time is written.
     */
    private fun checkDataReceived() {
        if (totalCallsApi >= 2) {
            // Server-authoritative: označiť ako "reassigned" prípady ktoré nie sú v server response
            reconcileLocalWithServer()

            // Prefetch detaily na pozadí pre rýchle načítanie
            prefetchCaseDetails()

            // Zobrazíme filtrované dáta
            refreshCurrentTab()
            mainBinding.swipeToRefresh.isRefreshing = false
            // This is the only place the shimmer shown by getAllData is hidden, so it stays
            // visible until both replies have arrived.
            hideShimmer()

            // Aktualizuj timestamp posledného úspešného sync (iba ak boli API volania úspešné)
            if (successfulApiCalls >= 2) {
                // The "last_synced_time" key in TechCarPrefs holds the wall-clock milliseconds of
                // the last round in which both calls succeeded.
                val prefs = getSharedPreferences("TechCarPrefs", MODE_PRIVATE)
                prefs.edit().putLong("last_synced_time", System.currentTimeMillis()).apply()
            }
            // Resetting both counters lets the next refresh round count its replies from zero.
            totalCallsApi = 0
            successfulApiCalls = 0
            progressBarManager.hideProgressBar()
            createToggleButtonListener()

            recyclerView.startLayoutAnimation()
        }
    }

    /**
     * Collects the (puId, isInsured) pairs the server returned: insurance items give true and
     * claimant items give false. Items with a null puId are skipped. It reads the replies with
     * peekContent, because the observers have already used getContentIfNotHandled on them. For
     * example, puId 5 present in both replies gives two identifiers, (5, true) and (5, false).
     */
    private fun reconcileLocalWithServer() {
        // Zbieraj identifikátory (puId + isInsured) z API response
        val serverCaseIds = mutableSetOf<CaseIdentifier>()

        // Pridaj insurance prípady z API response
        viewModel.insuranceLiveData.value?.peekContent()?.let { livedata ->
            when (livedata) {
                is CasePageViewModel.InsuranceLiveData.ShowPosts -> {
                    livedata.items.forEach { insurance ->
                        insurance.puId?.let { serverCaseIds.add(CaseIdentifier(it, true)) }
                    }
                }
                else -> {}
            }
        }

        // Pridaj claimant prípady z API response
        viewModel.claimantLiveData.value?.peekContent()?.let { livedata ->
            when (livedata) {
                is CasePageViewModel.ClaimantLiveData.ShowPosts -> {
                    livedata.items.forEach { claimant ->
                        claimant.puId?.let { serverCaseIds.add(CaseIdentifier(it, false)) }
                    }
                }
                else -> {}
            }
        }

        Log.d("CasesPage", "Server case identifiers: $serverCaseIds, successfulApiCalls: $successfulApiCalls")

        // KRITICKÁ KONTROLA: Preskoč reconcile AK nemáme úspešné API volania
        // Bez platných dát nevieme rozlíšiť reassigned od dočasne chýbajúcich
        if (successfulApiCalls < 2) {
            Log.w("CasesPage", "Skipping reconcile - not all API calls were successful ($successfulApiCalls/2)")
            return
        }

        // KRITICKÁ KONTROLA: Skip AK server vrátil PRÁZDNY zoznam
        if (serverCaseIds.isEmpty()) {
            Log.w("CasesPage", "Skipping reconcile - server returned empty list (possible server issue)")
            return
        }


        // SERVER-AUTHORITATIVE: Porovnaj podľa (puId + isInsured) kompozitného kľúča
        dbHolder.mInsuranceEventViewModel.reconcileWithServerByIdentifier(serverCaseIds) { count ->
            if (count > 0) {
                Log.d("CasesPage", "Reconciled: $count cases marked as reassigned")
            }
        }

        dbHolder.mInsuranceEventViewModel.cleanupOldReassignedEvents { deletedCount ->
            if (deletedCount > 0) {
                Log.d("CasesPage", "Cleanup: $deletedCount old reassigned cases deleted")
            }
        }

        dbHolder.mCaseDetailCacheViewModel.cleanupOldCache()

        // Cleanup starých call logov
        dbHolder.mCallLogViewModel.cleanupOldCallLogs { deletedCount ->
            if ((deletedCount ?: 0) > 0) {
                Log.d("CasesPage", "Cleanup: $deletedCount old call logs deleted")
            }
        }
    }

    /**
     * Builds the prefetch list from the same two replies: insurance items are added as insured and
     * claimant items as not insured. An item is skipped when its puId is null or its typeName is
     * null or empty. For example, a claimant with puId 9 and typeName "HP" is added as (9, false,
     * "HP").
     */
    private fun prefetchCaseDetails() {
        val casesToPrefetch = mutableListOf<CaseDetailCacheViewModel.CaseToPrefetch>()

        // Zbieraj insurance prípady
        viewModel.insuranceLiveData.value?.peekContent()?.let { livedata ->
            when (livedata) {
                is CasePageViewModel.InsuranceLiveData.ShowPosts -> {
                    livedata.items.forEach { insurance ->
                        insurance.puId?.let { puId ->
                            val insuranceType = insurance.typeName ?: ""
                            if (insuranceType.isNotEmpty()) {
                                casesToPrefetch.add(CaseDetailCacheViewModel.CaseToPrefetch(puId, true, insuranceType))
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Zbieraj claimant prípady
        viewModel.claimantLiveData.value?.peekContent()?.let { livedata ->
            when (livedata) {
                is CasePageViewModel.ClaimantLiveData.ShowPosts -> {
                    livedata.items.forEach { claimant ->
                        claimant.puId?.let { puId ->
                            val insuranceType = claimant.typeName ?: ""
                            if (insuranceType.isNotEmpty()) {
                                casesToPrefetch.add(CaseDetailCacheViewModel.CaseToPrefetch(puId, false, insuranceType))
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Nothing is sent to the cache view model when every item was skipped.
        if (casesToPrefetch.isNotEmpty()) {
            Log.d("CasesPage", "Starting prefetch for ${casesToPrefetch.size} cases")
            dbHolder.mCaseDetailCacheViewModel.prefetchDetails(casesToPrefetch)
        }
    }

    /**
     * Builds a name-based UUID from the joined fields, so equal inputs always give the same id.
     * Nulls are written as "null" and no separator is used. For example, (7, NEW, "HP", "", null,
     * null, null, true) gives the string "7NEWHPnullnullnulltrue", which is then hashed.
     */
    fun generateUniqueId(
        puId: Int,
        insuranceStatus: InsuranceStatus,
        insuranceType: String,
        dateTimeInspection: String,
        city: String?,
        city_zip: String?,
        city_stret: String?,
        isInsured: Boolean
    ): String {
        val uniqueString = "$puId${insuranceStatus.name}$insuranceType$dateTimeInspection$city$city_zip$city_stret$isInsured"
        return UUID.nameUUIDFromBytes(uniqueString.toByteArray(Charsets.UTF_8)).toString()
    }

    /**
     * Hides the list while loading. hideShimmer, called from checkDataReceived, shows it again.
     */
    private fun showShimmer() {
        mainBinding.shimmerLayout.visibility = View.VISIBLE
        mainBinding.shimmerLayout.startShimmer()
        recyclerView.visibility = View.GONE
    }

    private fun hideShimmer() {
        mainBinding.shimmerLayout.stopShimmer()
        mainBinding.shimmerLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * Clears the list, shows the shimmer and runs both server calls at the same time on the main
     * dispatcher, in a standalone CoroutineScope. The awaited results are discarded; the screen
     * reacts through the LiveData observers from setUpObservers.
     */
    private fun getAllData() {
        showShimmer()
        caseList.clear()
        CoroutineScope(Dispatchers.Main).launch {
            Log.d("API_CALL", "Starting getClaimant and getInsurance calls")
            val claimantDeferred = async { CaseService.getClaimant(viewModel, this@CasesPage) }
            val insuranceDeferred = async { CaseService.getInsurance(viewModel, this@CasesPage) }
            claimantDeferred.await()
            insuranceDeferred.await()
            Log.d("API_CALL", "Completed getClaimant and getInsurance calls")
        }
    }

    /**
     * Checks the button for currentSelectedTab, then replaces the checked listener. loadEvents and
     * checkDataReceived both call this method.
     */
    private fun createToggleButtonListener() {
        when (currentSelectedTab) {
            SelectedTab.ACTUAL -> mainBinding.btActual.isChecked = true
            SelectedTab.NEW -> mainBinding.btNew.isChecked = true
            SelectedTab.DONE -> mainBinding.btDone.isChecked = true
        }

        // This method runs after each DB emission and each completed sync, so the previous
        // listener is replaced rather than stacked.
        mainBinding.grToggleButtons.clearOnButtonCheckedListeners()
        mainBinding.grToggleButtons.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when (checkedId) {
                    R.id.btActual -> { currentSelectedTab = SelectedTab.ACTUAL; getPlanedTodayCases() }
                    R.id.btNew -> { currentSelectedTab = SelectedTab.NEW; getNewCases() }
                    R.id.btDone -> { currentSelectedTab = SelectedTab.DONE; getDoneCases() }
                }
            }
        }
    }

    // Refresh current filter preserving search
    private fun refreshCurrentTab() {
        // Redraws the list for the current tab. It runs after data arrives and after every search
        // text change, so the search filter is always applied on top of the tab.
        when (currentSelectedTab) {
            SelectedTab.ACTUAL -> getPlanedTodayCases()
            SelectedTab.NEW -> getNewCases()
            SelectedTab.DONE -> getDoneCases()
        }
    }

    /**
     * Keeps PROCESSED cases, which includes every status_send 2 case mapped in loadEvents. The
     * list is sorted ascending by the date string compared as text, so the order follows time only
     * when the strings share a sortable format.
     */
    private fun getDoneCases() {
        setUpDesigneDone()
        val filteredList = caseList.filter { it.status == InsuranceStatus.PROCESSED }
        val sortedList = filteredList.sortedBy { it.dateTimeInspection }
        updateCaseList(sortedList)
    }

    /**
     * Keeps ACTIVE cases, which the server observers map from the "Planovane" status. Sorting is
     * the same text comparison of the date string.
     */
    private fun getPlanedTodayCases() {
        setUpDesigneActual()
        val filteredList = caseList.filter { it.status == InsuranceStatus.ACTIVE }
        val sortedList = filteredList.sortedBy { it.dateTimeInspection }
        updateCaseList(sortedList)
    }

    /**
     * Keeps NEW cases, which the server observers map from the "Nove" status.
     */
    private fun getNewCases() {
        setUpDesigneNew()
        val filteredList = caseList.filter { it.status == InsuranceStatus.NEW }
        val sortedList = filteredList.sortedBy { it.dateTimeInspection }
        updateCaseList(sortedList)
    }

    /**
     * Styles the toggle buttons: the selected button gets a stroke width of 5 and its active
     * colours, and the other two get a stroke of 0 and their inactive colours. The Done and New
     * variants below follow the same pattern.
     */
    private fun setUpDesigneActual() {
        mainBinding.btActual.strokeWidth = 5
        mainBinding.btActual.setStrokeColorResource(R.color.case_active_stroke)
        mainBinding.btNew.strokeWidth = 0
        mainBinding.btDone.strokeWidth = 0

        mainBinding.btActual.setTextColor(ContextCompat.getColor(this, R.color.case_activetext))
        mainBinding.btNew.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))
        mainBinding.btDone.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))

        mainBinding.btActual.setBackgroundColor(ContextCompat.getColor(this, R.color.case_actual))
        mainBinding.btNew.setBackgroundColor(ContextCompat.getColor(this, R.color.case_new_noactive))
        mainBinding.btDone.setBackgroundColor(ContextCompat.getColor(this, R.color.case_done_noactive))
    }

    private fun setUpDesigneDone() {
        mainBinding.btDone.strokeWidth = 5
        mainBinding.btDone.setStrokeColorResource(R.color.case_done_stroke)
        mainBinding.btNew.strokeWidth = 0
        mainBinding.btActual.strokeWidth = 0

        mainBinding.btActual.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))
        mainBinding.btNew.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))
        mainBinding.btDone.setTextColor(ContextCompat.getColor(this, R.color.case_activetext))

        mainBinding.btActual.setBackgroundColor(ContextCompat.getColor(this, R.color.case_actual_noactive))
        mainBinding.btNew.setBackgroundColor(ContextCompat.getColor(this, R.color.case_new_noactive))
        mainBinding.btDone.setBackgroundColor(ContextCompat.getColor(this, R.color.case_done))
    }

    private fun setUpDesigneNew() {
        mainBinding.btNew.strokeWidth = 5
        mainBinding.btNew.setStrokeColorResource(R.color.case_new_stroke)
        mainBinding.btDone.strokeWidth = 0
        mainBinding.btActual.strokeWidth = 0

        mainBinding.btActual.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))
        mainBinding.btNew.setTextColor(ContextCompat.getColor(this, R.color.case_activetext))
        mainBinding.btDone.setTextColor(ContextCompat.getColor(this, R.color.case_nonactivetext))

        mainBinding.btActual.setBackgroundColor(ContextCompat.getColor(this, R.color.case_actual_noactive))
        mainBinding.btNew.setBackgroundColor(ContextCompat.getColor(this, R.color.case_new))
        mainBinding.btDone.setBackgroundColor(ContextCompat.getColor(this, R.color.case_done_noactive))
    }

    /**
     * With an empty query, the tab list is submitted unchanged; otherwise only items passing
     * matchesSearch are submitted to the adapter.
     */
    private fun updateCaseList(filteredCases: List<CaseItem>) {
        val searchFiltered = if (searchQuery.isNotEmpty()) {
            filteredCases.filter { matchesSearch(it, searchQuery) }
        } else {
            filteredCases
        }
        caseItemAdapter.submitList(searchFiltered)
    }

    /**
     * A case-insensitive substring match over the id, the address fields, the names, the phone
     * number, claimId and typeCase. puId is matched as decimal text, so the query "12" matches
     * puId 3125. The phone number is not lowercased. The query arrives already trimmed from
     * afterTextChanged.
     */
    private fun matchesSearch(item: CaseItem, query: String): Boolean {
        val q = query.lowercase()
        return item.puId.toString().contains(q) ||
                item.city?.lowercase()?.contains(q) == true ||
                item.city_stret?.lowercase()?.contains(q) == true ||
                item.city_zip?.lowercase()?.contains(q) == true ||
                item.insuranceName?.lowercase()?.contains(q) == true ||
                item.insuredCompany?.lowercase()?.contains(q) == true ||
                item.insuredSurname?.lowercase()?.contains(q) == true ||
                item.claimantCompany?.lowercase()?.contains(q) == true ||
                item.claimantSurname?.lowercase()?.contains(q) == true ||
                item.phone?.contains(q) == true ||
                item.claimId.lowercase().contains(q) ||
                item.typeCase.lowercase().contains(q)
    }

    /**
     * The search button toggles the field. Hiding it clears the text, which fires
     * afterTextChanged, and then resets searchQuery and redraws again, so the full tab returns.
     */
    private fun setupSearch() {
        mainBinding.ibSearch.setOnClickListener {
            isSearchVisible = !isSearchVisible
            if (isSearchVisible) {
                mainBinding.tilSearch.visibility = View.VISIBLE
                mainBinding.etSearch.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(mainBinding.etSearch, InputMethodManager.SHOW_IMPLICIT)
            } else {
                mainBinding.tilSearch.visibility = View.GONE
                mainBinding.etSearch.text?.clear()
                searchQuery = ""
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(mainBinding.etSearch.windowToken, 0)
                // Refresh to show all items
                refreshCurrentTab()
            }
        }

        mainBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Example: typing "  ab " gives the query "ab", while whitespace-only input gives
                // an empty query and turns the filter off.
                searchQuery = s?.toString()?.trim() ?: ""
                refreshCurrentTab()
            }
        })
    }

    private fun createListeners() {
        mainBinding.ibGoBack.setOnClickListener { finish() }
        // Uses the transport check in isOnline rather than networkutil. When offline, it stops the
        // spinner at once, because no server reply will arrive to stop it.
        mainBinding.swipeToRefresh.setOnRefreshListener {
            if (isOnline(this)) {
                getAllData()
            } else {
                mainBinding.swipeToRefresh.isRefreshing = false
                CustomToast.showToast(this, "Offline režim - dáta nie je možné obnoviť", ToastType.FAILED)
            }
        }
    }

    /**
     * mStatus holds the send status. A value of 2 opens the DoneCases screen for the known type
     * codes, and an unknown code only shows a toast. Any other value opens the detail screen, with
     * a null puInsuranceId passed as 0.
     */
    override fun onCaseItemClick(caseItem: CaseItem, position: Int) {
        if (caseItem.mStatus == 2) {
            when (caseItem.typeCase) {
                "P" -> createLeasingDetailDoneIntent(caseItem)
                "HP" -> createHPDetailDoneIntent(caseItem)
                "TS" -> createTSDetailDoneIntent(caseItem)
                "VO" -> createVODetailDoneIntent(caseItem)
                "NRG" -> createNrgDetailDoneIntent(caseItem)
                "PZP" -> createPzpDetailDoneIntent(caseItem)
                "ZOD" -> createZodDetailDoneIntent(caseItem)
                else -> CustomToast.showToast(this, "Prípad už je vybavený", ToastType.SUCCESS)
            }
        } else {
            Log.d("CASE PAGE DETAIL", "onCaseItemClick: typeCase: ${caseItem.typeCase}, ${caseItem}")
            openActivity(caseItem.typeCase, caseItem.puId, caseItem.isInsured, caseItem.puInsuranceId ?: 0, caseItem)
        }
    }

    override fun onLocationItemClick(caseItem: CaseItem, position: Int) {
        // Coordinates count as missing when either value is exactly 0.0, which is also what an
        // unparseable server coordinate is turned into.
        val hasCoordinates = caseItem.locationAdapter.latitude != 0.0 && caseItem.locationAdapter.longtitude != 0.0

        // Joins the non-blank parts as street, city, zip and trims the trailing separator. For
        // example, street "Main 1", a blank city and a null zip give "Main 1".
        val address = buildString {
            if (!caseItem.city_stret.isNullOrBlank()) append("${caseItem.city_stret}, ")
            if (!caseItem.city.isNullOrBlank()) append("${caseItem.city}, ")
            if (!caseItem.city_zip.isNullOrBlank()) append(caseItem.city_zip)
        }.trimEnd(',', ' ')

        val hasAddress = address.isNotBlank()

        if (!hasCoordinates && !hasAddress) {
            CustomToast.showToast(this, "Chýbajú súradnice aj adresa", ToastType.FAILED)
            return
        }

        // Coordinates are preferred over the address. Only the address text is URL-encoded; the
        // "lat,lng" pair is inserted as it is.
        val destination = if (hasCoordinates) {
            "${caseItem.locationAdapter.latitude},${caseItem.locationAdapter.longtitude}"
        } else {
            Uri.encode(address)
        }

        // Tries the Google Maps navigation intent in driving mode first. When no activity can
        // resolve it, the Google Maps web directions URL is opened instead.
        val gmmIntentUri = Uri.parse("google.navigation:q=$destination&mode=d")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        } else {
            val webIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$destination&travelmode=driving"))
            startActivity(webIntent)
        }
    }

    override fun onPhoneItemClick(caseItem: CaseItem, position: Int) {
        // The case is stored before the null check, so a case with no phone number does nothing
        // apart from replacing the pending case.
        pendingCallCaseItem = caseItem
        val phoneNumber = caseItem.phone ?: return
        checkAndRequestCallPermission(phoneNumber, caseItem)
    }

    private fun checkAndRequestCallPermission(phoneNumber: String, caseItem: CaseItem) {
        phoneNumberToCall = phoneNumber
        // Only CALL_PHONE is checked, but both CALL_PHONE and READ_PHONE_STATE are requested.
        // onRequestPermissionsResult looks only at the first result, which is CALL_PHONE.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE), REQUEST_CALL_PHONE_PERMISSION)
        } else {
            logCallAndMakePhoneCall(phoneNumber, caseItem)
        }
    }

    /**
     * Writes a call log row, then places the call from the insert callback, so a call always
     * follows a log insert. The tracker's end callback then updates that same row with whether the
     * call connected and how long it lasted.
     */
    private fun logCallAndMakePhoneCall(phoneNumber: String, caseItem: CaseItem) {
        // Aktuálna lokácia
        updateCurrentLocation()

        val puId = caseItem.puId
        val puInternal = caseItem.puInternal
        val isInsurance = caseItem.isInsured
        val currentTime = System.currentTimeMillis()
        val latitude = currentLocation?.latitude ?: 0.0
        val longitude = currentLocation?.longitude ?: 0.0
        val usserID = TokenManager.getUsserId()
        val usserName = TokenManager.getUserName()
        val typeCase = caseItem.typeCase

        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val callLog = CallLog(
            puId = puId,
            puInternal = puInternal,
            isInsured = isInsurance,
            phone = phoneNumber,
            timestamp = currentTime,
            latitude = latitude,
            longitude = longitude,
            userId = usserID,
            userName = usserName,
            insuranceType = typeCase,
            deviceId = androidId,
            callSource = "cases"
        )
        // Insert vráti id v callback-u a následne spustíme hovor s trackingom
        dbHolder.mCallLogViewModel.insertCallLog(callLog) { logId ->
            Log.d("CallLog", "Call logged with id=$logId, puId=${caseItem.puId}, phone=$phoneNumber")

            // Spusti hovor s callback-om pre tracker
            runOnUiThread {
                // The call is started on the UI thread because it needs this activity. A null
                // logId is passed to updateCallState as 0.
                activeCallTracker = PhoneCall.makePhoneCallWithTracking(this, phoneNumber) { connected, duration ->
                    // Aktualizuj call log pri ukončení hovoru
                    dbHolder.mCallLogViewModel.updateCallState(logId?.toInt() ?: 0, connected, duration)
                    activeCallTracker = null
                }
            }
        }
    }

    /**
     * Runs only when fine location permission is already granted and never asks for it. A success
     * with no cached location sets currentLocation back to null.
     */
    private fun updateCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationTask = fusedLocationClient.lastLocation
            locationTask.addOnSuccessListener { location ->
                currentLocation = location
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            // Index 0 is CALL_PHONE, because of the order of the requested array. An empty result,
            // for example from a cancelled dialog, shows the denial toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneNumberToCall?.let { number ->
                    pendingCallCaseItem?.let { item ->
                        logCallAndMakePhoneCall(number, item)
                    }
                }
            } else {
                CustomToast.showToast(this, "Povolenia zamietnuté", ToastType.FAILED)
            }
        }
    }

    /**
     * Routes open cases by their type code. A code not listed here does nothing.
     */
    private fun openActivity(typeCase: String, puId: Int, isInsured: Boolean, puInsuranceid: Int, caseItem: CaseItem) {
        when (typeCase) {
            "P" -> createLeasingDetailIntent(puId, isInsured, puInsuranceid, caseItem)
            "HP" -> createHpDetailIntent(puId, isInsured, caseItem)
            "TS" -> createTsDetailIntent(puId, isInsured, caseItem)
            "VO" -> createVoDetailIntent(puId, isInsured, caseItem)
            "NRG" -> createNrgDetailIntent(puId, isInsured, caseItem)
            "PZP" -> createPzpDetailIntent(puId, isInsured, caseItem)
            "ZOD" -> createZodDetailIntent(puId, isInsured, caseItem)
        }
    }

    /**
     * puInsuranceId 11 opens TatraLeasingDetail and any other value opens LeasingDetail. Like the
     * other open-case intents, it sends puId, insured as 1 or 0, claimId and the status name under
     * the "sharedData" extra.
     */
    private fun createLeasingDetailIntent(puId: Int, isInsured: Boolean, puInsuranceId: Int, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val statusStr = caseItem.status.name
        if (puInsuranceId == 11) {
            val intent = Intent(this, TatraLeasingDetail::class.java)
            val sharedData = IntentSharedData(puId, insuredInt,
                claimId = caseItem.claimId, caseStatus = statusStr)
            intent.putExtra("sharedData", sharedData)
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        } else {
            val intent = Intent(this, LeasingDetail::class.java)
            val sharedData = IntentSharedData(puId, insuredInt,
                claimId = caseItem.claimId, caseStatus = statusStr)
            intent.putExtra("sharedData", sharedData)
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }
    }

    /**
     * Builds the same "sharedData" payload as the other open-case intents, aimed at PzpDetail.
     */
    private fun createPzpDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        Log.d("CASE PAGE DETAIL", "onCaseItemClick createPzpDetailIntent: $puId,$caseItem")
        TransitionUtils.applyTransition(this)
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, PzpDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createZodDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, ZodDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createNrgDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, NrgDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createVoDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, VoDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createHpDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, HpDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createTsDetailIntent(puId: Int, isInsured: Boolean, caseItem: CaseItem) {
        val insuredInt = if (isInsured) 1 else 0
        val intent = Intent(this, TsDetail::class.java)
        val sharedData = IntentSharedData(puId, insuredInt,
            claimId = caseItem.claimId, caseStatus = caseItem.status.name)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createLeasingDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        // Every done-case type opens the same DoneCases screen. The screen is told the type
        // through typeCase.
        val intent = Intent(this, DoneCases::class.java)
        // Unlike the open-case intents, the done intents send puInsuranceId and a fixed type code
        // but no caseStatus.
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "P",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createHPDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "HP",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createTSDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "TS",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createPzpDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "PZP",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createZodDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "ZOD",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createNrgDetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "NRG",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private fun createVODetailDoneIntent(caseItem: CaseItem) {
        val insuredInt = if (caseItem.isInsured) 1 else 0
        val intent = Intent(this, DoneCases::class.java)
        val sharedData = IntentSharedData(caseItem.puId, insuredInt,
            puInsuranceId = caseItem.puInsuranceId, typeCase = "VO",
            claimId = caseItem.claimId)
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    /**
     * The exit transition is applied after super.finish; the back button in createListeners goes
     * through this method too.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Shows the loader, then attaches one observer per server reply. Each reply is used once
     * through getContentIfNotHandled, so a value kept in the view model across recreation is not
     * processed or counted a second time.
     */
    private fun setUpObservers() {
        progressBarManager.showProgressBar(mainBinding.rvLoader)
        viewModel.insuranceLiveData.observe(this) { insuranceValue ->
            insuranceValue.getContentIfNotHandled()?.let {
                when (it) {
                    is CasePageViewModel.InsuranceLiveData.ShowPosts -> {
                        // A successful reply raises both counters, while the Error branch below
                        // raises only totalCallsApi.
                        totalCallsApi++
                        successfulApiCalls++
                        val insuranceEventList = it.items.map { insuranceItem ->
                            val insuranceStatus = when (insuranceItem.status) {
                                "Planovane" -> InsuranceStatus.ACTIVE
                                "Nove" -> InsuranceStatus.NEW
                                else -> InsuranceStatus.PROCESSED
                            }
                            // The server status text decides the tab: "Planovane" gives ACTIVE,
                            // "Nove" gives NEW, and any other value, including null, gives
                            // PROCESSED.
                            var insuranceEvent: InsuranceEvent? = null
                            val caseItem = insuranceItem.puId?.let { puId ->
                                CaseItem(
                                    id = generateUniqueId(puId, insuranceStatus, insuranceItem.typeName.toString(),
                                        insuranceItem.insuredPlannedSurveyDate ?: "", insuranceItem.extensionWhereCity,
                                        insuranceItem.insuredInspectionZip, insuranceItem.extensionWhereCity, true),
                                    puId = puId,
                                    puInternal = insuranceItem.puInternal,
                                    insuranceName = insuranceItem.insuranceName,
                                    status = insuranceStatus,
                                    puInsuranceId = insuranceItem.pu_insurance_id,
                                    typeCase = insuranceItem.typeName.toString(),
                                    dateTimeInspection = insuranceItem.insuredPlannedSurveyDate ?: "",
                                    city = insuranceItem.insuredInspectionCity,
                                    city_zip = insuranceItem.insuredInspectionZip,
                                    city_stret = insuranceItem.extensionWhereCity,
                                    isInsured = true,
                                    locationAdapter = LocationAdapter(
                                        insuranceItem.insuredInspectionLatitude?.toDoubleOrNull() ?: 0.0,
                                        insuranceItem.insuredInspectionLongitude?.toDoubleOrNull() ?: 0.0
                                    ),
                                    mStatus = insuranceItem.sendStatus ?: 0,
                                    phone = insuranceItem.phone,
                                    claimId = insuranceItem.claimId,
                                    insuredCompany = insuranceItem.insuredCompany,
                                    insuredSurname = insuranceItem.insuredSurname
                                )
                            }
                            // Insurance rows are stored with isInsured true and a null typeName as
                            // "". Coordinate strings that are missing or cannot be parsed become
                            // 0.0. Items with a null puId give a null here and are not stored.
                            insuranceEvent = insuranceItem.puId?.let { puId ->
                                InsuranceEvent(
                                    puId = puId,
                                    pu_internal = insuranceItem.puInternal,
                                    isInsured = true,
                                    insuranceType = insuranceItem.typeName ?: "",
                                    pu_insurance_id = insuranceItem.pu_insurance_id,
                                    dateTimeInspection = insuranceItem.insuredPlannedSurveyDate ?: "",
                                    city = insuranceItem.insuredInspectionCity,
                                    city_zip = insuranceItem.insuredInspectionZip,
                                    city_stret = insuranceItem.extensionWhereCity,
                                    insuranceStatus = insuranceStatus,
                                    longtitude = insuranceItem.insuredInspectionLongitude?.toDoubleOrNull() ?: 0.0,
                                    latitude = insuranceItem.insuredInspectionLatitude?.toDoubleOrNull() ?: 0.0,
                                    status_send = insuranceItem.sendStatus ?: 0,
                                    phone = insuranceItem.phone,
                                    insuranceName = insuranceItem.insuranceName,
                                    claimId = insuranceItem.claimId,
                                    insuredCompany = insuranceItem.insuredCompany,
                                    insuredSurname = insuranceItem.insuredSurname
                                )
                            }
                            insuranceEvent
                        }
                        // Each upsert can trigger the database observer, which rebuilds the list
                        // through loadEvents.
                        insuranceEventList.forEach { insuranceEvent ->
                            insuranceEvent?.let { dbHolder.mInsuranceEventViewModel.upsert(it) }
                        }
                        // Called after the upserts have been issued. Whether this is the first or
                        // second reply of the round decides whether checkDataReceived completes
                        // the round.
                        checkDataReceived()
                    }
                    is CasePageViewModel.InsuranceLiveData.Error -> {
                        Log.d("CasePageTest", "Error: ${it.code}")
                        CustomToast.showToast(this, ErrorMessageHelper.getShortMessage(it.code), ToastType.FAILED)
                        // An error counts only toward totalCallsApi, so this round still completes
                        // but skips reconcile and the sync timestamp.
                        totalCallsApi++
                        checkDataReceived()
                    }
                }
            }
        }
        // Mirrors the insurance observer for claimant items, with the same status mapping and
        // counting.
        viewModel.claimantLiveData.observe(this) { claimantValue ->
            claimantValue.getContentIfNotHandled()?.let {
                when (it) {
                    is CasePageViewModel.ClaimantLiveData.ShowPosts -> {
                        totalCallsApi++
                        successfulApiCalls++
                        val claimantEventList = it.items.map { claimantItem ->
                            val insuranceStatus = when (claimantItem.status) {
                                "Planovane" -> InsuranceStatus.ACTIVE
                                "Nove" -> InsuranceStatus.NEW
                                else -> InsuranceStatus.PROCESSED
                            }
                            if(claimantItem.puInternal.toString() == "622402265"){
                                Log.d("TestNews", "Claimant: ${claimantItem}")
                            }
                            Log.d("CLAIMANT", "claimant puId ${claimantItem.puId} puInternal ${claimantItem.puInternal}")

                            val claimantCaseItem = claimantItem.puId?.let { puId ->
                                CaseItem(
                                    id = generateUniqueId(puId, insuranceStatus, claimantItem.typeName.toString(),
                                        claimantItem.claimantPlannedSurveyDate ?: "", claimantItem.extensionWhereCity,
                                        claimantItem.claimantInspectionZip, claimantItem.extensionWhereCity, false),
                                    puId = puId,
                                    puInternal = claimantItem.puInternal,
                                    insuranceName = claimantItem.insuranceName,
                                    status = insuranceStatus,
                                    puInsuranceId = 0,
                                    typeCase = claimantItem.typeName.toString(),
                                    dateTimeInspection = claimantItem.claimantPlannedSurveyDate ?: "",
                                    city = claimantItem.claimantInspectionCity,
                                    city_zip = claimantItem.claimantInspectionZip,
                                    city_stret = claimantItem.extensionWhereCity,
                                    isInsured = false,
                                    locationAdapter = LocationAdapter(
                                        claimantItem.claimantInspectionLatitude?.toDoubleOrNull() ?: 0.0,
                                        claimantItem.claimantInspectionLongitude?.toDoubleOrNull() ?: 0.0
                                    ),
                                    mStatus = claimantItem.sendStatus ?: 0,
                                    phone = claimantItem.phone,
                                    claimId = claimantItem.claimId,
                                    claimantCompany = claimantItem.claimantCompany,
                                    claimantSurname = claimantItem.claimantSurname
                                )
                            }

                            // Claimant rows are stored with isInsured false and a null
                            // pu_insurance_id. When such a row is opened, puInsuranceId reaches
                            // openActivity as 0, so a "P" case opens LeasingDetail.
                            val caseItem: InsuranceEvent? = claimantItem.puId?.let { puId ->
                                    InsuranceEvent(
                                    puId = puId,
                                    pu_internal = claimantItem.puInternal,
                                    isInsured = false ,
                                             insuranceType = claimantItem.typeName ?: "",
                                    pu_insurance_id = null,
                                    dateTimeInspection = claimantItem.claimantPlannedSurveyDate ?: "",
                                    city = claimantItem.claimantInspectionCity,
                                    city_zip = claimantItem.claimantInspectionZip,
                                    city_stret = claimantItem.extensionWhereCity,
                                    insuranceStatus = insuranceStatus,
                                    longtitude = claimantItem.claimantInspectionLongitude?.toDoubleOrNull() ?: 0.0,
                                    latitude = claimantItem.claimantInspectionLatitude?.toDoubleOrNull() ?: 0.0,
                                    status_send = claimantItem.sendStatus ?: 0,
                                    phone = claimantItem.phone,
                                    insuranceName = claimantItem.insuranceName,
                                    claimId = claimantItem.claimId,
                                    claimantCompany = claimantItem.claimantCompany,
                                    claimantSurname = claimantItem.claimantSurname
                                )
                            }

                            caseItem
                        }
                        // Like the insurance branch, null entries for items without a puId are
                        // skipped.
                        claimantEventList.forEach { insuranceEvent ->
                            insuranceEvent?.let { dbHolder.mInsuranceEventViewModel.upsert(it) }
                        }
                        checkDataReceived()
                    }
                    is CasePageViewModel.ClaimantLiveData.Error -> {
                        Log.d("CasePageTest", "Error: ${it.code}")
                        CustomToast.showToast(this, ErrorMessageHelper.getShortMessage(it.code), ToastType.FAILED)
                        // As in the insurance branch, the error is counted only toward
                        // totalCallsApi.
                        totalCallsApi++
                        checkDataReceived()
                    }
                }
            }
        }
    }

    /**
     * Stops any call tracker that is still running, so its end callback no longer updates the log.
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, and
     * that case is only logged here.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeCallTracker?.stopTracking()
        activeCallTracker = null

        // Odregistrovať FCM broadcast receiver
        try {
            unregisterReceiver(syncBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w("CasesPage", "Broadcast receiver already unregistered")
        }
    }
}
