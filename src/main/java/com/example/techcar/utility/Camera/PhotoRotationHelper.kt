/*
 * Rewrites a JPEG so its pixels are physically turned the way its EXIF orientation tag asks, then
 * marks the tag as normal. normalizeOrientation reads the tag, maps it to 90, 180 or 270 degrees
 * and hands off to rotatePhoto, which decodes, rotates, re-encodes to a sibling temp file, moves
 * it over the original and writes the saved EXIF values back. If memory runs out, rotatePhoto
 * falls back to rotatePhotoLowMemory, which repeats the same steps at a coarser sample size and
 * smaller pixel format. EXIF is read before the file is replaced and written after, so
 * readExifAttributes and writeExifAttributes must bracket the rewrite.
 */
package com.example.techcar.utility.Camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileOutputStream

/**
 * Helper class for photo orientation normalization
 */
object PhotoRotationHelper {

    private const val TAG = "PhotoRotationHelper"

    // EXIF tags that should be preserved during rotation
    private val EXIF_TAGS = arrayOf(
        ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_DATETIME_ORIGINAL,
        ExifInterface.TAG_DATETIME_DIGITIZED,
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL,
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_ALTITUDE,
        ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_GPS_DATESTAMP,
        ExifInterface.TAG_IMAGE_WIDTH,
        ExifInterface.TAG_IMAGE_LENGTH,
        ExifInterface.TAG_SOFTWARE,
        ExifInterface.TAG_EXPOSURE_TIME,
        ExifInterface.TAG_F_NUMBER,
        ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY,
        ExifInterface.TAG_WHITE_BALANCE,
        ExifInterface.TAG_FLASH
    )

    // Apply rotation based on EXIF orientation, then normalize to orientation = 1
    fun normalizeOrientation(file: File): Boolean {
        // Returns true only when a rotation was carried out and saved; false covers both an image
        // needing no change and any failure, which is logged rather than thrown.
        return try {
            val exif = ExifInterface(file)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Only the three pure-rotation orientations give a non-zero angle; mirrored or
            // transposed values and a missing tag, which defaults to ORIENTATION_NORMAL, fall to
            // 0, so those files are left untouched.
            val degrees = exifOrientationToDegrees(orientation)

            if (degrees == 0) {
                Log.d(TAG, "Photo already in normal orientation")
                return false
            }

            Log.d(TAG, "Normalizing orientation: ${degrees}° rotation needed")
            rotatePhoto(file, degrees)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to normalize orientation", e)
            false
        }
    }

    // Rotate photo by specified degrees and save it, preserving EXIF metadata
    fun rotatePhoto(file: File, degrees: Int): Boolean {
        return try {
            // Captured before anything is decoded or overwritten, because the replacement file is
            // produced by Bitmap.compress and carries none of the source's EXIF block.
            val savedExif = readExifAttributes(file)

            // Step 1: Get image dimensions without loading full bitmap
            val options = BitmapFactory.Options().apply {
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(file.absolutePath, options)

            // Step 2: Calculate reasonable sample size
            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888

            // Limit max dimension to avoid OOM
            val maxDimension = 4096
            // A sample size of 2 halves each side: a 6000x4000 photo exceeds 4096 and decodes at
            // 3000x2000, while a 4000x3000 photo stays full size.
            decodeOptions.inSampleSize = if (options.outWidth > maxDimension || options.outHeight > maxDimension) {
                2 // Reduce by half if too large
            } else {
                1
            }

            // A null decode, such as from an unreadable or non-image file, becomes an exception so
            // the outer catch logs it and returns false.
            val originalBitmap = BitmapFactory.decodeFile(file.absolutePath, decodeOptions)
                ?: throw Exception("Failed to decode bitmap")

            val matrix = Matrix().apply {
                postRotate(degrees.toFloat())
            }

            // For 90 or 270 degrees the new bitmap has width and height swapped, e.g. 3000x2000
            // becomes 2000x3000; the last argument turns on filtering during the transform.
            val rotatedBitmap = Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                originalBitmap.width,
                originalBitmap.height,
                matrix,
                true
            )

            // Freed as soon as the rotated copy exists, so only one full bitmap is held while the
            // JPEG is encoded.
            originalBitmap.recycle()

            // Save rotated bitmap to a temporary file first
            val tempFile = File(file.parent, "${file.nameWithoutExtension}_temp.jpg")
            // Encoding into a temp file in the same directory leaves the original intact if
            // compression fails or throws; use closes the stream before the file is moved. Quality
            // 100 is the highest JPEG setting.
            val compressed = FileOutputStream(tempFile).use { out ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }

            rotatedBitmap.recycle()

            // compress returns false when encoding did not succeed; the partial temp file is
            // removed before the exception reaches the outer catch.
            if (!compressed) {
                tempFile.delete()
                throw Exception("Failed to compress rotated bitmap")
            }

            // Replace original file with rotated one
            if (!tempFile.renameTo(file)) {
                // If rename fails, try copy and delete
                tempFile.copyTo(file, overwrite = true)
                // renameTo reports failure by returning false rather than throwing, so the
                // fallback copies the bytes over the original and then removes the temp file.
                tempFile.delete()
            }

            // Runs only after the new bytes are in place, since ExifInterface rewrites whatever
            // file sits at this path.
            writeExifAttributes(file, savedExif, degrees)

            Log.d(TAG, "Photo rotated ${degrees}° successfully: ${file.name}")
            true
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the
            // low-memory path rereads the original, which has not been replaced if the error came
            // during decode or rotation.
            Log.e(TAG, "OOM during rotation, trying with lower quality", e)
            // Retry with lower quality if OOM occurs
            return rotatePhotoLowMemory(file, degrees)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to rotate photo", e)
            false
        }
    }

