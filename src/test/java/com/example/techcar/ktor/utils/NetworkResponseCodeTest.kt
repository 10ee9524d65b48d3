/*
 * Checks that NetworkResponseCode.checkError turns a thrown failure into a code: the HTTP status
 * for a refused request, -1 for an unresolved address and -2 for any other error.
 */
package com.example.techcar.ktor.utils

import com.example.techcar.standin.StandInBackend
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.get
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class NetworkResponseCodeTest {

    @After
    fun tearDown() = StandInBackend.stop()

    @Test
    fun errorCodesAreMappedFromFailures() = runBlocking {
        // Started inside the test, while tearDown still stops it after every test.
        StandInBackend.start()
        val codes = NetworkResponseCode()
        // A call without a bearer is refused; with expectSuccess on, ktor raises that as an exception
        val refused = HttpClient(CIO) { expectSuccess = true }.use { client ->
            runCatching { client.get("${StandInBackend.baseUrl}/api/v1/getapp/insured") }.exceptionOrNull()!!
        }
        // The insured list needs a bearer token, which this bare client never sends, so the
        // request fails with 401.
        assertEquals(401, codes.checkError(refused))
        assertEquals(-1, codes.checkError(UnresolvedAddressException()))
        assertEquals(-2, codes.checkError(IllegalStateException("decoding failed")))
    }
}
