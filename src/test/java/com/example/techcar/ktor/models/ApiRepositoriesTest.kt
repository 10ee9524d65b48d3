/*
 * Tests ApiRepositories against StandInBackend, which setUp starts before each test, with
 * ConfigApp.BASE_URL pointed at it and TokenManager reset so every test begins logged out. Most
 * tests log in first through logIn, because the later calls depend on the token TokenManager
 * stores from that reply. The ok helper unwraps each NetworkResponse and fails the test on
 * anything but Success. The tests cover the login result, the case lists, bearer handling, a
 * detail update read back, the two reply shapes of detail calls, and the upload, verify, status
 * and confirm sequence for photos.
 */
package com.example.techcar.ktor.models

import com.example.techcar.data.api.Detail.UpdateHpDetail
import com.example.techcar.data.api.Photo.ConfirmUploadRequest
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.standin.StandInBackend
import java.io.File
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

@RunWith(RobolectricTestRunner::class)
class ApiRepositoriesTest {

    @Before
    fun setUp() {
        StandInBackend.start()
        // BASE_URL is set again in every test, after start, so each repository call reaches this
        // run's StandInBackend.
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        // TokenManager is given the application before use. Clearing the token afterwards is what
        // lets the wrong-password check expect an empty token.
        TokenManager.initialize(RuntimeEnvironment.getApplication())
        TokenManager.clearToken()
    }

    /**
     * Stops the backend after every test, so the next setUp starts it fresh.
     */
    @After
    fun tearDown() = StandInBackend.stop()

    /**
     * This is an unchecked cast. An Error response throws ClassCastException, so a failed call
     * fails the test at that point, and a Success gives back its data typed as T.
     */
    private fun <T> ok(response: NetworkResponse<T>) = (response as NetworkResponse.Success<T>).data

    /**
     * Uses valid credentials. Tests that call this rely on the token it leaves in TokenManager for
     * the calls that follow.
     */
    private fun logIn() = runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }

    @Test
    fun loginStoresTokenAndUserAndRefusesAWrongPassword() = runBlocking {
        // A wrong password still comes back as a Success, but its token is null, and
        // TokenManager's token stays empty.
        assertNull(ok(ApiRepositories.logInUserPost("technik@techcar.test", "zle-heslo")).token)
        assertEquals("", TokenManager.getTokenSafe())

        val user = ok(logIn())
        // A good login copies the token, user id, name and admin flag from the reply into
        // TokenManager.
        assertEquals(user.token, TokenManager.getTokenSafe())
        assertEquals(1, TokenManager.getUsserId())
        assertEquals("Ján Technik", TokenManager.getUserName())
        assertEquals(false, TokenManager.isAdmin())
    }

    @Test
    fun caseListsHoldTheUsersInsuredAndClaimantCases() = runBlocking {
        logIn()
        val insured = ok(ApiRepositories.getInsurance())
        // The insured list comes back in ascending puId order, and the ids 106, 108 and 110 show
        // up only in the claimant list.
        assertEquals(listOf(101, 102, 103, 104, 105, 107, 109, 111), insured.map { it.puId })
        assertEquals(11, insured.first { it.puId == 102 }.pu_insurance_id)
        assertEquals(listOf(106, 108, 110), ok(ApiRepositories.getClaimant()).map { it.puId })
        assertEquals(10, ok(ApiRepositories.getCountPu()).count)
    }

    @Test
    fun bearerTokenIsSentWithEachCall() = runBlocking {
        logIn()
        // The same call succeeds with the login token and fails once the token is cleared, so each
        // request depends on the token TokenManager holds at call time.
        assertTrue(ApiRepositories.getInsurance() is NetworkResponse.Success)
        TokenManager.clearToken()
        assertTrue(ApiRepositories.getInsurance() is NetworkResponse.Error)
    }

    @Test
    fun detailUpdateShowsOnTheNextRead() = runBlocking {
        logIn()
        // Positional arguments for case 103. They set km 99500, the model and year 2009, and the
        // empty strings are blank fields.
        val update = UpdateHpDetail("2", 99500, "Golf Variant", "VW", "", "2025-06-10 00:00:00",
            "2025-06-04 10:30:00", "", 2009, "0", "WVWZZZ1KZ8W000009", "", "1")
        assertTrue(ok(ApiRepositories.updateDetailHp("103", update)).success)

        val detail = ok(ApiRepositories.getDetailHp("103")).single()
        assertEquals(99500, detail.km)
        assertEquals("Golf Variant", detail.model)
        // The year is sent as the Int 2009 and read back as the String "2009".
        assertEquals("2009", detail.year)
        // A blank field keeps what the backend holds
        assertEquals("ZA789CD", detail.insuredVehiclePlateNumber)
    }

    @Test
    fun detailRepliesAreReadAsABareListOrUnderData() = runBlocking {
        logIn()
        // Each detail call parses to exactly one item, whichever reply shape the backend uses for
        // it.
        assertEquals("TMBJJ7NE1M0123456", ok(ApiRepositories.getDetailLeasing("101")).single().VIN)
        assertEquals("Volkswagen", ok(ApiRepositories.getDetailHp("103")).single().make)
        // An object without "data" (here the reply for an unknown case) is an empty list
        assertEquals(emptyList<Any>(), ok(ApiRepositories.getDetailHp("999")))
    }

    @Test
    fun uploadedPhotosAreVerifiedCountedAndConfirmed() = runBlocking {
        logIn()
        // The file content is plain text, because the test checks only names, counts and ids, not
        // image data.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "upload").apply { mkdirs() }
        val files = listOf("predok_1.jpg", "zadok_1.jpg").map { File(dir, it).apply { writeText("jpeg $it") } }
        val ids = listOf("u-1", "u-2")

        // Uploads to case 103 with range "1-3" and one id per file, in file order. The reply
        // echoes the file names and the range.
        val reply = ok(ApiRepositories.uploadPhotos("103", files, "1-3", ids))
        assertEquals(listOf("predok_1.jpg", "zadok_1.jpg"), reply.files)
        assertEquals("1-3", reply.range)

        // Verify and status take the case as an Int, while uploadPhotos took it as a String. A
        // photo_count of 2 matches the two files sent.
        val verified = ok(ApiRepositories.verifyPhotosOnServer(103, 1))
        assertTrue(verified.verified)
        assertEquals(2, verified.photo_count)
        assertEquals(ids, ok(ApiRepositories.getUploadStatus(103, 1)).on_disk)
        // Confirming the two uploaded ids plus an unknown u-3 splits them: the uploaded ids come
        // back as confirmed and u-3 as missing.
        val confirmed = ok(ApiRepositories.confirmUpload(103, ConfirmUploadRequest(ids + "u-3")))
        assertEquals(ids, confirmed.confirmed)
        assertEquals(listOf("u-3"), confirmed.missing)
    }
}
