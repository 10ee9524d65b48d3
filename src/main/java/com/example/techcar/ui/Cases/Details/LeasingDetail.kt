/*
 * Shows and edits the leasing details of one case, keyed by the puId read from the intent's
 * sharedData. onCreate sets up the helpers, then loads the detail from the view model when online
 * or from the local cache when offline. Both paths build leasingDetail and call setUpTexts to fill
 * the form. Saving turns the form into an UpdateDetail in getContent and sends it through the view
 * model. The update observer then shows a result dialog or, when the camera button started the
 * save, opens the camera; the detailSaved and navigateToCameraAfterSave flags carry that state
 * between the click handler and the observer.
 */
package com.example.techcar.ui.Cases.Details

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.example.techcar.R
import com.example.techcar.data.api.Detail.UpdateDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.databinding.ActivityLeasingDetailBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.Cases.Viewmodels.LeasingDetailViewModel
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.CodeBooks.CodeBookLeasing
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

class LeasingDetail : AppCompatActivity() , BackgroundTimer.TimerUpdateListener{

    private var dateTimeParser: DateTimeParser = DateTimeParser()
    private lateinit var codeBook: CodeBookLeasing
    private lateinit var networkUtil: NetworkUtil
    private lateinit var gpsManager: GpsManager
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. The callback reads gpsManager only when a result arrives, and by then
     * onCreate has assigned it.
     */
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            // GPS enabling was declined, ask again
            if (activityResult.resultCode == RESULT_CANCELED) {
                gpsManager.showGpsDialog()
            }
        }
    private lateinit var dialogUtils: SuccesFailedDialog
    /**
     * Assigned only when a network response or a cache row arrives. setUpTexts reads it, so
     * calling setUpTexts before either load finishes would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var leasingDetail: LeasingDetailDB
    lateinit var progressBarManager: ProgressBarManager
    private lateinit var dbHolder: DbHolder

    private val viewModelLeasingDetail: LeasingDetailViewModel by viewModels()

    /**
     * Case key used for loading, saving, the cache lookup, photo export and file prefetch; it
     * holds 0 only until onCreate reads sharedData.
     */
    internal var globalPuid = 0
    /**
     * globalType and globalInternalId are filled by setUpTexts from the loaded detail and
     * forwarded only to the camera screen. They stay "" and 0 when no data was loaded.
     */
    private var globalType = ""
    private var globalInternalId: Long = 0
    /**
     * The cache lookup treats exactly 1 as insured, so any other value counts as not insured.
     */
    private var globalIsInsured = 0

    // Claim ID and status passed on to the description and camera screens
    private var globalClaimId: String = ""
    /**
     * The default is replaced in onCreate by the status carried in sharedData.
     */
    private var globalCaseStatus: String = "ACTIVE"

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val mainBinding: ActivityLeasingDetailBinding by lazy {
        ActivityLeasingDetailBinding.inflate(layoutInflater)
    }


    override fun finish() {
        super.finish()
        // Runs after super.finish, so every exit through finish, including Decline, gets the
        // closing transition.
        TransitionUtils.finishWithTransition(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Set content view
        setContentView(mainBinding.root)

        val rootLayout = mainBinding.root
        rootLayout.setProperInsets()

        TransitionUtils.checkVersion(this)

        networkUtil = NetworkUtil(this)
        gpsManager = GpsManager(this, resultLauncher)

        // Every global field set below comes from this object, so it must be read before any
        // loader or listener uses them.
        val sh = getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = sh.puId
        globalIsInsured = sh.isInsured
        globalClaimId = sh.claimId
        globalCaseStatus = sh.caseStatus
        mainBinding.tvPuid.text = "P: ${sh.claimId}"

        // Set background based on case status
        val bgResource = if (sh.caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid
        // Only a status of exactly "NEW" picks the alternate background; "ACTIVE" and every other
        // value use the default one.
        mainBinding.tvPuid.setBackgroundResource(bgResource)

        // Manual photo export button
        val ibExportPhotos = findViewById<android.widget.ImageButton>(R.id.ibExportPhotos)
        ibExportPhotos.setOnClickListener {
            CasePhotoExportHelper.exportPhotosForCase(this, globalPuid)
        }

        BackgroundTimerSingleton.setToggleButton(mainBinding.ibTimer, mainBinding.tvStartStopTimer)

        dialogUtils = SuccesFailedDialog(this)
        dbHolder = DbHolder(this)

        codeBook = CodeBookLeasing(mainBinding, this)
        // Dropdowns are prepared here, before setUpTexts later calls setPlannedSurveyDesc and
        // setDropDown on the same code book.
        codeBook.setUpDropDown()

        progressBarManager = ProgressBarManager(this)
        // The loader stays visible until a load finishes. The load-error branch, the load-success
        // branch and both cache outcomes each hide it.
        progressBarManager.showProgressBar(mainBinding.rvLoader)

        // Makes this activity receive onTimeUpdate ticks; nothing happens if the singleton holds
        // no timer.
        BackgroundTimerSingleton.backgroundTimer?.listener = this

        // The online path fires the request before registering observers. LiveData still delivers
        // the latest value once this lifecycle owner is active. Only the online path prefetches
        // order files.
        if (networkUtil.isOnline()) {
            viewModelLeasingDetail.getLeasingDetail(globalPuid.toString())
            setUpObservers()
            setUpListeners()
            prefetchOrderFiles()
        } else {
            // Try offline mode
            loadFromCache()
            setUpObservers()
            setUpListeners()
        }
    }


    private fun setUpListeners() {
        mainBinding.etPlannedSurveyDate.setOnClickListener {
            // Parse current date to initialize picker, or use current date
            val calendar = Calendar.getInstance()
            val currentText = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
            if (currentText.isNotEmpty()) {
                try {
                    val parts = currentText.split(".")
                    if (parts.size == 3) {
                        calendar.set(Calendar.DAY_OF_MONTH, parts[0].toInt())
                        // Calendar months are zero-based, so March (3) is stored as 2.
                        calendar.set(Calendar.MONTH, parts[1].toInt() - 1)
                        calendar.set(Calendar.YEAR, parts[2].toInt())
                    }
                } catch (_: Exception) {}
            }

            android.app.DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val formattedDate = String.format("%02d.%02d.%04d", dayOfMonth, month + 1, year)
                    mainBinding.etPlannedSurveyDate.setText(formattedDate)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        mainBinding.ibDescription.setOnClickListener {
            val intent = Intent(this, DescriptionCase::class.java)
            intent.putExtra("sharedData", IntentSharedData(puId = globalPuid, typeCase = "P", claimId = globalClaimId, caseStatus = globalCaseStatus))
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.tvSave.setOnClickListener {
            // An empty result means every required field is filled. Otherwise the same list is
            // computed again and shown in the missing-fields dialog.
            if (codeBook.checkEmptyFields().isEmpty()) {
                viewModelLeasingDetail.updateLeasingDetail(globalPuid.toString(), getContent())
            } else {
                dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
            }
        }

        mainBinding.tvDecline.setOnClickListener {
            // Stopping and resetting the shared timer before closing discards the elapsed time,
            // and any unsaved form edits are left behind.
            BackgroundTimerSingleton.backgroundTimer?.stopTimer()
            BackgroundTimerSingleton.backgroundTimer?.resetTimer()
            finish()
        }

        mainBinding.ibCamera.setOnClickListener {
            // detailSaved becomes true only after a successful update in this activity instance.
            // Loading existing data doesn't count, so the first camera click always saves first.
            if (detailSaved) {
                navigateToCamera()
            } else {
                // Save the detail first, the camera opens once the save succeeds
                Log.d("LeasingDetail", "Camera clicked - detailSaved=false, auto-saving before navigation")
                // Set before the update request so the update observer knows to navigate instead
                // of showing the success dialog. It is cleared again when validation fails, so a
                // later plain save won't jump to the camera.
                navigateToCameraAfterSave = true
                if (codeBook.checkEmptyFields().isEmpty()) {
                    viewModelLeasingDetail.updateLeasingDetail(globalPuid.toString(), getContent())
                } else {
                    navigateToCameraAfterSave = false
                    dialogUtils.showMissingFieldsDialog(codeBook.checkEmptyFields())
                }
            }
        }

        mainBinding.ibDocuments.setOnClickListener {
            // The files screen takes separate extras instead of the sharedData object.
            val intent = Intent(this, CaseFilesActivity::class.java).apply {
                putExtra("extra_pu_id", globalPuid)
                putExtra("extra_case_name", "LEASING: $globalClaimId")
            }
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        }

        mainBinding.ibTimer.setOnClickListener {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }
    }

    private fun navigateToCamera() {
        val intent = Intent(this, CaseCamera::class.java)
        // internalId and type are forwarded as set by setUpTexts; before any detail loads they are
        // 0 and "".
        intent.putExtra("sharedData", IntentSharedData(puId = globalPuid, isInsured = globalIsInsured, typeCase = "P", internalId = globalInternalId, type = globalType, claimId = globalClaimId, caseStatus = globalCaseStatus))
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    private var detailSaved = false
    private var navigateToCameraAfterSave = false

    /**
     * Reads the form into an UpdateDetail. Numeric fields that are blank or not plain integers
     * become 0 (for example "12 500" gives 0 because of the space). The survey date is stamped
     * with the current date-time, and the survey description is always sent empty.
     */
    private fun getContent() : UpdateDetail{
        val when1 = dateTimeParser.getCurrentDateTimeYYYY()
        // The visible dropdown label is mapped to its code by the code book.
        val extensionRecovery = codeBook.getSelectedPlan(mainBinding.dropDownPlannedSurveyDesc.text?.toString() ?: "")

        val drivenKm = mainBinding.etDrivenKm.text.toString().toIntOrNull() ?: 0
        val price = mainBinding.etPriceVehicle.text.toString().toIntOrNull() ?: 0
        val modelVehicle = mainBinding.etModelVehicle.text?.toString() ?: ""
        val manufacture = mainBinding.etVehicleManufacture.text?.toString() ?: ""

        val bodyType = codeBook.getSelectedVehicleType(mainBinding.dropDownTypeVehicle.text?.toString() ?: "")

        val plannedDate = mainBinding.etPlannedSurveyDate.text?.toString() ?: ""
        // Converts the picker's day.month.year text into the API date format.
        val convertedDate = dateTimeParser.convertDatePickerToApi(plannedDate)

        val yearProduction = mainBinding.etYearProduction.text.toString().toIntOrNull() ?: 0
        // Colour is parsed as an integer like the other numeric fields, so non-numeric colour text
        // is sent as 0.
        val vehicleColor = mainBinding.etVehicleColor.text.toString().toIntOrNull() ?: 0

        val LPN = mainBinding.etLicensePlate.text?.toString() ?: ""


        val detail = UpdateDetail(
            insuredPlannedSurveyDesc = extensionRecovery,
            insuredVehicleKm = drivenKm,
            insuredVehiclePrice = price,
            insuredVehicleModel = modelVehicle,
            insuredVehicleMake = manufacture,
            insuredVehicleUseType = bodyType,
            insuredPlannedSurveyDate = convertedDate,
            insuredSurveyDate = when1,
            insuredSurveyDesc = "",
            insuredVehicleMakeYear = yearProduction,
            insuredVehicleColor = vehicleColor,
            insuredVehiclePlateNumber = LPN)

        return detail
    }


    private fun setUpObservers() {
        // Each emission is acted on only when getContentIfNotHandled returns non-null.
        viewModelLeasingDetail.leasingDetailLiveData.observe(this) { apiResponse ->
            apiResponse.getContentIfNotHandled()?.let {
                when (it) {
                    is LeasingDetailViewModel.LeasingDetailLiveData.Error -> {
                        Log.d("LeasingDetail", "Failed")
                        // On a load error only the loader is hidden; the form stays empty and
                        // leasingDetail stays unassigned.
                        progressBarManager.hideProgressBar()
                    }

                    is LeasingDetailViewModel.LeasingDetailLiveData.ShowPosts -> {
                        Log.d("LeasingDetailKokotinka", "Succes: ${it.items}")

                        // An empty item list gives null here, and every field except the puId is
                        // then built as null.
                        val data = it.items.firstOrNull()

                        // Same field order as the cache path in loadFromCache; the seventh
                        // argument is null in both paths.
                        leasingDetail = LeasingDetailDB(
                            globalPuid,
                            data?.extensionWhen,
                            data?.extensionWhere,
                            data?.extensionWhereLatitude,
                            data?.extensionWhereLongitude,
                            data?.insuredCompany,
                            null,
                            data?.insuredEquipment,
                            data?.insuredInspectionCity,
                            data?.insuredInspectionCountry,
                            data?.insuredInspectionLatitude,
                            data?.insuredInspectionLongitude,
                            data?.insuredInspectionStreet,
                            data?.insuredInspectionStreetPremise,
                            data?.insuredInspectionZip,
                            data?.insuredPlannedSurveyDate,
                            data?.insuredPlannedSurveyDesc,
                            data?.insuredSupplier,
                            data?.insuredSurveyDate,
                            data?.insuredSurveyDesc,
                            data?.insuredVehicleColor,
                            data?.insuredVehicleKm,
                            data?.insuredVehicleMake,
                            data?.insuredVehicleMakeYear,
                            data?.insuredVehicleModel,
                            data?.insuredVehiclePlateNumber,
                            data?.insuredVehiclePrice,
                            data?.insuredVehicleUseType,
                            data?.puInternal,
                            data?.typ,
                            data?.VIN
                        )

                        setUpTexts()
                        progressBarManager.hideProgressBar()

                    }

                }
            }
        }


        viewModelLeasingDetail.leasingDetailUpdateLiveData.observe(this) { apiResponse ->
            apiResponse.getContentIfNotHandled()?.let {
                when (it) {
                    is LeasingDetailViewModel.LeasingDetailUpdateLiveData.Error -> {
                        Log.d("UPDATELEASING", "Failed: ${it.code}")
                        // A failed save clears the pending navigation so a later plain save shows
                        // the success dialog instead of opening the camera.
                        navigateToCameraAfterSave = false
                        dialogUtils.showFailedDialog()
                    }

                    is LeasingDetailViewModel.LeasingDetailUpdateLiveData.ShowPosts -> {
                        Log.d("UPDATELEASING", "Message: ${it.items}")
                        // A successful save unlocks direct camera navigation for the rest of this
                        // activity's life. It then either opens the camera (auto-save from the
                        // camera button) or shows the success dialog (Save button).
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
    }

    /**
     * Load leasing data from cache when offline
     */
    private fun loadFromCache() {
        // The cache query runs on the IO dispatcher, and all view and field updates are moved back
        // to Main below.
        CoroutineScope(Dispatchers.IO).launch {
            val cached = dbHolder.mCaseDetailCacheViewModel.getCachedLeasingDetail(
                globalPuid,
                globalIsInsured == 1
            )

            withContext(Dispatchers.Main) {
                // A null or empty cache result hides the loader and shows the failure toast;
                // leasingDetail stays unassigned, so setUpTexts is not called.
                if (cached != null && cached.isNotEmpty()) {
                    val data = cached.first()

                    leasingDetail = LeasingDetailDB(
                        globalPuid,
                        data.extensionWhen,
                        data.extensionWhere,
                        data.extensionWhereLatitude,
                        data.extensionWhereLongitude,
                        data.insuredCompany,
                        null,
                        data.insuredEquipment,
                        data.insuredInspectionCity,
                        data.insuredInspectionCountry,
                        data.insuredInspectionLatitude,
                        data.insuredInspectionLongitude,
                        data.insuredInspectionStreet,
                        data.insuredInspectionStreetPremise,
                        data.insuredInspectionZip,
                        data.insuredPlannedSurveyDate,
                        data.insuredPlannedSurveyDesc,
                        data.insuredSupplier,
                        data.insuredSurveyDate,
                        data.insuredSurveyDesc,
                        data.insuredVehicleColor,
                        data.insuredVehicleKm,
                        data.insuredVehicleMake,
                        data.insuredVehicleMakeYear,
                        data.insuredVehicleModel,
                        data.insuredVehiclePlateNumber,
                        data.insuredVehiclePrice,
                        data.insuredVehicleUseType,
                        data.puInternal,
                        data.typ,
                        data.VIN
                    )

                    setUpTexts()
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@LeasingDetail, "Offline režim - uložené dáta", ToastType.SUCCESS)
                } else {
                    progressBarManager.hideProgressBar()
                    CustomToast.showToast(this@LeasingDetail, "Nie sú dostupné offline dáta", ToastType.FAILED)
                }
            }
        }
    }

    private fun setUpTexts() {

        // The supplier, inspection street, premise, ZIP and city are combined below into one
        // multi-line address for etSupplier.
        val supplier = leasingDetail.insuredSupplier
        val preform = leasingDetail.insuredInspectionStreet
        val insuredCountry = leasingDetail.insuredInspectionStreetPremise
        val insuredZip = leasingDetail.insuredInspectionZip
        val insuredCity = leasingDetail.insuredInspectionCity

        mainBinding.etInternalId.setText(leasingDetail.puInternal.toString())
        mainBinding.etWhere.setText(leasingDetail.extensionWhere ?: "")
        mainBinding.etCompany.setText(leasingDetail.insuredCompany ?: "")
        mainBinding.etLicensePlate.setText(leasingDetail.insuredVehiclePlateNumber ?: "")
        mainBinding.etVin.setText(leasingDetail.vIN ?: "")

        val stringBuilder = StringBuilder()

        // Example: supplier "A", street "Main", premise "5", ZIP "81101", city "Town" gives
        // "A\nMain 5\n81101 Town". A line whose two parts are both empty is skipped. The ZIP/city
        // line is trimmed, but a street line with only one part keeps its extra space.
        if (!supplier.isNullOrEmpty()) {
            stringBuilder.appendLine(supplier)
        }

        if (!preform.isNullOrEmpty() || !insuredCountry.isNullOrEmpty()) {
            stringBuilder.appendLine("${preform ?: ""} ${insuredCountry ?: ""}")
        }

        if (!insuredZip.isNullOrEmpty() || !insuredCity.isNullOrEmpty()) {
            stringBuilder.append("${insuredZip ?: ""} ${insuredCity ?: ""}".trim())
        }

        // trimMargin finds no '|' margins in the address lines, so their text stays as built. It
        // drops a blank last line, such as the one left by the trailing newline when the ZIP/city
        // line is absent.
        val formattedAddress = stringBuilder.toString().trimMargin()
        mainBinding.etSupplier.setText(formattedAddress)
        mainBinding.etDrivenKm.setText(leasingDetail.insuredVehicleKm?.toString() ?: "")
        mainBinding.etVehicleManufacture.setText(leasingDetail.insuredVehicleMake ?: "")
        mainBinding.etYearProduction.setText(leasingDetail.insuredVehicleMakeYear ?: "")
        mainBinding.etVehicleColor.setText(leasingDetail.insuredVehicleColor ?: "")
        mainBinding.etPriceVehicle.setText(leasingDetail.insuredVehiclePrice?.toString() ?: "")
        // extensionWhen arrives in API format and is converted for display; null is passed as an
        // empty string.
        mainBinding.etWhen.setText(dateTimeParser.convertDateFormatFrom(leasingDetail.extensionWhen ?: ""))
        mainBinding.etModelVehicle.setText(leasingDetail.insuredVehicleModel)
        // Written in the day.month.year picker format that the date field's click handler parses
        // back.
        mainBinding.etPlannedSurveyDate.setText(dateTimeParser.convertApiToDatePicker(leasingDetail.insuredPlannedSurveyDate))

        codeBook.setPlannedSurveyDesc(leasingDetail.insuredPlannedSurveyDesc)

        // The camera extras come from this loaded detail, so navigateToCamera sends these values.
        globalType = leasingDetail.typ.toString()
        // puInternal is converted through its string form to a Long, and becomes 0 when absent.
        globalInternalId = if (leasingDetail.puInternal != null) leasingDetail.puInternal.toString().toLong() else 0L

        // Only the vehicle use type dropdown is preselected; the other two receive null.
        codeBook.setDropDown(
            null, //extensionRecovery
            null, //repaired
            leasingDetail.insuredVehicleUseType
        )

    }


    override fun onTimeUpdate(time: Double) {
        // The time argument isn't used; the displayed text comes from the singleton's formatted
        // string.
        mainBinding.tvTimeText.text = BackgroundTimerSingleton.backgroundTimer?.getTimeString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // destroyTimer runs on every destruction of this activity, which also ends ticks sent to
        // this listener.
        BackgroundTimerSingleton.backgroundTimer?.destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        // Gives the GPS helper a chance to recheck location state each time the screen returns to
        // the foreground.
        gpsManager.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are forwarded; the permission names are not
        // passed on.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Prefetches the case's order files in the background.
     */
    private fun prefetchOrderFiles() {
        // Runs only on the online path. The number of files returned is only logged, and any
        // exception is caught and logged without informing the user.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fileDownloadManager = FileDownloadManager.getInstance(this@LeasingDetail)
                val downloaded = fileDownloadManager.prefetchOrderFiles(globalPuid)
                Log.d("LeasingDetail", "Prefetched $downloaded order files for PU: $globalPuid")
            } catch (e: Exception) {
                Log.e("LeasingDetail", "Error prefetching order files: ${e.message}")
            }
        }
    }

}
