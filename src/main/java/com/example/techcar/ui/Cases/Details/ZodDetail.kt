/*
 * Shows and edits the detail of one ZOD case, for either the insured party or the claimant, chosen
 * by the isInsured value in the incoming sharedData. On create it reads the case identity from the
 * intent, then loads the detail through the view model when online or from the local cache when
 * offline. Both paths map the first record into the shared leasingDetail, which setUpTextsZod
 * copies into the form. Saving reads the form back through getContentIns or getContentClaim and
 * sends it through the view model, whose update LiveData reports the outcome to the observers. The
 * detailSaved and navigateToCameraAfterSave flags tie that outcome to the camera button.
 */
package com.example.techcar.ui.Cases.Details

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateZodClaimantDetail
import com.example.techcar.data.api.Detail.UpdateZodInsuredDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityZodDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.ZodDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookZod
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
 * The activity is also the timer listener, so the shared background timer pushes its ticks into
 * onTimeUpdate for as long as this screen is registered. The insured and claimant variants share
 * every view and only differ in labels, the view model calls used and the survey fields mapped.
 */
@Suppress("DEPRECATION")
class ZodDetail : AppCompatActivity(), BackgroundTimer.TimerUpdateListener {
    /**
     * Inflated lazily on first access; onCreate touches it first in setContentView, so every later
     * view access goes to the same inflated layout.
     */
    private val mainBinding: ActivityZodDetailBinding by lazy {
        ActivityZodDetailBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Created in onCreate with resultLauncher, and then driven by the onResume and
     * onRequestPermissionsResult callbacks.
     */
    private lateinit var gpsManager: GpsManager
    /**
     * Fills the dropdowns, turns the selected dropdown text into the values sent on save, and
     * reports which required fields are empty.
     */
    private lateinit var codeBook: CodeBookZod
    private lateinit var dialogUtils : SuccesFailedDialog
    private lateinit var networkUtil : NetworkUtil
    /**
     * Shown in onCreate before any load starts; each load path hides it, whether it succeeded,
     * failed or found nothing in the cache.
     */
    lateinit var progressBarManager: ProgressBarManager
    /**
     * Assigned only when a detail load succeeds, online or from cache; setUpTextsZod reads it and
     * so must not run before one of those assignments.
     */
    internal lateinit var leasingDetail: LeasingDetailDB
    private lateinit var dbHolder: DbHolder
    /**
     * Copied from the loaded detail in setUpTextsZod and passed on to the camera; it stays empty
     * if the camera opens before any detail was loaded.
     */
    private var globalType: String = ""
    /**
     * Case identifier from the intent; it is sent as a string to every view model load and update
     * call and as an Int to the cache, export and file screens.
     */
    internal var globalPuid: Int = 0
    /**
     * Value 1 selects the insured variant everywhere in this class; any other value selects the
     * claimant variant.
     */
    private var globalIsInsured: Int = 0
    /**
     * Taken from the detail's puInternal in setUpTextsZod; it is 0 until then or when that value
     * is null.
     */
    private var globalInternalId: Long = 0
    private val viewModelZodDetail: ZodDetailViewModel by viewModels()
    private val dateTimeParser = DateTimeParser()
    /**
     * Set only by a successful update; once true, the camera button opens the camera without
     * saving again.
     */
    private var detailSaved: Boolean = false // Flag to track if detail was saved successfully
    /**
     * Raised by the camera button just before an auto-save so the update observers open the camera
     * instead of showing the success dialog; every error path lowers it again.
     */
    private var navigateToCameraAfterSave: Boolean = false

    /**
     * Registered as a field initializer because activity result launchers have to be registered
     * before the activity reaches the started state; gpsManager uses it to ask the user to turn on
     * location.
     */
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_CANCELED) {
                // Declining the location prompt brings the GPS dialog back; gpsManager is assigned
                // in onCreate before any prompt can return here.
                gpsManager.showGpsDialog()
            }
        }

    /**
     * Filled from sharedData and reused in the header text and in the extras passed to the
     * description, camera and files screens.
     */
    private var globalClaimId: String = ""
    /**
     * Only the default until onCreate copies the real status from sharedData; it is passed on
     * unchanged to the description and camera screens.
     */
    private var globalCaseStatus: String = "ACTIVE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the system bars; setProperInsets on the root then applies
        // the inset padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        mainBinding.root.setProperInsets()
        TransitionUtils.checkVersion(this)
        networkUtil = NetworkUtil(this)
        // Needs resultLauncher, which already exists because field initializers run before
        // onCreate.
        gpsManager = GpsManager(this, resultLauncher)

        // The activity depends on this extra; every global case field below is copied from it
        // before any load or listener uses them.
        val sharedData: IntentSharedData =
            getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = sharedData.puId
        globalIsInsured = sharedData.isInsured
        globalClaimId = sharedData.claimId
        globalCaseStatus = sharedData.caseStatus
        // Set PUID with ZOD prefix and claim_id
        mainBinding.tvPuid.text = "ZOD: ${sharedData.claimId}"

        // Change PUID background based on status
        val bgResource =
            if (sharedData.caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid
        // Status "NEW" gets its own header background; every other status, including the "ACTIVE"
        // default, uses the normal one.
        mainBinding.tvPuid.setBackgroundResource(bgResource)

        // Export photos button
        findViewById<ImageButton>(R.id.ibExportPhotos).setOnClickListener {
            // Exports the photos stored under globalPuid; it does not depend on the detail having
            // loaded.
            CasePhotoExportHelper.exportPhotosForCase(
                this,
                globalPuid
            )
        }

        // The code book works directly on the binding, so it has to be created after
        // setContentView and before setUpTextsZod calls setDropDown.
        codeBook = CodeBookZod(mainBinding, this)
        codeBook.setUpDropDown() // Always populate dropdown options first
        
        // Setup dynamic labels based on insured/claimant
        if (globalIsInsured == 1) {
            // The insured variant uses the insured wording for the place, police and damage
            // labels; the fields underneath are the same in both variants.
            mainBinding.tvClaimantInsured.text = getString(R.string.str_insured_place)
            mainBinding.tvPoliceIntervation.text = getString(R.string.str_cop_insured)
            mainBinding.tvDamage.text = getString(R.string.str_vehicle_damage_insured)
        } else {
            mainBinding.tvClaimantInsured.text = getString(R.string.str_claimant_place)
            mainBinding.tvPoliceIntervation.text = getString(R.string.str_cop_claimant)
            mainBinding.tvDamage.text = getString(R.string.str_vehicle_damage_claimant)
        }
        
        // Hands the timer button and its label to the singleton so the timer can reflect its state
        // on them.
        BackgroundTimerSingleton.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)
        dialogUtils = SuccesFailedDialog(this)
        dbHolder = DbHolder(this)

        progressBarManager = ProgressBarManager(this)
        // Shown before the online or cached load starts; each observer branch and the cache path
        // hide it again.
        progressBarManager.showProgressBar(mainBinding.rvLoader)

        // Registers this activity to receive onTimeUpdate ticks; nothing happens if no timer
        // instance exists yet.
        BackgroundTimerSingleton.backgroundTimer?.listener = this
        
        // Load detail based on connectivity
        if (networkUtil.isOnline()) {
            if (globalIsInsured == 1) {
                // The view model works with string ids, so the Int identifier is converted here;
                // the result arrives later through zodInsDetailLiveData.
                viewModelZodDetail.getZodInsDetail(globalPuid.toString())
            } else {
                // The result of the claimant load arrives through zodClaimDetailLiveData and is
                // handled by the second observer.
                viewModelZodDetail.getZodClaimDetail(globalPuid.toString())
            }
            // Observing after the load call is started still delivers the result, because LiveData
            // hands its latest value to an observer when it is attached.
            setUpObservers()
            setUpListeners()

            // Prefetch all order files for offline use
            prefetchOrderFiles()
        } else {
            // Load from cache when offline
            loadFromCache()
            // Observers and listeners are still attached offline, so saving is still possible and
            // its result is still reported.
            setUpObservers()
            setUpListeners()
        }
    }

    /**
     * Wires every button on the screen; the save and camera paths share the same validation and
     * update calls, and differ only in what happens after a successful save.
     */
    private fun setUpListeners() {
        // DatePicker for planned survey date
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            // Starts from today so the picker opens on the current day when the field is empty or
            // unreadable.
            val calendar = Calendar.getInstance()

            // Try to parse existing date if any
            val currentDate = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            // The field holds day.month.year as separated by dots; text that does not split into
            // exactly three parts is ignored and the picker stays on today.
            if (currentDate.isNotEmpty()) {
                // A part that is not a number makes toInt throw; the catch keeps whichever
                // calendar fields were already set and still opens the picker.
                try {
                    val parts = currentDate.split(".")
                    if (parts.size == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                        calendar.set(Calendar.MONTH, parts[1].toInt() - 1) // Month is 0-based
                        calendar.set(Calendar.YEAR, parts[2].toInt())
                    }
                } catch (e: Exception) {
                    // Use current date if parsing fails
                }
            }

            // The picker reports a 0-based month, so month 0 is written back as 01; day and month
            // are zero-padded to two digits and the year to four, in the same dotted order that
            // the parsing above expects.
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                val date = String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year)
                mainBinding.etPlannedSurveyDate.setText(date)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        // Opens the description screen for this case and passes typeCase "ZOD" along with the
        // identity fields; it does not need the loaded detail.
        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this@ZodDetail, DescriptionCase::class.java)
            intent.putExtra(
                "sharedData",
                IntentSharedData(
                    puId = globalPuid,
                    typeCase = "ZOD",
                    claimId = globalClaimId,
                    caseStatus = globalCaseStatus
                )
            )
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        // Save proceeds only when checkEmptyFields returns an empty string; otherwise that same
        // text is shown in the missing-fields dialog. The outcome is reported by the update
        // observers, not here.
        mainBinding.tvSave.setOnClickListener {
            if (codeBook.checkEmptyFields() == "") {
                if (globalIsInsured == 1){
                    // The request body is built from the current form values at the moment of the
                    // click.
                    viewModelZodDetail.updateZodInsDetail(globalPuid.toString(), getContentIns())
                } else {
                    viewModelZodDetail.updateZodClaimDetail(globalPuid.toString(), getContentClaim())
                }
            } else {
                // checkEmptyFields is called a second time here to get the text for the dialog.
                dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
            }
        }

        // Stops and resets the shared timer before closing, so the time spent is discarded rather
        // than kept running; nothing is saved.
        mainBinding.tvDecline.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        // Camera button - auto-save before navigation if needed
        mainBinding.ibCamera.setOnClickListener {
            // Skips a second save once any update in this session has succeeded, even if the form
            // was edited after that save.
            if (detailSaved) {
                // Already saved, navigate directly
                navigateToCamera()
            } else {
                // Not saved yet, save first then navigate
                Log.d("ZodDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                // The flag must be set before the update call so the update observer sees it when
                // the result arrives.
                navigateToCameraAfterSave = true
                if (codeBook.checkEmptyFields() == "") {
                    if (globalIsInsured == 1) {
                        viewModelZodDetail.updateZodInsDetail(globalPuid.toString(), getContentIns())
                    } else {
                        viewModelZodDetail.updateZodClaimDetail(globalPuid.toString(), getContentClaim())
                    }
                } else {
                    // Validation failed, so no update will report back; lowering the flag keeps a
                    // later plain save from opening the camera.
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        // Documents button
        mainBinding.ibDocuments.setOnClickListener {
            // The files screen takes the case id and a display name as separate extras instead of
            // the shared data object.
            val intent = Intent(this@ZodDetail, CaseFilesActivity::class.java)
            intent.putExtra("extra_pu_id", globalPuid)
            intent.putExtra("extra_case_name", "ZOD: $globalClaimId")
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        // The singleton decides whether this click starts or stops the timer.
        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }
    }

    /**
     * Passes the camera the full case identity, including isInsured, internalId and type, which
     * come from the loaded detail through setUpTextsZod.
     */
    private fun navigateToCamera() {
        val intent = Intent(this@ZodDetail, CaseCamera::class.java)
        intent.putExtra(
            "sharedData",
            IntentSharedData(
                puId = globalPuid,
                isInsured = globalIsInsured,
                typeCase = "ZOD",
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
     * Builds the claimant update body from the form. Empty manufacturer, model and dropdown texts
     * are replaced by "x" before being sent or looked up in the code book.
     */
    private fun getContentClaim(): UpdateZodClaimantDetail {
        // Get values from UI
        val yearText = mainBinding.etYearProduction.text?.toString()
        // Only a number from 1900 up is sent as the year; for example "1850" or "abc" becomes
        // null, while "2015" is sent as "2015".
        val yearValue = yearText?.toIntOrNull()?.takeIf { it >= 1900 }
        
        // Driven km that is empty or not a number, such as "12a", is sent as 0. podKm is always
        // "0", the survey date is the current date and time when save is pressed, and the survey
        // description is always empty.
        val damage = UpdateZodClaimantDetail(
            km = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0,
            make = mainBinding.etVehicleManufacture.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x",
            type = codeBook.getSelectedVehicleType(mainBinding.dropDownTypeVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"),
            model = mainBinding.etModelVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x",
            year = yearValue?.toString(),
            podKm = "0",
            claimantPlannedSurveyDate = dateTimeParser.convertDatePickerToApi(mainBinding.etPlannedSurveyDate.text?.toString() ?: ""),
            claimantPlannedSurveyDesc = codeBook.getSelectedPlan(mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: ""),
            claimantSurveyDate = dateTimeParser.getCurrentDateTimeYYYY(),
            claimantSurveyDesc = "",
            jfVandal = codeBook.getSelectedPlanDamage(mainBinding.dropDownDamage.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"),
            jfCop = codeBook.getSelectedPlanPoliceInspection(mainBinding.dropDownPoliceInspection.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x")
        )
        // The claimant body only differs from the insured one in its claimant-prefixed survey
        // field names.
        return damage
    }

    /**
     * Builds the insured update body from the same form fields and with the same fallbacks as
     * getContentClaim, only with insured-prefixed survey fields.
     */
    private fun getContentIns(): UpdateZodInsuredDetail {
        // Get values from UI
        val yearText = mainBinding.etYearProduction.text?.toString()
        // Same year rule as the claimant body: a value below 1900 or one that is not a number is
        // sent as null.
        val yearValue = yearText?.toIntOrNull()?.takeIf { it >= 1900 }
        
        // The planned survey date goes through convertDatePickerToApi, so the dotted picker text
        // is converted before it is sent; a blank field passes an empty string to that converter.
        val damage = UpdateZodInsuredDetail(
            km = mainBinding.etDrivenKm.text?.toString()?.toIntOrNull() ?: 0,
            make = mainBinding.etVehicleManufacture.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x",
            type = codeBook.getSelectedVehicleType(mainBinding.dropDownTypeVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"),
            model = mainBinding.etModelVehicle.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x",
            year = yearValue?.toString(),
            podKm = "0",
            insuredPlannedSurveyDate = dateTimeParser.convertDatePickerToApi(mainBinding.etPlannedSurveyDate.text?.toString() ?: ""),
            insuredPlannedSurveyDesc = codeBook.getSelectedPlan(mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: ""),
            insuredSurveyDate = dateTimeParser.getCurrentDateTimeYYYY(),
            insuredSurveyDesc = "",
            jfVandal = codeBook.getSelectedPlanDamage(mainBinding.dropDownDamage.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x"),
            jfCop = codeBook.getSelectedPlanPoliceInspection(mainBinding.dropDownPoliceInspection.text?.toString()?.takeIf { it.isNotEmpty() } ?: "x")
        )
        // Returned to the save and camera paths, which pass it to updateZodInsDetail.
        return damage
    }

    /**
     * Attaches four observers: two for the detail loads and two for the updates. Each one returns
     * early when getContentIfNotHandled yields null, so a value it hands back as handled is not
     * acted on again.
     */
    private fun setUpObservers() {
        // Insured load result; an Error only hides the loader and leaves the form empty.
        viewModelZodDetail.zodInsDetailLiveData.observe(this) {
            when (val content = it.getContentIfNotHandled() ?: return@observe) {
                is ZodDetailViewModel.ZodInsDetailLiveData.Error -> {
                    // Nothing is shown to the user on a failed load apart from the loader
                    // disappearing.
                    Log.d("ZOD", "Failed")
                    progressBarManager.hideProgressBar()
                }

                is ZodDetailViewModel.ZodInsDetailLiveData.ShowPosts -> {
                    // Only the first returned item is used; an empty list still builds a detail
                    // whose fields are all null, and the form is filled with blanks.
                    Log.d("TOD", "Succes: ${content.items}")

                    // The same latitude and longitude fill both the extension and the inspection
                    // coordinates. Price is always 0 and equipment and supplier are always empty
                    // strings, and damage fills both damage fields.
                    leasingDetail = LeasingDetailDB(
                        puId = globalPuid,
                        extensionWhen = content.items.firstOrNull()?.extensionWhen,
                        extensionWhere = content.items.firstOrNull()?.extensionWhere,
                        extensionWhereLatitude = content.items.firstOrNull()?.latitude,
                        extensionWhereLongitude = content.items.firstOrNull()?.longitude,
                        insuredCompany = content.items.firstOrNull()?.company,
                        insuredEquipment = "",
                        insuredInspectionCity = content.items.firstOrNull()?.city,
                        insuredInspectionCountry = content.items.firstOrNull()?.country,
                        insuredInspectionLatitude = content.items.firstOrNull()?.latitude,
                        insuredInspectionLongitude = content.items.firstOrNull()?.longitude,
                        insuredInspectionStreet = content.items.firstOrNull()?.street,
                        insuredInspectionStreetPremise = content.items.firstOrNull()?.premise,
                        insuredInspectionZip = content.items.firstOrNull()?.zip,
                        insuredPlannedSurveyDate = content.items.firstOrNull()?.insuredPlannedSurveyDate,
                        insuredPlannedSurveyDesc = content.items.firstOrNull()?.insuredPlannedSurveyDesc,
                        insuredSupplier = "",
                        insuredSurveyDate = content.items.firstOrNull()?.insuredSurveyDate,
                        insuredSurveyDesc = content.items.firstOrNull()?.insuredSurveyDesc,
                        insuredVehicleColor = content.items.firstOrNull()?.color,
                        insuredVehicleKm = content.items.firstOrNull()?.km,
                        insuredVehicleMake = content.items.firstOrNull()?.make,
                        insuredVehicleMakeYear = content.items.firstOrNull()?.year,
                        insuredVehicleModel = content.items.firstOrNull()?.model,
                        insuredVehiclePlateNumber = content.items.firstOrNull()?.plateNumber,
                        insuredVehiclePrice = 0,
                        insuredVehicleUseType = content.items.firstOrNull()?.useType,
                        puInternal = content.items.firstOrNull()?.puInternal,
                        typ = content.items.firstOrNull()?.type,
                        vIN = content.items.firstOrNull()?.vin,
                        damageDescription = content.items.firstOrNull()?.damage,
                        damage = content.items.firstOrNull()?.damage,
                        copDamage = content.items.firstOrNull()?.policeIntervention
                    )
                    // The form is filled only after leasingDetail is assigned, because
                    // setUpTextsZod reads from it.
                    setUpTextsZod()
                    progressBarManager.hideProgressBar()
                }
            }
        }

        // Claimant load result; an Error only hides the loader.
        viewModelZodDetail.zodClaimDetailLiveData.observe(this) {
            when (val content = it.getContentIfNotHandled() ?: return@observe) {
                is ZodDetailViewModel.ZodClaimDetailLiveData.Error -> {
                    progressBarManager.hideProgressBar()
                }

                is ZodDetailViewModel.ZodClaimDetailLiveData.ShowPosts -> {

                    // Claimant survey fields are written into the insured-named fields of
                    // LeasingDetailDB, so setUpTextsZod reads one set of fields for both variants;
                    // every other field is mapped as in the insured branch.
                    leasingDetail = LeasingDetailDB(
                        puId = globalPuid,
                        extensionWhen = content.items.firstOrNull()?.extensionWhen,
                        extensionWhere = content.items.firstOrNull()?.extensionWhere,
                        extensionWhereLatitude = content.items.firstOrNull()?.latitude,
                        extensionWhereLongitude = content.items.firstOrNull()?.longitude,
                        insuredCompany = content.items.firstOrNull()?.company,
                        insuredEquipment = "",
                        insuredInspectionCity = content.items.firstOrNull()?.city,
                        insuredInspectionCountry = content.items.firstOrNull()?.country,
                        insuredInspectionLatitude = content.items.firstOrNull()?.latitude,
                        insuredInspectionLongitude = content.items.firstOrNull()?.longitude,
                        insuredInspectionStreet = content.items.firstOrNull()?.street,
                        insuredInspectionStreetPremise = content.items.firstOrNull()?.premise,
                        insuredInspectionZip = content.items.firstOrNull()?.zip,
                        insuredPlannedSurveyDate = content.items.firstOrNull()?.claimantPlannedSurveyDate,
                        insuredPlannedSurveyDesc = content.items.firstOrNull()?.claimantPlannedSurveyDesc,
                        insuredSupplier = "",
                        insuredSurveyDate = content.items.firstOrNull()?.claimantSurveyDate,
                        insuredSurveyDesc = content.items.firstOrNull()?.claimantSurveyDesc,
                        insuredVehicleColor = content.items.firstOrNull()?.color,
                        insuredVehicleKm = content.items.firstOrNull()?.km,
                        insuredVehicleMake = content.items.firstOrNull()?.make,
                        insuredVehicleMakeYear = content.items.firstOrNull()?.year,
                        insuredVehicleModel = content.items.firstOrNull()?.model,
                        insuredVehiclePlateNumber = content.items.firstOrNull()?.plateNumber,
                        insuredVehiclePrice = 0,
                        insuredVehicleUseType = content.items.firstOrNull()?.useType,
                        puInternal = content.items.firstOrNull()?.puInternal,
                        typ = content.items.firstOrNull()?.type,
                        vIN = content.items.firstOrNull()?.vin,
                        damageDescription = content.items.firstOrNull()?.damage,
                        damage = content.items.firstOrNull()?.damage,
                        copDamage = content.items.firstOrNull()?.policeIntervention
                    )
                    // Called only after leasingDetail is assigned, as in the insured branch.
                    setUpTextsZod()
                    progressBarManager.hideProgressBar()
                }
            }
        }
        // Insured save result. An error clears the pending camera navigation and shows the failure
        // dialog; success marks the detail as saved.
        viewModelZodDetail.zodInsDetailUpdateLiveData.observe(this) {
            when (val content = it.getContentIfNotHandled() ?: return@observe) {
                is ZodDetailViewModel.ZodInsDetailUpdateLiveData.Error -> {
                    Log.d("UPDATETS", "Failed: ${content.code}")
                    // Lowered so that a later plain save does not unexpectedly open the camera.
                    navigateToCameraAfterSave = false
                    dialogUtils.showFailedDialog()
                }

                is ZodDetailViewModel.ZodInsDetailUpdateLiveData.ShowPosts -> {
                    Log.d("UPDATETS", "Message: ${content.items}")
                    // Set before either outcome below so that later camera clicks skip the save.
                    detailSaved = true
                    // A save started from the camera button opens the camera without a success
                    // dialog; a save started from the save button shows the dialog instead.
                    if (navigateToCameraAfterSave) {
                        navigateToCameraAfterSave = false
                        navigateToCamera()
                    } else {
                        dialogUtils.showSuccessDialog()
                    }
                }
            }
        }
        // Claimant save result, handled the same way as the insured one.
        viewModelZodDetail.zodClaimUpdateLiveData.observe(this) {
            when (val content = it.getContentIfNotHandled() ?: return@observe) {
                is ZodDetailViewModel.ZodClaimDetailUpdateLiveData.Error -> {
                    Log.d("UPDATETS", "Failed: ${content.code}")
                    navigateToCameraAfterSave = false
                    dialogUtils.showFailedDialog()
                }

                is ZodDetailViewModel.ZodClaimDetailUpdateLiveData.ShowPosts -> {
                    Log.d("UPDATETS", "Message: ${content.items}")
                    detailSaved = true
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

    /**
     * Reads the cached detail for globalPuid on the IO dispatcher, then switches to the main
     * thread to assign leasingDetail and touch views, which must not be done from a background
     * thread.
     */
    private fun loadFromCache() {
        // The coroutine scope is created here and is not bound to the activity lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            if (globalIsInsured == 1) {
                val cachedDetail = dbHolder.mCaseDetailCacheViewModel.getCachedZodInsuredDetail(globalPuid)
                withContext(Dispatchers.Main) {
                    // Only the first cached row is used; with no row, the form stays empty and
                    // only the loader is hidden.
                    val detail = cachedDetail?.firstOrNull()
                    if (detail != null) {
                        // Mapped field by field the same way as the online insured result, so the
                        // form looks the same whether it came from the network or the cache.
                        leasingDetail = LeasingDetailDB(
                            puId = globalPuid,
                            extensionWhen = detail.extensionWhen,
                            extensionWhere = detail.extensionWhere,
                            extensionWhereLatitude = detail.latitude,
                            extensionWhereLongitude = detail.longitude,
                            insuredCompany = detail.company,
                            insuredEquipment = "",
                            insuredInspectionCity = detail.city,
                            insuredInspectionCountry = detail.country,
                            insuredInspectionLatitude = detail.latitude,
                            insuredInspectionLongitude = detail.longitude,
                            insuredInspectionStreet = detail.street,
                            insuredInspectionStreetPremise = detail.premise,
                            insuredInspectionZip = detail.zip,
                            insuredPlannedSurveyDate = detail.insuredPlannedSurveyDate,
                            insuredPlannedSurveyDesc = detail.insuredPlannedSurveyDesc,
                            insuredSupplier = "",
                            insuredSurveyDate = detail.insuredSurveyDate,
                            insuredSurveyDesc = detail.insuredSurveyDesc,
                            insuredVehicleColor = detail.color,
                            insuredVehicleKm = detail.km,
                            insuredVehicleMake = detail.make,
                            insuredVehicleMakeYear = detail.year,
                            insuredVehicleModel = detail.model,
                            insuredVehiclePlateNumber = detail.plateNumber,
                            insuredVehiclePrice = 0,
                            insuredVehicleUseType = detail.useType,
                            puInternal = detail.puInternal,
                            typ = detail.type,
                            vIN = detail.vin,
                            damageDescription = detail.damage,
                            damage = detail.damage,
                            copDamage = detail.policeIntervention
                        )
                        setUpTextsZod()
                    }
                    // Hidden whether or not a cached row was found.
                    progressBarManager.hideProgressBar()
                }
            } else {
                // Claimant variant of the cache read; same flow as above.
                val cachedDetail = dbHolder.mCaseDetailCacheViewModel.getCachedZodClaimantDetail(globalPuid)
                withContext(Dispatchers.Main) {
                    val detail = cachedDetail?.firstOrNull()
                    if (detail != null) {
                        // Claimant survey fields go into the insured-named fields, matching the
                        // online claimant mapping.
                        leasingDetail = LeasingDetailDB(
                            puId = globalPuid,
                            extensionWhen = detail.extensionWhen,
                            extensionWhere = detail.extensionWhere,
                            extensionWhereLatitude = detail.latitude,
                            extensionWhereLongitude = detail.longitude,
                            insuredCompany = detail.company,
                            insuredEquipment = "",
                            insuredInspectionCity = detail.city,
                            insuredInspectionCountry = detail.country,
                            insuredInspectionLatitude = detail.latitude,
                            insuredInspectionLongitude = detail.longitude,
                            insuredInspectionStreet = detail.street,
                            insuredInspectionStreetPremise = detail.premise,
                            insuredInspectionZip = detail.zip,
                            insuredPlannedSurveyDate = detail.claimantPlannedSurveyDate,
                            insuredPlannedSurveyDesc = detail.claimantPlannedSurveyDesc,
                            insuredSupplier = "",
                            insuredSurveyDate = detail.claimantSurveyDate,
                            insuredSurveyDesc = detail.claimantSurveyDesc,
                            insuredVehicleColor = detail.color,
                            insuredVehicleKm = detail.km,
                            insuredVehicleMake = detail.make,
                            insuredVehicleMakeYear = detail.year,
                            insuredVehicleModel = detail.model,
                            insuredVehiclePlateNumber = detail.plateNumber,
                            insuredVehiclePrice = 0,
                            insuredVehicleUseType = detail.useType,
                            puInternal = detail.puInternal,
                            typ = detail.type,
                            vIN = detail.vin,
                            damageDescription = detail.damage,
                            damage = detail.damage,
                            copDamage = detail.policeIntervention
                        )
                        setUpTextsZod()
                    }
                    // Hidden whether or not a cached row was found.
                    progressBarManager.hideProgressBar()
                }
            }
        }
    }

    /**
     * Copies leasingDetail into the form and the dropdowns and sets globalType and
     * globalInternalId for the camera; it must only run after leasingDetail has been assigned.
     */
    internal fun setUpTextsZod() {
        // Build insuredAddress with consistent "Street Premise\nZip City\nCountry" format
        val street = leasingDetail.insuredInspectionStreet
        val premise = leasingDetail.insuredInspectionStreetPremise
        val zip = leasingDetail.insuredInspectionZip
        val city = leasingDetail.insuredInspectionCity
        val country = leasingDetail.insuredInspectionCountry

        // The internal id is written as its string form.
        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())
        // A null extension time becomes an empty string before the date conversion.
        mainBinding.etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen.orEmpty()))
        mainBinding.etWhere.setText(leasingDetail.extensionWhere)
        mainBinding.etCompany.setText(leasingDetail.insuredCompany ?: "")
        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber)
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        // Builds up to three address lines and leaves out a line when all of its parts are empty.
        // For example street "Main", premise "5", zip "1000", city null and country null give
        // "Main 5" then "1000".
        val insuredAddress = buildString {
            // Line 1: Street + Premise
            if (!street.isNullOrEmpty() || !premise.isNullOrEmpty()) {
                // Unlike the zip line, this line is not trimmed, so a missing premise leaves a
                // trailing space after the street.
                appendLine("${street ?: ""} ${premise ?: ""}")
            }
            // Line 2: ZIP + City
            if (!zip.isNullOrEmpty() || !city.isNullOrEmpty()) {
                // Trimmed so that a missing zip or city does not leave a leading or trailing
                // space.
                appendLine(("${zip ?: ""} ${city ?: ""}").trim())
            }
            // Line 3: Country
            if (!country.isNullOrEmpty()) {
                appendLine(country)
            }
        }.trimMargin()

        // A null km is shown as "0", the same value that a blank km field is saved as.
        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "0")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake)
        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)
        mainBinding.etClaimantInsured.setText(insuredAddress)
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear)
        // Converts the stored planned survey date back into the dotted text that the date picker
        // listener parses.
        mainBinding.etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))

        // The type is kept as text for the camera, so a null type becomes the text "null".
        globalType = leasingDetail.typ.toString()
        // A null internal id gives 0.
        globalInternalId = leasingDetail.puInternal?.toString()?.toLong() ?: 0
        // copDamage is read as a number for the police dropdown, and any text that is not a number
        // maps to 0.
        val copDamageValue = leasingDetail.copDamage?.toIntOrNull() ?: 0
        // Only the police, damage and vehicle-type dropdowns are set here; the planned survey
        // description is set separately by the next call.
        codeBook.setDropDown(
            planed = null,
            describe = null,
            policeInspection = copDamageValue,
            damage = leasingDetail.damage,
            type = leasingDetail.insuredVehicleUseType,
        )
        codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)
    }

    /**
     * Called by the background timer; the time argument is not used, and the label text is taken
     * from the timer itself, or cleared when there is no timer.
     */
    override fun onTimeUpdate(time: Double) {
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    /**
     * Destroys the shared timer whenever this activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()

    }

    /**
     * Lets gpsManager check the location state again whenever the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        gpsManager.onResume()
    }

    /**
     * Forwards permission results to gpsManager; permissions themselves are not passed on, only
     * the request code and the grant results.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }
    
    /**
     * Every way of closing the screen, including the decline button, goes through this override,
     * so the exit transition is always applied after the activity finishes.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * Prefetch all order files for offline use.
     */
    private fun prefetchOrderFiles() {
        // Runs on its own IO scope and does not block the screen; it is started only when the
        // device is online.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileManager = FileDownloadManager.getInstance(this@ZodDetail)
                // The returned count is only logged.
                val downloadedCount = fileManager.prefetchOrderFiles(globalPuid)
                Log.d("ZodDetail", "Prefetched $downloadedCount order files for PU: $globalPuid")
            } catch (e: Exception) {
                // A failure is logged and otherwise ignored, so the detail screen works whether or
                // not the files were downloaded.
                Log.e("ZodDetail", "Error prefetching order files: ${e.message}")
                // Don't show error to user - this is background operation
            }
        }
    }
}
