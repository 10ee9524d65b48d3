/*
 * Runs the screen where photos are attached to the document categories of one case and then sent.
 * onCreate reads the case identity from the intent and asks PhotoViewModel for the categories of
 * the case type. When they arrive, they fill cameraList and trigger a chain of loads: the photo
 * counts load first, then the saved text options, and each result is written into the row items,
 * after which the adapter is notified. Gallery picks go through PrivatePhotoPicker. Valid JPEGs
 * are stored as numbered PhotoDB rows, and the counts are then reloaded. The send button validates
 * the rows, records the timer, posts a note and the send status, and starts or enqueues the upload
 * before returning to MainPage. The global* fields, and the maxPhotos, numOfPhotos, nameOfPhotos
 * and globalPosition fields set on a gallery click, are shared state that later callbacks read.
 */
package com.example.techcar.ui.Camera

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.Watchers.PhotoUploadScheduler
import com.example.techcar.data.Helper.NumOfPhotos
import com.example.techcar.data.Timer.TimerData
import com.example.techcar.data.adapters.CameraItem.CameraItem
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.data.database.Photo.PhotoTextDB
import com.example.techcar.databinding.ActivityCaseCameraBinding
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.DbHolder
import com.example.techcar.services.ServiceManager
import com.example.techcar.services.Timer.BackgroundTimerSingleton
import com.example.techcar.services.config.ActivityOption
import com.example.techcar.ui.Camera.Viewmodels.ChangeStatusViewModel
import com.example.techcar.ui.Camera.Viewmodels.PhotoViewModel
import com.example.techcar.ui.Camera.Viewmodels.TimerViewModel
import com.example.techcar.ui.Cases.Viewmodels.DescriptionsViewModel
import com.example.techcar.ui.Main.MainPage
import com.example.techcar.utility.Adapters.Adapters.CameraItemAdapter
import com.example.techcar.utility.Adapters.Interfaces.CameraItemCallback
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.Dialogs.SuccesFailedDialog
import com.example.techcar.utility.GPS.GpsManager
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Network.NetworkObserver
import com.example.techcar.utility.Network.OfflineBannerHelper
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ProgressBarManager

/**
 * Acts as the adapter's CameraItemCallback, so row clicks, checkbox changes, drop-down picks and
 * dialog requests all come back into this activity with the item and its adapter position.
 */
class CaseCamera : AppCompatActivity(), CameraItemCallback {

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every view
     * lookup through the binding must come after that call.
     */
    private val mainBinding by lazy {
        ActivityCaseCameraBinding.inflate(layoutInflater)
    }

    lateinit var cameraAdapter: CameraItemAdapter
    private lateinit var gpsManager: GpsManager
    private lateinit var recyclerView: RecyclerView
    /**
     * The same list instance is handed to submitList, and its items are changed in place
     * afterwards. Each change therefore needs a manual notifyItemChanged or notifyDataSetChanged
     * to show on screen.
     */
    private lateinit var cameraList: ArrayList<CameraItem>
    private lateinit var btBack: ImageButton
    /**
     * Stays false until the first onResume. The initial resume therefore does not reload counts,
     * because onCreate already starts that load, but every later resume does.
     */
    private var firstLoad = false
    private lateinit var dbHolder: DbHolder
    private lateinit var dialogUtils: SuccesFailedDialog
    /**
     * Shadows the activity's own contentResolver property and is assigned from applicationContext
     * in onCreate. It is read by insertImages and handleSelectedPrivatePhotos.
     */
    private lateinit var contentResolver: ContentResolver

    /**
     * The case identity copied from the intent extras in getIntentExtra. Every database query and
     * API call on this screen is keyed by these values.
     */
    private var globalPuid: Int = 0
    private var globalType: String? = ""
    private var globalIsInsured: Int = 0
    private var globalInternalId: Long = 0
    private var globalTypeCase: String? = ""
    /**
     * Row index saved on a gallery click, so that the picker result updates the same row after the
     * picker returns.
     */
    private var globalPosition: Int = 0

    /**
     * Captured from the clicked row in onCameraItemGaleryClick and compared against the picked
     * count when the picker result arrives.
     */
    private var maxPhotos = 0
    private var numOfPhotos = 0
    private var numOfPhotosDB = 0
    lateinit var progressBarManager: ProgressBarManager

    //Launchers
    private val pickMultipleMedia =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->

            val selectedPhotosCount = uris.size
            // For example, 3 photos already stored and 4 picked with a limit of 6 gives 7. Because
            // 7 is over the limit, the whole selection is rejected with a toast and nothing is
            // inserted.
            val totalSelectedPhotos = numOfPhotos + selectedPhotosCount

