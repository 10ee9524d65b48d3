/*
 * Exercises LocalDatabase and its DAOs under Robolectric. Most tests use a fresh in-memory Room
 * database built in setUp. The reopen and migration tests instead call LocalDatabase.getDatabase
 * on the on-disk file techcar_db, deleting that file first. tearDown closes both databases, and
 * closeAndClearInstance drops the shared instance so the next getDatabase opens the file anew. The
 * case helper builds InsuranceEvent rows that differ only in puId, send status and the insured
 * flag.
 */
package com.example.techcar.services.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.data.database.OwnershipStatus
import com.example.techcar.data.database.Photo.PhotoDB
import com.example.techcar.data.database.QuickNote
import com.example.techcar.data.database.User
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.Repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: the app's own opens the database and starts workers on it at start,
// while these tests delete and rewrite its file
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: LocalDatabase

    @Before
    fun setUp() {
        // allowMainThreadQueries keeps Room from refusing blocking DAO calls made directly on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(app, LocalDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        // Clearing the shared instance makes the next LocalDatabase.getDatabase open a new
        // connection, which the reopen and migration tests depend on.
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * Every row has pu_internal 1 and ACTIVE status, so only puId and the insured flag tell rows
     * apart; case(5, 0, true) and case(5, 0, false) stay two rows, as the total of 6 below shows.
     */
    private fun case(puId: Int, status: Int?, insured: Boolean = true) = InsuranceEvent(
        puId = puId, pu_internal = 1L, isInsured = insured, insuranceType = "HP", pu_insurance_id = null,
        dateTimeInspection = "", city = null, city_zip = null, city_stret = null,
        insuranceStatus = InsuranceStatus.ACTIVE, latitude = 0.0, longtitude = 0.0, status_send = status, phone = null
    )

    @Test
    fun onDiskDatabaseKeepsRowsAcrossReopen() = runBlocking {
        // Removes any file left by an earlier run, so the count read back is exactly the one row
        // inserted here.
        app.deleteDatabase("techcar_db")
        LocalDatabase.getDatabase(app).insuranceEventDao().insertInsuranceEvent(case(1, 0))
        // Closing and forgetting the instance forces the next getDatabase to read the row back
        // from the file rather than from the open connection.
        LocalDatabase.closeAndClearInstance()
        assertEquals(1, LocalDatabase.getDatabase(app).insuranceEventDao().getTotalCount())
    }

    @Test
    fun version18DatabaseMigratesTo24AndValidates() = runBlocking {
        app.deleteDatabase("techcar_db")
        // Builds the version 18 tables by hand with plain SQLite, bypassing Room, and sets
        // user_version to 18, so Room must run its migrations from 18 when it opens the file.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("techcar_db"), null).apply {
            execSQL("CREATE TABLE insurance_events (puId INTEGER NOT NULL, pu_internal INTEGER NOT NULL, isInsured INTEGER NOT NULL, insuranceType TEXT NOT NULL, pu_insurance_id INTEGER, dateTimeInspection TEXT NOT NULL, city TEXT, city_zip TEXT, city_stret TEXT, insuranceStatus TEXT NOT NULL, latitude REAL NOT NULL, longtitude REAL NOT NULL, status_send INTEGER, createdDateTime TEXT NOT NULL DEFAULT '', phone TEXT, PRIMARY KEY(puId, pu_internal, isInsured))")
            execSQL("CREATE TABLE user_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, email TEXT NOT NULL, isLoged INTEGER NOT NULL, token TEXT NOT NULL)")
            execSQL("CREATE TABLE photo (puId INTEGER NOT NULL, puInternal INTEGER NOT NULL, isInsured INTEGER NOT NULL, name TEXT NOT NULL, photoName TEXT NOT NULL, count INTEGER NOT NULL, uri TEXT NOT NULL, UniqueId TEXT NOT NULL, PRIMARY KEY(UniqueId))")
            execSQL("CREATE TABLE photoText (id INTEGER NOT NULL, puId INTEGER NOT NULL, puInternal INTEGER NOT NULL, isInsured INTEGER NOT NULL, name TEXT NOT NULL, option TEXT NOT NULL, UniqueId TEXT NOT NULL, PRIMARY KEY(UniqueId))")
            // This row has status_send 1 and no ownershipStatus column at all; after migration it
            // must still have status_send 1 and read ownershipStatus ACTIVE.
            execSQL("INSERT INTO insurance_events VALUES (7, 1, 1, 'HP', NULL, '', NULL, NULL, NULL, 'NEW', 0, 0, 1, '', NULL)")
            version = 18
            close()
        }
        // Room checks the migrated schema against LocalDatabase_Impl's and throws on a mismatch;
        // the row surviving shows the data was migrated, not wiped by the destructive fallback.
        val event = LocalDatabase.getDatabase(app).insuranceEventDao().getInsuranceEventByPK(7, 1L, true)!!
        assertEquals(OwnershipStatus.ACTIVE, event.ownershipStatus)
        assertEquals(1, event.status_send)
    }

    @Test
    fun casesBySendStatusAndOwnership() = runBlocking {
        val dao = db.insuranceEventDao()
        dao.insertInsuranceEvents(listOf(case(1, 0), case(2, 2), case(3, 3), case(4, 1), case(5, 0, true), case(5, 0, false)))
        // Of the six rows, status_send 2 marks done (puId 2) and 3 marks failed (puId 3); rows
        // with 0 or 1 appear in neither list.
        assertEquals(listOf(2), dao.getDoneCases().map { it.puId })
        assertEquals(listOf(3), dao.getFailedCases().map { it.puId })
        assertEquals(6, dao.getTotalCount())

        // A case the server no longer lists is reassigned and leaves the active list, and comes back.
        dao.markMultipleAsReassigned(listOf(4), 1000L)
        // puId 4 is missing because it is reassigned; 5 appears twice because both its insured and
        // claimant rows are still active.
        assertEquals(listOf(1, 2, 3, 5, 5), dao.getActiveLocalPuIds().sorted())
        dao.reactivateCase(4)
        // Reactivating 4 clears the only reassigned row, so the count returns to zero.
        assertEquals(0, dao.getReassignedCount())

        // The insured and claimant side of one puId are separate cases.
        dao.markAsReassignedByIdentifier(5, false, 1000L)
        assertEquals(OwnershipStatus.REASSIGNED, dao.getInsuranceEventByPK(5, 1L, false)!!.ownershipStatus)
        assertEquals(OwnershipStatus.ACTIVE, dao.getInsuranceEventByPK(5, 1L, true)!!.ownershipStatus)

        // A sent case stays done and processed when the server list is synced into it again.
        dao.updateInsuranceEvent(1, 1L, 2, 1)
        dao.upsert(case(1, 0))
        val done = dao.getInsuranceEventByPK(1, 1L, true)!!
        assertEquals(2, done.status_send)
        assertEquals(InsuranceStatus.PROCESSED, done.insuranceStatus)
    }

    @Test
    fun photosAreCountedPerCase() = runBlocking {
        val dao = db.photoDao()
        val first = PhotoDB(1, 10L, 1, "front", "a.jpg", 1, "uri1")
        dao.insertPhoto(first)
        dao.insertPhoto(PhotoDB(1, 10L, 1, "front", "b.jpg", 2, "uri2"))
        // Two photos belong to case (1, 10, insured 1) and one belongs to (1, 10, insured 0). The
        // highest 'front' number for the insured case is 2, from counts 1 and 2; the other case's
        // 5 is not counted.
        dao.insertPhoto(PhotoDB(1, 10L, 0, "front", "c.jpg", 5, "uri3"))
        assertEquals(2, dao.getPhotosByPuIdAndInternal(1, 10L, 1).size)
        assertEquals(2, dao.getHighestPhotoNumber(1, 10L, 1, "front"))

        // Only a.jpg is marked uploaded, which leaves b.jpg as the one unuploaded photo of that
        // case.
        dao.markPhotosAsUploaded(listOf(first.UniqueId))
        assertEquals(1, dao.getUnuploadedPhotoCount(1, 10L, 1))
        // Photos the server has not confirmed are queued for upload again.
        dao.resetUnconfirmedPhotos(1, 10L, 1)
        // Both photos count as unuploaded again, because neither was confirmed by the server.
        assertEquals(2, dao.getUnuploadedPhotoCount(1, 10L, 1))
        // Once the server confirms a case, only the other case's photo is still pending.
        dao.markPhotosAsServerConfirmed(1, 10L, 1)
        assertEquals(1, dao.getPendingCount())
        // The count is 0 after confirmation even though the case's two rows were never deleted.
        assertEquals(0, dao.getPhotoCountForCase(1, 10L, 1))
    }

    @Test
    fun userRowIsStoredReadAndDeleted() = runBlocking {
        // The first row written to the empty in-memory user table is expected to get id 1.
        val repository = UserRepository(db.userDao())
        repository.addUser(User(name = "Tech", email = "t@example.com", isLoged = true, token = "tok", isAdmin = true))
        val user = repository.getUserSuspend()!!
        assertEquals(1, user.id)
        assertTrue(user.isAdmin)
        repository.deleteUser()
        assertNull(repository.getUserSuspend())
    }

    @Test
    fun quickNoteSyncReplacesAndPrunesNotes() = runBlocking {
        val dao = db.quickNoteDao()
        // fullSync stores both notes with data version 3 and hash h3. They read back by sortOrder,
        // so 'a' (1) comes before 'b' (2), although 'b' was inserted first.
        dao.fullSync(listOf(QuickNote(serverId = 1, noteStatus = 0, noteText = "b", sortOrder = 2), QuickNote(serverId = 2, noteStatus = 0, noteText = "a", sortOrder = 1)), 3, "h3")
        assertEquals(listOf("a", "b"), dao.getQuickNotesForStatus(0).map { it.noteText })
        assertEquals("h3", dao.getSyncMetadata()!!.dataHash)

        // Only serverId 2 is sent; its text becomes a2 and the data version moves to 4.
        dao.differentialSync(listOf(QuickNote(serverId = 2, noteStatus = 0, noteText = "a2", sortOrder = 1)), 4, "h4")
        // The note no longer on the server is kept, inactive
        assertEquals(listOf("b" to false, "a2" to true), dao.getAllQuickNotes().map { it.noteText to it.isActive })
        assertEquals(4, dao.getCurrentDataVersion())
    }
}
