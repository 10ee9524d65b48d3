/*
 * Tests the admin area against StandInBackend, logged in as an admin. It covers the password
 * dialog on the user page, the dashboard's size and gallery lists built from photo rows, and a
 * full cleanup that deletes old folders and logs to the backend. It also covers exporting one
 * case's photos to Downloads, to the backend and to the drive upload URL. photo() writes a file
 * under filesDir/<puId>_1_1 and inserts its PhotoDB row, so the screens see both. tearDown stops
 * the backend, clears the database and nulls DataCleanupManager's INSTANCE so the next test builds
 * a new manager.
 */
package com.example.techcar.ui.Main.AdminArea

import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.cleanup.DataCleanupManager
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Main.UserPage
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdminAreaTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        // Drive uploads also go to the backend, so the drive export shows up in its sessions.
        ConfigApp.GDRIVE_UPLOAD_URL = StandInBackend.driveUploadUrl
        TokenManager.initialize(app)
        runBlocking { ApiRepositories.logInUserPost("admin@techcar.test", "admin123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
        // The cleanup manager is a singleton holding the closed database
        DataCleanupManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Polls for up to 10 s, idling the main looper between tries, and fails through assertTrue on
     * timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * Writes size bytes under <puId>_1_1 and inserts a matching PhotoDB row holding the file's
     * URI, running the insert on Dispatchers.IO.
     */
    private fun photo(puId: Int, name: String, size: Int): File {
        val file = File(app.filesDir, "${puId}_1_1/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size) { it.toByte() }) }
        runBlocking(Dispatchers.IO) {
            LocalDatabase.getDatabase(app).photoDao().insertPhoto(PhotoDB(puId, 1, 1, "Predok", name, 1, Uri.fromFile(file).toString()))
        }
        return file
    }

    private fun openAdminArea() = Robolectric.buildActivity(AdminArea::class.java).setup().get()

    @Test
    fun wrongAdminPasswordIsRefusedAndTheRightOneOpensTheAdminArea() {
        val page = Robolectric.buildActivity(UserPage::class.java).setup().get()
        page.findViewById<View>(R.id.btAdminArea).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val confirm = dialog.findViewById<View>(R.id.btnConfirm)
        dialog.findViewById<EditText>(R.id.etPassword).setText("zle-heslo")
        // A wrong password leaves the dialog open with tvError visible. Waiting for the re-enabled
        // button as well means the check has finished before the assertions.
        confirm.performClick()
        waitFor { confirm.isEnabled && dialog.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertTrue(dialog.isShowing)
        // No activity may start after the refused password.
        assertNull(shadowOf(page).nextStartedActivity)

        // The accepted password closes the dialog and starts AdminArea.
        dialog.findViewById<EditText>(R.id.etPassword).setText("servis2024")
        confirm.performClick()
        waitFor { !dialog.isShowing }
        assertEquals(AdminArea::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun dashboardShowsFileSizesAndGalleryListsTheCasesWithPhotos() {
        // 3000 + 100 bytes make 3100, which the dashboard is expected to show as "3 KB".
        photo(101, "101_predok_1_1.jpg", 3000)
        photo(103, "103_predok_1_1.jpg", 100)
        val area = openAdminArea()
        waitFor { area.findViewById<TextView>(R.id.tvPhotosSize).text == "3 KB" }
        val galleries = area.findViewById<RecyclerView>(R.id.rvGalleries)
        waitFor { galleries.adapter?.itemCount == 2 }
        // Measuring and laying out the list by hand binds its view holders, which
        // findViewHolderForAdapterPosition needs.
        galleries.measure(0, 0)
        galleries.layout(0, 0, 1000, 2000)
        // The first gallery row is case 103 with its single photo.
        assertEquals("PU: 103 (1 fotografií)", galleries.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.directory_name).text)
        // The directory list also holds two entries, one per seeded case.
        assertEquals(2, area.findViewById<RecyclerView>(R.id.rvDirectories).adapter!!.itemCount)
    }

    @Test
    fun fullCleanupRemovesOldFoldersKeepsNewOnesAndLogsToTheBackend() {
        // Folder 101_1_1 gets a file and a modified time three days back (3 × 24 × 3 600 000 ms),
        // while 102_1_1 keeps the current time.
        val old = File(app.filesDir, "101_1_1").apply { mkdirs(); File(this, "a.jpg").writeText("a") }
        old.setLastModified(System.currentTimeMillis() - 3 * 24 * 3600_000L)
        val fresh = File(app.filesDir, "102_1_1").apply { mkdirs() }
        // An old photo taken for a case whose photo rows are still stored stays
        val taken = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Techcar/5101_predok_1_1.jpg")
            .apply { parentFile!!.mkdirs(); writeText("p"); setLastModified(old.lastModified()) }
        // The row's internal id 5101 matches the 5101 prefix of the photo's file name.
        runBlocking(Dispatchers.IO) {
            LocalDatabase.getDatabase(app).photoDao().insertPhoto(PhotoDB(101, 5101, 1, "Predok", taken.name, 1, Uri.fromFile(taken).toString()))
        }
        openAdminArea().findViewById<View>(R.id.btnFullCleanup).performClick()
        // Waits for a cleanup log to reach the backend before checking the folders.
        waitFor { StandInBackend.cleanupLogs.isNotEmpty() }
        assertFalse(old.exists())
        assertTrue(fresh.exists() && taken.exists())
        // The log must hold exactly one item, folder 101_1_1, so the new folder and the kept photo
        // are not in it.
        val item = StandInBackend.cleanupLogs.single()["items"]!!.jsonArray.single().jsonObject
        assertEquals("101_1_1", item["file_name"]!!.jsonPrimitive.content)
        // The local audit file records the deleted folder count as folders=1.
        assertTrue(File(app.filesDir, "cleanup_audit.log").readText().contains("folders=1"))
    }

    @Test
    fun eachExportOfACaseCompletes() {
        // Six photos of 501 to 506 bytes for case 101.
        val names = (1..6).map { photo(101, "101_predok_1_$it.jpg", 500 + it).name }
        // Registers capture streams for Downloads URIs ending in /1 to /6, and the wait below
        // expects every one of them to receive data.
        val downloads = (1..6).map { ByteArrayOutputStream().also { out ->
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/$it"), out) } }
        val area = openAdminArea()
        val galleries = area.findViewById<RecyclerView>(R.id.rvGalleries)
        waitFor { galleries.adapter?.itemCount == 1 }
        galleries.measure(0, 0)
        galleries.layout(0, 0, 1000, 2000)
        val row = galleries.findViewHolderForAdapterPosition(0)!!.itemView

        row.findViewById<View>(R.id.btn_export_downloads).performClick()
        waitFor { downloads.all { it.size() > 0 } }
        // Each insert's display name must be one of the photo names, and the first insert sets the
        // relative path Download/TechCar/PU_101.
        val inserted = shadowOf(app.contentResolver).insertStatements.map { it.contentValues }
        assertEquals(names, inserted.map { it.getAsString(MediaStore.Downloads.DISPLAY_NAME) }.sorted())
        assertEquals("Download/TechCar/PU_101", inserted.first().getAsString(MediaStore.Downloads.RELATIVE_PATH))

        row.findViewById<View>(R.id.btn_export_server).performClick()
        // The server export is tracked under session "em-1" and is finished once completed is set.
        waitFor { StandInBackend.sessions["em-1"]?.completed != null }
        // Files reach the server under the temp_upload_ prefix.
        assertEquals(names.map { "temp_upload_$it" }, StandInBackend.sessions["em-1"]!!.files.sorted())

        row.findViewById<View>(R.id.btn_export_gdrive).performClick()
        waitFor { StandInBackend.sessions["gd-2"]?.completed != null }
        val backup = StandInBackend.sessions["gd-2"]!!
        assertEquals(names, backup.files.sorted())
        // The drive session "gd-2" must report six progress entries and a completion total of 6.
        assertEquals(6, backup.reported.size)
        assertEquals(6, backup.completed!!["total_files"]!!.jsonPrimitive.content.toInt())
        // Temporary temp_upload_ copies in cacheDir must all be removed once the exports finish.
        waitFor { app.cacheDir.listFiles()!!.none { it.name.startsWith("temp_upload_") } }
    }
}
