/*
 * Shows one locally stored photo fullscreen and lets the user rotate it in 90-degree steps.
 * onCreate resolves the "imageUri" extra into photoFile once, and both loadImage and rotatePhoto
 * read that field, returning at once when it is null. Rotation rewrites the file on the IO
 * dispatcher through PhotoRotationHelper, then switches to the main thread to reload the image or
 * show a failure toast. Glide caching is bypassed so each reload reads the file as it is now on
 * disk.
 */
package com.example.techcar.ui.Camera

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.example.techcar.databinding.ActivityPhotoDetailBinding
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType
import com.example.techcar.utility.Camera.PhotoRotationHelper
import com.example.techcar.utility.Transition.TransitionUtils
import com.example.techcar.utils.setProperInsets
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class PhotoDetail : AppCompatActivity() {
    private val mainBinding by lazy { ActivityPhotoDetailBinding.inflate(layoutInflater) }
    private var photoFile: File? = null

    // Resolve a local file from the URI's path; null if no such file exists
    private fun resolveFile(imageUri: String): File? {
        val uri = Uri.parse(imageUri)
        val file = uri.path?.let(::File)
        if (file?.exists() == true) return file
        return null
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(mainBinding.root)
        mainBinding.root.setProperInsets()
        TransitionUtils.checkVersion(this)

        val imageUri: String? = intent.getStringExtra("imageUri")
        intent.getStringExtra("photoName")

        // Fullscreen loading with Glide - load directly from file
        if (imageUri != null) {
            photoFile = resolveFile(imageUri)

            loadImage()

            // The rotate listeners are attached only when an imageUri extra exists; otherwise the
            // rotate buttons do nothing.
            mainBinding.ibRotateLeft.setOnClickListener { rotatePhoto(-90) }
            mainBinding.ibRotateRight.setOnClickListener { rotatePhoto(90) }
        }

        // This calls the overridden finish below, so the exit transition is applied.
        mainBinding.ibGoBack.setOnClickListener { finish() }
    }

    private fun loadImage() {
        val file = photoFile ?: return
        android.util.Log.d(
            "PhotoDetail",
            "Loading file: ${file.absolutePath}, size: ${file.length()}, lastModified: ${file.lastModified()}"
        )
        Glide.with(this)
            .load(file)
            .signature(ObjectKey(file.lastModified()))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(mainBinding.photoView)
    }

    private fun rotatePhoto(degrees: Int) {
        val file = photoFile ?: return
        // Both buttons stay disabled until the coroutine ends, so two rotations never run on the
        // same file at once.
        mainBinding.ibRotateLeft.isEnabled = false
        mainBinding.ibRotateRight.isEnabled = false

        val sizeBefore = file.length()

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val success = PhotoRotationHelper.rotatePhoto(file, degrees)
                android.util.Log.d(
                    "PhotoDetail",
                    "Rotation result: $success, file: ${file.name}, sizeBefore: $sizeBefore, sizeAfter: ${file.length()}"
                )

                // View updates and toasts must run on the main thread, so the coroutine switches
                // back from IO here.
                withContext(Dispatchers.Main) {
                    if (success) {
                        loadImage()
                    } else {
                        CustomToast.showToast(
                            this@PhotoDetail,
                            "Nepodarilo sa otočiť fotografiu",
                            ToastType.FAILED
                        )
                    }
                    mainBinding.ibRotateLeft.isEnabled = true
                    mainBinding.ibRotateRight.isEnabled = true
                }
            } catch (e: Exception) {
                // Any exception from the helper or the logging ends up here, and the buttons are
                // re-enabled just as on the failure path.
                android.util.Log.e("PhotoDetail", "Failed to rotate photo", e)
                withContext(Dispatchers.Main) {
                    CustomToast.showToast(
                        this@PhotoDetail,
                        "Nepodarilo sa otočiť fotografiu",
                        ToastType.FAILED
                    )
                    mainBinding.ibRotateLeft.isEnabled = true
                    mainBinding.ibRotateRight.isEnabled = true
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        TransitionUtils.finishWithTransition(this)
    }
}