            if (totalSelectedPhotos > maxPhotos) {
                CustomToast.showToast(
                    this, "Presiahli ste maximálny počet fotografií", ToastType.FAILED
                )
            } else {
                if (uris.isNotEmpty()) {
                    val validUris = mutableListOf<Uri>()
                    val invalidUris = mutableListOf<Uri>()

                    // A name counts as valid only when it ends in .jpg or .jpeg, in any letter
                    // case. A URI whose display name cannot be read lands in invalidUris.
                    uris.forEach { uri ->
                        val fileName = getFileName(applicationContext.contentResolver, uri)
                        when {
                            fileName != null && (fileName.endsWith(
                                ".jpg", ignoreCase = true
                            ) || fileName.endsWith(".jpeg", ignoreCase = true)) -> {
                                validUris.add(uri)
                            }

                            else -> {
                                invalidUris.add(uri)
                            }
                        }
                    }

                    // Invalid names are listed in a dialog and only the valid ones are inserted.
                    // In this branch the item count is not updated locally and waits for the
                    // counts observer.
                    if (invalidUris.isNotEmpty()) {
                        // Names are queried a second time for the dialog. mapNotNull drops URIs
                        // that still have no name, so the listed names can be fewer than the
                        // rejected URIs.
                        val invalidPhotoNames = invalidUris.mapNotNull { uri ->
                            getFileName(contentResolver, uri)
                        }.joinToString(", ")

                        dialogUtils.showWrongPhotoEndingDialog(invalidPhotoNames)
                        insertImages(validUris)
                    } else {
                        // Here every picked URI is valid, so the row is set at once to the full
                        // new total before the asynchronous insert finishes. The counts observer
                        // later overwrites it with the stored count.
                        numOfPhotosDB = numOfPhotos
                        insertImages(validUris)
                        cameraList[globalPosition].numOfPhotos = totalSelectedPhotos
                        cameraAdapter.notifyItemChanged(globalPosition)
                    }
                }
            }
        }

    /**
     * Shown in the header together with the case type's display name.
     */
    private var globalClaimId: String = ""

    //Viewmodels
    private val viewModel: PhotoViewModel by viewModels()
    private val timerViewModel: TimerViewModel by viewModels()
    private val sendViewModel: ChangeStatusViewModel by viewModels()
    private val descriptionsViewModel: DescriptionsViewModel by viewModels()

    /**
     * Category name of the row last opened in the gallery. insertImages copies it before
     * launching, so a later click cannot change the name used for an insert already running.
     */
    private var nameOfPhotos = ""

    /**
     * Receives one zero-count entry per category that the API returns.
     */
    private val photoCounts: MutableList<NumOfPhotos> = mutableListOf()

    private val networkObserver by lazy { NetworkObserver(this) }

    /**
     * True until updatePhotoText first runs. While it is true, the layout animation and hiding of
     * the progress bar are still pending, and getPhotoText observes the LiveData it gets back.
     */
    private var firstLoadAnim = true

    /**
     * Handed to GpsManager for its resolution request. If the user cancels, the GPS dialog is
     * shown again, so this screen keeps asking until the request is not cancelled.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_CANCELED) {
                gpsManager.showGpsDialog() // Show the GPS dialog again if the user cancels it
            }
        }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge. setProperInsets on the root then applies the system bar insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        mainBinding.root.setProperInsets()
        TransitionUtils.checkVersion(this)

        // Both the system back action and the on-screen back button go through the same
        // confirmation dialog instead of leaving at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmation()
            }
        })

        //Setup offline
        OfflineBannerHelper.setup(this, mainBinding.root)

        gpsManager = GpsManager(this, resultLauncher)

        progressBarManager = ProgressBarManager(this)
        // The loader stays visible until one of the first-load paths in the observers or in
        // updatePhotoText hides it.
        progressBarManager.showProgressBar(mainBinding.rvLoader)
        dialogUtils = SuccesFailedDialog(this)

        //Gett all Intent extras
        getIntentExtra()

        networkObserver.observeNetworkConnectivity()
        contentResolver = applicationContext.contentResolver
        dbHolder = DbHolder(this)
        cameraAdapter = CameraItemAdapter(this, this)

        //Find all views
        recyclerView = findViewById(R.id.recCameraItems)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        cameraList = ArrayList()
        // The list is still empty at this point, so the sort has no effect yet. The categories are
        // appended later by the photoLiveData observer.
        cameraAdapter.submitList(cameraList)
        sortCameraList()
        recyclerView.adapter = cameraAdapter

        registerInsertObserver()
        registerDeleteObserver()
        setUpObservers()
        setUpPhotoblock()

        createListeners()
    }

    /**
     * Opens PhotoPreview for this row, passing the case identity along with the row's text as
     * photoType and its maximum.
     */
    override fun onCameraItemClick(cameraItem: CameraItem, position: Int) {
        val intent = Intent(this, PhotoPreview::class.java)
        val sharedData = IntentSharedData(
            globalPuid,
            globalIsInsured,
            typeCase = globalTypeCase ?: "",
            internalId = globalInternalId,
            type = globalType ?: "",
            photoType = cameraItem.text,
            maxPhotos = cameraItem.maximumPhoto
        )
        intent.putExtra("sharedData", sharedData)
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    /**
     * Runs the interface's default handling first, then rebinds only that row so that its expanded
     * state is redrawn.
     */
    override fun onExpandedClick(cameraItem: CameraItem, position: Int) {
        super.onExpandedClick(cameraItem, position)
        cameraAdapter.notifyItemChanged(position)
    }

    /**
     * Saves the chosen option as a PhotoTextDB record keyed by the row id and case identity. The
     * row itself does not change here; its selectedOption is applied when the text records are
     * next passed to updatePhotoText.
     */
    override fun onDropDownClick(cameraItem: CameraItem, selectedValue: String, position: Int) {
        dbHolder.mPhotoTextViewModel.insertPhoto(
            PhotoTextDB(
                id = cameraItem.id,
                puId = globalPuid,
                puInternal = globalInternalId,
                isInsured = globalIsInsured,
                name = cameraItem.text,
                option = selectedValue
            )
        )
        cameraAdapter.notifyItemChanged(position)
    }

    /**
     * Unchecking a row deletes every stored photo of that category for this case and zeroes its
     * count. Checking a row deletes its saved text option instead. Both paths clear
     * selectedOption, so a row never keeps both a note and the state it just left.
     */
    override fun onDataChanged(cameraItem: CameraItem, position: Int, isChecked: Boolean) {
        cameraItem.isChecked = isChecked

        if (!isChecked) {
            dbHolder.mPhotoViewModel.deletePhotosByPuidInternalAndName(
                globalPuid,
                globalInternalId,
                globalIsInsured,
                cameraItem.text
            )

            cameraItem.numOfPhotos = 0
            cameraItem.selectedOption = ""
        } else {
            dbHolder.mPhotoTextViewModel.deletePhotoTextByName(
                globalPuid, globalInternalId, globalIsInsured, cameraItem.text
            )
            cameraItem.selectedOption = ""
        }

        cameraAdapter.notifyItemChanged(position)
    }

    /**
     * Shows the delete dialog and registers a ShowConfirmationDialogListener built with the item,
     * the requested state, this callback and the position, for the dialog's buttons to use.
     */
    override fun showConfirmationDialog(cameraItem: CameraItem, position: Int, isChecked: Boolean) {
        dialogUtils.showDeletePhotoDialog()
        dialogUtils.setDeletePhotoDialogListener(ShowConfirmationDialogListener(cameraItem, isChecked, this, position))
    }

    /**
     * Three observers drive the first load. An empty text list starts a count load and ends the
     * loading state. A non-empty list is applied to the rows. A null list only redraws and hides
     * the loader.
     */
    private fun registerInsertObserver() {
        dbHolder.mPhotoTextViewModel.allPhotos.observe(this) { photos ->
            if (photos != null) {
                if (photos.isEmpty()) {
                    testLoadCounts()
                    cameraAdapter.notifyDataSetChanged()
                    recyclerView.startLayoutAnimation()
                    progressBarManager.hideProgressBar()
                } else {
                    updatePhotoText(photos)
                }
            } else {
                Log.d("TestujemKokotinku", "Je NULL")
                cameraAdapter.notifyDataSetChanged()
                recyclerView.startLayoutAnimation()
                progressBarManager.hideProgressBar()
            }
        }

        dbHolder.mPhotoTextViewModel.insertPhotoLiveData.observe(this) { booleanValues ->

        }

        // Both the empty and the non-empty result go to updateCameraItemsWithCounts, which handles
        // the empty case itself. A null result skips straight to loading the text options.
        dbHolder.mPhotoViewModel.getCounts.observe(this) { counts ->
            if (counts != null) {
                if (counts.isEmpty()) {
                    Log.d("TestujemKokotinku", "Counts Je EMPTY")
                    updateCameraItemsWithCounts(counts)
                } else {
                    updateCameraItemsWithCounts(counts)
                }
            } else {
                Log.d("TestujemKokotinku", "Je NULL")
                getPhotoText()
            }
        }
    }

    private fun registerDeleteObserver() {
        dbHolder.mPhotoTextViewModel.deletePhotoLiveData.observe(this) { }
        dbHolder.mPhotoViewModel.deletePhotoLiveData.observe(this) { }
    }

    /**
     * maximumPhoto is a string and is parsed with toInt here. For example, a maximum of 5 with 2
     * photos stored lets the picker select at most 3. A row already at or above its limit only
     * gets a toast.
     */
    override fun onCameraItemGaleryClick(cameraItem: CameraItem, position: Int) {
        maxPhotos = cameraItem.maximumPhoto.toInt()
        numOfPhotos = cameraItem.numOfPhotos
        nameOfPhotos = cameraItem.text
        if (numOfPhotos >= maxPhotos) {
            CustomToast.showToast(
                this,
                "Dosiahli ste maximálny počet fotografií",
                ToastType.FAILED
            )
        } else {
            globalPosition = position
            val remainingPhotos = maxPhotos - numOfPhotos
            val intent = Intent(this, PrivatePhotoPicker::class.java)
            intent.putExtra("extra_max_selection", remainingPhotos)
            intent.putExtra("extra_internal_id", globalInternalId)
            intent.putExtra("extra_is_insured", globalIsInsured)
            privatePhotoPickerLauncher.launch(intent)
        }
    }

    /**
     * Registered as a property initializer, because activity result launchers must be registered
     * before the activity is started. A cancelled result, or a missing or empty URI list, does
     * nothing.
     */
    private val privatePhotoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val selectedUriStrings = data?.getStringArrayListExtra("extra_selected_uris")
                if (selectedUriStrings != null && selectedUriStrings.isNotEmpty()) {
                    val uris = selectedUriStrings.map { Uri.parse(it) }
                    handleSelectedPrivatePhotos(uris)
                }
            }
        }

    /**
     * Only an exact match with the maximum blocks the camera. For example, with a limit of 3 and 3
     * photos the toast is shown. The current count is passed on in the shared data.
     */
    override fun onCameraItemPhotoClick(cameraItem: CameraItem, position: Int) {
        if (cameraItem.numOfPhotos != cameraItem.maximumPhoto.toInt()) {
            val intent = Intent(this, CameraPreview::class.java)
            val sharedData = IntentSharedData(
                globalPuid,
                globalIsInsured,
                typeCase = globalTypeCase ?: "",
                internalId = globalInternalId,
                type = globalType ?: "",
                photoText = cameraItem.text,
                maxPhotos = cameraItem.maximumPhoto,
                photoType = cameraItem.photo_text,
                numOfPhotos = cameraItem.numOfPhotos
            )
            intent.putExtra("sharedData", sharedData)
            startActivity(intent)
            TransitionUtils.applyTransition(this)
        } else {
            CustomToast.showToast(
                this,
                "Dosiahli ste maximálny počet fotografií",
                ToastType.FAILED
            )
        }
    }

    /**
     * The send flow runs in a fixed order: validate, stop the background timer if it is running,
     * post the timer data, and only then send the status and photos.
     */
    private fun createListeners() {
        btBack = findViewById(R.id.ibGoBack)
        btBack.setOnClickListener {
            showExitConfirmation()
        }

        mainBinding.btSendImages.setOnClickListener {
            if (!validateBeforeSend()) {
                return@setOnClickListener
            }

            // Stopping first means getTimerData below is read after the timer has stopped.
            if (BackgroundTimerSingleton.backgroundTimer?.timmerRunning == true) {
                BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
            }

            // When no background timer exists, a TimerData with null fields and "00:00:00" is
            // posted instead.
            val timerData = BackgroundTimerSingleton.backgroundTimer?.getTimerData()
                ?: TimerData(null, null, null, null, "00:00:00")
            timerViewModel.postTimerstatus(
                puid = globalPuid.toString(),
                timerdata = timerData,
                isInsured = globalIsInsured
            )
            sendStatusAndPhotos()
        }
    }

    /**
     * Returns at the first failing rule, so at most one toast is shown. There must be at least one
     * photo across all rows. Each row with mandatory equal to 1 needs minimumPhoto photos, and 1
     * is used when that value is not numeric. Rows with options may meet the rule with a selected
     * note instead. For example, a minimum of 2 with 1 photo passes only if the row has options
     * and a note is chosen.
     */
    private fun validateBeforeSend(): Boolean {
        val totalPhotos = cameraList.sumOf { it.numOfPhotos }
        if (totalPhotos < 1) {
            CustomToast.showToast(
                this,
                "Žiadna fotka nebola pridaná",
                ToastType.FAILED
            )
            return false
        }

        for (item in cameraList) {
            if (item.mandatory != 1) continue

            val minPhotos = item.minimumPhoto.toIntOrNull() ?: 1
            val hasOptions = item.options.isNotEmpty()
            val hasSelectedOption = item.selectedOption.isNotBlank()
            val hasEnoughPhotos = item.numOfPhotos >= minPhotos

            if (hasOptions) {
                if (!hasEnoughPhotos && !hasSelectedOption) {
                    CustomToast.showToast(
                        this,
                        "Dokument '${item.text}' vyžaduje minimálne $minPhotos ${getPhotoCountText(minPhotos)} alebo vybranú poznámku.",
                        ToastType.FAILED
                    )
                    return false
                }
            } else {
                if (!hasEnoughPhotos) {
                    CustomToast.showToast(
                        this,
                        "Dokument '${item.text}' vyžaduje minimálne $minPhotos ${getPhotoCountText(minPhotos)}. Máte ${item.numOfPhotos}.",
                        ToastType.FAILED
                    )
                    return false
                }
            }
        }

        Log.d("CaseCamera", "Validation passed. Total photos: $totalPhotos")
        return true
    }

    /**
     * Picks the Slovak plural form: 1 gets one form, 2 to 4 another, and everything else,
     * including 0 and 5 or more, a third.
     */
    private fun getPhotoCountText(count: Int): String {
        return when (count) {
            1 -> "fotku"
            2, 3, 4 -> "fotky"
            else -> "fotiek"
        }
    }

    /**
     * Collects the unchecked rows that have a selected option and joins them with "; " into one
     * note. For example, rows A with x and B with y give "Neodoslané fotografie: A - x; B - y".
     * Nothing is posted when no row qualifies.
     */
    private fun sendUnselectedPhotosNote() {
        val itemsWithNotes = cameraList.filter {
            !it.isChecked && it.selectedOption.isNotBlank()
        }

        if (itemsWithNotes.isEmpty()) {
            Log.d("CaseCamera", "No unselected photos with reasons to send as note")
            return
        }

        val noteText = buildString {
            append("Neodoslané fotografie: ")
            itemsWithNotes.forEachIndexed { index, item ->
                append("${item.text} - ${item.selectedOption}")
                if (index < itemsWithNotes.size - 1) {
                    append("; ")
                }
            }
        }

        Log.d("CaseCamera", "Sending unselected photos note: $noteText")

        // Uses the device locale and a second-resolution timestamp for the note's creation time,
        // which is a different format from the one in sendStatusAndPhotos.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val currentDateTime = dateFormat.format(Date())

        val description = DescriptionsApi(
            noteRelation = 2,
            noteText = noteText,
            noteType = 2,
            noteCreated = currentDateTime
        )

        descriptionsViewModel.postDescription(globalPuid.toString(), description)
    }

    /**
     * Both branches post the send status and mark the local insurance event with status 1 and a
     * "dd.MM.yyyy HH:mm" time. They differ only in how the upload starts: a new ImageUploadService
     * receives the ids as extras, while a running one gets the case through ServiceManager.
     */
    private fun sendStatusAndPhotos() {
        sendUnselectedPhotosNote()

        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        val currentDateAndTime: String = dateFormat.format(Date())

        if (!isServiceRunning(this)) {
            Log.d(
                "ServiceTest", "Service not Running: $globalPuid + $globalInternalId + $globalIsInsured"
            )
            sendViewModel.postSendStatus(globalPuid.toString(), globalIsInsured)
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventStatus(
                globalPuid, globalInternalId, 1, globalIsInsured
            )
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventDateTime(
                globalPuid, globalInternalId, currentDateAndTime, globalIsInsured
            )

            val uploadServiceIntent = Intent(this, ImageUploadService::class.java)

            uploadServiceIntent.putExtra("PUID", globalPuid)
            uploadServiceIntent.putExtra("INTERNAL_ID", globalInternalId)
            uploadServiceIntent.putExtra("IS_INSURED", globalIsInsured)

            startService(uploadServiceIntent)
        } else {
            Log.d("ServiceTest", "Service Running")
            sendViewModel.postSendStatus(globalPuid.toString(), globalIsInsured)
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventStatus(
                globalPuid, globalInternalId, 1, globalIsInsured
            )
            dbHolder.mInsuranceEventViewModel.updateInsuranceEventDateTime(
                globalPuid, globalInternalId, currentDateAndTime, globalIsInsured
            )
            // When ServiceManager.service is null, the safe call does nothing.
            ServiceManager.service?.enqueueCase(globalPuid, globalInternalId, globalIsInsured)
        }

        // Additionally schedule the upload
        PhotoUploadScheduler.enqueueUpload(this, globalPuid, globalInternalId, globalIsInsured)

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_sending_images, null)
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)
        alertDialog.show()
        // Handler() binds to the current thread's looper, which is the main thread here. After
        // 2000 ms the dialog closes, MainPage starts, and finishAffinity finishes this activity
        // together with the activities below it in the task that share its affinity.
        Handler().postDelayed({
            alertDialog.dismiss()
            //Navigate to the main page
            val intent = Intent(this, MainPage::class.java)
            startActivity(intent)
            finishAffinity()
            TransitionUtils.applyTransition(this)
        }, 2000)
    }

    /**
     * Compares class names of the running services with ImageUploadService. getRunningServices is
     * deprecated but still reports the calling app's own services, which is all this check needs.
     */
    @Suppress("DEPRECATION")
    private fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ImageUploadService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun getIntentExtra() {
        val intent = getSerializable(this, "sharedData", IntentSharedData::class.java)
        globalPuid = intent.puId
        globalType = intent.type
        globalIsInsured = intent.isInsured
        globalInternalId = intent.internalId
        globalTypeCase = intent.typeCase
        globalClaimId = intent.claimId

        mainBinding.textView2.text = "${ActivityOption.getDisplayName(globalTypeCase ?: "")}: $globalClaimId"

        val caseStatus = intent.caseStatus
        val backgroundResId = if (caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid
        mainBinding.textView2.setBackgroundResource(backgroundResId)
    }

    /**
     * Numbers new photos after the highest number already stored for this category, starting at 1
     * when none exist. For example, with a highest number of 3, two photos become 4 and 5. With
     * internalId 12, the category "Front View" and isInsured equal to 1, the name is
     * "12_front_view_poisteny_4.jpg".
     */
    private fun insertImages(valid: List<Uri>) {
        if (valid.isEmpty()) return

        val isInsuredStr = if (globalIsInsured == 1) "poisteny" else "poskodeny"

        val localNameOfPhotos = nameOfPhotos

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                var startNumberingFrom = dbHolder.mPhotoViewModel.getHighestPhotoNumberSync(
                    globalPuid,
                    globalInternalId,
                    globalIsInsured,
                    localNameOfPhotos
                ) ?: 0

                startNumberingFrom += 1

                for (originalUri in valid) {
                    // Content URIs get a persistable read grant so the stored URI string can still
                    // be opened later. A refused grant is only logged, and the photo is still
                    // inserted.
                    if (originalUri.scheme == "content") {
                        try {
                            contentResolver.takePersistableUriPermission(
                                originalUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        } catch (e: Exception) {
                            Log.w("CaseCamera", "Could not take persistable permission for $originalUri: ${e.message}")
                        }
                    }

                    val fileExtension = getFileExtension(originalUri) ?: "jpg"
                    val uniqueFileName = "${globalInternalId}_${localNameOfPhotos.lowercase(Locale.getDefault()).replace(" ", "_")}_${isInsuredStr}_${startNumberingFrom}.$fileExtension"

                    val photoDB = PhotoDB(
                        globalPuid,
                        globalInternalId,
                        globalIsInsured,
                        localNameOfPhotos,
                        uniqueFileName,
                        startNumberingFrom,
                        originalUri.toString()
                    )

                    // Each insert completes before the number is incremented, so the photos of one
                    // batch get consecutive numbers. An exception stops the loop, and rows
                    // inserted before it stay stored.
                    dbHolder.mPhotoViewModel.insertPhotoSync(photoDB)
                    Log.d("CaseCamera", "Inserted photo: $uniqueFileName for section: $localNameOfPhotos")

                    startNumberingFrom++
                }

                Log.d("CaseCamera", "All photos inserted, refreshing counts...")
                // The counts are reloaded only after the whole batch, so the row totals come from
                // the database rather than from the values set in advance by the callers.
                testLoadCounts()

            } catch (e: Exception) {
                Log.e("CaseCamera", "Error inserting images: ${e.message}", e)
            }
        }
    }

    /**
     * For file URIs, the text after the last dot is used in lower case, falling back to "jpg"
     * without a dot. For example, "/a/b.JPEG" gives "jpeg". For content URIs, the MIME type is
     * mapped to an extension, such as "image/jpeg" to "jpg". This gives null for an unknown type,
     * and insertImages then uses "jpg".
     */
    private fun getFileExtension(uri: Uri): String? {
        if (uri.scheme == "file") {
            return uri.path?.substringAfterLast('.', "jpg")?.lowercase() ?: "jpg"
        }

        val contentResolver = applicationContext.contentResolver
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri))
    }

    /**
     * File URIs use their last path segment. Other URIs use the DISPLAY_NAME column of the first
     * query row, and null is returned when the query itself returns null.
     */
    private fun getFileName(contentResolver: ContentResolver, uri: Uri): String? {
        if (uri.scheme == "file") {
            return uri.lastPathSegment
        }
        var fileName: String? = null
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            fileName = cursor.getString(nameIndex)
        }
        return fileName
    }

    /**
     * Applies the same limit check as the media picker callback, but URIs that are not JPEGs are
     * dropped silently. The row count is set ahead of time from the valid URIs only. For example,
     * 2 stored plus 3 picked with one PNG shows 4.
     */
    private fun handleSelectedPrivatePhotos(uris: List<Uri>) {
        Log.d("CaseCamera", "handleSelectedPrivatePhotos: received ${uris.size} uris")
        val selectedPhotosCount = uris.size
        val totalSelectedPhotos = numOfPhotos + selectedPhotosCount

        if (totalSelectedPhotos > maxPhotos) {
            CustomToast.showToast(
                this, "Presiahli ste maximálny počet fotografií", ToastType.FAILED
            )
            return
        }

        val validUris = mutableListOf<Uri>()
        for (uri in uris) {
            val fileName = getFileName(contentResolver, uri)
            Log.d("CaseCamera", "handleSelectedPrivatePhotos: uri=$uri, scheme=${uri.scheme}, fileName=$fileName")
            if (fileName != null && (fileName.endsWith(".jpg", ignoreCase = true) || fileName.endsWith(".jpeg", ignoreCase = true))) {
                validUris.add(uri)
            }
        }

        Log.d("CaseCamera", "handleSelectedPrivatePhotos: validUris count=${validUris.size}")

        if (validUris.isNotEmpty()) {
            numOfPhotosDB = numOfPhotos
            insertImages(validUris)
            cameraList[globalPosition].numOfPhotos = numOfPhotos + validUris.size
            cameraAdapter.notifyItemChanged(globalPosition)
        } else {
            Log.w("CaseCamera", "handleSelectedPrivatePhotos: no valid URIs found!")
        }
    }

    /**
     * Only starts the query. The result arrives through the getCounts observer, which then runs
     * updateCameraItemsWithCounts.
     */
    private fun testLoadCounts() {
        dbHolder.mPhotoViewModel.getPhotoCountsByPuidAndInternal(
            globalPuid, globalInternalId, globalIsInsured
        )
    }

    /**
     * On the first load, the returned LiveData is observed and applied through updatePhotoText.
     * Later calls request the texts without observing the returned LiveData.
     */
    private fun getPhotoText() {
        if (firstLoadAnim) {
            dbHolder.mPhotoTextViewModel.getAllPhotosText(
                globalPuid, globalInternalId, globalIsInsured
            ).observe(this) { photos ->
                if (photos != null) {
                    updatePhotoText(photos)
                }
            }
        } else {
            dbHolder.mPhotoTextViewModel.getAllPhotosText(
                globalPuid, globalInternalId, globalIsInsured
            )
        }
    }

    /**
     * Matches counts to rows by name, and rows with no entry get 0. For example, counts of [A: 2]
     * with rows A and B set A to 2 and B to 0. Every path ends in getPhotoText, so a count load is
     * always followed by a text load.
     */
    private fun updateCameraItemsWithCounts(photoCounts: List<NumOfPhotos>) {
        if (photoCounts.isEmpty()) {
            cameraList.forEach { item ->
                item.numOfPhotos = 0
            }
            cameraAdapter.notifyDataSetChanged()
            getPhotoText()
            return
        }

        val countsMap = photoCounts.associateBy { it.name }

        cameraList.forEach { item ->
            item.numOfPhotos = countsMap[item.text]?.numOfPhotos ?: 0
            val itemPosition = cameraList.indexOf(item)
            if (itemPosition != -1) {
                cameraAdapter.notifyItemChanged(itemPosition)
            }
        }

        val hasAnyPhotos = photoCounts.any { it.numOfPhotos > 0 }
        // Starts the background timer once photos exist and the timer is stopped. When no timer
        // instance exists, the comparison with false fails and nothing happens.
        if (hasAnyPhotos && BackgroundTimerSingleton.backgroundTimer?.timmerRunning == false) {
            BackgroundTimerSingleton.backgroundTimer?.startStopTimer()
        }

        getPhotoText()
    }

    /**
     * A row with a saved text option takes that option and is unchecked. Rows without a record
     * keep their current state.
     */
    private fun updatePhotoText(photos: List<PhotoTextDB>) {
        val photoTextMap = photos.associateBy { it.name }

        cameraList.forEach { item ->
            photoTextMap[item.text]?.let { photo ->
                item.selectedOption = photo.option
                item.isChecked = false
            }
        }

        // false sorts before true, so unchecked rows come first, followed by ordering on
        // photo_text and then on text. The animation and the hiding of the loader happen only on
        // the first call.
        sortCameraList()
        cameraAdapter.notifyDataSetChanged()
        if (firstLoadAnim) {
            recyclerView.startLayoutAnimation()
            progressBarManager.hideProgressBar()
            firstLoadAnim = false
        }
    }

    /**
     * Both LiveData carry single-use events. contentIfNotHandled hands out each event only once,
     * so a redelivery after a configuration change does not act on it again.
     */
    private fun setUpObservers() {
        timerViewModel.timerStatuslivedata.observe(
            this
        ) { timmerStatus ->
            timmerStatus.contentIfNotHandled?.let { timmerData ->
                when (timmerData) {
                    is TimerViewModel.TimerStatusLiveData.Error -> {
                        Log.d("APITIMERSTATUS", "Failed")
                        CustomToast.showToast(
                            this, "Chyba pri odosielaní dát", ToastType.FAILED
                        )
                    }

                    is TimerViewModel.TimerStatusLiveData.ShowPosts -> {
                        Log.d("APITIMERSTATUS", "Succes")
                    }
                }
            }
        }
        viewModel.photoLiveData.observe(
            this
        ) { photo ->
            photo.contentIfNotHandled?.let { photoData ->
                when (photoData) {
                    is PhotoViewModel.PhotoLiveData.Error -> {
                        Log.d("APIPHOTO", "Error:" + photoData.code)
                    }

                    is PhotoViewModel.PhotoLiveData.ShowPosts -> {
                        cameraList.addAll(photoData.items.map { photoAPI ->
                            val range = photoAPI.rozsah?.split("-")
                            val minimumPhoto = range?.getOrNull(0) ?: "1"
                            val maximumPhoto = range?.getOrNull(1) ?: "50"

                            if (photoAPI.moznosti != null) {
                                // Options are separated by semicolons, so "a;b" gives two options.
                                // Rows without moznosti use the constructor's default options.
                                val options = photoAPI.moznosti.split(";").toTypedArray()
                                CameraItem(
                                    photoAPI.id,
                                    photoAPI.poradie,
                                    false,
                                    photoAPI.nameFile ?: "",
                                    photoAPI.mandatory,
                                    options,
                                    photoAPI.name ?: "",
                                    minimumPhoto,
                                    maximumPhoto
                                )
                            } else {
                                CameraItem(
                                    photoAPI.id,
                                    photoAPI.poradie,
                                    false,
                                    photoAPI.nameFile ?: "",
                                    photoAPI.mandatory,
                                    text = photoAPI.name ?: "",
                                    minimumPhoto = minimumPhoto,
                                    maximumPhoto = maximumPhoto
                                )
                            }
                        })
                        photoData.items.forEach { item ->
                            photoCounts.add(NumOfPhotos(name = item.name ?: "", numOfPhotos = 0))
                        }
                        checkListEnableButton()
                    }
                }

            }
            // Runs on every emission, including errors and events already handled, so the counts
            // are requested even when no categories were added.
            testLoadCounts()
        }
    }

    /**
     * With no categories the send button is hidden and a toast is shown. Otherwise the button is
     * made visible.
     */
    private fun checkListEnableButton() {
        if (cameraList.isEmpty()) {
            mainBinding.btSendImages.visibility = android.view.View.GONE
            CustomToast.showToast(
                this, "Nepodarilo sa načítať typy súborov", ToastType.FAILED
            )
        } else {
            mainBinding.btSendImages.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Every call to finish on this screen, including the one from the exit dialog, ends with the
     * exit transition.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }

    /**
     * The positive button finishes the screen. The negative button has no listener and only closes
     * the dialog.
     */
    private fun showExitConfirmation() {
        AlertDialog.Builder(this)
            .setTitle("Odísť z kamery?")
            .setMessage("Naozaj chcete odísť? Urobené fotografie zostanú uložené.")
            .setPositiveButton("Odísť") { _, _ -> finish() }
            .setNegativeButton("Zostať", null)
            .show()
    }

    /**
     * The order is unchecked rows first, then photo_text, then text. It is called again after the
     * text options change isChecked.
     */
    private fun sortCameraList() {
        cameraList.sortWith(
            compareBy<CameraItem> { it.isChecked }.thenBy { it.photo_text }.thenBy { it.text })
    }


    private fun setUpPhotoblock() {
        viewModel.getPhotos(globalTypeCase ?: "")
    }

    /**
     * Returning from the preview or camera screens reloads the counts and collapses any expanded
     * rows. The first resume, right after onCreate, only sets the flag.
     */
    override fun onResume() {
        if (firstLoad) {
            testLoadCounts()
            collapseAllItems()
        } else {
            firstLoad = true
        }
        gpsManager.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the connectivity observation started in onCreate.
        networkObserver.stopObservingNetworkConnectivity()
    }

    /**
     * Calls notifyDataSetChanged once, and only when at least one row was actually expanded.
     */
    private fun collapseAllItems() {
        var needsUpdate = false
        cameraList.forEach { item ->
            if (item.isExpandable) {
                item.isExpandable = false
                needsUpdate = true
            }
        }
        if (needsUpdate) {
            cameraAdapter.notifyDataSetChanged()
        }
    }

    // Override this method to handle the permission request results
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the permission result to gpsManager, which decides what the GPS flow does next.
        gpsManager.onRequestPermissionsResult(requestCode, grantResults)
    }
}
