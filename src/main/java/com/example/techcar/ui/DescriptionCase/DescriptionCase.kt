/*
 * Shows and adds notes for a single case whose id, puId, comes from the launching intent. Existing
 * notes are fetched through DescriptionsViewModel and appended to descriptionList, which feeds the
 * RecyclerView. A new note is added to that displayed list and to the pending queue
 * newDescriptions at the same time. Save posts every queued note separately, and the send observer
 * counts the replies until they match totalDescriptions, then shows one result dialog for the
 * whole batch. A quick-note dropdown, filled from QuickNoteViewModel for the chosen status, can
 * prefill the note text.
 */
package com.example.techcar.ui.DescriptionCase

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R
import com.example.techcar.data.adapters.DescriptionItem.Description
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.databinding.ActivityDescriptionCaseBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.database.ViewModel.QuickNoteViewModel
import com.example.techcar.ui.Cases.Viewmodels.DescriptionsViewModel
import com.example.techcar.utility.Adapters.Adapters.DescriptionItemAdapter
import com.example.techcar.utility.Adapters.Interfaces.DescriptionItemCallback
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.DateTimeParser.DateTimeParser
import com.example.techcar.utility.Dialogs.SuccesFailedDialog
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Network.NetworkObserver
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ProgressBarManager

/**
 * Implements DescriptionItemCallback only to satisfy the adapter; item taps are handled by an
 * empty method.
 */
