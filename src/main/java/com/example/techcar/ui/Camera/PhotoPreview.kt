/*
 * Shows a two-column grid of the stored photos of one type for one record, and lets the user open
 * or delete each photo. onCreate copies the shared intent data into the fields, builds the
 * adapter, and then calls observePhotoItems. The queries read those fields, so they must be filled
 * first. Two LiveData observers, one for the photo list and one for the count, keep the grid and
 * the counter text current. A delete first removes the database row, then the file on disk, then
 * the row in the grid.
 */
package com.example.techcar.ui.Camera

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.data.adapters.CameraItem.PhotoItem
import com.example.techcar.databinding.ActivityPhotoPreviewBinding
import com.example.techcar.services.DbHolder
import com.example.techcar.utility.Adapters.Adapters.PhotoItemAdapterDiff
import com.example.techcar.utility.Adapters.Interfaces.PhotoItemCallback
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.io.File

/**
 * Needed because onResume calls notifyDataSetChanged instead of a targeted update.
 */
@SuppressLint("NotifyDataSetChanged")
class PhotoPreview : AppCompatActivity(), PhotoItemCallback {
    private val mainBinding by lazy { ActivityPhotoPreviewBinding.inflate(layoutInflater) }
    private lateinit var photoItemAdapter: PhotoItemAdapterDiff
    private lateinit var recyclerView: RecyclerView
    private lateinit var dbHolder: DbHolder
    /**
     * The fields from here to maxPhotos keep these defaults only until onCreate copies the intent
     * data into them.
     */
    private var globalPuid: Int = 0
    private var globalInternalId: Long = 0
    private var globalIsInsured: Int = 0
    private var photoType: String? = ""
    private var maxPhotos: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        mainBinding.root.setProperInsets()
        TransitionUtils.checkVersion(this)

        dbHolder = DbHolder(this)

        // Retrieve intent data
        val sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        // puId, internalId and isInsured together pick the record whose photos are queried and
        // counted.
        globalPuid = sharedData.puId
        globalInternalId = sharedData.internalId
        globalIsInsured = sharedData.isInsured
        photoType = sharedData.photoType
        maxPhotos = sharedData.maxPhotos

        // Update UI with data
        mainBinding.textView2.text = "${sharedData.typeCase}: $globalPuid"
        mainBinding.tvPhotoType.text = photoType

        // Initialize adapter
        photoItemAdapter = PhotoItemAdapterDiff(this)
        // setHasFixedSize lets the grid skip relayout when only the item contents change.
        recyclerView = mainBinding.rvPhotoPreview.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@PhotoPreview, 2)
            // This has to run before the adapter is attached, because RecyclerView throws if
            // stable ids change while the adapter has observers.
            photoItemAdapter.setHasStableIds(true)
            adapter = photoItemAdapter
        }

        // Set up UI elements
        mainBinding.ibGoBack.setOnClickListener { finish() }

        // Observe photo items
        observePhotoItems()
    }

    /**
     * If photoType is null, the elvis return leaves before either observer is registered, so the
     * grid and the counter stay empty. Both observers end with this activity's lifecycle.
     */
    private fun observePhotoItems() {
        // Get all photos of the current type for the current case
        dbHolder.mPhotoViewModel.getPhotosByPuidAndName(globalPuid, photoType ?: return, globalInternalId, globalIsInsured).observe(this) { photos ->
            Log.d("ObserverTest", "CallingPhoto")
            val items = ArrayList<PhotoItem>()
            for (photo in photos) {
                // imageId is the length of the path string, so "a/1.jpg" and "a/2.jpg" both get 7.
                val item = PhotoItem(
                    imagePath = photo.uri,
                    uniQueId = photo.UniqueId,
                    name = photo.photoName, // Pass the name from the database
                    imageId = photo.uri.length
                )
                items.add(item)
            }
            // submitList diffs the new list against the one shown, so only changed rows are
            // rebound.
            photoItemAdapter.submitList(items)
        }

        // Update photo count when photos change
        photoType?.let { type ->
            dbHolder.mPhotoViewModel.getPhotoCountByPuidAndName(globalPuid, globalInternalId, globalIsInsured, type)
                .observe(this) { count ->
                    Log.d("ObserverTest", "Calling")
                    // maxPhotos is shown as given, for example a count of 3 with "10" gives
                    // "3/10".
                    mainBinding.tvNumOfPhotos.text = "$count/$maxPhotos"
                }
        }
    }

    // Implementation of the PhotoItemCallback interface
    override fun onPhotoDeleteButtonClick(photoItem: PhotoItem, position: Int) {
        // Delete photo from database and remove from list
        dbHolder.mPhotoViewModel.deletePhotoByUri(photoItem.imagePath, photoItem.uniQueId).observe(this) {
                // This runs for each value the delete LiveData emits, and the file is removed only
                // after the database reports success.
                deletionSuccessful ->
            if (deletionSuccessful) {
                // Delete the physical file as well
                deletePhysicalFile(photoItem.imagePath)
                // The row is removed by submitting the list without it; the observed list from the
                // database is also resubmitted once the row is gone.
                photoItemAdapter.submitList(photoItemAdapter.currentList.filter { it.uniQueId != photoItem.uniQueId })
            } else {
                // On failure the row and the file are left as they are.
                CustomToast.showToast(this, "Fotku sa nepodarilo vymazať", ToastType.FAILED)
            }
        }
    }

    private fun deletePhysicalFile(uriString: String) {
        try {
            val uri = Uri.parse(uriString)
            val file = when {
                uriString.startsWith("file://") -> uri.path?.let { File(it) }
                uriString.startsWith("content://") -> { contentResolver.delete(uri, null, null); null }
                else -> File(uriString)
            }

            if (file != null && file.exists()) {
                val deleted = file.delete()
                Log.d("PhotoPreview", "Physical file deleted: $deleted, path: ${file.absolutePath}")
            } else {
                Log.d("PhotoPreview", "Physical file not found: $uriString")
            }
        } catch (e: Exception) {
            Log.e("PhotoPreview", "Error deleting physical file: ${e.message}")
        }
    }

    override fun onResume() {
        super.onResume()
        // This rebinds every visible row on each return to the screen.
        photoItemAdapter.notifyDataSetChanged()
    }


    override fun onPhotoItemClick(photoItem: PhotoItem) {
        // PhotoDetail receives only the path and the name as extras.
        val intent = Intent(this, PhotoDetail::class.java)
        intent.putExtra("imageUri", photoItem.imagePath)
        intent.putExtra("photoName", photoItem.name) // Pass the name of the photo
        startActivity(intent)
        TransitionUtils.applyTransition(this)
    }

    /**
     * Both the back button and the system close go through here, so every exit gets the same
     * transition.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }
}
