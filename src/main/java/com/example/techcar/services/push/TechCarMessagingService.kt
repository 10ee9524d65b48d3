package com.example.techcar.services.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.example.techcar.R
import com.example.techcar.Watchers.RemoteCommandHandler
import com.example.techcar.data.api.device.RemoteCommand
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ui.Main.MainPage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Service pre príjem Firebase Cloud Messages.
 *
 * Spracováva 6 typov notifikácií:
 * 1. new_case          — nový PU prípad priradený
 * 2. case_update       — aktualizácia existujúceho prípadu
 * 3. case_reassigned   — prípad presunutý na iný tablet
 * 4. sync_required     — server zmenil dáta → force sync
 * 5. message           — správa od web dispečera
 * 6. REMOTE_COMMAND    — vzdialený príkaz (LOCK/UNLOCK/FORCE_LOGOUT/...) — data-only
 */
class TechCarMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "TechCarFCM"
        const val CHANNEL_ID = "techcar_notifications"
        const val CHANNEL_NAME = "TechCar Notifikácie"
        const val BROADCAST_CASE_REASSIGNED = "com.example.techcar.CASE_REASSIGNED"
        const val BROADCAST_CASE_UPDATED = "com.example.techcar.CASE_UPDATED"
        const val BROADCAST_SYNC_CASES = "com.example.techcar.SYNC_CASES"

        // Notification types from backend
        object NotificationType {
            // Data messages (background processing)
            const val REMOTE_COMMAND = "REMOTE_COMMAND"

            // Display notifications
            const val NEW_CASE = "new_case"
            const val CASE_UPDATE = "case_update"
            const val CASE_REASSIGNED = "case_reassigned"
            const val SYNC_REQUIRED = "sync_required"
            const val MESSAGE = "message"
        }

        /**
         * JSON parser pre deserializáciu command params.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    /**
     * Coroutine scope pre async operácie
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels the serviceScope work still running, such as token uploads, EXPIRED acks
        // and non-logout commands.
        serviceJob.cancel()
    }

    /**
     * Spracovanie nového FCM tokenu.
     * Firebase zavolá táto metóda keď sa vygeneruje nový token (napr. po reinštalácii).
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "New FCM token generated")

        // Ulož token lokálne
        FcmTokenManager.saveToken(this, token)

        // Ak je používateľ prihlásený, pošli token na server hneď
        if (TokenManager.getUsserId() > 0) {
            sendTokenToServer(token)
        }
    }

    /**
     * Spracovanie prijatých správ.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "Message received from: ${remoteMessage.from}")

        // Spracuj data payload
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Data payload: ${remoteMessage.data}")
            handleDataMessage(remoteMessage.data)
        }

        // Spracuj notification payload (ak existuje)
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "Notification: ${notification.title} - ${notification.body}")
            // Firebase calls onMessageReceived for a notification payload only while the app is in
            // the foreground. In the background the system shows that payload itself, so this
            // branch does not run.
            showNotification(notification.title, notification.body, remoteMessage.data)
        }

        // Ak je správa len data (bez notification), zobraz vlastnú notifikáciu
        if (remoteMessage.notification == null && remoteMessage.data.isNotEmpty()) {
            val title = remoteMessage.data["title"] ?: "TechCar"
            // When "body" is missing, the "message" field is used. If both are missing, no
            // notification is shown.
            val body = remoteMessage.data["body"] ?: remoteMessage.data["message"]
            if (body != null) {
                showNotification(title, body, remoteMessage.data)
            }
        }
    }

    /**
     * Pošle FCM token na server.
     */
    private fun sendTokenToServer(token: String) {
        serviceScope.launch {
            try {
                val result = ApiRepositories.registerFcmToken(token)
                Log.d(TAG, "FCM token registration result: $result")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to send FCM token to server", e)
            }
        }
    }

    /**
     * Spracuje data message na základe typu notifikácie.
     */
    private fun handleDataMessage(data: Map<String, String>) {
        Log.d(TAG, "=== FCM DATA MESSAGE RECEIVED ===")
        Log.d(TAG, "Full data payload: $data")

        val type = data["type"]
        val caseId = data["case_id"]?.toIntOrNull()
        val puInternal = data["pu_internal"]?.toLongOrNull()
        val command = data["command"]

        Log.d(TAG, "Handling data message - type: $type, command: $command, caseId: $caseId")

        // Detekuj REMOTE_COMMAND aj keď type chýba, ak obsahuje "command"
        val effectiveType = when {
            // An explicit type always wins. A payload with any other type and a "command" field is
            // not run as a command.
            type != null -> type
            !command.isNullOrEmpty() -> NotificationType.REMOTE_COMMAND
            else -> null
        }

        when (effectiveType) {
            // === REMOTE COMMAND (LOCK/UNLOCK/FORCE_LOGOUT/...) ===
            NotificationType.REMOTE_COMMAND -> {
                Log.d(TAG, "Processing as REMOTE_COMMAND")
                handleRemoteCommand(data)
            }

            // === CASE REASSIGNED — prípad presunutý na iný tablet ===
            NotificationType.CASE_REASSIGNED -> {
                Log.d(TAG, "Case reassigned: $caseId, broadcasting CASE_REASSIGNED")
                val intent = Intent(BROADCAST_CASE_REASSIGNED).apply {
                    caseId?.let { putExtra("case_id", it) }
                    puInternal?.let { putExtra("pu_internal", it) }
                    // setPackage keeps the broadcast inside this app, so only its own receivers
                    // get it. This also makes it explicit, which manifest receivers need on
                    // Android 8 and newer.
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            }

            // === SYNC REQUIRED — server zmenil dáta ===
            NotificationType.SYNC_REQUIRED -> {
                Log.d(TAG, "Sync required, broadcasting SYNC_CASES with force=true")
                val intent = Intent(BROADCAST_SYNC_CASES).apply {
                    putExtra("force", true)
                    putExtra("trigger", "sync_required")
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            }

            // === CASE UPDATED — aktualizácia existujúceho prípadu ===
            NotificationType.CASE_UPDATE -> {
                Log.d(TAG, "Case updated: $caseId, broadcasting CASE_UPDATED")
                val intent = Intent(BROADCAST_CASE_UPDATED).apply {
                    caseId?.let { putExtra("case_id", it) }
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            }

            // === MESSAGE — správa od dispečera ===
            NotificationType.MESSAGE -> {
                Log.d(TAG, "Message notification")
                // Správa sa zobrazí cez showNotification() v onMessageReceived()
            }

            // === NEW CASE — nový prípad priradený ===
            NotificationType.NEW_CASE -> {
                Log.d(TAG, "New case assigned: $caseId, broadcasting SYNC_CASES")
                // Unlike SYNC_REQUIRED, this sends SYNC_CASES without the "force" extra.
                val intent = Intent(BROADCAST_SYNC_CASES).apply {
                    caseId?.let { putExtra("case_id", it) }
                    putExtra("trigger", "new_case")
                    setPackage(packageName)
                }
                sendBroadcast(intent)
            }

            else -> Log.d(TAG, "Unknown notification type: $type")
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // REMOTE COMMAND HANDLING
    // ═══════════════════════════════════════════════════════════════

    /**
     * Spracuje REMOTE_COMMAND z FCM data payload.
     *
     * Command sa dekóduje, kontroluje expiráciu, a spustí sa cez RemoteCommandHandler.
     */
    private fun handleRemoteCommand(data: Map<String, String>) {
        Log.d(TAG, "Remote command RAW data: $data")

        // Ak command_id chýba, použije sa fallback "auto-<timestamp>".
        val commandId = data["command_id"] ?: "auto-${System.currentTimeMillis()}"
        val command = data["command"]
        val paramsJson = data["params"]
        // A missing priority defaults to "NORMAL".
        val priority = data["priority"] ?: "NORMAL"
        val expiresAt = data["expires_at"]

        Log.d(TAG, "Remote command received - id: $commandId, command: $command, priority: $priority")

        // Validácia
        if (command.isNullOrEmpty()) {
            Log.e(TAG, "Invalid remote command - missing command field. Data: $data")
            return
        }

        // Kontrola expirácie — ak command vypršal, acknowledge EXPIRED
        if (!expiresAt.isNullOrEmpty() && isCommandExpired(expiresAt)) {
            Log.w(TAG, "Command $commandId expired at $expiresAt")
            serviceScope.launch {
                RemoteCommandHandler.acknowledgeExpired(commandId)
            }
            return
        }

        // Parsuj params (JSON string → JsonElement)
        val params: JsonElement? = try {
            if (paramsJson.isNullOrEmpty()) null
            else json.parseToJsonElement(paramsJson)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse command params", e)
            null
        }

        // Vytvor RemoteCommand
        val remoteCommand = RemoteCommand(
            command_id = commandId,
            command = command,
            params = params,
            priority = priority,
            expires_at = expiresAt
        )

        // FORCE_LOGOUT uses a separate scope that survives serviceJob cancellation.
        // All other commands use serviceScope so they can be cancelled cleanly in onDestroy().
        val scope = if (command.uppercase() == "FORCE_LOGOUT") {
            CoroutineScope(Dispatchers.IO + SupervisorJob())
        } else {
            serviceScope
        }

        scope.launch {
            try {
                Log.d(TAG, "Executing remote command: $command")
                RemoteCommandHandler.execute(applicationContext, remoteCommand)
                Log.d(TAG, "Remote command executed successfully: $commandId")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to execute remote command: $commandId", e)
                // FALLBACK: Ak execute() zlyhal, pošli FAILED ack na server.
                try {
                    // The FAILED ack is sent only when execute() throws. An error while sending it
                    // is logged and dropped.
                    RemoteCommandHandler.acknowledgeFailed(commandId, e.message ?: "Unhandled error")
                } catch (ackEx: Exception) {
                    Log.e(TAG, "Failed to send fallback FAILED ack for: $commandId", ackEx)
                }
            }
        }
    }

    /**
     * Skontroluje či command vypršal.
     * Parsuje ISO8601 timestamp a porovná s aktuálnym časom.
     */
    private fun isCommandExpired(expiresAt: String): Boolean {
        return try {
            val expirationTime = Instant.parse(expiresAt)
            val now = Instant.now()
            // The check is strictly after, so a command whose expiry equals the current instant
            // still runs. Instant.parse needs the UTC ISO-8601 form ending in "Z".
            now.isAfter(expirationTime)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse expiration time: $expiresAt", e)
            // Ak nevieme parsovať dátum, radšej command pustiť
            false
        }
    }

    /**
     * Zobrazí notifikáciu s MAX prioritou, vlastným zvukom, vibráciou a LED.
     */
    private fun showNotification(title: String?, body: String?, data: Map<String, String> = emptyMap()) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Vytvor PendingIntent pre otvorenie aplikácie pri kliknutí
        val intent = createNotificationIntent(data)
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Full-screen intent pre okamžité zobrazenie
        val fullScreenIntent = createNotificationIntent(data)
        val fullScreenPendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt() + 1,
            fullScreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Notification sound URI
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Vytvor notifikáciu s maximálnou prioritou
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title ?: "TechCar")
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(body)
                .setBigContentTitle(title ?: "TechCar"))
            .setPriority(NotificationCompat.PRIORITY_MAX)  // MAX priority
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)  // Zobrazuj na lockscreen
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(fullScreenPendingIntent, true)  // Full-screen intent
            .setSound(soundUri)  // Nastav zvuk priamo
            .setVibrate(longArrayOf(0, 500, 200, 500))  // Custom vibration pattern
            .setLights(0xFF0000FF.toInt(), 1000, 500)  // Modrá lights notification LED
            .setColor(resources.getColor(R.color.primary_color, null))  // Brand color
            .setColorized(true)  // Zarovnaj content color podľa notification color
            .setTimeoutAfter(10000)  // Auto-dismiss po 10s
            .build()

        // Zobraz notifikáciu
        val notificationId = System.currentTimeMillis().toInt()
        notificationManager.notify(notificationId, notification)

        Log.d(TAG, "Notification shown with ID: $notificationId")
    }

    /**
     * Vytvorí Intent pre otvorenie aplikácie z notifikácie.
     */
    private fun createNotificationIntent(data: Map<String, String>): Intent {
        return Intent(this, MainPage::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // Pridaj data aby sme vedeli čo sa stalo
            data["type"]?.let { putExtra("notification_type", it) }
            data["case_id"]?.let { putExtra("case_id", it.toIntOrNull()) }
            data["pu_internal"]?.let { putExtra("pu_internal", it.toLongOrNull()) }
            // toBoolean() gives true only for "true" in any letter case. Every other value gives
            // false.
            data["is_insured"]?.let { putExtra("is_insured", it.toBoolean()) }
        }
    }

    /**
     * Vytvorí notification channel s HIGH importance pre nové prípady.
     */
    private fun createNotificationChannel() {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        // Once a channel exists, Android keeps its importance, sound, vibration and lights.
        // Calling this again on each onCreate() can only update the name and description. Changing
        // those other settings needs a new CHANNEL_ID.
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH  // HIGH priority
        ).apply {
            description = "Notifikácie o nových prípadoch a aktualizáciách"
            enableVibration(true)
            vibrationPattern = longArrayOf(0, 500, 200, 500)
            enableLights(true)
            lightColor = 0xFF0000FF.toInt()  // Modrá LED
            setSound(soundUri, audioAttributes)
            setShowBadge(true)
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC  // Zobrazuj na lockscreen
            setBypassDnd(false)  // Rešpektuj Do Not Disturb
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        Log.d(TAG, "Notification channel created: $CHANNEL_ID")
    }
}
