/*
 * Exercises the case files screen and FileDownloadManager for case 101 against StandInBackend. It
 * covers grouped listing, pull-to-refresh showing a file added on the backend, and tapping a file
 * to download, record and open it. It also reopens and shares that file after the backend stops,
 * and checks the manager's prefetch, counts, delete and age-based cleanup. setUp nulls the manager
 * singleton, empties FileProvider's static cache and clears the database before starting the
 * backend and logging in.
 */
package com.example.techcar.ui.Files

import androidx.core.content.FileProvider
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.techcar.R
import com.example.techcar.data.database.DownloadedFile
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.files.FileDownloadManager
import com.example.techcar.standin.StandInBackend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaseFilesActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The manager and the database are singletons: start each test on this test's application
        FileDownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        LocalDatabase.closeAndClearInstance()
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * Polls for up to 10 s, idling the main looper between tries, and fails through assertTrue if
     * the condition never holds.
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
     * Every test here works on case 101, passed through EXTRA_PU_ID.
     */
    private fun open() = Robolectric.buildActivity(CaseFilesActivity::class.java,
        Intent(app, CaseFilesActivity::class.java).putExtra(CaseFilesActivity.EXTRA_PU_ID, 101)).setup().get()

    /**
     * Maps each attached child to its header text if it has a tvHeader, otherwise to its
     * tvFileName, so headers and files read as one ordered list.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { i ->
        list.getChildAt(i).let { (it.findViewById<TextView>(R.id.tvHeader) ?: it.findViewById(R.id.tvFileName)).text.toString() }
    }

    @Test
    fun filesAreListedGroupedAndRefreshShowsOneAddedOnTheBackend() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvFiles)
        // Six attached rows are three headers, each followed by one file.
        waitFor { list.childCount == 6 }
        assertEquals(listOf("Objednávky", "objednavka_5101", "Zápisy", "zapis_5101", "Príloha", "priloha_kontakt"), rows(list))

        // Registers a new backend file for case 101 after the first load, as id 99 under
        // attachments, so the refresh must show a seventh item.
        val added = File(app.cacheDir, "fotka_nova.txt").apply { writeText("nová príloha") }
        StandInBackend.files += StandInBackend.FileEntry(99, 101, "attachments", added)
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // invoked directly, running the same callback a swipe triggers.
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Counts adapter items rather than attached children, because the new row can sit below
        // the visible area. Scrolling to position 6 binds it, and the expected name drops the .txt
        // extension.
        waitFor { list.adapter!!.itemCount == 7 }
        list.scrollToPosition(6)
        waitFor { rows(list).last() == "fotka_nova" }
    }

    @Test
    fun tappedFileIsStoredRecordedAndOpensAndSharesWithTheNetworkOff() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvFiles)
        waitFor { list.childCount == 6 }
        // Child 1 is the first file row, under the first header.
        val orderRow = list.getChildAt(1)
        val shadow = shadowOf(activity)

        // A tap is expected to download the file, record it and start a view intent with a content
        // URI from the app's FileProvider authority.
        orderRow.performClick()
        waitFor { shadow.peekNextStartedActivity() != null }
        val open = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.example.techcar.provider", open.data!!.authority)
        // Exactly one download record exists for case 101 after the tap.
        val record = runBlocking { LocalDatabase.getDatabase(app).downloadedFileDao().getFilesForCase(101) }.single()
        // Stored files live at downloads/pu_<puId>/<fileId>_<name> under filesDir, and the
        // record's localPath must be that absolute path with isOrder set.
        val stored = File(app.filesDir, "downloads/pu_101/${record.fileId}_objednavka_5101")
        assertTrue(stored.length() > 0)
        assertEquals(stored.absolutePath, record.localPath)
        assertTrue(record.isOrder)

        // With the backend stopped, the second open and the share must both use the stored copy
        // and the same URI as the first open.
        StandInBackend.stop()
        orderRow.performClick()
        waitFor { shadow.peekNextStartedActivity() != null }
        assertEquals(open.data, shadow.nextStartedActivity.data)
        orderRow.findViewById<android.view.View>(R.id.btnShare).performClick()
        waitFor { shadow.peekNextStartedActivity() != null }
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, and its
        // EXTRA_STREAM must be the same URI.
        val share = shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(open.data, share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun prefetchKeepsOrderFilesCountsThemAndCleanupRemovesThem() = runBlocking {
        val manager = FileDownloadManager.getInstance(app)
        // Prefetching case 101 stores its one order file, so the order and file counts from the
        // database are both 1. deleteLocalFiles then brings both the database count and
        // getOfflineFilesCount to 0.
        assertEquals(1, manager.prefetchOrderFiles(101))
        assertEquals(1, manager.getOfflineOrdersCountFromDb(101))
        assertEquals(1, manager.getOfflineFilesCountFromDb(101))
        assertTrue(manager.deleteLocalFiles(101))
        assertEquals(0, manager.getOfflineFilesCountFromDb(101))
        assertEquals(0, manager.getOfflineFilesCount(101))

        // Only files downloaded more than 30 days ago are cleaned up
        assertEquals(1, manager.prefetchOrderFiles(101))
        // A record for case 103 dated MAX_FILE_AGE_MS plus 1 ms ago is the only one past the
        // limit. Cleanup removes just it and its file, leaving case 101's new prefetch counted as
        // 1.
        val old = File(app.filesDir, "old.pdf").apply { writeText("old") }
        manager.downloadedFileDao.upsert(DownloadedFile(fileId = 77, puId = 103, fileName = "old.pdf", typeName = "Zápis",
            mimeType = "application/pdf", fileSize = 3, localPath = old.path, downloadedAt = System.currentTimeMillis() - DownloadedFile.MAX_FILE_AGE_MS - 1))
        assertEquals(1, manager.cleanupOldFiles())
        assertTrue(!old.exists())
        assertEquals(1, manager.getOfflineFilesCountFromDb(101))
    }
}
