/*
 * Runs commands pushed from the server on the device and reports each one's progress back through
 * ApiRepositories.acknowledgeCommand. execute is the entry point and works in a fixed order. It
 * skips ids already recorded in SharedPreferences and acknowledges expired commands. It then sends
 * RECEIVED and EXECUTING, dispatches on the upper-cased command name to a handler that returns a
 * CommandResult, and finally sends that status with a JSON result built by buildResultJson. Most
 * handlers hand work off through in-package broadcasts, a service intent, SharedPreferences or
 * file deletion, and report COMPLETED as soon as that hand-off returns. The set of executed ids
 * kept in SharedPreferences is the only state carried between calls, and it is written only for
 * COMPLETED results.
 */
package com.example.techcar.Watchers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.example.techcar.data.api.device.CommandAckRequest
import com.example.techcar.data.api.device.RemoteCommand
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.BackgroundService.ImageUploadService
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.ui.login.LoginPage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Executes remote commands and acknowledges them to the server
 */
object RemoteCommandHandler {

    private const val TAG = "RemoteCommandHandler"
    /**
     * SharedPreferences file holding the set of command ids that finished with COMPLETED.
     * isCommandAlreadyExecuted reads it and markCommandAsExecuted writes it.
     */
    private const val PREFS_NAME = "remote_commands_prefs"
    private const val KEY_EXECUTED_COMMANDS = "executed_commands"
    /**
     * Cap on how many executed ids markCommandAsExecuted keeps. Once the set grows past it, the
     * set is cut back to this size.
     */
    private const val MAX_STORED_COMMANDS = 100

    /**
     * Command type names
     */
    object Commands {
        // Sync commands
        const val SYNC_CASES = "SYNC_CASES"
        /**
         * Each _LC constant is a camelCase alias. execute upper-cases both the incoming name and
         * the alias before comparing, so "syncCases" becomes "SYNCCASES" and matches here. The
         * alias has no underscore after upper-casing, so it never equals the underscored constant.
         */
        const val SYNC_CASES_LC = "syncCases"
        const val SYNC_SINGLE_CASE = "SYNC_SINGLE_CASE"

        // Data cleanup
        const val CLEANUP_OLD_DATA = "CLEANUP_OLD_DATA"
        const val CLEANUP_OLD_DATA_LC = "cleanupOldData"
        const val DELETE_CASE = "DELETE_CASE"
        const val DELETE_CASE_LC = "deleteCase"

        // Upload
        const val UPLOAD_DATABASE = "UPLOAD_DATABASE"
        const val RETRY_FAILED_UPLOADS = "RETRY_FAILED_UPLOADS"

        // App control
        const val FORCE_LOGOUT = "FORCE_LOGOUT"
        const val FORCE_LOGOUT_LC = "forceLogout"
        const val CLEAR_CACHE = "CLEAR_CACHE"
        const val CLEAR_CACHE_LC = "clearCache"
        const val UPDATE_CONFIG = "UPDATE_CONFIG"
        const val REFRESH_CONFIG_LC = "refreshConfig"

        // Logs
        const val COLLECT_LOGS = "COLLECT_LOGS"
    }

    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Acknowledge expired command
     */
    suspend fun acknowledgeExpired(commandId: String) {
        // Makes a single attempt with no retries, unlike sendAcknowledgment. Any exception is
        // logged and swallowed, so the caller never sees a failure. The success log means only
        // that the call returned without throwing.
        try {
            ApiRepositories.acknowledgeCommand(
                CommandAckRequest(
                    command_id = commandId,
                    status = "EXPIRED",
                    error_message = "Command expired before execution"
                )
            )
            Log.d(TAG, "Expired command acknowledged: $commandId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to acknowledge expired command: $commandId", e)
        }
    }