    // Alternative rotation method with lower memory usage for large images
    private fun rotatePhotoLowMemory(file: File, degrees: Int): Boolean {
        return try {
            val savedExif = readExifAttributes(file)

            val options = BitmapFactory.Options().apply {
                // Sample size 4 quarters each side, so 6000x4000 decodes at 1500x1000, and RGB_565
                // uses 2 bytes per pixel against 4 for ARGB_8888: about 3 MB instead of 96 MB, a
                // thirty-second of the full-size cost.
                inSampleSize = 4
                inPreferredConfig = Bitmap.Config.RGB_565
            }

            val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                ?: throw Exception("Failed to decode bitmap in low memory mode")

            val matrix = Matrix().apply {
                postRotate(degrees.toFloat())
            }

            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()

            // Save to temp file
            val tempFile = File(file.parent, "${file.nameWithoutExtension}_temp.jpg")
            // Same temp-then-replace sequence as rotatePhoto, but at JPEG quality 95 instead of
            // 100.
            val compressed = FileOutputStream(tempFile).use { out ->
                rotated.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }

            rotated.recycle()

            if (!compressed) {
                tempFile.delete()
                throw Exception("Failed to compress rotated bitmap in low memory mode")
            }

            // Replace original
            if (!tempFile.renameTo(file)) {
                tempFile.copyTo(file, overwrite = true)
                tempFile.delete()
            }

            writeExifAttributes(file, savedExif, degrees)

            Log.d(TAG, "Photo rotated ${degrees}° in low-memory mode: ${file.name}")
            true
        } catch (e: OutOfMemoryError) {
            // There is no further fallback, so any error here ends with false for the caller.
            Log.e(TAG, "Failed to rotate photo even in low-memory mode", e)
            false
        } catch (e: Exception) {
            Log.e(TAG, "Failed to rotate photo even in low-memory mode", e)
            false
        }
    }

    // Convert EXIF orientation to rotation degrees
    private fun exifOrientationToDegrees(orientation: Int): Int {
        // Maps the EXIF rotation constants to the angle passed to Matrix.postRotate; any other
        // value means no rotation.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    // Read relevant EXIF attributes
    private fun readExifAttributes(file: File): Map<String, String> {
        val exif = ExifInterface(file)
        val attributes = mutableMapOf<String, String>()

        // Tags absent from the file are skipped, so the map holds only existing values and nothing
        // is restored that was not found.
        EXIF_TAGS.forEach { tag ->
            exif.getAttribute(tag)?.let { value ->
                attributes[tag] = value
            }
        }

        return attributes
    }

    // Write EXIF attributes and update orientation to normal
    private fun writeExifAttributes(file: File, attributes: Map<String, String>, rotationDegrees: Int) {
        // Opens the already replaced file, whose EXIF no longer holds the old values.
        val exif = ExifInterface(file)

        // Restore all saved EXIF attributes
        attributes.forEach { (tag, value) ->
            if (tag != ExifInterface.TAG_IMAGE_WIDTH && tag != ExifInterface.TAG_IMAGE_LENGTH) {
                // Width and length are held back here because they are written below, swapped or
                // unchanged depending on the angle.
                exif.setAttribute(tag, value)
            }
        }

        // Set orientation to normal
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())

        // Update dimensions if rotation swapped width/height
        if (rotationDegrees % 180 != 0) {
            // Both tags must be present to swap; e.g. 4000 and 3000 before a 90-degree turn are
            // written as 3000 and 4000. If only one exists, neither is written.
            attributes[ExifInterface.TAG_IMAGE_WIDTH]?.let { width ->
                attributes[ExifInterface.TAG_IMAGE_LENGTH]?.let { height ->
                    exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, height)
                    exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, width)
                }
            }
        } else {
            // Keep original dimensions
            attributes[ExifInterface.TAG_IMAGE_WIDTH]?.let {
                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, it)
            }
            attributes[ExifInterface.TAG_IMAGE_LENGTH]?.let {
                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, it)
            }
        }

        // Nothing set above reaches the file until this call writes the attributes back.
        exif.saveAttributes()
    }

}
