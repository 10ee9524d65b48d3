/*
 * Lets the user pick photos saved in the app's external Pictures/Techcar folder and returns their
 * file URIs to the caller. onCreate reads the selection limit, internal ID and insured flag from
 * the launching intent, wires the buttons, then loadPhotos filters and sorts the matching files
 * and passes them to PrivatePhotoPickerAdapter. The adapter reports each selection change back
 * through updateSelectionCount, which drives the confirm button. confirmSelection reads the
 * adapter's selected URIs to build the result, and both exit paths leave through finish, which
 * also plays the exit transition.
 */
package com.example.techcar.ui.Camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.example.techcar.databinding.ActivityPrivatePhotoPickerBinding
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.io.File

class PrivatePhotoPicker : AppCompatActivity() {
    private val binding: ActivityPrivatePhotoPickerBinding by lazy {
        ActivityPrivatePhotoPickerBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: PrivatePhotoPickerAdapter

    /**
     * These are defaults for when the intent lacks the matching extras; onCreate overwrites them
     * before loadPhotos reads them.
     */
    private var maxSelection = 10
    private var internalId: Long = 0L
    private var isInsured: Int = 0

    companion object {
        const val REQUEST_CODE = 1001
        /**
         * This result key holds an ArrayList of URI strings and is set only together with
         * RESULT_OK.
         */
        const val EXTRA_SELECTED_URIS = "extra_selected_uris"
        const val EXTRA_MAX_SELECTION = "extra_max_selection"
        const val EXTRA_INTERNAL_ID = "extra_internal_id"
        const val EXTRA_IS_INSURED = "extra_is_insured"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        binding.root.setProperInsets()

        TransitionUtils.checkVersion(this)

        // This must run before loadPhotos, since both the file filter and the adapter's limit use
        // these values.
        maxSelection = intent.getIntExtra(EXTRA_MAX_SELECTION, 10)
        internalId = intent.getLongExtra(EXTRA_INTERNAL_ID, 0L)
        isInsured = intent.getIntExtra(EXTRA_IS_INSURED, 0)

        setupUI()
        loadPhotos()
    }

    private fun setupUI() {
        binding.ibGoBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding.btConfirm.setOnClickListener {
            confirmSelection()
        }

        // Three-column grid; the adapter is attached later, in loadPhotos, and only when at least
        // one file matches.
        binding.rvPhotos.layoutManager = GridLayoutManager(this, 3)
    }

    private fun loadPhotos() {

        val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val photoDir = File(externalFilesDir, "Techcar")

        // Check if folder exists
        if (!photoDir.exists() || !photoDir.isDirectory) {
            showEmptyState()
            return
        }

        // Get photos filtered by internalId & isInsured, newest first
        val prefix = "${internalId}_"
        // For example, internalId 42 and isInsured 1 give the prefix "42_" and the marker "_1_",
        // so "42_1_a.jpg" passes while "420_1_a.jpg" fails the prefix check.
        val isInsuredSuffix = "_${isInsured}_"

        // listFiles returns null when the folder cannot be read; the elvis operator turns that
        // into an empty list, which then leads to the empty state.
        val photoFiles = photoDir.listFiles { file ->
            file.isFile &&
                    (file.extension.equals("jpg", ignoreCase = true) ||
                            file.extension.equals("jpeg", ignoreCase = true) ||
                            file.extension.equals("png", ignoreCase = true)) &&
                    file.name.startsWith(prefix) &&
                    file.name.contains(isInsuredSuffix) // Check if contains _{isInsured}_ pattern
        }?.sortedByDescending { it.lastModified() } ?: emptyList()

        if (photoFiles.isEmpty()) {
            showEmptyState()
            return
        }

        Log.d("PrivatePhotoPicker", "Found ${photoFiles.size} photos for internalId=$internalId, isInsured=$isInsured")

        // Convert to PrivatePhotoItem
        val photoItems = photoFiles.map { file ->
            PrivatePhotoItem(
                file = file,
                uri = Uri.fromFile(file),
                name = file.name
            )
        }

        // Set up Adapter
        adapter = PrivatePhotoPickerAdapter(
            photos = photoItems,
            maxSelection = maxSelection,
            onSelectionChanged = { count ->
                updateSelectionCount(count)
            }
        )

        // The adapter is assigned only on this path; when nothing is found, showEmptyState
        // disables the confirm button instead.
        binding.rvPhotos.adapter = adapter
        binding.tvEmptyState.visibility = View.GONE
        binding.rvPhotos.visibility = View.VISIBLE
    }

    /**
     * This is shared by the missing-folder case and the no-matching-files case.
     */
    private fun showEmptyState() {
        binding.tvEmptyState.visibility = View.VISIBLE
        binding.rvPhotos.visibility = View.GONE
        binding.btConfirm.isEnabled = false
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionCount(count: Int) {
        // Confirm is enabled only while at least one photo is chosen, so deselecting the last
        // photo disables it again.
        binding.tvSelectedCount.text = "$count vybraných"
        binding.btConfirm.isEnabled = count > 0
    }

    private fun confirmSelection() {
        val selectedUris = adapter.getSelectedUris()

        // An empty selection counts as a cancel, so the caller gets RESULT_CANCELED with no data
        // rather than an empty list.
        if (selectedUris.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // putStringArrayListExtra needs an ArrayList of strings; the order follows the adapter's
        // selection order.
        val uriStrings = ArrayList(selectedUris.map { it.toString() })

        val resultIntent = Intent().apply {
            putStringArrayListExtra(EXTRA_SELECTED_URIS, uriStrings)
        }

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Both buttons leave through this override, so each exit also runs the transition after the
     * activity finishes.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }
}
