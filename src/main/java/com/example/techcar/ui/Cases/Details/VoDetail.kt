/*
 * Shows and edits the detail of one VO case, identified by the puId read from the "sharedData"
 * intent extra. When online it asks VoDetailViewModel for the detail and prefetches the order
 * files. When offline it reads the first cached row instead. Both paths build a LeasingDetailDB
 * into leasingDetail and call setUpTexts to fill the form. Save and camera clicks validate through
 * CodeBookVO and send the payload built by getContent. The update observer then either shows a
 * result dialog or opens the camera, depending on navigateToCameraAfterSave. The shared background
 * timer is bound to the timer button, reports ticks back through onTimeUpdate, and is destroyed
 * with the activity.
 */
package com.example.techcar.ui.Cases.Details

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateVoDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityVoDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.VoDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookVO
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.DateTimeParser.DateTimeParser
import com.example.techcar.utility.Dialogs.SuccesFailedDialog
import com.example.techcar.utility.GPS.GpsManager
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Network.NetworkUtil
import com.example.techcar.utility.Timer.BackgroundTimer
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ProgressBarManager

/**
 * Implements TimerUpdateListener so the shared BackgroundTimer can push tick updates here once
 * onCreate registers this activity as its listener.
 */
class VoDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {

    /**
     * Inflated on first access, which happens in onCreate at setContentView; every view lookup in
     * this class goes through this binding.
     */
    private val mainBinding: ActivityVoDetailBinding by lazy {
        ActivityVoDetailBinding.inflate(layoutInflater)
    }

    private val dateTimeParser = DateTimeParser()

    /**
     * Case id taken from the shared intent data and reused as the key for fetching, saving, cache
     * lookup, photo export, file prefetch and every screen opened from here.
     */
    internal var globalPuid = 0
    /**
     * Stored as an Int; the cache lookup passes it as a boolean by comparing it with 1, and the
     * camera screen receives the raw value.
     */
    private var globalIsInsured = 0
    /**
     * Stays empty until setUpTexts copies leasingDetail.typ into it; it is only passed on to the
     * camera screen.
     */
    private var globalType: String = ""
    /**
     * Set to true only by a successful update response and never cleared here, so after the first
     * save the camera button opens the camera without saving again.
     */
    private var detailSaved = false
    /**
     * Marks a save started by the camera button, so the update observer navigates to the camera
     * instead of showing the success dialog; cleared on missing fields, on error and before
     * navigating.
     */
    private var navigateToCameraAfterSave = false
    /**
     * Defaults to ACTIVE until onCreate overwrites it from the shared data; it is forwarded to the
     * description and camera screens.
     */
    private var globalCaseStatus: String = "ACTIVE"

    private lateinit var dialogUtils: SuccesFailedDialog
    /**
     * Zero until setUpTexts derives it from puInternal, so a camera launch before the detail is
     * loaded carries 0.
     */
    private var globalInternalId: Long = 0

    /**
     * Assigned only by a successful online load or a non-empty cache read; setUpTexts reading it
     * before either has happened would throw UninitializedPropertyAccessException.
     */
    internal lateinit var leasingDetail: LeasingDetailDB

    private val viewModelVoDetail: VoDetailViewModel by viewModels()

    private lateinit var dbHolder: DbHolder
    private lateinit var networkUtil: NetworkUtil

