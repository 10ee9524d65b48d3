/*
 * Takes one photo through the device's camera app and saves it as a PhotoDB row tied to the case
 * data passed in the intent. The number is looked up first, and the target file is created under
 * the app's Pictures/Techcar directory. The camera app then writes into that file through a
 * FileProvider URI. The result callback either stores the row or deletes the file, then finishes.
 * The file path and number are saved with the instance state so a recreated activity waits for the
 * pending result instead of launching the camera again.
 */
package com.example.techcar.ui.Camera

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.services.DbHolder
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.IntentData.getSerializable
import com.example.techcar.utility.Transition.TransitionUtils
import java.io.File
import kotlinx.coroutines.launch

/**
 * Takes one photo for a CaseCamera section through the device's camera app (ACTION_IMAGE_CAPTURE
 * with EXTRA_OUTPUT), keeps it as a JPEG under Pictures/Techcar named
 * "<internalId>_<name_file>_<isInsured>_<number>.jpg" (the form PrivatePhotoPicker lists), stores
 * its PhotoDB row numbered after the section's highest number, then returns.
 */
class CameraPreview : AppCompatActivity() {
    private lateinit var sharedData: IntentSharedData
    private lateinit var photoFile: File
    private var photoNumber = 0
    /**
     * Created on first use, so DbHolder is built only once the activity exists.
     */
    private val photoViewModel by lazy { DbHolder(this).mPhotoViewModel }

    /**
     * Registered as a field initializer because registration has to happen before the activity is
     * STARTED, which lets a recreated activity still receive the result.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        lifecycleScope.launch {
            // A capture only counts if the camera app reported success and the file is non-empty;
            // an empty file is treated like a cancel.
            if (taken && photoFile.length() > 0) {
                photoViewModel.insertPhotoSync(
                    PhotoDB(
                        sharedData.puId,
                        sharedData.internalId,
                        sharedData.isInsured,
                        sharedData.photoText,
                        photoFile.name,
                        photoNumber,
                        Uri.fromFile(photoFile).toString()
                    )
                )
            } else {
                // Removes the empty or abandoned file so no JPEG is left on disk without a PhotoDB
                // row.
                photoFile.delete()
            }
            // Runs on both branches, so the activity closes after exactly one capture attempt.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedData = getSerializable(this, "sharedData", IntentSharedData::class.java)
        // A saved path means the camera was already launched before recreation; returning here
        // avoids a second launch and a second number while the pending result is delivered to
        // takePicture.
        if (savedInstanceState != null && savedInstanceState.containsKey("photoFile")) {
            photoFile = File(savedInstanceState.getString("photoFile")!!)
            photoNumber = savedInstanceState.getInt("photoNumber")
            return
        }
        lifecycleScope.launch {
            // Numbers continue from the section's highest number; for example, a highest of 3
            // gives 4 and a file named "<internalId>_<photoType>_<isInsured>_4.jpg".
            photoNumber = photoViewModel.getHighestPhotoNumberSync(
                sharedData.puId, sharedData.internalId, sharedData.isInsured, sharedData.photoText
            ) + 1
            // mkdirs creates the Techcar folder if it is missing and does nothing if it already
            // exists.
            val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Techcar").apply { mkdirs() }
            photoFile = File(dir, "${sharedData.internalId}_${sharedData.photoType}_${sharedData.isInsured}_$photoNumber.jpg")
            // The content URI comes from the FileProvider registered under this authority, so the
            // camera app can write into the app's private file.
            takePicture.launch(FileProvider.getUriForFile(this@CameraPreview, "$packageName.provider", photoFile))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The coroutine may not have set photoFile yet; in that case nothing is saved, and a
        // recreated activity queries and launches again.
        if (::photoFile.isInitialized) {
            outState.putString("photoFile", photoFile.path)
            outState.putInt("photoNumber", photoNumber)
        }
    }

    /**
     * Every exit path, including the one in the result callback, goes through
     * TransitionUtils.finishWithTransition after the normal finish.
     */
    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }
}
