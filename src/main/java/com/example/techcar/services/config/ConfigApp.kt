/*
 * Builds every backend URL the app calls from one mutable base address. Routes are
 * get()-properties or functions that interpolate BASE_URL at each access, so assigning a new
 * BASE_URL changes every URL produced afterwards, while IMAGE_PATH and the direct Drive upload URL
 * do not depend on it. Per-case routes take the case id either as a String or as an Int and insert
 * it into the path as-is, with no URL encoding, so the value must already be a valid path segment.
 */
package com.example.techcar.services.config

/**
 * As a Kotlin object this is a single process-wide instance, so a write to BASE_URL here is what
 * later route lookups read.
 */
object ConfigApp {

    // Mutable base URL
    var BASE_URL = "https://api2.backend.example"

    // cesta k ulozeniu foto
    const val IMAGE_PATH = "Pictures/Techcar/"

    //endpoint insurance
    val INSURANCE_ROUTE: String get() = "$BASE_URL/api/v1/getapp/insured"

    // endpoint claimant
    val CLAIMANT_ROUTE: String get() = "$BASE_URL/api/v1/getapp/claimant"

    // endpoint photos by type
    val PHOTO_LEASING: String get() = "$BASE_URL/api/v1/vehicle-documents/P"
    /**
     * VO through INE follow the same pattern as PHOTO_LEASING, ending in the type code; INE has no
     * matching constant in ActivityOption.
     */
    val PHOTO_VO: String get() = "$BASE_URL/api/v1/vehicle-documents/VO"
    val PHOTO_HP: String get() = "$BASE_URL/api/v1/vehicle-documents/HP"
    val PHOTO_PZP: String get() = "$BASE_URL/api/v1/vehicle-documents/PZP"
    val PHOTO_ZOD: String get() = "$BASE_URL/api/v1/vehicle-documents/ZOD"
    val PHOTO_TS: String get() = "$BASE_URL/api/v1/vehicle-documents/TS"
    val PHOTO_NRG: String get() = "$BASE_URL/api/v1/vehicle-documents/NRG"
    val PHOTO_INE: String get() = "$BASE_URL/api/v1/vehicle-documents/INE"


    //endpoint detail
    fun getDetailRoute(puid: String) = "$BASE_URL/api/v1/getapp/$puid/listform"
    /**
     * Each typed detail route nests the type code, and for NRG, ZOD and PZP also an ins or claim
     * segment, before the puid; e.g. getDetailZodClaimRoute("12") gives BASE_URL +
     * "/api/v1/insurances/ZOD/claim/12".
     */
    fun getDetailVoRoute(puid: String) = "$BASE_URL/api/v1/insurances/VO/$puid"
    fun getDetailTsRoute(puid: String) = "$BASE_URL/api/v1/insurances/TS/$puid"
    fun getDetailHpRoute(puid: String) = "$BASE_URL/api/v1/insurances/HP/$puid"
    fun getDetailNrgClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/NRG/claim/$puid"
    fun getDetailZodInsRoute(puid: String) = "$BASE_URL/api/v1/insurances/ZOD/ins/$puid"
    fun getDetailZodClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/ZOD/claim/$puid"
    fun getDetailPzpClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/PZP/claim/$puid"
    fun getDetailPzpInsRoute(puid: String) = "$BASE_URL/api/v1/insurances/PZP/ins/$puid"

    //endpoint update detail
    fun updateDetailPzpInsRoute(puid: String) = "$BASE_URL/api/v1/insurances/PZP/ins/$puid"
    /**
     * These build exactly the same string as the matching getDetail routes, so the URL alone does
     * not tell a read from an update.
     */
    fun updateDetailPzpClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/PZP/claim/$puid"
    fun updateDetailNrgClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/NRG/claim/$puid"
    fun updateDetailZodInsRoute(puid: String) = "$BASE_URL/api/v1/insurances/ZOD/ins/$puid"
    fun updateDetailZodClaimRoute(puid: String) = "$BASE_URL/api/v1/insurances/ZOD/claim/$puid"
    /**
     * Unlike the typed update routes, this one puts the puid directly under /api/v1 and does not
     * mirror getDetailRoute's getapp/{puid}/listform path.
     */
    fun updateDetailRoute(puid: String) = "$BASE_URL/api/v1/$puid/update"
    fun updateDetailVoRoute(puid: String) = "$BASE_URL/api/v1/insurances/VO/$puid"
    fun updateDetailTsRoute(puid: String) = "$BASE_URL/api/v1/insurances/TS/$puid"
    fun updateDetailHpRoute(puid: String) = "$BASE_URL/api/v1/insurances/HP/$puid"

