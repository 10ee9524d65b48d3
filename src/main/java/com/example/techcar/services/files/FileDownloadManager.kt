package com.example.techcar.services.files

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.example.techcar.data.api.Files.FileInfo
import com.example.techcar.data.database.DownloadedFile
import com.example.techcar.services.database.DaoInterfaces.DownloadedFileDao
import com.example.techcar.services.database.LocalDatabase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manager for downloading files, open orders, and managing local file storage
 */
class FileDownloadManager(private val context: Context) {
    
    companion object {
        private const val TAG = "FileDownloadManager"
        private const val DOWNLOADS_DIR = "downloads"
        
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var instance: FileDownloadManager? = null
        
        fun getInstance(context: Context): FileDownloadManager {
            return instance ?: synchronized(this) {
                // Holds the application context, never an Activity, so the singleton does not keep
                // a screen alive.
                instance ?: FileDownloadManager(context.applicationContext).also { instance = it }
            }
        }
    }
    
    private val database = LocalDatabase.getDatabase(context)
    internal val downloadedFileDao = database.downloadedFileDao()
    
    // Base directory for all downloads (internal storage, not visible to user), recreated on each access if missing
    private val downloadsDir: File
        get() = File(context.filesDir, DOWNLOADS_DIR).apply {
            if (!exists()) mkdirs()
        }
    
    // ==================== File Operations ====================
    
    /**
     * Get files for an order
     */
    suspend fun getOrderFiles(puId: Int): FileResult<List<FileInfo>> = withContext(Dispatchers.IO) { getOrderFilesResult(puId) }
    
    /**
     * Get attachment files for an order
     */
    suspend fun getAttachmentFiles(puId: Int): FileResult<List<FileInfo>> = withContext(Dispatchers.IO) { getAttachmentFilesResult(puId) }
    
    /**
     * Prefetch order files only (without attachments) for offline access.
     * Returns number of files available offline: downloaded now or already cached.
     */
    suspend fun prefetchOrderFiles(puId: Int): Int = withContext(Dispatchers.IO) { PrefetchOrderFilesTask(puId, this@FileDownloadManager).run() }
    
    /**
     * Prefetch both order and attachment files for offline access.
     * Returns number of files available offline: downloaded now or already cached.
     */
    suspend fun prefetchAllFiles(puId: Int): Int = withContext(Dispatchers.IO) { PrefetchAllFilesTask(puId, this@FileDownloadManager).run() }
    
    /**
     * Get all documents for an order (both order files and attachments).
     */
    suspend fun getDocumentFiles(puId: Int): FileResult<List<FileInfo>> = withContext(Dispatchers.IO) { getDocumentFilesResult(puId) }
    