class DescriptionCase : AppCompatActivity(), DescriptionItemCallback {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mainBinding by lazy { ActivityDescriptionCaseBinding.inflate(layoutInflater) }
    private val viewDescriptionModel: DescriptionsViewModel by viewModels()
    private val descriptionAdapter: DescriptionItemAdapter by lazy { DescriptionItemAdapter(this) }
    private val networkObserver: NetworkObserver by lazy { NetworkObserver(this) }
    private val dateTimeParser = DateTimeParser()
    /**
     * Case id from the intent, sent as a string both when fetching notes and when posting them.
     */
    private var globalPuid: Int = 0
    /**
     * Batch size, fixed when save starts; the send observer compares its counters against this
     * value to detect the last reply.
     */
    private var totalDescriptions: Int = 0
    /**
     * Success and failure counts for the current batch, reset to zero when the batch finishes.
     */
    private var succesSend: Int = 0
    private var failedSend: Int = 0
    /**
     * Counts replies of either kind, so a batch ends on its last reply whether that reply
     * succeeded or failed.
     */
    private var sendDescriptions: Int = 0
    private lateinit var dialogUtils: SuccesFailedDialog
    private lateinit var recyclerView: RecyclerView
    /**
     * Everything shown in the list: fetched notes plus notes added locally, including ones not yet
     * saved.
     */
    private lateinit var descriptionList: MutableList<Description>
    /**
     * Notes waiting to be posted; entries are removed only when the server confirms them.
     */
    private lateinit var newDescriptions: MutableList<DescriptionsApi>
    lateinit var progressBarManager: ProgressBarManager
    internal val quickNoteViewModel: QuickNoteViewModel by viewModels()
    /**
     * Mirrors the quick-note dropdown's adapter contents, so a clicked position can be looked up
     * here; index 0 is always the placeholder.
     */
    private var currentQuickNotes: List<String> = listOf("-- Vybrať --")
    /**
     * Position chosen in the status dropdown, passed to the quick-note lookup.
     */
    internal var currentNoteStatus: Int = 0  // 0=žiadne, 1=vybavené, 2=nevybavené

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false) // Enables edge-to-edge
        setContentView(mainBinding.root)
        TransitionUtils.checkVersion(this)
        mainBinding.root.setProperInsets()
        descriptionList = mutableListOf()
        newDescriptions = mutableListOf()
        networkObserver.observeNetworkConnectivity()
        // Save starts disabled and dimmed: an alpha of 76 out of 255 is about 30 % opacity; it is
        // enabled once the first note is queued.
        mainBinding.tvSave.isEnabled = false
        val transparentButtonColor = Color.parseColor("#6096C6")
        mainBinding.tvSave.setTextColor(Color.argb(76, Color.red(transparentButtonColor), Color.green(transparentButtonColor), Color.blue(transparentButtonColor)))

        // Reads the "sharedData" extra; puId, typeCase, claimId and caseStatus all come from it.
        val intentData =
            getSerializable(this@DescriptionCase, "sharedData", IntentSharedData::class.java)
        globalPuid = intentData.puId
        val typeCase = intentData.typeCase
        Log.e("DESCRIPTIONS", "onCreate: puId ${intentData.puId}, claimId: ${intentData.claimId}")
        mainBinding.textView2.text = typeCase + ": " + intentData.claimId
        // A case with status "NEW" gets a different header background.
        val drawableRes =
            if (intentData.caseStatus == "NEW") R.drawable.background_puid_new else R.drawable.background_puid
        mainBinding.textView2.setBackgroundResource(drawableRes)
        dialogUtils = SuccesFailedDialog(this@DescriptionCase)

        // Setup quick notes dropdown with rounded background
        mainBinding.dropDownQuickNote.setDropDownBackgroundDrawable(
            resources.getDrawable(R.drawable.rounded_dialog_background, null)
        )
        // Initialize with default empty state
        updateQuickNotesDropdown(listOf("-- Vybrať --"))
        // The chosen text replaces the note field rather than being appended. With notes ["--
        // Vybrať --", "OK"], position 1 writes "OK", and the dropdown then goes back to showing
        // the placeholder.
        mainBinding.dropDownQuickNote.setOnItemClickListener { _, _, position, _ ->
            // Position 0 is "-- Vybrať --" placeholder, skip it
            if (position > 0 && position < currentQuickNotes.size) {
                // Insert the selected quick note text
                mainBinding.etTextArrayDescription.setText(currentQuickNotes[position])
                // Reset dropdown to placeholder
                mainBinding.dropDownQuickNote.setText(currentQuickNotes[0], false)
            }
        }

        // Setup note type dropdown with rounded background
        mainBinding.dropDownDescription.setDropDownBackgroundDrawable(
            resources.getDrawable(
                R.drawable.rounded_dialog_background,
                null
            )
        )
        val itemsDescribePlan = arrayOf("\u017eiadne", "vybaven\u00e9", "nevybaven\u00e9")
        val arrayAdapterDescribePlan = ArrayAdapter(this, R.layout.dropdown_item, itemsDescribePlan)
        mainBinding.dropDownDescription.setAdapter(arrayAdapterDescribePlan)
        // The second argument false sets the text without filtering the dropdown, so the status
        // starts as code 0.
        mainBinding.dropDownDescription.setText(itemsDescribePlan[0], false)

        // Listen for status changes to update quick notes dropdown
        mainBinding.dropDownDescription.setOnItemClickListener { _, _, position, _ ->
            currentNoteStatus = position  // 0=žiadne, 1=vybavené, 2=nevybavené
            // Reloads the quick notes for the new status asynchronously; until that finishes, the
            // previous list stays in place.
            loadQuickNotes()
        }

        // Initialize quick notes with sync
        initializeQuickNotes()

        progressBarManager = ProgressBarManager(this)
        recyclerView = findViewById(R.id.recDescription)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Attaches the adapter with an empty copy first; the fetched notes arrive later through
        // the observer.
        descriptionAdapter.submitList(descriptionList.toList())
        recyclerView.adapter = descriptionAdapter
        setUpObservers()
        setUpClickListeners()
        // The result arrives through descriptionLiveData, whose observer is registered just above.
        viewDescriptionModel.getDescriptions(globalPuid.toString())
    }

    private fun setUpObservers() {
        viewDescriptionModel.descriptionLiveData.observe(this) { eventPost ->
            val contentFromEvent = eventPost.contentIfNotHandled ?: return@observe
            when (contentFromEvent) {
                is DescriptionsViewModel.DescriptionsLiveData.ShowPosts -> {
                    // Fetched notes are appended to whatever is already in descriptionList.
                    // Missing fields fall back to status 0 and empty strings.
                    contentFromEvent.items.data?.forEach { data ->
                        if (data == null) return@forEach
                        // Extract fields from API response
                        val status = data.noteType ?: 0
                        val name = data.name ?: ""
                        val description = data.noteText ?: ""
                        val controllDate = data.noteCreated
                        // Converts the server's creation time into the format shown in the list.
                        val convertedDateControllPlan = dateTimeParser.convertDateFormatFrom(controllDate)
                        descriptionList.add(Description(
                            userName = name,
                            description = description,
                            noteCreated = convertedDateControllPlan,
                            status = status
                        ))
                    }

                    // Sorting is skipped when there are fewer than two entries.
                    if (descriptionList.size > 1) {
                        descriptionList.sortByDescending { it.id }
                    }
                    // Play the layout animation
                    recyclerView.startLayoutAnimation()
                    // Submits a copy so the adapter never holds the mutable list itself. The
                    // notifyDataSetChanged that follows then forces every row to rebind.
                    descriptionAdapter.submitList(descriptionList.toList())

                    descriptionAdapter.notifyDataSetChanged()
                }

                is DescriptionsViewModel.DescriptionsLiveData.Error -> {
                    // On a failed load only a toast appears; the list keeps its current contents.
                    CustomToast.showToast(
                        this@DescriptionCase,
                        "Nepodarilo sa načítať poznámky",
                        ToastType.FAILED
                    )
                }
            }
        }
        //Observing postDescription
        viewDescriptionModel.descriptionSendLiveData.observe(this) { eventPost ->
            val contentFromEvent = eventPost.contentIfNotHandled ?: return@observe
            when (contentFromEvent) {
                is DescriptionsViewModel.DescriptionSendLiveData.ShowPosts -> {
                    sendDescriptions++
                    succesSend++
                    // A saved note leaves the queue, so after a batch only the failed ones remain.
                    newDescriptions.remove(contentFromEvent.description)
                    // Example: three notes are queued, and two succeed while one fails. On the
                    // third reply sendDescriptions is 3, which equals totalDescriptions, but
                    // succesSend is 2, so the failed dialog is shown and one note stays queued.
                    if (sendDescriptions == totalDescriptions) {
                        if (succesSend == totalDescriptions) {
                            dialogUtils.showSuccesDialogWithText("Poznámka bola pridaná")
                            newDescriptions.clear()
                            // Called directly so that, with the queue now empty, onResume disables
                            // and dims the save button.
                            onResume()
                            succesSend = 0
                            failedSend = 0
                        } else {
                            dialogUtils.showFailedDialog()
                            // The failed notes stay queued, so the next save sends them again.
                            succesSend = 0
                            failedSend = 0
                        }
                        // Resetting here lets the next batch count from zero; the progress bar is
                        // hidden only once the whole batch has finished.
                        sendDescriptions = 0
                        progressBarManager.hideProgressBar()
                    }

                }


                is DescriptionsViewModel.DescriptionSendLiveData.Error -> {
                    Log.d("SendDescriptions", "Failed")
                    // A failed reply leaves its note in newDescriptions and counts toward batch
                    // completion just as a success does.
                    sendDescriptions++
                    failedSend++
                    if (sendDescriptions == totalDescriptions) {
                        if (succesSend == totalDescriptions) {
                            dialogUtils.showSuccesDialogWithText("Poznámka bola pridaná")
                            newDescriptions.clear()
                            succesSend = 0
                            failedSend = 0
                        } else {
                            dialogUtils.showFailedDialog()
                            succesSend = 0
                            failedSend = 0
                        }
                        sendDescriptions = 0
                        progressBarManager.hideProgressBar()
                    }
                }
            }
        }

    }

    /**
     * Taps on list items have no effect.
     */
    override fun onDescriptionItemClick(details: Description, position: Int) {
    }

    override fun finish() {
        super.finish()
        // Runs the exit transition after the activity has been asked to finish.
        TransitionUtils.finishWithTransition(this@DescriptionCase)
    }

    private fun setUpClickListeners() {
        // The add button starts dimmed with the primary color at alpha 76. It stays clickable, and
        // its handler checks for empty text itself.
        val transparentColor =
            ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.primary_color), 76)
        mainBinding.btStartEndCase.apply {
            alpha = 0.3f
            backgroundTintList = ColorStateList.valueOf(transparentColor)
        }
        //Info dialog button
        mainBinding.btInfo.setOnClickListener {
            showLegendDialog(this@DescriptionCase)
        }
        //Exit button
        mainBinding.tvDecline.setOnClickListener {
            finish()
        }
        //postDesriptionButton button
        mainBinding.tvSave.setOnClickListener {

            // totalDescriptions must be set before any post goes out, because the observer
            // compares against it. Each queued note is posted in its own call with the same case
            // id.
            if (newDescriptions.isNotEmpty()) {
                val progressBarParent = mainBinding.rvLoader
                progressBarManager.showProgressBar(progressBarParent)
                totalDescriptions = newDescriptions.size
                newDescriptions.forEach {
                    viewDescriptionModel.postDescription(globalPuid.toString(), it)
                }
            } else {
                CustomToast.showToast(
                    this@DescriptionCase,
                    "Žiadna poznámka na odoslanie",
                    ToastType.FAILED
                )
            }

        }
        //EditText for description
        mainBinding.etTextArrayDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Dims or restores the add button on every text change, depending only on whether the
            // field is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    mainBinding.btStartEndCase.apply {
                        alpha = 0.3f
                        backgroundTintList =
                            ColorStateList.valueOf(
                                ColorUtils.setAlphaComponent(
                                    ContextCompat.getColor(this@DescriptionCase, R.color.primary_color),
                                    76
                                )
                            )
                    }
                } else {
                    // Enable the view with the full primary color tint
                    mainBinding.btStartEndCase.apply {
                        alpha = 1.0f
                        backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.primary_color)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mainBinding.btStartEndCase.setOnClickListener {

            // An empty note field makes the click do nothing.
            if (mainBinding.etTextArrayDescription.text.toString().isNotEmpty()) {

                // Turns the visible status text back into its code; any text not listed maps to 0.
                val description = when (mainBinding.dropDownDescription.text.toString()) {
                    "\u017eiadne" -> 0
                    "vybaven\u00e9" -> 1
                    "nevybaven\u00e9" -> 2
                    else -> 0
                }
                val descriptionText = mainBinding.etTextArrayDescription.text.toString()
                // The local entry uses the stored user name and a display-format time, so it can
                // show before the note is saved.
                val userName = TokenManager.getUserName()
                val currentDate = dateTimeParser.getCurrentDateTimeDDMM()
                descriptionList.add(
                    Description(
                        userName = userName,
                        description = descriptionText,
                        noteCreated = currentDate,
                        status = description
                    )
                )
                if (descriptionList.size > 1) {
                    descriptionList.sortByDescending { it.id }
                }

                descriptionAdapter.submitList(descriptionList.toList())

                // A second time format is used for the value posted to the server.
                val currentDateForPost = dateTimeParser.getCurrentDateTimeYYYY()
                // Reads the text field again, so the clear below must come after this step.
                newDescriptions.add(
                    DescriptionsApi(
                        0,
                        mainBinding.etTextArrayDescription.text.toString(),
                        description,
                        currentDateForPost
                    )
                )
                mainBinding.etTextArrayDescription.text.clear()
                // Enables the save button and gives it the full primary color once something is
                // queued.
                if (newDescriptions.isNotEmpty()) {
                    mainBinding.tvSave.isEnabled = true
                    mainBinding.tvSave.setTextColor(resources.getColor(R.color.primary_color))
                }
                mainBinding.recDescription.apply {
                    // Posting defers the scroll until after the current message, so the newly
                    // submitted list can be processed first.
                    post {
                        mainBinding.recDescription.scrollToPosition(0)
                    }
                }
            }


        }


    }

    /**
     * Shows a cancelable legend dialog. Its layout is inflated without a parent, and its close
     * button dismisses it.
     */
    fun showLegendDialog(context: Context) {
        // Inflate the layout for the dialog
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_legend_description,
            null
        )

        // Create and configure the AlertDialog
        val alertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // Find the cancel button in the custom layout
        val cancelButton: ImageButton = dialogView.findViewById(R.id.ibDeclineDialog)

        // window can be null, so the safe call skips the rounded background in that case.
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

        // Set the cancel button's click listener
        cancelButton.setOnClickListener {
            alertDialog.dismiss() // Dismiss the dialog when cancel button is clicked
        }

        // Show the dialog
        alertDialog.show()
    }

    /**
     * Only ever disables the save button; enabling happens when a note is queued. The send
     * observer also calls this directly after a fully successful batch.
     */
    override fun onResume() {
        super.onResume()
        Log.d("CalledOnResumeHere", "CalledResume: $newDescriptions")
        if (newDescriptions.isEmpty()) {
            mainBinding.tvSave.isEnabled = false
            val transparentButtonColor = Color.parseColor("#6096C6")
            mainBinding.tvSave.setTextColor(
                Color.argb(
                    76,
                    Color.red(transparentButtonColor),
                    Color.green(transparentButtonColor),
                    Color.blue(transparentButtonColor)
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the observation started in onCreate.
        networkObserver.stopObservingNetworkConnectivity()
    }

    /**
     * Syncs quick notes on the IO dispatcher, then loads the list for the current status. If
     * anything throws, the dropdown gets a fixed fallback list that still starts with the
     * placeholder, which the click listener skips.
     */
    private fun initializeQuickNotes() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    quickNoteViewModel.initialize()
                }
                Log.d("DESCRIPTIONS", "QuickNotes sync result: $result")
                // Load quick notes for current status
                loadQuickNotes()
            } catch (e: Exception) {
                Log.e("DESCRIPTIONS", "Failed to initialize quick notes", e)
                // Use default quick notes as fallback
                updateQuickNotesDropdown(listOf("-- Vybrať --", "OK", "Klient nedostupný", "Automaticky vybavená"))
            }
        }
    }

    /**
     * Looks up the quick notes for currentNoteStatus on the IO dispatcher and applies them on the
     * main thread. On failure it only logs, so the dropdown keeps its previous contents.
     */
    private fun loadQuickNotes() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val notes = withContext(Dispatchers.IO) {
                    quickNoteViewModel.getQuickNoteTextsForDropdown(currentNoteStatus)
                }
                updateQuickNotesDropdown(notes)
                Log.d("DESCRIPTIONS", "Loaded ${notes.size} quick notes for status=$currentNoteStatus")
            } catch (e: Exception) {
                Log.e("DESCRIPTIONS", "Failed to load quick notes", e)
            }
        }
    }

    private fun updateQuickNotesDropdown(notes: List<String>) {
        // Stored before the adapter is swapped, so clicked positions always index into the list
        // that is being shown.
        currentQuickNotes = notes
        val adapter = ArrayAdapter(this, R.layout.dropdown_item, notes)
        mainBinding.dropDownQuickNote.setAdapter(adapter)
        // Reset to placeholder
        if (notes.isNotEmpty()) {
            mainBinding.dropDownQuickNote.setText(notes[0], false)
        }
    }
}