    // endpoint description
    fun getDescriptionRoute(puid: String) = "$BASE_URL/api/v1/notes/$puid"
    /**
     * Shares the notes/{puid} prefix with getDescriptionRoute and only appends /create.
     */
    fun postDescription(puid: String) = "$BASE_URL/api/v1/notes/$puid/create"

    // endpoint photos
    fun getCaseStatusSend(puid: String) = "$BASE_URL/api/v1/gallery/${puid}/listAllPictures"
    /**
     * Uses the same gallery/{puid} prefix as getCaseStatusSend.
     */
    fun postPhotos(puid: String) = "$BASE_URL/api/v1/gallery/${puid}/upload"

    // Photo verification and upload status endpoints
    fun getPhotoVerification(puId: Int, isInsured: Int) = "$BASE_URL/api/v1/gallery/$puId/verify?is_insured=$isInsured"
    /**
     * These take the case id as an Int; e.g. getUploadStatus(42, 1) gives BASE_URL +
     * "/api/v1/gallery/42/upload-status?is_insured=1".
     */
    fun postConfirmUpload(puId: Int) = "$BASE_URL/api/v1/gallery/$puId/confirm-upload"
    fun getUploadStatus(puId: Int, isInsured: Int) = "$BASE_URL/api/v1/gallery/$puId/upload-status?is_insured=$isInsured"

    // count of Pu
    fun getCountPu(usserId: Int) = "$BASE_URL/api/v1/$usserId"

    // start timer
    fun postTimer(puid: String) = "$BASE_URL/api/v1/$puid/update-time"

    /**
     * Like postTimer, the puid sits directly under /api/v1 followed by an action segment.
     */
    fun postPhotoOption(puid: String) = "$BASE_URL/api/v1/$puid/update-json-picture"

    fun updateStatusSendingIns(puid: String) = "$BASE_URL/api/v1/update-send-pu-ins/$puid"

    /**
     * Ins and claim variants differ only in the suffix of the action segment.
     */
    fun updateStatusSendingClaim(puid: String) = "$BASE_URL/api/v1/update-send-pu-claim/$puid"

    fun postUpdateStatusIns(puid: String) = "$BASE_URL/api/v1/set-insured-technik-result/$puid"

    fun postUpdateStatusClaim(puid: String) = "$BASE_URL/api/v1/set-claim-technik-result/$puid"

    /**
     * mstatus becomes the last path segment; e.g. puid "7" with mstatus 2 gives BASE_URL +
     * "/api/v1/mstatus-ins/7/2".
     */
    fun postChangeMstatusIns(puid: String, mstatus: Int) = "$BASE_URL/api/v1/mstatus-ins/$puid/$mstatus"

    fun postChangeMstatusClaim(puid: String, mstatus: Int) = "$BASE_URL/api/v1/mstatus-claim/$puid/$mstatus"

    fun deletedCase(puid: String) = "$BASE_URL/api/v1/delete-pu/$puid"

    // logout
    val USER_LOGOUT_ROUTE: String get() = "$BASE_URL/api/v1/logout"

    // user login
    val USER_LOGIN_ROUTE: String get() = "$BASE_URL/api/v1/login"

