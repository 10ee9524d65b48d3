/*
 * Drives the photo screens for case 101 through Robolectric. These are CaseCamera's section list,
 * CameraPreview with the camera app's reply, PrivatePhotoPicker, PhotoPreview and PhotoDetail. It
 * also covers switching a section off, sending the case for upload and exporting its photos. setUp
 * clears FileProvider's root cache, logs in against StandInBackend, marks the device online,
 * initializes WorkManager, and stores case 101 with status_send 0. Photos live both in a Techcar
 * folder under the app's external pictures directory and in the photo table, and storedPhoto seeds
 * both. Screens reached through intents that Robolectric records are built by hand, and their
 * results are passed back with receiveResult.
 */
package com.example.techcar.ui.Camera

import com.example.techcar.goOnline
import androidx.core.content.FileProvider
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.example.techcar.R
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.export.CasePhotoExportHelper
import com.example.techcar.standin.StandInBackend
import com.example.techcar.utility.IntentData.IntentSharedData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class CaseCameraTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each use reaches the current database and recreates the photo folder if it is
     * missing.
     */
    private val dao get() = LocalDatabase.getDatabase(app).photoDao()
    private val photoDir get() = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Techcar").apply { mkdirs() }
    /**
     * Passed as the sharedData extra to every screen. Tests copy it to add photoType and
     * maxPhotos.
     */
    private val case = IntentSharedData(101, 1, typeCase = "P", internalId = 5101, claimId = "L-2025-101")

    @Before
    fun setUp() {
        // FileProvider keeps its roots per authority in a static cache, which would still name an earlier test's folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        goOnline(app)
        // runCatching ignores the failure when WorkManager is already initialized in this process.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        runBlocking {
            ApiRepositories.logInUserPost("technik@techcar.test", "heslo123")
            LocalDatabase.getDatabase(app).insuranceEventDao().insertInsuranceEvent(InsuranceEvent(
                puId = 101, pu_internal = 5101L, isInsured = true, insuranceType = "P", pu_insurance_id = 5,
                dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
                insuranceStatus = InsuranceStatus.ACTIVE, latitude = 0.0, longtitude = 0.0, status_send = 0, phone = null
            ))
        }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Runs up to 200 rounds of 50 ms, about 10 s. The looper is idled before each check, so
        // even the first check sees posted work.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * Runs a suspend database call on the IO dispatcher and blocks until it returns.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun status() = io { LocalDatabase.getDatabase(app).insuranceEventDao().getInsuranceEventByPK(101, 5101, true) }!!.status_send

    /**
     * Defaults to 8×4, so a rotated photo can be recognized by its 4×8 bounds.
     */
    private fun jpeg(file: File, width: Int = 8, height: Int = 4) = file.outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    /** A stored photo of [section], as a photo taken earlier would be. */
    private fun storedPhoto(section: String, number: Int = 1): File {
        // The section part of the name is its hashCode, so each section gets a distinct file. This
        // name differs from the 5101_predok_1_1.jpg that the camera flow writes.
        val file = File(photoDir, "5101_${section.hashCode()}_1_$number.jpg").also { jpeg(it) }
        // The row is stored under the given section and number and points at the file's URI.
        io { dao.insertPhoto(PhotoDB(101, 5101, 1, section, file.name, number, Uri.fromFile(file).toString())) }
        return file
    }

    private fun openCamera(): ActivityController<CaseCamera> {
        // setup() runs the activity through create, start and resume. The screen counts as ready
        // once all five section rows are attached.
        val controller = Robolectric.buildActivity(CaseCamera::class.java, Intent(app, CaseCamera::class.java).putExtra("sharedData", case)).setup()
        waitFor { controller.get().findViewById<RecyclerView>(R.id.recCameraItems).childCount == 5 }
        return controller
    }

    /**
     * Returns the attached row whose title equals section. first throws if there is none.
     */
    private fun row(activity: Activity, section: String): View = activity.findViewById<RecyclerView>(R.id.recCameraItems).let { list ->
        (0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.tvCameraType).text == section }
    }

    /**
     * The range reads stored photos over the section maximum.
     */
    private fun range(activity: Activity, section: String) = row(activity, section).findViewById<TextView>(R.id.tvRange).text.toString()

    @Test
    fun sectionsShowAndATakenAndAPickedPhotoCountAndShowInThePreview() {
        val controller = openCamera()
        val camera = controller.get()
        // Before any photo is stored, each section shows 0 over its maximum, here 3 and 4.
        assertEquals("0/3", range(camera, "Celkový pohľad spredu"))
        assertEquals("0/4", range(camera, "Technický preukaz"))

        // Take a photo: CameraPreview asks the device's camera app, which writes the JPEG and answers OK.
        row(camera, "Celkový pohľad spredu").findViewById<View>(R.id.btCamera).performClick()
        // The preview is built from the start the camera screen recorded.
        val preview = Robolectric.buildActivity(CameraPreview::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        waitFor { shadowOf(preview).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // Writes a real JPEG to the output URI that the preview passed, as the camera app would.
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Hands RESULT_OK back for the exact capture request the preview made.
        shadowOf(preview).receiveResult(capture, Activity.RESULT_OK, null)
        waitFor { preview.isFinishing }
        // The camera flow stores the photo under this name.
        assertTrue(File(photoDir, "5101_predok_1_1.jpg").length() > 0)
        controller.pause().resume()
        // The new count 1/3 is awaited after a pause and resume of the camera screen.
        waitFor { range(camera, "Celkový pohľad spredu") == "1/3" }

        // Own photos: the picker lists the app's photos of this case; the chosen one joins the VIN section.
        row(camera, "VIN číslo").findViewById<View>(R.id.btGallery).performClick()
        // The gallery button starts the picker for a result, and the picker is built from that
        // intent.
        val pickerIntent = shadowOf(camera).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PrivatePhotoPicker::class.java, pickerIntent).setup().get()
        val photos = picker.findViewById<RecyclerView>(R.id.rvPhotos)
        // Exactly one photo is listed: the one just taken.
        waitFor { photos.childCount == 1 }
        photos.getChildAt(0).performClick()
        picker.findViewById<View>(R.id.btConfirm).performClick()
        // The picker's result code and intent are passed back by hand to the camera screen's
        // request.
        shadowOf(camera).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { range(camera, "VIN číslo") == "1/2" }

        row(camera, "VIN číslo").findViewById<View>(R.id.itemClick).performClick()
        val sectionPreview = Robolectric.buildActivity(PhotoPreview::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        // The VIN section preview shows the one picked photo with the same 1/2 count.
        waitFor { sectionPreview.findViewById<RecyclerView>(R.id.rvPhotoPreview).childCount == 1 }
        assertEquals("1/2", sectionPreview.findViewById<TextView>(R.id.tvNumOfPhotos).text.toString())
    }

    @Test
    fun aPhotoTakenWhileThePreviewIsRecreatedIsStored() {
        val camera = openCamera().get()
        row(camera, "Celkový pohľad spredu").findViewById<View>(R.id.btCamera).performClick()
        val controller = Robolectric.buildActivity(CameraPreview::class.java, shadowOf(camera).nextStartedActivity).setup()
        waitFor { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(controller.get()).nextStartedActivityForResult.intent
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The screen turns while the camera app is open
        val preview = controller.recreate().get()
        shadowOf(preview).receiveResult(capture, Activity.RESULT_OK, null)
        waitFor { preview.isFinishing }
        // Exactly one row is stored, named as in the first test, so the recreated screen did not
        // store the photo twice.
        assertEquals(listOf("5101_predok_1_1.jpg"), io { dao.getPhotosByPuId(101) }.map { it.photoName })
        // and the camera app is not asked again
        assertTrue(generateSequence { shadowOf(preview).nextStartedActivityForResult }.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })
    }

    @Test
    fun rotatingRewritesThePhotoAndDeletingRemovesRowAndFile() {
        val file = storedPhoto("VIN číslo")
        // maxPhotos is passed as the String "2".
        val intent = Intent(app, PhotoPreview::class.java).putExtra("sharedData", case.copy(photoType = "VIN číslo", maxPhotos = "2"))
        val preview = Robolectric.buildActivity(PhotoPreview::class.java, intent).setup().get()
        val list = preview.findViewById<RecyclerView>(R.id.rvPhotoPreview)
        waitFor { list.childCount == 1 }

        list.getChildAt(0).findViewById<View>(R.id.ivPhoto).performClick()
        val detail = Robolectric.buildActivity(PhotoDetail::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.ibRotateRight).performClick()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the size. The 8×4 file reads 4×8 once the rotated photo
        // has been rewritten on disk.
        waitFor { BitmapFactory.decodeFile(file.path, bounds); bounds.outWidth == 4 && bounds.outHeight == 8 }

        list.getChildAt(0).findViewById<View>(R.id.ibTrash).performClick()
        // The trash button must remove both the database row and the file.
        waitFor { io { dao.getPhotosByPuId(101) }.isEmpty() && !file.exists() }
    }

    @Test
    fun switchingASectionOffDeletesItsPhotos() {
        storedPhoto("Tachometer")
        val camera = openCamera().get()
        waitFor { range(camera, "Tachometer") == "1/2" }

        // Switching the section off opens a dialog, and btNext confirms it before the photos are
        // deleted.
        row(camera, "Tachometer").findViewById<Switch>(R.id.customSwitch).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btNext).performClick()
        waitFor { io { dao.getPhotosByPuId(101) }.isEmpty() }
    }

    @Test
    fun sendIsRefusedWhileAMandatorySectionLacksPhotosThenSetsTheCaseSendingAndStartsTheUpload() {
        storedPhoto("Celkový pohľad spredu")
        val controller = openCamera()
        val camera = controller.get()
        waitFor { range(camera, "Celkový pohľad spredu") == "1/3" }

        // With only the front section filled, Send starts no upload and leaves status_send at 0.
        camera.findViewById<View>(R.id.btSendImages).performClick()
        // Idles once so any start Send might post would be recorded before uploadStart checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(uploadStart())
        assertEquals(0, status())

        // Fills the remaining sections, then reloads the counts through a pause and resume.
        listOf("Celkový pohľad zozadu", "VIN číslo", "Technický preukaz").forEach { storedPhoto(it) }
        controller.pause().resume()
        waitFor { range(camera, "Technický preukaz") == "1/4" }
        camera.findViewById<View>(R.id.btSendImages).performClick()
        // Send sets status_send to 1, starts ImageUploadService for case 101 and enqueues the
        // unique work photo_upload_101_5101_1.
        waitFor { status() == 1 }
        val upload = uploadStart()!!
        assertEquals(ImageUploadService::class.java.name, upload.component!!.className)
        assertEquals(101, upload.getIntExtra("PUID", 0))
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("photo_upload_101_5101_1").get().isEmpty())
    }

    // The app also retries failed uploads whenever the network comes up (ACTION_RETRY_FAILED): not Send's start.
    private fun uploadStart() = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.action != "com.example.techcar.ACTION_RETRY_FAILED" }

    @Test
    fun exportCopiesTheCasePhotosToDownloads() {
        val file = storedPhoto("VIN číslo")
        val camera = openCamera().get()
        // Exports case 101's photos from the camera screen, which first asks for confirmation in
        // an AlertDialog.
        CasePhotoExportHelper.exportPhotosForCase(camera, 101)
        waitFor { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The toast reports the exported count, here 1.
        waitFor { ShadowToast.getTextOfLatestToast() == "Exportovaných 1 fotografií do Downloads/TechCar/PU_101" }
        // Exactly one insert goes into Downloads. It uses the stored file's name and the PU_101
        // folder.
        val insert = shadowOf(app.contentResolver).insertStatements.single { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }
        assertEquals(file.name, insert.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
        assertEquals("Download/TechCar/PU_101", insert.contentValues.getAsString(MediaStore.Downloads.RELATIVE_PATH))
    }
}
