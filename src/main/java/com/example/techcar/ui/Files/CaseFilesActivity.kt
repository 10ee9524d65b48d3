/*
 * Shows the attachment files of one case as a sectioned list and lets the user open or share each
 * file. onCreate reads the case id from the intent and stops early when it is 0. Otherwise it gets
 * the FileDownloadManager instance, builds the adapter in setupUI and only then calls loadFiles,
 * which needs that adapter. loadFiles flattens the fetched files into header and file rows for
 * FilesAdapter. Row taps go back through the adapter callbacks to downloadAndOpenFile or
 * shareFile, and the adapter keeps a set of file ids that are being downloaded.
 */
package com.example.techcar.ui.Files

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.api.Files.FileInfo
import com.example.techcar.databinding.ActivityCaseFilesBinding
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import kotlinx.coroutines.launch
import java.io.File

/**
 * Activity for displaying the attachment files of a specific case,
 * grouped into sections by file type name.
 */
class CaseFilesActivity : AppCompatActivity() {

    // View Binding
    private val binding by lazy { ActivityCaseFilesBinding.inflate(layoutInflater) }

    // Variables
    private var puId: Int = 0
    /**
     * Replaced in onCreate by the intent extra, or by a fallback built from puId.
     */
    private var caseName: String = ""

    // Components
    private lateinit var filesAdapter: FilesAdapter
    /**
     * Assigned only after the puId check passes, so it stays uninitialised for an activity that
     * finished early.
     */
    private lateinit var fileDownloadManager: FileDownloadManager