    private lateinit var gpsManager: GpsManager

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the STARTED state; GpsManager receives it in onCreate to launch
     * its resolution request.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_CANCELED) {
                // A cancelled resolution request re-shows the GPS dialog, so the prompt keeps
                // returning until the user accepts it.
                gpsManager.showGpsDialog()
            }
        }

    /**
     * Shown in onCreate and hidden by every outcome of the detail load: cache hit, cache miss, API
     * success and API error.
     */
    lateinit var progressBarManager: ProgressBarManager

    private var globalClaimId: String = ""
    /**
     * Wraps the binding to set up the dropdowns, validate required fields, and map between
     * displayed plan text and plan keys.
     */
    private lateinit var codeBook: CodeBookVO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws content edge to edge; setProperInsets then pads the root view so it clears the
        // system bars.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)

        setContentView(mainBinding.root)

        mainBinding.root.setProperInsets()

        // Check version
        TransitionUtils.checkVersion(this)

        networkUtil = NetworkUtil(this)

        dbHolder = DbHolder(this)

        // Created after resultLauncher exists because GpsManager needs the launcher to start the
        // location settings request.
        gpsManager = GpsManager(this, resultLauncher)

        // Every later id, claim number and status comes from this extra, so the screen depends on
        // the caller putting an IntentSharedData under "sharedData".
        val sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus

        mainBinding.tvPuid.text = "VO: ${sharedData.claimId}"
        // A case with status NEW gets its own badge background; every other status uses the
        // default one.
        val caseBackgroundRes = if (sharedData.caseStatus == "NEW") {
            R.drawable.background_puid_new
        } else {
            R.drawable.background_puid
        }
        mainBinding.tvPuid.setBackgroundResource(caseBackgroundRes)

        // Export acts on the case id only, so it works even before the detail has loaded.
        findViewById<ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        codeBook = CodeBookVO(mainBinding, this)

        codeBook.setUpDropDown()

        val ibTimer = mainBinding.ibTimer
        val tvStartStopTimer = mainBinding.tvStartStopTimer
        // Binds the timer button and its label to the singleton, which owns the timer state across
        // screens.
        BackgroundTimerSingleton.setToggleButton(ibTimer, tvStartStopTimer)

        dialogUtils = SuccesFailedDialog(this)

        progressBarManager = ProgressBarManager(this)
        val rlRoot = mainBinding.rvLoader
        // The loader covers rvLoader until the online or offline load reports back.
        progressBarManager.showProgressBar(rlRoot)

        // Register as listener for timer updates
        val backgroundTimer = BackgroundTimerSingleton.backgroundTimer
        // When the singleton holds no timer, no listener is registered and onTimeUpdate is never
        // called.
        backgroundTimer?.listener = this

        // The online path has no cache fallback: an API error only hides the loader and leaves the
        // form empty.
        if(networkUtil.isOnline()){
            // Observers are attached after the request is issued; the result is still delivered
            // because LiveData hands its latest value to an observer once it becomes active.
            viewModelVoDetail.getVoDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()
            // Prefetch order files in background
            prefetchOrderFiles()
        } else {
            // Offline mode fills the form from the local cache, and prefetching is skipped.
            loadFromCache()
            setUpObservers()
            setUpListeners()
        }
    }

    /**
     * Reads the cached detail on the IO dispatcher, then switches to Main to build leasingDetail
     * and touch views, because views may only be updated on the main thread.
     */
    private fun loadFromCache() {
        CoroutineScope(Dispatchers.IO).launch {
            // The insured flag becomes a boolean here: 1 maps to true, and any other value maps to
            // false.
            val cachedData = dbHolder.mCaseDetailCacheViewModel.getCachedVoDetail(
                globalPuid,
                globalIsInsured == 1
            )

            withContext(Dispatchers.Main) {
                if (cachedData != null && cachedData.isNotEmpty()) {
                    val item = cachedData.first()
                    // Only the first cached row is used; fields the cache lacks become empty
                    // strings or 0, and the one latitude and longitude pair fills both the
                    // extension and the inspection coordinates.
                    leasingDetail = LeasingDetailDB(
                        puId = globalPuid,
                        extensionWhen = item.extensionWhen,
                        extensionWhere = "",
                        extensionWhereLatitude = item.latitude,
                        extensionWhereLongitude = item.longitude,
                        insuredCompany = item.insuredCompany,
                        insuredSurname = item.insuredSurname,
                        insuredEquipment = "",
                        insuredInspectionCity = item.city,
                        insuredInspectionCountry = item.country,
                        insuredInspectionLatitude = item.latitude,
                        insuredInspectionLongitude = item.longitude,
                        insuredInspectionStreet = item.insuredInspectionStreet,
                        insuredInspectionStreetPremise = item.insuredInspectionStreetPremise,
                        insuredInspectionZip = item.zip,
                        insuredPlannedSurveyDate = item.insuredPlannedSurveyDate,
                        insuredPlannedSurveyDesc = item.insuredPlannedSurveyDesc,
                        insuredSupplier = "",
                        insuredSurveyDate = item.insuredSurveyDate,
                        insuredSurveyDesc = item.insuredSurveyDesc,
                        insuredVehicleColor = item.color,
                        insuredVehicleKm = item.insuredVehicleKm,
                        insuredVehicleMake = item.make,
                        insuredVehicleMakeYear = item.year,
                        insuredVehicleModel = item.model,
                        insuredVehiclePlateNumber = item.insuredVehiclePlateNumber,
                        insuredVehiclePrice = 0,
                        insuredVehicleUseType = item.insuredVehicleUseType,
                        puInternal = item.puInternal,
                        typ = item.typ,
                        vIN = item.vin
                    )

                    setUpTexts()
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@VoDetail, "Offline re\u017eim - ulo\u017een\u00e9 d\u00e1ta", ToastType.SUCCESS)
                } else {
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@VoDetail, "Nie s\u00fa dostupn\u00e9 offline d\u00e1ta", ToastType.FAILED)
                }
            }
        }
    }

    /**
     * Wires every button on the screen; it runs after the load has been started on both the online
     * and offline paths.
     */
    private fun setUpListeners() {
        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this, DescriptionCase::class.java)
            // The description screen receives the case id, the fixed type "VO", the claim id and
            // the status, but not the insured flag.
            intent.putExtra("sharedData", IntentSharedData(puId = globalPuid, typeCase = "VO", claimId = globalClaimId, caseStatus = globalCaseStatus))
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.tvSave.setOnClickListener {
            // An empty string means every required field is filled; otherwise the returned text is
            // shown as is in the missing-fields dialog.
            val missingFields = codeBook.checkEmptyFields()
            if(missingFields == ""){
                // The outcome arrives asynchronously through voDetailUpdateLiveData, handled in
                // setUpObservers.
                viewModelVoDetail.updateVoDetail(globalPuid.toString(), getContent())
            } else {
                dialogUtils.showMissingFieldsDialog(missingFields)
            }
        }

        // Stopping and resetting before finishing means that leaving with decline discards the
        // elapsed time.
        mainBinding.tvDecline.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        mainBinding.ibCamera.setOnClickListener {
            if (detailSaved) {
                navigateToCamera()
            } else {
                // Auto-save before camera access
                Log.d("VoDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                // The flag is set before validation so a successful save continues to the camera;
                // it is cleared again if validation fails, so a later plain save still shows the
                // success dialog.
                navigateToCameraAfterSave = true
                val missingFields = codeBook.checkEmptyFields()
                if (missingFields == "") {
                    viewModelVoDetail.updateVoDetail(globalPuid.toString(), getContent())
                } else {
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(missingFields)
                }
            }
        }

        mainBinding.ibDocuments.setOnClickListener {
            val intent = Intent(this, CaseFilesActivity::class.java)
            // The files screen receives the bare case id and a display name built as "VO: " plus
            // the claim id.
            intent.putExtra("extra_pu_id", globalPuid)
            intent.putExtra("extra_case_name", "VO: $globalClaimId")
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }

        // DatePicker for plannedSurveyDate
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            // Defaults to today, so the picker opens on the current date when the field is empty
            // or cannot be parsed.
            val calendar = Calendar.getInstance()

            // Try to parse existing date
            val currentText = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            if (currentText.isNotEmpty()) {
                try {
                    // Expects day.month.year, for example "05.03.2024", which splits into 5, 3 and
                    // 2024 and sets MONTH to 2 because Calendar months are zero-based; a
                    // non-numeric part throws and the catch keeps today's date.
                    val parts = currentText.split(".")
                    if (parts.size == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(Calendar.YEAR, parts[2].toInt())
                    }
                } catch (e: Exception) {
                    // Use current date if parsing fails
                }
            }

            val datePickerDialog = DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val selectedDate = String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year)
                    mainBinding.etPlannedSurveyDate.setText(selectedDate)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }

    }


    /**
     * Passes the full case context, including globalInternalId and globalType, which stay 0 and
     * empty until setUpTexts has run.
     */
    private fun navigateToCamera() {
        val intent = Intent(this, CaseCamera::class.java)
        intent.putExtra(
            "sharedData",
            IntentSharedData(
                puId = this.globalPuid,
                isInsured = this.globalIsInsured,
                typeCase = "VO",
                internalId = this.globalInternalId,
                type = this.globalType,
                claimId = this.globalClaimId,
                caseStatus = this.globalCaseStatus
            )
        )
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }


    /**
     * Builds the update payload from the form: a non-numeric or empty km or year becomes 0, color,
     * note and use type are always sent empty, and PoThruDate is stamped with the current time on
     * every save.
     */
    private fun getContent() : UpdateVoDetail {
        // Maps the dropdown's displayed text back to its plan key; an empty field is passed as an
        // empty string.
        val selectedPlanKey = codeBook.getSelectedPlan(mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: "")

        return UpdateVoDetail(
            InsuredPlannedSurveyDesc = selectedPlanKey,
            InsuredVehicleKm = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0,
            InsuredVehicleModel = mainBinding.etModelVehicle.text?.toString() ?: "",
            AppMake = mainBinding.etVehicleManufacture.text?.toString() ?: "",
            AppColor = "",
            AppDate = dateTimeParser.convertDatePickerToApi(mainBinding.etPlannedSurveyDate.text?.toString() ?: ""),
            PoThruDate = dateTimeParser.getCurrentDateTimeYYYY(),
            AppNote = "",
            AppMakeYear = mainBinding.etYearProduction.text?.toString()?.toIntOrNull() ?: 0,
            InsuredVehicleUseType = "",
            AppCaseId = mainBinding.etLicensePlate.text?.toString() ?: "",
            AppVin = mainBinding.etVin.text?.toString() ?: ""
        )
    }

    /**
     * Each observer takes its state through getContentIfNotHandled and skips the block when that
     * returns null.
     */
    private fun setUpObservers() {
        viewModelVoDetail.voDetailLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is VoDetailViewModel.VoDetailLiveData.ShowPosts -> {
                        Log.d("VoDetail", "Success: ${state.items}")
                        // Every field is read from the first item, so an empty list yields a
                        // detail whose API-backed fields are all null; setUpTexts then shows empty
                        // text for most of them.
                        leasingDetail = LeasingDetailDB(
                            puId = globalPuid,
                            extensionWhen = state.items.firstOrNull()?.extensionWhen,
                            extensionWhere = "", // not from API
                            extensionWhereLatitude = state.items.firstOrNull()?.latitude,
                            extensionWhereLongitude = state.items.firstOrNull()?.longitude,
                            insuredCompany = state.items.firstOrNull()?.insuredCompany,
                            insuredSurname = state.items.firstOrNull()?.insuredSurname,
                            insuredEquipment = "", // not from API
                            insuredInspectionCity = state.items.firstOrNull()?.city,
                            insuredInspectionCountry = state.items.firstOrNull()?.country,
                            insuredInspectionLatitude = state.items.firstOrNull()?.latitude,      // same as latitude
                            insuredInspectionLongitude = state.items.firstOrNull()?.longitude,    // same as longitude
                            insuredInspectionStreet = state.items.firstOrNull()?.insuredInspectionStreet,
                            insuredInspectionStreetPremise = state.items.firstOrNull()?.insuredInspectionStreetPremise,
                            insuredInspectionZip = state.items.firstOrNull()?.zip,
                            insuredPlannedSurveyDate = state.items.firstOrNull()?.insuredPlannedSurveyDate,
                            insuredPlannedSurveyDesc = state.items.firstOrNull()?.insuredPlannedSurveyDesc,
                            insuredSupplier = "", // not from API
                            insuredSurveyDate = state.items.firstOrNull()?.insuredSurveyDate,
                            insuredSurveyDesc = state.items.firstOrNull()?.insuredSurveyDesc,
                            insuredVehicleColor = state.items.firstOrNull()?.color,
                            insuredVehicleKm = state.items.firstOrNull()?.insuredVehicleKm,
                            insuredVehicleMake = state.items.firstOrNull()?.make,
                            insuredVehicleMakeYear = state.items.firstOrNull()?.year,
                            insuredVehicleModel = state.items.firstOrNull()?.model,
                            insuredVehiclePlateNumber = state.items.firstOrNull()?.insuredVehiclePlateNumber,
                            insuredVehiclePrice = 0, // not from API
                            insuredVehicleUseType = state.items.firstOrNull()?.insuredVehicleUseType,
                            puInternal = state.items.firstOrNull()?.puInternal,
                            typ = state.items.firstOrNull()?.typ,
                            vIN = state.items.firstOrNull()?.vin
                        )

                        setUpTexts()
                        progressBarManager.hideProgressBar()
                    }
                    is VoDetailViewModel.VoDetailLiveData.Error -> {
                        Log.d("VoDetail", "Failed with code: ${state.code}")
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        viewModelVoDetail.voDetailUpdateLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is VoDetailViewModel.VoDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATEVO", "Message: ${state.items}")
                        // Marks the case as saved, so later camera clicks open the camera without
                        // another save.
                        detailSaved = true
                        if (navigateToCameraAfterSave) {
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }
                    }
                    is VoDetailViewModel.VoDetailUpdateLiveData.Error -> {
                        Log.d("UPDATEVO", "Failed: ${state.code}")
                        // Clearing the flag here means a failed camera-triggered save shows the
                        // failure dialog and does not navigate.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }
                }
            }
        }
    }

    /**
     * Copies leasingDetail into the form fields and also sets globalType and globalInternalId,
     * which the camera launch depends on.
     */
    internal fun setUpTexts(){
        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())

        val insuredStreet = leasingDetail.insuredInspectionStreet
        val insuredStreetPremise = leasingDetail.insuredInspectionStreetPremise
        val insuredZip = leasingDetail.insuredInspectionZip
        val insuredCity = leasingDetail.insuredInspectionCity
        val insuredCountry = leasingDetail.insuredInspectionCountry

        // Falls back from company to surname, then to an empty string, when each value is null or
        // blank.
        val company = when {
            !leasingDetail.insuredCompany.isNullOrBlank() -> leasingDetail.insuredCompany
            !leasingDetail.insuredSurname.isNullOrBlank() -> leasingDetail.insuredSurname
            else -> ""
        }
        mainBinding.etCompany.setText(company)

        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber ?: "")
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        // Builds up to three lines: city and zip, street and premise, then country. For example,
        // city "Town", zip "12345", no street and country "SK" gives "Town 12345" followed by
        // "SK". A missing half is trimmed away, and trimMargin drops the trailing blank line that
        // appendLine leaves when no country follows.
        val address = buildString {
            if (!insuredCity.isNullOrEmpty() || !insuredZip.isNullOrEmpty()) {
                appendLine("${insuredCity ?: ""} ${insuredZip ?: ""}".trim())
            }
            if (!insuredStreet.isNullOrEmpty() || !insuredStreetPremise.isNullOrEmpty()) {
                appendLine("${insuredStreet ?: ""} ${insuredStreetPremise ?: ""}".trim())
            }
            if (!insuredCountry.isNullOrEmpty()) {
                append(insuredCountry)
            }
        }.trimMargin()

        mainBinding.etWhere.setText(address)

        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake ?: "")
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear ?: "")

        // A null extensionWhen is converted as an empty string.
        val localWhen = dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: "")

        mainBinding.etWhen.setText(localWhen)
        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)

        // toString on a null typ produces the text "null" rather than an empty string.
        globalType = leasingDetail.typ.toString()
        // Goes through toString and then toLong, so a null puInternal gives 0L.
        globalInternalId = leasingDetail.puInternal?.toString()?.toLong() ?: 0L

        // Converted into the day.month.year form that the date picker click handler parses.
        mainBinding.etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))

        codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)

        Log.d("VoDetail",
            leasingDetail.insuredPlannedSurveyDesc + " " + leasingDetail.insuredSurveyDesc + " " + leasingDetail.insuredVehicleUseType
        )

        // Only the vehicle use type is passed; the first two dropdown arguments are null.
        codeBook.setDropDown(null, null, leasingDetail.insuredVehicleUseType)
    }

    /**
     * Ignores elapsedSeconds and reads the formatted time from the singleton, so the label always
     * matches the timer's own formatting.
     */
    override fun onTimeUpdate(elapsedSeconds: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    /**
     * Tears down the shared timer whenever this activity is destroyed, including by the decline
     * button's finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Destroy timer when activity is destroyed
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }

    override fun onResume() {
        super.onResume()

        // Lets GpsManager recheck location state each time the screen returns to the foreground,
        // for example after the user comes back from system settings.
        gpsManager.onResume()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results so GpsManager can react to its own location permission
        // request.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Every exit, including decline, goes through this override, so the exit transition is always
     * applied after super.finish.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Prefetch all order files in background
     */
    private fun prefetchOrderFiles() {
        // Runs on the IO dispatcher without being awaited, so the screen never waits for it;
        // failures are only logged, and the logged count comes from prefetchOrderFiles.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileManager = FileDownloadManager.getInstance(this@VoDetail)
                val downloaded = fileManager.prefetchOrderFiles(globalPuid)
                Log.d("VoDetail", "Prefetched $downloaded order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("VoDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