    /**
     * Check if file is downloaded (from database)
     */
    internal suspend fun isFileDownloadedInDb(fileId: Int): Boolean {
        return try {
            val downloaded = downloadedFileDao.getByFileId(fileId)
            if (downloaded == null) {
                return false
            }
            // Verify file still exists on disk
            val file = File(downloaded.localPath)
            // A zero-length file counts as missing, so an interrupted write is downloaded again
            // instead of being served.
            if (!file.exists() || file.length() <= 0) {
                // File no longer exists, remove from database
                downloadedFileDao.deleteByFileId(fileId)
                return false
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error checking file in DB", e)
            false
        }
    }
    
    /**
     * Get file from database by fileId
     */
    suspend fun getFileFromDb(fileId: Int): File? = withContext(Dispatchers.IO) {
        try {
            val downloaded = downloadedFileDao.getByFileId(fileId)
            if (downloaded != null) {
                val file = File(downloaded.localPath)
                if (file.exists() && file.length() > 0) {
                    return@withContext file
                } else {
                    // File missing, remove from DB
                    downloadedFileDao.deleteByFileId(fileId)
                }
            }
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error getting file from DB", e)
            null
        }
    }
    
    /**
     * Download a file to local storage
     */
    suspend fun downloadFile(
        fileInfo: FileInfo,
        puId: Int,
        isOrder: Boolean = false
    ): FileResult<File> = withContext(Dispatchers.IO) { downloadFileResult(fileInfo, puId, isOrder) }
    
    /**
     * Save file to local storage
     */
    internal fun saveFile(bytes: ByteArray, fileInfo: FileInfo, puId: Int): File {
        val caseDir = getCaseDownloadsDir(puId)
        // Files are named by the file id and the sanitized display name within the per-case
        // folder, so files with equal or similar display names keep separate paths.
        val fileName = "${fileInfo.id}_" + sanitizeFileName(fileInfo.displayName)
        val file = File(caseDir, fileName)
        
        FileOutputStream(file).use { fos ->
            fos.write(bytes)
        }
        
        return file
    }
    
    /**
     * Get or create case-specific downloads directory
     */
    private fun getCaseDownloadsDir(puId: Int): File {
        val dir = File(downloadsDir, "pu_$puId")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
    
    /**
     * Get local file for an order/attachment
     */
    fun getLocalFile(fileInfo: FileInfo, puId: Int): File? {
        // Looks on disk by derived name only and ignores the database, so it can disagree with
        // isFileDownloadedInDb.
        val caseDir = getCaseDownloadsDir(puId)
        val fileName = "${fileInfo.id}_" + sanitizeFileName(fileInfo.displayName)
        val file = File(caseDir, fileName)
        
        return if (file.exists()) file else null
    }
    
    /**
     * Open a file with default app
     */
    fun openFile(file: File): Intent? {
        return try {
            // The authority must match the FileProvider declared for this package; a file outside
            // its configured paths makes getUriForFile throw, and null is returned.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )
            
            val mimeType = getMimeType(file)
            
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed when the intent is started from a non-Activity context such as the
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            intent
        } catch (e: Exception) {
            Log.e(TAG, "Error creating open intent", e)
            null
        }
    }
    
    /**
     * Share a file
     */
    fun shareFile(file: File): Intent? {
        return try {
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )
            
            val mimeType = getMimeType(file)
            
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without the grant the receiving app cannot read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            
            intent
        } catch (e: Exception) {
            Log.e(TAG, "Error creating share intent", e)
            null
        }
    }
    
    /**
     * Check if file is available offline
     */
    suspend fun isFileAvailableOffline(fileInfo: FileInfo): Boolean = withContext(Dispatchers.IO) {
        isFileDownloadedInDb(fileInfo.id)
    }
    
    /**
     * Check if file is available offline (by case, from disk)
     */
    fun isFileAvailableOffline(fileInfo: FileInfo, puId: Int): Boolean {
        val file = getLocalFile(fileInfo, puId)
        return file != null && file.exists() && file.length() > 0
    }
    
    /**
     * Get offline files count for a case (from database)
     */
    suspend fun getOfflineFilesCountFromDb(puId: Int): Int = withContext(Dispatchers.IO) {
        try {
            downloadedFileDao.getFileCountForCase(puId).toInt()
        } catch (e: Exception) {
            Log.e(TAG, "Error getting file count from DB", e)
            0
        }
    }
    
    /**
     * Get offline orders count for a case (from database)
     */
    suspend fun getOfflineOrdersCountFromDb(puId: Int): Int = withContext(Dispatchers.IO) {
        try {
            downloadedFileDao.getOrderCountForCase(puId).toInt()
        } catch (e: Exception) {
            Log.e(TAG, "Error getting order count from DB", e)
            0
        }
    }
    
    /**
     * Get offline files count for a case (from disk)
     */
    fun getOfflineFilesCount(puId: Int): Int {
        val caseDir = getCaseDownloadsDir(puId)
        // Counts only plain files directly in the case folder, not nested entries.
        return caseDir.listFiles()?.count { it.isFile } ?: 0
    }
    
    /**
     * Get all offline files for a case
     */
    fun getOfflineFiles(puId: Int): List<File> {
        val caseDir = getCaseDownloadsDir(puId)
        // getCaseDownloadsDir has already created the folder, so an empty case returns an empty
        // list; listFiles returns null only on an I/O error.
        if (!caseDir.exists()) return emptyList()
        return caseDir.listFiles()?.filter { it.isFile } ?: emptyList()
    }
    
    /**
     * Delete all local files for a case (cleanup)
     */
    suspend fun deleteLocalFiles(puId: Int): Boolean = withContext(Dispatchers.IO) {
        try {
            // Delete from disk
            val caseDir = getCaseDownloadsDir(puId)
            if (caseDir.exists()) {
                // Disk is cleared before the rows; if the delete throws, rows stay and false is
                // returned.
                caseDir.deleteRecursively()
            }
            // Delete from database
            downloadedFileDao.deleteFilesForCase(puId)
            Log.d(TAG, "Deleted all files for PU: $puId")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting local files", e)
            false
        }
    }
    
    /**
     * Delete all local files (cleanup)
     */
    suspend fun deleteAllLocalFiles(): Boolean = withContext(Dispatchers.IO) {
        try {
            val allDownloadsDir = downloadsDir
            if (allDownloadsDir.exists()) {
                // Removes the root folder and all case folders; they are recreated on next access.
                allDownloadsDir.deleteRecursively()
            }
            // Delete all from database
            downloadedFileDao.deleteAll()
            Log.d(TAG, "Deleted all local files")
            true
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting all local files", e)
            false
        }
    }
    
    /**
     * Delete files older than 30 days
     */
    suspend fun cleanupOldFiles(): Int = withContext(Dispatchers.IO) {
        try {
            // Cutoff is 30 days in milliseconds: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000. The
            // trailing L keeps the product in Long; as Int it would overflow past 2,147,483,647.
            val cutoffTime = System.currentTimeMillis() - (30 * 24 * 60 * 60 * 1000L) // 30 days
            val oldFiles = downloadedFileDao.getOldFiles(cutoffTime)
            var deletedCount = 0
            
            oldFiles.forEach { downloadedFile ->
                try {
                    val file = File(downloadedFile.localPath)
                    if (file.exists()) {
                        file.delete()
                    }
                    // Counts every record whose delete was attempted, including ones whose file
                    // was already gone or whose delete() returned false, so the result is the
                    // number of records handled, not files actually removed.
                    deletedCount++
                } catch (e: Exception) {
                    Log.e(TAG, "Error deleting old file: ${downloadedFile.localPath}", e)
                }
            }
            
            // Delete from database
            downloadedFileDao.deleteOldFiles(cutoffTime)
            Log.d(TAG, "Cleaned up $deletedCount old files")
            deletedCount
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning up old files", e)
            0
        }
    }
    
    /**
     * Get total size of all local files (from disk)
     */
    fun getLocalFilesSize(): Long {
        return try {
            val allDownloadsDir = downloadsDir
            if (allDownloadsDir.exists()) {
                // Sums every regular file under the root, including ones with no database row, so
                // it can differ from getTotalSizeFromDb.
                allDownloadsDir.walkTopDown()
                    .filter { it.isFile }
                    .map { it.length() }
                    .sum()
            } else {
                0L
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error calculating local files size", e)
            0L
        }
    }
    
    /**
     * Get total size of all local files (from database)
     */
    suspend fun getTotalSizeFromDb(): Long = withContext(Dispatchers.IO) {
        try {
            downloadedFileDao.getTotalSize() ?: 0L
        } catch (e: Exception) {
            Log.e(TAG, "Error getting total size from DB", e)
            0L
        }
    }
    
    // ==================== Helper Functions ====================
    
    private fun sanitizeFileName(fileName: String): String {
        // Remove or replace invalid characters
        return fileName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
    }
    
    private fun getMimeType(file: File): String {
        return when {
            file.name.endsWith(".pdf", ignoreCase = true) -> "application/pdf"
            file.name.endsWith(".docx", ignoreCase = true) -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            file.name.endsWith(".doc", ignoreCase = true) -> "application/msword"
            file.name.endsWith(".xlsx", ignoreCase = true) -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            file.name.endsWith(".xls", ignoreCase = true) -> "application/vnd.ms-excel"
            else -> "*/*"
        }
    }
    
    // ==================== Result Classes ====================
    
    sealed class FileResult<out T> {
        data class Success<T>(val data: T) : FileResult<T>()
        data class Error<T>(val message: String) : FileResult<T>()
        /**
         * Loading carries no data; the prefetch methods ignore it through their empty else
         * branches.
         */
        class Loading<T> : FileResult<T>()
    }
}