    // Emergency upload
    val EMERGENCY_UPLOAD_INIT: String get() = "$BASE_URL/api/v1/emergency/upload/init"
    /**
     * The three session routes differ only in their final segment: photos, complete or status.
     */
    fun emergencyUploadPhotos(sessionId: String) = "$BASE_URL/api/v1/emergency/upload/$sessionId/photos"
    fun emergencyUploadComplete(sessionId: String) = "$BASE_URL/api/v1/emergency/upload/$sessionId/complete"
    fun emergencyUploadStatus(sessionId: String) = "$BASE_URL/api/v1/emergency/upload/$sessionId/status"

    // Google Drive backup
    val GDRIVE_BACKUP_INIT: String get() = "$BASE_URL/api/v1/gdrive/backup/init"
    /**
     * Same session-based layout as the emergency routes, under gdrive/backup.
     */
    fun gdriveBackupUpload(sessionId: String) = "$BASE_URL/api/v1/gdrive/backup/$sessionId/upload"
    fun gdriveBackupComplete(sessionId: String) = "$BASE_URL/api/v1/gdrive/backup/$sessionId/complete"
    // The session id travels as a query parameter (session_id)
    val GDRIVE_BACKUP_REPORT_UPLOADS: String get() = "$BASE_URL/api/v1/gdrive/backup/report-uploads"
    /**
     * A fixed route with no session or case id, unlike the other Drive backup routes.
     */
    val GDRIVE_GET_TOKEN: String get() = "$BASE_URL/api/v1/gdrive/token"

    // Google Drive Upload (direct); a var like BASE_URL, so a setting can point it elsewhere
    var GDRIVE_UPLOAD_URL = "https://www.googleapis.com/upload/drive/v3/files?uploadType=multipart&supportsAllDrives=true"
    private const val GOOGLE_API_URL = "https://www.googleapis.com"

    // Vehicle Documents - version check endpoint
    val VEHICLE_DOCUMENTS_VERSION: String get() = "$BASE_URL/api/v1/vehicle-documents/version"

    // Admin password verification endpoint
    val ADMIN_VERIFY_PASSWORD: String get() = "$BASE_URL/api/v1/admin/verify-password"

    // Cleanup log endpoint
    val CLEANUP_LOG: String get() = "$BASE_URL/api/v1/cleanup/log"

    // FCM token registration/unregistration
    val FCM_REGISTER_TOKEN: String get() = "$BASE_URL/api/v1/device/fcm-token"
    /**
     * Unregistration has its own path rather than reusing the register path.
     */
    val FCM_UNREGISTER_TOKEN: String get() = "$BASE_URL/api/v1/device/fcm-token/unregister"

    // Order files (servisné zákazky)
    fun getOrderFiles(puId: Int) = "$BASE_URL/api/v1/pu/$puId/files/orders"

    // Attachment files (prílohy)
    fun getAttachmentFiles(puId: Int) = "$BASE_URL/api/v1/pu/$puId/files/attachments"

    // Document files (dokumenty)
    fun getDocumentFiles(puId: Int) = "$BASE_URL/api/v1/pu/$puId/files/documents"

    // File download endpoint
    fun downloadFile(fileId: Int) = "$BASE_URL/api/files/$fileId/download"

    // File content endpoint
    fun getFileContent(fileId: Int) = "$BASE_URL/api/files/$fileId/content"

    // Device heartbeat - posielanie stavu zariadenia
    val DEVICE_HEARTBEAT: String get() = "$BASE_URL/api/v1/device/heartbeat"

    // Device command ACK - potvrdenie prijatia/vykonania príkazu
    val DEVICE_COMMAND_ACK: String get() = "$BASE_URL/api/v1/device/command-ack"

    // Quick Notes - rýchle poznámky
    val QUICK_NOTES_LIST: String get() = "$BASE_URL/api/v1/quick-notes"
    /**
     * The version travels as a query parameter; e.g. quickNotesVersionCheck(3) gives BASE_URL +
     * "/api/v1/quick-notes/check?version=3".
     */
    fun quickNotesVersionCheck(version: Int) = "$BASE_URL/api/v1/quick-notes/check?version=$version"

    /**
     * Takes no case id, so the same URL is produced for every call under a given BASE_URL.
     */
    val DELETE_ALL_FOLDERS: String get() = "$BASE_URL/api/v1/deleteAllFolders"
}