    companion object {
        private const val TAG = "CaseFilesActivity"
        /**
         * Keys that callers put into the launching intent.
         */
        const val EXTRA_PU_ID = "extra_pu_id"
        const val EXTRA_CASE_NAME = "extra_case_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw edge-to-edge behind system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        binding.root.setProperInsets()

        TransitionUtils.checkVersion(this)

        // Get data from intent
        puId = intent.getIntExtra(EXTRA_PU_ID, 0)
        // Without a name extra the subtitle falls back to the id, for example puId 42 gives
        // "Prípad 42".
        caseName = intent.getStringExtra(EXTRA_CASE_NAME) ?: "Prípad $puId"

        // 0 is also the default that getIntExtra returns, so a missing extra and an explicit 0 are
        // both rejected. The return skips the setup that would touch the lateinit fields.
        if (puId == 0) {
            Toast.makeText(this, "Neplatné ID prípadu", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        fileDownloadManager = FileDownloadManager.getInstance(this)

        // setupUI must run before loadFiles because loadFiles calls submitList on the lateinit
        // filesAdapter.
        setupUI()
        loadFiles()
    }

    private fun setupUI() {
        // Title
        binding.tvTitle.text = "Dokumenty"
        binding.tvSubtitle.text = caseName // Case name is the subtitle

        // Back button
        binding.btnBack.setOnClickListener { finish() }

        // Setup RecyclerView
        filesAdapter = FilesAdapter(
            onFileClick = { fileInfo -> downloadAndOpenFile(fileInfo) },
            onShareClick = { fileInfo -> shareFile(fileInfo) }
        )

        binding.rvFiles.apply {
            layoutManager = LinearLayoutManager(this@CaseFilesActivity)
            adapter = filesAdapter
        }

        // Swipe refresh
        binding.swipeRefresh.setOnRefreshListener {
            // Pull to refresh reruns the whole fetch, and loadFiles clears the refresh spinner
            // when it finishes.
            loadFiles()
        }
    }

    private fun loadFiles() {
        // Hides the list and shows the progress bar until the fetch coroutine finishes.
        showLoading(true)

        lifecycleScope.launch {
            val allFiles = mutableListOf<FileItem>()

            // Any result other than Success leaves allFiles empty, so an error shows the same
            // empty state as a case with no attachments; the message is logged and shown as a toast.
            when (val result = fileDownloadManager.getAttachmentFiles(puId)) {
                is FileDownloadManager.FileResult.Success -> {
                    // Files with a null typeName are grouped under "Ostatné". groupBy keeps the
                    // order in which each key is first met, and the other groups are added in that
                    // order. For example, types [Zápis, null, Objednávka] yield the sections
                    // Objednávky, Zápisy, Ostatné.
                    val files = result.data
                    // Group files by type name
                    val groupedFiles = files.groupBy { it.typeName ?: "Ostatné" }

                    // 1. Objednávky (Orders)
                    groupedFiles["Objednávka"]?.let { orders ->
                        allFiles.add(FileItem.Header("Objednávky"))
                        orders.forEach { allFiles.add(FileItem.File(it)) }
                    }

                    // 2. Zápisy (Records)
                    groupedFiles["Zápis"]?.let { records ->
                        allFiles.add(FileItem.Header("Zápisy"))
                        records.forEach { allFiles.add(FileItem.File(it)) }
                    }

                    // 3. Other types (if any)
                    groupedFiles.forEach { (moduleName, moduleFiles) ->
                        if (moduleName != "Objednávka" && moduleName != "Zápis") {
                            // Other sections use the raw type name as their title, while the two
                            // fixed sections get plural titles.
                            allFiles.add(FileItem.Header(moduleName))
                            moduleFiles.forEach { allFiles.add(FileItem.File(it)) }
                        }
                    }
                }

                is FileDownloadManager.FileResult.Error -> {
                    Log.e(TAG, "Error loading attachments: ${result.message}")
                    CustomToast.showToast(this@CaseFilesActivity, result.message, ToastType.FAILED)
                }

                is FileDownloadManager.FileResult.Loading -> {}
            }

            // Runs after every result branch, so an error also ends the loading and refresh
            // states.
            showLoading(false)
            binding.swipeRefresh.isRefreshing = false

            // On an empty result submitList is not called, so the adapter keeps its earlier rows,
            // but the list stays hidden behind the empty-state text.
            if (allFiles.isEmpty()) {
                showEmptyState(true)
            } else {
                // Also makes the list visible again, because showEmptyState and showLoading both
                // set rvFiles visibility and the last call wins.
                showEmptyState(false)
                filesAdapter.submitList(allFiles)
            }
        }
    }

    private fun downloadAndOpenFile(fileInfo: FileInfo) {
        lifecycleScope.launch {
            // Show loading for this file
            filesAdapter.setFileLoading(fileInfo.id, true)

            // downloadFile suspends here while the row shows its spinner; both the success and the
            // error branch clear the spinner.
            when (val result = fileDownloadManager.downloadFile(fileInfo, puId)) {
                is FileDownloadManager.FileResult.Success -> {
                    filesAdapter.setFileLoading(fileInfo.id, false)
                    openFile(result.data)
                }

                is FileDownloadManager.FileResult.Error -> {
                    filesAdapter.setFileLoading(fileInfo.id, false)
                    CustomToast.showToast(this@CaseFilesActivity, result.message, ToastType.FAILED)
                }

                is FileDownloadManager.FileResult.Loading -> {
                    // Loading indicator is already set
                }
            }
        }
    }

    /**
     * The manager builds the viewing intent for the downloaded file; a null intent and a failed
     * start each show a different toast.
     */
    private fun openFile(file: File) {
        val intent = fileDownloadManager.openFile(file)
        if (intent != null) {
            try {
                // startActivity throws if no installed app handles the intent, and the catch below
                // reports that case.
                startActivity(intent)
            } catch (e: Exception) {
                CustomToast.showToast(this, "Žiadna aplikácia pre otvorenie súboru", ToastType.FAILED)
            }
        } else {
            CustomToast.showToast(this, "Nepodarilo sa otvoriť súbor", ToastType.FAILED)
        }
    }

    private fun shareFile(fileInfo: FileInfo) {
        lifecycleScope.launch {
            // Sharing downloads the file again each time and sets no row spinner, so the share
            // button stays active during the download.
            when (val result = fileDownloadManager.downloadFile(fileInfo, puId)) {
                is FileDownloadManager.FileResult.Success -> {
                    val intent = fileDownloadManager.shareFile(result.data)
                    // A null share intent shows nothing to the user.
                    if (intent != null) {
                        try {
                            // The chooser lets the user pick the target app for the shared file.
                            startActivity(Intent.createChooser(intent, "Zdieľať súbor"))
                        } catch (e: Exception) {
                            CustomToast.showToast(this@CaseFilesActivity, "Chyba pri zdieľaní", ToastType.FAILED)
                        }
                    }
                }

                is FileDownloadManager.FileResult.Error -> {
                    CustomToast.showToast(this@CaseFilesActivity, result.message, ToastType.FAILED)
                }

                is FileDownloadManager.FileResult.Loading -> {}
            }
        }
    }

    /**
     * Toggles the progress bar against the list; showEmptyState below may hide the list again
     * afterwards.
     */
    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.rvFiles.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showEmptyState(show: Boolean) {
        binding.tvEmptyState.visibility = if (show) View.VISIBLE else View.GONE
        binding.rvFiles.visibility = if (show) View.GONE else View.VISIBLE
    }

    // List items: section headers and files
    sealed class FileItem {
        /**
         * Headers and files share one sealed type, so a single flat list keeps the section order
         * for the adapter.
         */
        data class Header(val title: String) : FileItem()
        data class File(val fileInfo: FileInfo) : FileItem()
    }

    /**
     * Uses two view types, chosen by the FileItem subclass at each position.
     */
    inner class FilesAdapter(
        private val onFileClick: (FileInfo) -> Unit,
        private val onShareClick: (FileInfo) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = mutableListOf<FileItem>()
        /**
         * Ids of files with a download in progress. submitList does not clear this set, so a
         * reload during a download keeps that row's spinner.
         */
        private val loadingFiles = mutableSetOf<Int>()

        private val TYPE_HEADER = 0
        private val TYPE_FILE = 1

        fun submitList(newItems: List<FileItem>) {
            items.clear()
            items.addAll(newItems)
            // Replaces the whole list and rebinds every row.
            notifyDataSetChanged()
        }

        fun setFileLoading(fileId: Int, loading: Boolean) {
            if (loading) {
                loadingFiles.add(fileId)
            } else {
                loadingFiles.remove(fileId)
            }
            // Only the first file row with this id is refreshed. The set is still updated when no
            // row matches.
            val index = items.indexOfFirst { it is FileItem.File && it.fileInfo.id == fileId }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The when is exhaustive over the sealed class, so no else branch is needed.
            return when (items[position]) {
                is FileItem.Header -> TYPE_HEADER
                is FileItem.File -> TYPE_FILE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than the header type gets the file layout.
            return if (viewType == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file_header, parent, false)
                HeaderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file, parent, false)
                FileViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on getItemViewType having mapped the same position to the matching
            // holder type.
            when (val item = items[position]) {
                is FileItem.Header -> (holder as HeaderViewHolder).bind(item)
                is FileItem.File -> (holder as FileViewHolder).bind(item.fileInfo)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val tvHeader: TextView = view.findViewById(R.id.tvHeader)

            fun bind(item: FileItem.Header) {
                tvHeader.text = item.title
            }
        }

        inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val ivIcon: ImageView = view.findViewById(R.id.ivFileIcon)
            private val tvFileName: TextView = view.findViewById(R.id.tvFileName)
            private val tvFileInfo: TextView = view.findViewById(R.id.tvFileInfo)
            private val btnShare: ImageView = view.findViewById(R.id.btnShare)
            private val progressBar: ProgressBar = view.findViewById(R.id.progressBar)

            fun bind(fileInfo: FileInfo) {
                tvFileName.text = fileInfo.displayName
                // Shows the file extension and formatted size separated by a bullet.
                tvFileInfo.text = "${fileInfo.fileExtension} • ${fileInfo.formattedSize}"

                // Icon based on type
                ivIcon.setImageResource(
                    when {
                        // The PDF check comes first, so a file flagged both as PDF and as Word
                        // gets the PDF icon.
                        fileInfo.isPdf -> R.drawable.ic_pdf
                        fileInfo.isWord -> R.drawable.ic_doc
                        else -> R.drawable.ic_file
                    }
                )

                // Loading state
                val isLoading = loadingFiles.contains(fileInfo.id)
                // The spinner replaces the icon, and INVISIBLE keeps the icon's space so the row
                // layout does not shift.
                progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                ivIcon.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE

                // Click handlers
                itemView.setOnClickListener {
                    // isLoading is read at bind time, and setFileLoading rebinds the row through
                    // notifyItemChanged, so taps on a row whose file is downloading are ignored.
                    if (!isLoading) {
                        onFileClick(fileInfo)
                    }
                }

                btnShare.setOnClickListener {
                    if (!isLoading) {
                        onShareClick(fileInfo)
                    }
                }
            }
        }
    }
}
