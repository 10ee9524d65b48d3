package com.example.techcar.ktor.repositories.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Holds the one HttpClient of ApiRepositories. No base URL and no default auth: each call sets its
 * route and bearer token, and reads the status itself (expectSuccess is off).
 */
class ApiWorker {
    val client: HttpClient = HttpClient(CIO) {
        // With expectSuccess off, 4xx and 5xx replies come back as responses instead of throwing.
        expectSuccess = false
        install(ContentNegotiation) {
            json(Json {
                isLenient = true
                // Fields the server adds later are skipped instead of failing the decode.
                ignoreUnknownKeys = true
            })
        }
        install(HttpTimeout) {
            // A whole request may take up to 60 s; connecting is cut off after 15 s.
            requestTimeoutMillis = 60_000
            connectTimeoutMillis = 15_000
            socketTimeoutMillis = 60_000
        }
    }

    @JvmName("client")
    fun getClient(): HttpClient = client
}