    /**
     * Acknowledge failed command
     */
    suspend fun acknowledgeFailed(commandId: String, errorMessage: String?) {
        // Sends FAILED with a fixed result object whose success is false, and carries the caller's
        // errorMessage, which may be null, in error_message. Like acknowledgeExpired, it makes one
        // attempt and swallows exceptions.
        try {
            ApiRepositories.acknowledgeCommand(
                CommandAckRequest(
                    command_id = commandId,
                    status = "FAILED",
                    result = JsonObject(
                        mapOf(
                            "success" to JsonPrimitive(false),
                            "message" to JsonPrimitive("Unhandled execution failure")
                        )
                    ),
                    error_message = errorMessage
                )
            )
            Log.d(TAG, "Failed command acknowledged: $commandId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to acknowledge failed command: $commandId", e)
        }
    }

    /**
     * Execute a remote command with error handling
     */
    suspend fun execute(context: Context, command: RemoteCommand) {
        // The start time covers the whole flow, including the acknowledgment round trips and the
        // 200 ms pause, so the logged executionTime is more than handler time.
        val startTime = System.currentTimeMillis()
        android.util.Log.d(TAG, "Executing command: ${command.command} (id: ${command.command_id})")

        // Check if already executed
        if (isCommandAlreadyExecuted(context, command.command_id)) {
            // Only ids whose earlier run ended COMPLETED are recorded. A redelivered command that
            // previously FAILED therefore runs again, while a completed one is answered with
            // SKIPPED, a final status that gets up to three send attempts.
            android.util.Log.w(TAG, "Command ${command.command_id} already executed, skipping")
            sendAcknowledgment(
                commandId = command.command_id,
                status = "SKIPPED",
                result = JsonObject(mapOf("message" to JsonPrimitive("Command already executed")))
            )
            return
        }

        // Check expiration
        command.expires_at?.let { expiresAt ->
            if (expiresAt.isNotEmpty() && isExpired(expiresAt)) {
                // A null or empty expires_at means no expiry. isExpired returns false for a string
                // it cannot parse, so a malformed timestamp lets the command run. An expired
                // command is acknowledged EXPIRED and never recorded as executed.
                Log.w(TAG, "Command ${command.command_id} expired")
                sendAcknowledgment(
                    commandId = command.command_id,
                    status = "EXPIRED",
                    error = "Command expired"
                )
                return
            }
        }

        // Acknowledge receipt
        sendAcknowledgment(
            commandId = command.command_id,
            status = "RECEIVED"
        )

        // Short pause before the EXECUTING acknowledgment
        delay(200)

        // Acknowledge execution started
        sendAcknowledgment(
            commandId = command.command_id,
            status = "EXECUTING"
        )

        // RECEIVED and EXECUTING get one attempt each, and their outcome is ignored, so execution
        // goes ahead even if neither reached the server. Any exception from a handler becomes a
        // FAILED result carrying the exception message, so control always reaches the final
        // acknowledgment. This includes the IllegalArgumentException from jsonPrimitive when a
        // parameter is an object or array.
        val result = try {
            val params = command.getParamsAsMap()
            // Matching is on the upper-cased name. "forceLogout" becomes "FORCELOGOUT" and matches
            // the alias, while "force_logout" becomes "FORCE_LOGOUT" and matches the constant.
            // SYNC_SINGLE_CASE, UPLOAD_DATABASE, RETRY_FAILED_UPLOADS and COLLECT_LOGS have no
            // alias, and REFRESH_CONFIG_LC routes to updateConfig.
            when (command.command.uppercase()) {

                // === SYNC COMMANDS ===
                Commands.SYNC_CASES, Commands.SYNC_CASES_LC.uppercase() -> {
                    syncCases(context, params)
                }

                Commands.SYNC_SINGLE_CASE -> {
                    syncSingleCase(context, params)
                }

                // === DATA CLEANUP ===
                Commands.DELETE_CASE, Commands.DELETE_CASE_LC.uppercase() -> {
                    deleteCase(context, params)
                }

                Commands.CLEANUP_OLD_DATA, Commands.CLEANUP_OLD_DATA_LC.uppercase() -> {
                    cleanupOldData(context, params)
                }

                // === UPLOAD ===
                Commands.UPLOAD_DATABASE -> {
                    uploadDatabase(context, params)
                }

                Commands.RETRY_FAILED_UPLOADS -> {
                    retryFailedUploads(context, params)
                }

                // === APP CONTROL ===
                Commands.FORCE_LOGOUT, Commands.FORCE_LOGOUT_LC.uppercase() -> {
                    // The command id is passed through because forceLogout sends its own final
                    // acknowledgment before it clears the token.
                    forceLogout(context, command.command_id, params)
                }

                Commands.UPDATE_CONFIG, Commands.REFRESH_CONFIG_LC.uppercase() -> {
                    updateConfig(context, params)
                }

                Commands.COLLECT_LOGS -> {
                    collectLogs(context, params)
                }

                Commands.CLEAR_CACHE, Commands.CLEAR_CACHE_LC.uppercase() -> {
                    clearCache(context)
                }

                else -> {
                    // An unrecognised name is reported FAILED, with the original name, not
                    // upper-cased, in the error. Because the status is not COMPLETED, the id is
                    // not recorded as executed.
                    CommandResult(
                        status = "FAILED",
                        error = "Unknown command: ${command.command}"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Command execution failed: ${command.command}", e)
            CommandResult(
                status = "FAILED",
                error = e.message ?: "Unknown error"
            )
        }

        val executionTime = System.currentTimeMillis() - startTime

        // Mark command as executed if successful
        if (result.status == "COMPLETED") {
            // The id is recorded before the final acknowledgment is sent. A COMPLETED command
            // therefore counts as done locally even if every later acknowledgment attempt fails.
            markCommandAsExecuted(context, command.command_id)
        }

        // FORCE_LOGOUT: ack už bol poslaný, nepotrebujeme duplicitný call
        val isForceLogout = command.command.uppercase() in listOf(
            Commands.FORCE_LOGOUT,
            Commands.FORCE_LOGOUT_LC.uppercase()
        )

        // forceLogout has already sent its COMPLETED acknowledgment, so the send below is skipped.
        // forceLogout returns only COMPLETED, so the id was still recorded above.
        if (isForceLogout) {
            Log.d(TAG, "Command ${command.command_id} (FORCE_LOGOUT) finished with status ${result.status} " +
                    "in ${executionTime}ms, ack already sent")
            return
        }

        // Send completion acknowledgment s retry logikou
        val ackSuccess = sendAcknowledgment(
            commandId = command.command_id,
            status = result.status,
            result = buildResultJson(result),
            error = result.error
        )

        // The acknowledgment outcome is only logged. A false return after all attempts does not
        // undo the executed mark.
        Log.d(TAG, "Command ${command.command_id} finished with status ${result.status} " +
                "in ${executionTime}ms, ack success: $ackSuccess")
    }

    /**
     * Check if command has expired
     */
    private fun isExpired(expiresAt: String): Boolean {
        return try {
            // Instant.parse expects an ISO-8601 instant in UTC form with a trailing Z. A local
            // date-time without a zone throws, and the catch then treats the command as not
            // expired.
            val expirationTime = java.time.Instant.parse(expiresAt)
            val now = java.time.Instant.now()
            // isAfter is strict, so a command whose expiry equals the current instant still runs.
            now.isAfter(expirationTime)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse expiration time: $expiresAt", e)
            false
        }
    }

    /**
     * Get SharedPreferences for tracking executed commands
     */
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Check if command was already executed
     */
    private fun isCommandAlreadyExecuted(context: Context, commandId: String): Boolean {
        val prefs = getPrefs(context)
        // The elvis fallback covers a null result. With no stored set, every id counts as not yet
        // executed.
        val executedCommands = prefs.getStringSet(KEY_EXECUTED_COMMANDS, emptySet()) ?: emptySet()
        return commandId in executedCommands
    }

    /**
     * Mark command as executed
     */
    private fun markCommandAsExecuted(context: Context, commandId: String) {
        val prefs = getPrefs(context)
        // The stored set is copied before the add, because the instance returned by getStringSet
        // must not be modified. Writing a new set instance is what gets the change persisted.
        val executedCommands = prefs.getStringSet(KEY_EXECUTED_COMMANDS, emptySet())
            ?.toMutableSet() ?: mutableSetOf()

        executedCommands.add(commandId)

        // Keep only last N commands to prevent unlimited growth
        if (executedCommands.size > MAX_STORED_COMMANDS) {
            // With 101 ids after the add, takeLast(100) keeps 100 of them in the set's iteration
            // order and drops one. A dropped id is no longer recognised as executed.
            val toRemove = executedCommands.toList().takeLast(MAX_STORED_COMMANDS).toSet()
            // apply persists asynchronously, but the in-memory preferences hold the new set at
            // once. A following isCommandAlreadyExecuted in the same process therefore sees it.
            prefs.edit().putStringSet(KEY_EXECUTED_COMMANDS, toRemove).apply()
        } else {
            prefs.edit().putStringSet(KEY_EXECUTED_COMMANDS, executedCommands).apply()
        }
    }

    /**
     * Build JSON result from CommandResult
     */
    private fun buildResultJson(result: CommandResult): JsonElement {
        // For example, a clearCache success with cleared_bytes 4096 gives
        // {"success":true,"message":"Cache cleared","cleared_bytes":"4096"}. A FAILED result with
        // no message gives success false, message "Command execution failed" and the error text.
        val resultMap = mutableMapOf<String, JsonElement>()
        resultMap["success"] = JsonPrimitive(result.status == "COMPLETED")

        if (result.message != null) {
            resultMap["message"] = JsonPrimitive(result.message)
        } else {
            resultMap["message"] = JsonPrimitive(
                if (result.status == "COMPLETED") "Command executed successfully"
                else "Command execution failed"
            )
        }

        if (result.error != null) {
            resultMap["error"] = JsonPrimitive(result.error)
        }

        // Detail values are always sent as JSON strings. Details are added last, so a detail key
        // named success, message or error overwrites the entry set above.
        result.details?.forEach { (key, value) ->
            resultMap[key] = JsonPrimitive(value)
        }

        return JsonObject(resultMap)
    }

    /**
     * Send command acknowledgment to server with retry logic
     */
    private suspend fun sendAcknowledgment(
        commandId: String,
        status: String,
        result: JsonElement? = null,
        error: String? = null
    ): Boolean {
        // Pre finálne statusy robíme viac pokusov
        val isFinalStatus = status in listOf("COMPLETED", "FAILED", "EXPIRED", "SKIPPED")
        // Final statuses (COMPLETED, FAILED, EXPIRED, SKIPPED) get three attempts, while RECEIVED,
        // EXECUTING and any other status get one.
        val maxRetries = if (isFinalStatus) 3 else 1

        // repeat is inline, so the return true inside it leaves sendAcknowledgment on the first
        // Success. Worst case for a final status: attempt 1 fails, wait 1 s, attempt 2 fails, wait
        // 2 s, attempt 3 fails with no wait, then false is returned after about 3 s plus request
        // time.
        repeat(maxRetries) { attempt ->
            android.util.Log.d(TAG, "Sending acknowledgment (attempt ${attempt + 1}/$maxRetries): commandId=$commandId, status=$status")

            try {
                // NonCancellable: the acknowledgment call completes even if the caller is cancelled
                val response = withContext(NonCancellable) {
                    ApiRepositories.acknowledgeCommand(
                        request = CommandAckRequest(
                            command_id = commandId,
                            status = status,
                            result = result,
                            error_message = error
                        )
                    )
                }

                when (response) {
                    is NetworkResponse.Success -> {
                        android.util.Log.d(TAG, "Command acknowledged successfully: $commandId - $status")
                        return true
                    }
                    is NetworkResponse.Error -> {
                        android.util.Log.e(TAG, "Command acknowledgment failed: $commandId - $status, code: ${response.code}, attempt: ${attempt + 1}/$maxRetries")
                        // No wait follows the last attempt, so the failure falls straight through
                        // to the all-failed log below.
                        if (attempt < maxRetries - 1) {
                            delay(1000L * (attempt + 1)) // Backoff: 1s, 2s
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception, such as a network failure, is handled like an Error response
                // and retried with the same backoff.
                android.util.Log.e(TAG, "Failed to acknowledge command: $commandId - ${e.message}, attempt: ${attempt + 1}/$maxRetries", e)
                if (attempt < maxRetries - 1) {
                    delay(1000L * (attempt + 1)) // Backoff
                }
            }
        }

        android.util.Log.e(TAG, "All $maxRetries acknowledgment attempts failed for $commandId - $status")
        return false
    }


    // ========================================
    //   SYNC COMMANDS
    // ========================================

    /**
     * Trigger case sync via broadcast
     */
    private suspend fun syncCases(context: Context, params: Map<String, JsonElement>?): CommandResult {
        // A missing, null or non-boolean value falls back to false. A non-primitive value makes
        // jsonPrimitive throw, which execute reports as FAILED.
        val force = params?.get("force")?.jsonPrimitive?.booleanOrNull ?: false
        val includeProcessed = params?.get("include_processed")?.jsonPrimitive?.booleanOrNull ?: false

        Log.d(TAG, "Executing SYNC_CASES - force: $force, includeProcessed: $includeProcessed")

        // setPackage limits delivery to receivers inside this app. The broadcast is
        // fire-and-forget, so COMPLETED means only that a sync was requested, not that it ran.
        val intent = Intent("com.example.techcar.SYNC_CASES").apply {
            setPackage(context.packageName)
            putExtra("force", force)
            putExtra("include_processed", includeProcessed)
        }
        context.sendBroadcast(intent)

        return CommandResult(
            status = "COMPLETED",
            message = "Cases sync triggered",
            details = mapOf(
                "force" to force.toString(),
                "include_processed" to includeProcessed.toString()
            )
        )
    }

    /**
     * Trigger single case sync via the CASE_UPDATED broadcast that CasesPage re-syncs on
     */
    private suspend fun syncSingleCase(context: Context, params: Map<String, JsonElement>?): CommandResult {
        // is_insured stays null when absent and is then left off the intent, so a receiver can
        // tell absent from false. pu_id must parse as an Int: 1234 passes, while "abc" or 3.5
        // makes the command fail before any broadcast.
        val isInsured = params?.get("is_insured")?.jsonPrimitive?.booleanOrNull
        val puId = params?.get("pu_id")?.jsonPrimitive?.intOrNull
        val action = params?.get("action")?.jsonPrimitive?.content ?: "REFRESH"

        if (puId == null) {
            return CommandResult(
                status = "FAILED",
                error = "Missing pu_id parameter"
            )
        }

        Log.d(TAG, "Executing SYNC_SINGLE_CASE - puId: $puId, isInsured: $isInsured, action: $action")

        val intent = Intent("com.example.techcar.CASE_UPDATED").apply {
            setPackage(context.packageName)
            putExtra("pu_id", puId)
            if (isInsured != null) {
                putExtra("is_insured", isInsured)
            }
            putExtra("action", action)
        }
        context.sendBroadcast(intent)

        return CommandResult(
            status = "COMPLETED",
            message = "Single case sync triggered for puId: $puId"
        )
    }

    // ========================================
    //   DATA CLEANUP COMMANDS
    // ========================================

    /**
     * Delete case data from local storage
     */
    private suspend fun deleteCase(context: Context, params: Map<String, JsonElement>?): CommandResult {
        val puId = params?.get("pu_id")?.jsonPrimitive?.intOrNull
        // Unlike syncSingleCase, is_insured and delete_photos default to true here. A command
        // carrying only pu_id therefore passes isInsured=true and deletePhotos=true.
        val isInsured = params?.get("is_insured")?.jsonPrimitive?.booleanOrNull ?: true
        val deletePhotos = params?.get("delete_photos")?.jsonPrimitive?.booleanOrNull ?: true
        val reason = params?.get("reason")?.jsonPrimitive?.content ?: "REMOTE_COMMAND"

        if (puId == null) {
            return CommandResult(
                status = "FAILED",
                error = "Missing pu_id parameter"
            )
        }

        Log.d(TAG, "Executing DELETE_CASE - puId: $puId, isInsured: $isInsured, deletePhotos: $deletePhotos, reason: $reason")

        // The deletion itself is done by the five-argument deleteCase overload, run on
        // Dispatchers.IO. Its CommandResult is returned unchanged.
        return withContext(Dispatchers.IO) {
            deleteCase(context, deletePhotos, isInsured, puId, reason)
        }
    }

    /**
     * Cleanup old data folders and cache files
     */
    private suspend fun cleanupOldData(context: Context, params: Map<String, JsonElement>?): CommandResult {
        // Each default applies when the value is missing or not an integer.
        val casesOlderThanDays = params?.get("cases_older_than_days")?.jsonPrimitive?.intOrNull ?: 30
        val photosOlderThanDays = params?.get("photos_older_than_days")?.jsonPrimitive?.intOrNull ?: 14
        val logsOlderThanDays = params?.get("logs_older_than_days")?.jsonPrimitive?.intOrNull ?: 7

        Log.d(TAG, "Executing CLEANUP_OLD_DATA - cases: $casesOlderThanDays days, photos: $photosOlderThanDays days, logs: $logsOlderThanDays days")

        var deletedCases = 0
        var deletedCacheFiles = 0

        return try {
            val externalAppDir = java.io.File(context.filesDir.path)
            // For example, with 30 days the cutoff is now minus 30 × 86,400,000 = 2,592,000,000
            // ms.
            val casesCutoffTime = System.currentTimeMillis() - (casesOlderThanDays * 24 * 60 * 60 * 1000L)

            // Folders with these names, and any folder whose name starts with a dot, are never
            // deleted. Every other direct subfolder of filesDir is a candidate.
            val systemFolders = setOf(
                ".crashlytics.v3",
                "crashlytics",
                "phenotype",
                "app_webview",
                "cache",
                "code_cache",
                "databases",
                "shared_prefs",
                "files",
                "no_backup"
            )

            if (externalAppDir.exists() && externalAppDir.isDirectory) {
                // Only direct subdirectories are considered, so plain files in filesDir are left
                // alone. Age is the folder's own lastModified, and deletedCases counts only
                // folders whose recursive delete fully succeeded.
                val subfolders = externalAppDir.listFiles { file -> file.isDirectory }
                subfolders?.forEach { folder ->
                    if (folder.name in systemFolders || folder.name.startsWith(".")) {
                        return@forEach
                    }

                    if (folder.lastModified() < casesCutoffTime) {
                        if (folder.deleteRecursively()) {
                            deletedCases++
                            Log.d(TAG, "Deleted old folder: ${folder.name}")
                        }
                    }
                }
            }

            val cacheDir = context.cacheDir
            // Cache entries use the logs cutoff, 7 days by default. Each top-level entry of
            // cacheDir older than that, file or folder, is removed recursively.
            val logsCutoffTime = System.currentTimeMillis() - (logsOlderThanDays * 24 * 60 * 60 * 1000L)

            if (cacheDir.exists()) {
                cacheDir.listFiles()?.forEach { file ->
                    if (file.lastModified() < logsCutoffTime) {
                        if (file.deleteRecursively()) {
                            deletedCacheFiles++
                        }
                    }
                }
            }

            CommandResult(
                status = "COMPLETED",
                message = "Cleanup completed",
                details = mapOf(
                    "deleted_folders" to deletedCases.toString(),
                    "deleted_cache_files" to deletedCacheFiles.toString()
                )
            )
        } catch (e: Exception) {
            // A failure partway leaves earlier deletions in place. The counts gathered so far are
            // not reported, only the error.
            Log.e(TAG, "Error during cleanup", e)
            CommandResult(
                status = "FAILED",
                error = e.message
            )
        }
    }

    // ========================================
    //   UPLOAD COMMANDS
    // ========================================

    /**
     * Upload database data to server
     */
    private suspend fun uploadDatabase(context: Context, params: Map<String, JsonElement>?): CommandResult {
        // tables falls back to the two defaults when absent. A non-array value makes jsonArray
        // throw, which execute reports as FAILED.
        val tables = params?.get("tables")?.jsonArray?.map { it.jsonPrimitive.content }
            ?: listOf("insurance_events", "photo")
        val includePhotos = params?.get("include_photos")?.jsonPrimitive?.booleanOrNull ?: false

        Log.d(TAG, "Executing UPLOAD_DATABASE - tables: $tables, includePhotos: $includePhotos")

        // Runs the single-argument uploadDatabase overload on Dispatchers.IO and returns its
        // CommandResult.
        return withContext(Dispatchers.IO) {
            uploadDatabase(context)
        }
    }

    /**
     * Retry failed uploads
     */
    private suspend fun retryFailedUploads(context: Context, params: Map<String, JsonElement>?): CommandResult {
        val maxRetries = params?.get("max_retries")?.jsonPrimitive?.intOrNull ?: 3
        // mapNotNull drops non-integer entries, so [12, "x", 7] yields [12, 7] and a pu_ids_count
        // of "2". A missing pu_ids leaves the extra off the intent and reports a count of 0.
        val puIds = params?.get("pu_ids")?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull }

        Log.d(TAG, "Executing RETRY_FAILED_UPLOADS - maxRetries: $maxRetries, puIds: $puIds")

        // This is an explicit intent to ImageUploadService with ACTION_RETRY_FAILED. COMPLETED is
        // returned as soon as startService returns, before any retry has run.
        val intent = Intent(context, ImageUploadService::class.java).apply {
            action = ImageUploadService.ACTION_RETRY_FAILED
            putExtra("max_retries", maxRetries)
            if (puIds != null) {
                putIntegerArrayListExtra("pu_ids", ArrayList(puIds))
            }
        }
        context.startService(intent)

        return CommandResult(
            status = "COMPLETED",
            message = "Retry triggered for failed uploads",
            details = mapOf(
                "max_retries" to maxRetries.toString(),
                "pu_ids_count" to (puIds?.size ?: 0).toString()
            )
        )
    }

    // ========================================
    //   APP CONTROL COMMANDS
    // ========================================

    /**
     * Force logout - clear tokens and redirect to login
     */
    private suspend fun forceLogout(context: Context, command_id: String, params: Map<String, JsonElement>?): CommandResult {
        val reason = params?.get("reason")?.jsonPrimitive?.content ?: "REMOTE_COMMAND"
        // reason and message fall back to fixed defaults when absent. The message goes both into
        // the FORCE_LOGOUT broadcast and to LoginPage.
        val message = params?.get("message")?.jsonPrimitive?.content
            ?: "Boli ste odhl\u00e1sen\u00ed vzdialene."
        val clearData = params?.get("clear_data")?.jsonPrimitive?.booleanOrNull ?: false

        Log.d(TAG, "Executing FORCE_LOGOUT - reason: $reason, clearData: $clearData")

        // 1. Vytvor CommandResult pred logoutom
        val result = CommandResult(
            status = "COMPLETED",
            message = "User logged out",
            details = mapOf(
                "reason" to reason,
                "data_cleared" to clearData.toString()
            )
        )

        // 2. Pokus o acknowledgment
        sendAcknowledgment(
            commandId = command_id,
            status = result.status,
            result = buildResultJson(result)
        )

        // 3. Pokracuj s logoutom...
        TokenManager.clearToken()

        // The token is cleared only after the acknowledgment above, so that request is made while
        // the token is still set. A failed table wipe is only logged, and the logout continues.
        if (clearData) {
            try {
                LocalDatabase.getDatabase(context).clearAllTables()
                Log.d(TAG, "Data cleared as requested")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to clear data", e)
            }
        }

        // 4. Broadcast intent
        val intent = Intent("com.example.techcar.FORCE_LOGOUT").apply {
            setPackage(context.packageName)
            putExtra("reason", reason)
            putExtra("message", message)
        }
        context.sendBroadcast(intent)

        // 5. Spusti login activity
        val loginIntent = Intent(context, LoginPage::class.java).apply {
            // NEW_TASK is required to start an activity from a non-Activity context. CLEAR_TASK
            // removes the existing task so back navigation cannot return to screens from the ended
            // session.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("force_logout_message", message)
        }
        // The returned COMPLETED result makes execute record the id and then skip its own final
        // acknowledgment.
        context.startActivity(loginIntent)

        // Vráť result pre logovanie v execute()
        return result
    }

    /**
     * Update app configuration
     */
    private suspend fun updateConfig(context: Context, params: Map<String, JsonElement>?): CommandResult {
        Log.d(TAG, "Executing UPDATE_CONFIG with params: $params")

        // Values go to a separate app_config preferences file, not the executed-commands file.
        // Every parameter key is written under its own name.
        val prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
        val editor = prefs.edit()

        var updatedCount = 0
        params?.forEach { (key, value) ->
            val intValue = value.jsonPrimitive.intOrNull
            val boolValue = value.jsonPrimitive.booleanOrNull
            val longValue = value.jsonPrimitive.longOrNull

            // The type is chosen in the order int, boolean, long, string. 5 is stored with putInt,
            // true with putBoolean, 5000000000 (too big for Int) with putLong, and 1.5 falls
            // through to putString("1.5"). Reading a key back with a getter of another type throws
            // ClassCastException.
            when {
                intValue != null -> { editor.putInt(key, intValue); updatedCount++ }
                boolValue != null -> { editor.putBoolean(key, boolValue); updatedCount++ }
                longValue != null -> { editor.putLong(key, longValue); updatedCount++ }
                else -> { editor.putString(key, value.jsonPrimitive.content); updatedCount++ }
            }
            Log.d(TAG, "Config updated: $key = $value")
        }

        // A nested object or array value throws in jsonPrimitive before this point, so apply is
        // never reached and none of the keys are saved. updatedCount counts every key handled,
        // whichever type was chosen.
        editor.apply()

        return CommandResult(
            status = "COMPLETED",
            message = "Config updated",
            details = mapOf("updated_keys" to updatedCount.toString())
        )
    }

    /**
     * Collect logs
     */
    private suspend fun collectLogs(context: Context, params: Map<String, JsonElement>?): CommandResult {
        val fromDate = params?.get("from_date")?.jsonPrimitive?.content
        val toDate = params?.get("to_date")?.jsonPrimitive?.content
        val logLevel = params?.get("log_level")?.jsonPrimitive?.content ?: "DEBUG"

        Log.d(TAG, "Executing COLLECT_LOGS - from: $fromDate, to: $toDate, level: $logLevel")

        // TODO: Implement log collection and upload to server

        return CommandResult(
            status = "COMPLETED",
            message = "Logs collection triggered",
            details = mapOf(
                "from_date" to (fromDate ?: "N/A"),
                "to_date" to (toDate ?: "N/A"),
                "log_level" to logLevel
            )
        )
    }

    /**
     * Clear app cache
     */
    private suspend fun clearCache(context: Context): CommandResult {
        Log.d(TAG, "Executing CLEAR_CACHE")

        var clearedSize = 0L

        try {
            // Clear internal cache
            val cacheDir = context.cacheDir
            if (cacheDir.exists()) {
                // The size is measured before deletion and added to the running total reported as
                // cleared_bytes.
                clearedSize += calculateDirSize(cacheDir)
                cacheDir.deleteRecursively()
                // deleteRecursively removes cacheDir itself, so mkdirs recreates the empty
                // directory for later users of context.cacheDir.
                cacheDir.mkdirs()
            }

            // Clear external cache
            val externalCacheDir = context.externalCacheDir
            // externalCacheDir is null when shared storage is unavailable, and then only the
            // internal cache is cleared.
            if (externalCacheDir != null && externalCacheDir.exists()) {
                clearedSize += calculateDirSize(externalCacheDir)
                externalCacheDir.deleteRecursively()
                externalCacheDir.mkdirs()
            }

            return CommandResult(
                status = "COMPLETED",
                message = "Cache cleared",
                details = mapOf("cleared_bytes" to clearedSize.toString())
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing cache", e)
            return CommandResult(
                status = "FAILED",
                error = e.message
            )
        }
    }

    /**
     * Calculate directory size
     */
    private fun calculateDirSize(dir: File): Long {
        // Sums file lengths recursively. listFiles returns null for an unreadable path or a
        // non-directory, which contributes 0, and directory entries themselves add nothing.
        var size = 0L
        dir.listFiles()?.forEach { file ->
            size += if (file.isDirectory) calculateDirSize(file) else file.length()
        }
        return size
    }
}
