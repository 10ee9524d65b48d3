/*
 * Builds a CommandAckRequest from the command id, status, optional result and optional error. It
 * returns the NetworkResponse from ApiRepositories.acknowledgeCommand unchanged, and any exception
 * from that call reaches the caller.
 */
package com.example.techcar.Watchers

import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.device.CommandAckRequest
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse

import kotlinx.serialization.json.JsonElement

/**
 * Sends a command acknowledgment to the backend
 */
internal suspend fun sendAcknowledgmentResponse(
    commandId: String,
    status: String,
    result: JsonElement?,
    error: String?
): NetworkResponse<DefaultResponse> {
    // The error argument is sent as error_message, and a null result or error is passed through as
    // null.
    val request = CommandAckRequest(
        command_id = commandId,
        status = status,
        result = result,
        error_message = error
    )

    return ApiRepositories.acknowledgeCommand(request)
}
