/*
 * Shows and edits the leasing detail of one case, identified by the puId, claim id, status and
 * insured flag read from the intent's "sharedData". When online, it loads the detail through
 * LeasingDetailViewModel, observes the result and also prefetches order files; when offline, it
 * reads a cached copy from the local database instead. Either way the loaded record is stored in
 * leasingDetail and copied into the form by setUpTexts. getContent turns the form back into an
 * UpdateDetail for saving, and a successful save can lead straight on to the camera screen. A
 * shared background timer is started, stopped and shown from here.
 */
package com.example.techcar.ui.Cases.Details

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityTatraLeasingDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.LeasingDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookTatraLeasing
import com.example.techcar.utility.CodeBooks.CodeBookTatraSecurityDevice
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
 * Implements TimerUpdateListener so the shared background timer can push elapsed-time updates into
 * the time label.
 */
class TatraLeasingDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {
    /**
     * Inflated lazily on first access, so the first use in onCreate builds the view tree that
     * setContentView then attaches.
     */
    private val mainBinding: ActivityTatraLeasingDetailBinding by lazy { ActivityTatraLeasingDetailBinding.inflate(layoutInflater) }
    private lateinit var gpsManager: GpsManager
    private lateinit var networkUtil: NetworkUtil
    private lateinit var dialogUtils: SuccesFailedDialog
    private lateinit var codeBook: CodeBookTatraLeasing
    private lateinit var codeBookTatraSecurityDevice: CodeBookTatraSecurityDevice
    /**
     * Case id taken from the intent; it is used as the key for loading, caching, saving, exporting
     * and prefetching.
     */
    var globalPuid: Int = 0
    /**
     * Insured flag from the intent; the cache lookup receives it as a boolean (1 means true) and
     * it is forwarded to the camera screen.
     */
    private var globalIsInsured: Int = 0
    private val viewModelLeasingDetail: LeasingDetailViewModel by viewModels()
    /**
     * Assigned only once a server or cache result arrives, so setUpTexts must not run before one
     * of those paths has filled it.
     */
    lateinit var leasingDetail: LeasingDetailDB
    /**
     * Filled from leasingDetail.typ in setUpTexts and passed to the camera screen as its type.
     */
    private var globalType = ""
    /**
     * Filled from puInternal in setUpTexts (null becomes 0) and passed to the camera screen.
     */
    private var globalInternalId = 0L
    /**
     * Set when the camera button triggers an automatic save, so the update observer opens the
     * camera instead of showing the success dialog.
     */
    private var navigateToCameraAfterSave = false
    /**
     * Becomes true after the first successful save and is never reset here, so later camera clicks
     * skip the save step.
     */
    private var detailSaved = false
    private val dateTimeParser = DateTimeParser()
    lateinit var progressBarManager: ProgressBarManager
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. It receives the result of the GPS resolution request
     * issued through GpsManager.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_CANCELED) {
                // If the user cancels the location-settings prompt, the GPS dialog is shown again.
                gpsManager.showGpsDialog()
            }
        }

    private lateinit var dbHolder: DbHolder
    private var globalClaimId: String = ""
    private var globalCaseStatus: String = "ACTIVE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Allow edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)

        // Align ui to bars
        mainBinding.root.setProperInsets()


        // Applies version-dependent transition setup before the rest of the screen is built.
        TransitionUtils.checkVersion(this)

        // Created before onResume, which calls gpsManager.onResume, and it receives the launcher
        // that reports the settings-prompt result.
        gpsManager = GpsManager(this, resultLauncher)

        // The whole screen depends on this payload, so all later steps assume it is present under
        // the key "sharedData".
        val sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus

        // The label shows the claim id, and a case whose status is "NEW" gets a separate
        // background drawable.
        mainBinding.tvPuid.text = "P: ${sharedData.claimId}"
        mainBinding.tvPuid.setBackgroundResource(
            if (sharedData.caseStatus == "NEW")
                R.drawable.background_puid_new
            else
                R.drawable.background_puid
        )

        // Setup export photos button
        findViewById<android.widget.ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            // Exports the photos stored for this case's puId.
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        // Both code-book helpers work on the same binding, so they read and write the same form
        // views that setUpTexts and getContent use.
        codeBook = CodeBookTatraLeasing(mainBinding, this)
        codeBookTatraSecurityDevice = CodeBookTatraSecurityDevice(this, mainBinding)
        codeBook.setUpDropDown()

        networkUtil = NetworkUtil(this)
        dialogUtils = SuccesFailedDialog(this)

        // Binds the timer button and label to the shared timer.
        BackgroundTimerSingleton.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)
        dialogUtils = SuccesFailedDialog(this)
        dbHolder = DbHolder(this)
        progressBarManager = ProgressBarManager(this)

        // Drop-downs are set up here, before data arrives, so setUpTexts can later select values
        // in them.
        codeBook.setUpDropDown()

        // Online path: the loader is shown and the observers are attached before the request is
        // sent, so the ShowPosts or Error event is handled and the loader is hidden again.
        if (networkUtil.isOnline() == true) {
            progressBarManager.showProgressBar(mainBinding.rvLoader)
            setUpObservers()
            viewModelLeasingDetail.getLeasingDetail(globalPuid.toString())
            // Registers this activity for tick callbacks, which arrive in onTimeUpdate.
            BackgroundTimerSingleton.backgroundTimer?.listener = this
            setUpListners()

            // Runs in the background alongside the detail request and does not block the form.
            prefetchOrderFiles()
        } else {
            // Offline path: the cache is read in a coroutine, and observers and listeners are
            // still attached so that saves and navigation work.
            loadFromCache()
            setUpObservers()
            setUpListners()
        }

        // Back navigation destroys the shared timer before closing. The decline button only stops
        // and resets it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
                // Disabling the callback stops it from catching further back events while the
                // activity finishes.
                isEnabled = false
                finish()
            }
        })
    }

    /**
     * Every call to finish, from back, decline or elsewhere, ends with the exit transition.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    private fun setUpObservers() {
        // Only content not yet handled is acted on, so an event that was already consumed is not
        // applied again when the observer re-attaches.
        viewModelLeasingDetail.leasingDetailLiveData.observe(this) { events ->
            events.getContentIfNotHandled()?.let {
                when (it) {
                    is LeasingDetailViewModel.LeasingDetailLiveData.Error -> {
                        Log.d("LeasingDetail", "Failed")
                        // On failure the loader is hidden and the form stays empty; leasingDetail
                        // remains unassigned.
                        progressBarManager.hideProgressBar()
                    }

                    is LeasingDetailViewModel.LeasingDetailLiveData.ShowPosts -> {
                        Log.d("LeasingDetailKokotinka", "Succes: ${it.items}")
                        // Only the first item is used. With an empty list, data is null and every
                        // field below becomes null, while puId still comes from the intent.
                        val data = it.items.firstOrNull()
                        leasingDetail = LeasingDetailDB(
                            puId = globalPuid,
                            extensionWhen = data?.extensionWhen,
                            extensionWhere = data?.extensionWhere,
                            extensionWhereLatitude = data?.extensionWhereLatitude,
                            extensionWhereLongitude = data?.extensionWhereLongitude,
                            insuredCompany = data?.insuredCompany,
                            insuredEquipment = data?.insuredEquipment,
                            insuredInspectionCity = data?.insuredInspectionCity,
                            insuredInspectionCountry = data?.insuredInspectionCountry,
                            insuredInspectionLatitude = data?.insuredInspectionLatitude,
                            insuredInspectionLongitude = data?.insuredInspectionLongitude,
                            insuredInspectionStreet = data?.insuredInspectionStreet,
                            insuredInspectionStreetPremise = data?.insuredInspectionStreetPremise,
                            insuredInspectionZip = data?.insuredInspectionZip,
                            insuredPlannedSurveyDate = data?.insuredPlannedSurveyDate,
                            insuredPlannedSurveyDesc = data?.insuredPlannedSurveyDesc,
                            insuredSupplier = data?.insuredSupplier,
                            insuredSurveyDate = data?.insuredSurveyDate,
                            insuredSurveyDesc = data?.insuredSurveyDesc,
                            insuredVehicleColor = data?.insuredVehicleColor,
                            insuredVehicleKm = data?.insuredVehicleKm,
                            insuredVehicleMake = data?.insuredVehicleMake,
                            insuredVehicleMakeYear = data?.insuredVehicleMakeYear,
                            insuredVehicleModel = data?.insuredVehicleModel,
                            insuredVehiclePlateNumber = data?.insuredVehiclePlateNumber,
                            insuredVehiclePrice = data?.insuredVehiclePrice,
                            insuredVehicleUseType = data?.insuredVehicleUseType,
                            puInternal = data?.puInternal,
                            typ = data?.typ,
                            vIN = data?.VIN
                        )

                        // Runs only after leasingDetail has just been assigned, which keeps the
                        // lateinit precondition of setUpTexts.
                        setUpTexts()
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

        // Handles the result of updateLeasingDetail, which both the save button and the camera
        // button send.
        viewModelLeasingDetail.leasingDetailUpdateLiveData.observe(this) { events ->
            events.getContentIfNotHandled()?.let {
                when (it) {
                    is LeasingDetailViewModel.LeasingDetailUpdateLiveData.Error -> {
                        Log.d("UPDATELEASING", "Failed: ${it.code}")
                        // Clears a pending camera navigation, so a failed automatic save shows the
                        // failure dialog and leaves the screen in place.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }

                    is LeasingDetailViewModel.LeasingDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATELEASING", "Message: ${it.items}")
                        // Marks the detail as saved, so later camera clicks navigate without
                        // saving again.
                        detailSaved = true
                        // The flag is cleared before navigating, so a later plain save shows the
                        // success dialog again.
                        if (navigateToCameraAfterSave) {
                            navigateToCameraAfterSave = false
                            navigateToCamera()
                        } else {
                            dialogUtils.showSuccessDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * The database is read on the IO dispatcher, and the UI is updated on Main, because views may
     * only be touched on the main thread.
     */
    private fun loadFromCache() {
        CoroutineScope(Dispatchers.IO).launch {
            // The insured flag becomes a boolean here: 1 gives true and any other value gives
            // false.
            val cachedDetail = dbHolder.mCaseDetailCacheViewModel.getCachedLeasingDetail(globalPuid, globalIsInsured == 1)

            withContext(Dispatchers.Main) {
                // Both a null result and an empty list count as "no offline data" and lead to the
                // failure toast.
                if (cachedDetail != null && cachedDetail.isNotEmpty()) {
                    // Convert cached data to LeasingDetailDB format
                    val data = cachedDetail.first()
                    // Builds the same record shape as the online path, so setUpTexts works the
                    // same for cached and server data.
                    leasingDetail = LeasingDetailDB(
                        puId = globalPuid,
                        extensionWhen = data.extensionWhen,
                        extensionWhere = data.extensionWhere,
                        extensionWhereLatitude = data.extensionWhereLatitude,
                        extensionWhereLongitude = data.extensionWhereLongitude,
                        insuredCompany = data.insuredCompany,
                        insuredEquipment = data.insuredEquipment,
                        insuredInspectionCity = data.insuredInspectionCity,
                        insuredInspectionCountry = data.insuredInspectionCountry,
                        insuredInspectionLatitude = data.insuredInspectionLatitude,
                        insuredInspectionLongitude = data.insuredInspectionLongitude,
                        insuredInspectionStreet = data.insuredInspectionStreet,
                        insuredInspectionStreetPremise = data.insuredInspectionStreetPremise,
                        insuredInspectionZip = data.insuredInspectionZip,
                        insuredPlannedSurveyDate = data.insuredPlannedSurveyDate,
                        insuredPlannedSurveyDesc = data.insuredPlannedSurveyDesc,
                        insuredSupplier = data.insuredSupplier,
                        insuredSurveyDate = data.insuredSurveyDate,
                        insuredSurveyDesc = data.insuredSurveyDesc,
                        insuredVehicleColor = data.insuredVehicleColor,
                        insuredVehicleKm = data.insuredVehicleKm,
                        insuredVehicleMake = data.insuredVehicleMake,
                        insuredVehicleMakeYear = data.insuredVehicleMakeYear,
                        insuredVehicleModel = data.insuredVehicleModel,
                        insuredVehiclePlateNumber = data.insuredVehiclePlateNumber,
                        insuredVehiclePrice = data.insuredVehiclePrice,
                        insuredVehicleUseType = data.insuredVehicleUseType,
                        puInternal = data.puInternal,
                        typ = data.typ,
                        vIN = data.VIN
                    )

                    setUpTexts()
                    progressBarManager.hideProgressBar()
                    // Show offline mode indicator
                    CustomToast.showToast(
                        this@TatraLeasingDetail,
                        "Offline režim - uložené dáta",
                        ToastType.SUCCESS
                    )
                } else {
                    // No cached data available
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(
                        this@TatraLeasingDetail,
                        "Nie sú dostupné offline dáta",
                        ToastType.FAILED
                    )
                }
            }
        }
    }

    /**
     * Copies leasingDetail into the form and into the code-book helpers. It also derives
     * globalType and globalInternalId, which the camera screen needs.
     */
    internal fun setUpTexts() {
        val supplierText = leasingDetail.insuredSupplier
        val streetText = leasingDetail.insuredInspectionStreet
        val premiseText = leasingDetail.insuredInspectionStreetPremise
        val zipText = leasingDetail.insuredInspectionZip
        val cityText = leasingDetail.insuredInspectionCity

        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())
        mainBinding.etWhere.setText(leasingDetail.extensionWhere ?: "")
        mainBinding.etCompany.setText(leasingDetail.insuredCompany ?: "")
        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber ?: "")
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        // Builds up to three lines: supplier, then street plus premise, then zip plus city. A line
        // is skipped only when all of its parts are empty. For example, supplier "ABC", street
        // "Main", premise "12", zip "81101" and city "Bratislava" give "ABC\nMain 12\n81101
        // Bratislava".
        val etSupplierContent = buildString {
            if (!supplierText.isNullOrEmpty()) append(supplierText).append('\n')
            if (!streetText.isNullOrEmpty() || !premiseText.isNullOrEmpty()) append("${streetText ?: ""} ${premiseText ?: ""}").append('\n')
            if (!zipText.isNullOrEmpty() || !cityText.isNullOrEmpty()) append("${zipText ?: ""} ${if (!cityText.isNullOrEmpty()) cityText else ""}".trim())
        }.trimMargin()

        mainBinding.etSupplier.setText(etSupplierContent)

        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake ?: "")
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear ?: "")
        mainBinding.etVehicleColor.setText(leasingDetail.insuredVehicleColor ?: "")
        mainBinding.etPriceVehicle.setText(leasingDetail.insuredVehiclePrice?.toString() ?: "")
        mainBinding.etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: ""))
        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)
        // The API date is converted into the dd.MM.yyyy picker format that the date listener below
        // parses and getContent converts back.
        mainBinding.etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))
        codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)
        globalType = leasingDetail.typ.toString()
        // A null puInternal gives 0L. Otherwise its text form is parsed as a Long.
        globalInternalId = leasingDetail.puInternal?.toString()?.toLong() ?: 0L
        // Only the vehicle use type is passed to the drop-down setup; the first two arguments are
        // null.
        codeBook.setDropDown(null, null, leasingDetail.insuredVehicleUseType)
        // Pre-checks the security-device checkboxes from the stored equipment value.
        codeBookTatraSecurityDevice.setCheckBoxesInit(leasingDetail.insuredEquipment)
    }

    private fun setUpListners() {
        // Opens the date picker on the date already in the field, or on today if the field is
        // empty or can't be parsed.
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            val calendar = Calendar.getInstance()

            // Parse existing date if available
            val existingDate = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            if (existingDate.isNotEmpty()) {
                try {
                    // For example, "05.03.2024" splits into day 5, month index 2 (Calendar months
                    // are zero-based) and year 2024. If a part isn't a number, the exception is
                    // swallowed and today's date stays.
                    val parts = existingDate.split(".")
                    if (parts.size == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(Calendar.YEAR, parts[2].toInt())
                    }
                } catch (_: Exception) { }
            }

            DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val selectedDate = String.format(
                        "%02d.%02d.%04d",
                        dayOfMonth,
                        month + 1,
                        year
                    )
                    mainBinding.etPlannedSurveyDate.setText(selectedDate)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        mainBinding.ibDescription.setOnClickListener {
            // Opens the description screen for this case with type "P" and the same claim id and
            // status.
            val intent = Intent(this, DescriptionCase::class.java)
            intent.putExtra(
                "sharedData",
                IntentSharedData(puId = globalPuid, typeCase = "P", claimId = globalClaimId, caseStatus = globalCaseStatus)
            )
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.tvSave.setOnClickListener {
            // An empty string from checkEmptyFields means nothing is missing; any other string
            // lists the missing fields and is shown in the dialog instead of saving.
            if (codeBook.checkEmptyFields() == "") {
                // The result arrives in the update observer, which sets detailSaved and shows the
                // success or failure dialog.
                viewModelLeasingDetail.updateLeasingDetail(globalPuid.toString(), getContent())
            } else {
                dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
            }
        }

        mainBinding.tvDecline.setOnClickListener {
            // Declining stops and resets the shared timer, unlike back navigation, which destroys
            // it.
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        // If the detail was never saved, the camera opens only after a successful save. The flag
        // set below tells the update observer to navigate instead of showing the success dialog.
        mainBinding.ibCamera.setOnClickListener {
            if (detailSaved) {
                // Already saved, navigate directly
                navigateToCamera()
            } else {
                // Auto-save before navigating to camera
                Log.d("TatraLeasingDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                navigateToCameraAfterSave = true
                if (codeBook.checkEmptyFields() == "") {
                    viewModelLeasingDetail.updateLeasingDetail(globalPuid.toString(), getContent())
                } else {
                    // Validation failed, so no request is sent and the pending navigation is
                    // cancelled.
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        mainBinding.ibDocuments.setOnClickListener {
            // Opens the file list for this case, labelled with the "TATRA_LEASING:" prefix and the
            // claim id.
            val intent = Intent(this, CaseFilesActivity::class.java)
            intent.putExtra("extra_pu_id", globalPuid)
            intent.putExtra("extra_case_name", "TATRA_LEASING: $globalClaimId")
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.ibTimer.setOnClickListener {
            // One button both starts and stops the timer; which happens depends on the timer's
            // current state.
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }

        // Show CheckboxDialog on button click
        mainBinding.tvMultipleCheckBoxes.setOnClickListener {
            // Opens the security-device checkbox dialog. getContent later reads the checked items
            // back as a string.
            codeBookTatraSecurityDevice.showCustomDialog()
        }
    }

    /**
     * Passes the full case context to the camera screen, including globalInternalId and
     * globalType, which setUpTexts fills once data has loaded.
     */
    private fun navigateToCamera() {
        val intent = Intent(this, CaseCamera::class.java)
        intent.putExtra(
            "sharedData",
            IntentSharedData(
                puId = globalPuid,
                isInsured = globalIsInsured,
                typeCase = "P",
                internalId = globalInternalId,
                type = globalType,
                claimId = globalClaimId,
                caseStatus = globalCaseStatus
            )
        )
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    /**
     * Reads the current form into an UpdateDetail, whose argument order must match its
     * constructor. The current timestamp is sent as well, along with one fixed empty string.
     */
    private fun getContent(): UpdateDetail {
        // Get current date and time
        val getCurrentDateTime = dateTimeParser.getCurrentDateTimeYYYY()
        // The displayed labels of the plan and vehicle-type drop-downs are turned into the values
        // to send by the code book.
        val supplementDescription = codeBook.getSelectedPlan(
            mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: ""
        )
        // Numeric fields fall back to 0 when empty or not an integer. For example, "12 500" or ""
        // both give 0.
        val drivenKM = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0
        val priceVehicle = mainBinding.etPriceVehicle.text?.toString()?.toIntOrNull() ?: 0
        val modelVehicle = mainBinding.etModelVehicle.text?.toString() ?: ""
        val manufactureVehicle = mainBinding.etVehicleManufacture.text?.toString() ?: ""
        val vehicleTypeString = mainBinding.dropDownTypeVehicle.text?.toString() ?: ""
        val selectedVehicleType = codeBook.getSelectedVehicleType(vehicleTypeString)
        val surveyDate = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
        // Converts the dd.MM.yyyy picker text back into the API date format, the reverse of
        // convertApiToDatePicker in setUpTexts.
        val dateString = dateTimeParser.convertDatePickerToApi(surveyDate)
        val yearOfProduction = mainBinding.etYearProduction.text?.toString()?.toIntOrNull() ?: 0
        // The color field is sent as an integer, so any text that isn't a whole number becomes 0.
        val vehicleColor = mainBinding.etVehicleColor.text?.toString()?.toIntOrNull() ?: 0
        val licensePlate = mainBinding.etLicensePlate.text?.toString() ?: ""

        // Get checked security devices as a string
        val securityDevices = codeBookTatraSecurityDevice.getCheckedItemsString()

        return UpdateDetail (
            supplementDescription,
            drivenKM,
            priceVehicle,
            modelVehicle,
            manufactureVehicle,
            selectedVehicleType,
            dateString,
            getCurrentDateTime,
            "",
            yearOfProduction,
            vehicleColor,
            licensePlate,
            securityDevices
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared timer is destroyed whenever this screen is destroyed, in addition to the
        // back-press handling.
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }
    /**
     * The time value passed in is not used; the label shows the timer's own formatted string
     * instead.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onResume() {
        super.onResume()
        // Lets GpsManager re-check location state every time the screen returns to the foreground.
        gpsManager.onResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results, which GpsManager receives with the request code and grant
        // results only.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Prefetches the order files of this case
     */
    private fun prefetchOrderFiles() {
        // Runs on the IO dispatcher in its own scope, not tied to the activity lifecycle. Any
        // exception is logged and does not affect the screen.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileManager = FileDownloadManager.getInstance(this@TatraLeasingDetail)
                // Returns how many order files were fetched for this puId, and that count is only
                // logged.
                val count = fileManager.prefetchOrderFiles(globalPuid)
                Log.d("TatraLeasingDetail", "Prefetched $count order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("TatraLeasingDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }
}
