/*
 * Deletes expired local data (cached case details, synced call logs, insurance events of
 * reassigned cases, and old per-case folders and photo files on disk) and reports what it removed.
 * performFullCleanup runs four steps in a fixed order, each in its own try block, so a failing
 * step only adds a message to the shared error list and the later steps still run. The counts and
 * per-item details become a CleanupResult, which is logged, appended to an audit file and posted
 * to the backend. emergencyCleanup deletes regardless of age and carries no per-item details, so
 * its backend request falls back to one aggregate item per category.
 */
package com.example.techcar.services.cleanup

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log

import com.example.techcar.data.api.Cleanup.CleanupItem
import com.example.techcar.data.api.Cleanup.CleanupLogRequest
import com.example.techcar.data.api.Cleanup.CleanupSummary
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.config.DataRetentionConfig
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.CallLogRepository
import com.example.techcar.services.database.Repository.CaseDetailCacheRepository
import com.example.techcar.services.database.Repository.InsuranceEventRepository
import com.example.techcar.services.files.FileDownloadManager

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gerenciador central de limpeza de dados seguindo a retencao configurada
 */
class DataCleanupManager(private val context: Context) {

    companion object {
        private const val TAG = "DataCleanupManager"

        /**
         * Volatile makes a write to INSTANCE visible to other threads, so the unlocked first read
         * in getInstance sees either null or a fully built instance.
         */
        @Volatile
        private var INSTANCE: DataCleanupManager? = null

        /**
         * Double-checked locking: the outer check skips the lock once an instance exists, and the
         * inner check stops two threads that race on the first call from each building one. The
         * application context is stored rather than the caller's, so the long-lived singleton does
         * not hold on to a shorter-lived context.
         */
        fun getInstance(context: Context): DataCleanupManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DataCleanupManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }

    // Repositories (lazy)
    private val database by lazy { LocalDatabase.getDatabase(context) }
    /**
     * Each repository is built lazily on first use, and building one forces the lazy database, so
     * getInstance alone opens nothing. A method that touches only the file system never opens the
     * database.
     */
    private val caseDetailCacheRepository by lazy { CaseDetailCacheRepository(database.caseDetailCacheDao()) }
    private val callLogRepository by lazy { CallLogRepository(database.callLogDao()) }
    private val insuranceEventRepository by lazy { InsuranceEventRepository(database.insuranceEventDao()) }
    private val fileDownloadManager by lazy { FileDownloadManager.getInstance(context) }

    /**
     * Resultado de uma operacao de limpeza
     */
    data class CleanupResult(
        val cacheEntriesDeleted: Int = 0,
        val callLogsDeleted: Int = 0,
        val reassignedCasesDeleted: Int = 0,
        val physicalFilesDeleted: Int = 0,
        val physicalFoldersDeleted: Int = 0,
        val timestamp: Long = System.currentTimeMillis(),
        val errors: List<String> = emptyList(),
        // Detalhes dos itens deletados para auditoria
        val deletedItems: List<DeletedItemDetail> = emptyList()
    ) {
        /**
         * Plain sum of the five counters, e.g. cache 3, call logs 2, reassigned 0, files 5,
         * folders 1 gives 11. It includes whatever values the counters hold.
         */
        val totalDeleted: Int
            get() = cacheEntriesDeleted + callLogsDeleted + reassignedCasesDeleted +
                    physicalFilesDeleted + physicalFoldersDeleted

        /**
         * True as soon as any step added a message, even if other steps deleted items normally.
         */
        val hasErrors: Boolean
            get() = errors.isNotEmpty()

        /**
         * Prints list sizes instead of list contents, so logging a result with hundreds of deleted
         * items stays one short line. The default data class toString would print every
         * DeletedItemDetail.
         */
        override fun toString(): String {
            return "CleanupResult(cache=$cacheEntriesDeleted, callLogs=$callLogsDeleted, " +
                    "reassigned=$reassignedCasesDeleted, files=$physicalFilesDeleted, " +
                    "folders=$physicalFoldersDeleted, errors=${errors.size}, items=${deletedItems.size})"
        }
    }

    /**
     * Detalhes de um item deletado para auditoria
     */
    data class DeletedItemDetail(
        val dataType: String,
        val puId: Int? = null,
        val puInternal: Long? = null,
        val isInsured: Boolean? = null,
        val caseType: String? = null,
        val fileName: String? = null,
        val sizeBytes: Long? = null,
        val reason: String
    )

    /**
     * Resultado da limpeza de fotos
     */
    data class PhotoCleanupResult(
        val filesDeleted: Int = 0,
        val deletedItems: List<DeletedItemDetail> = emptyList()
    )

    /**
     * Resultado da limpeza de arquivos fisicos
     */
    data class PhysicalCleanupResult(
        val filesDeleted: Int = 0,
        val foldersDeleted: Int = 0,
        val deletedItems: List<DeletedItemDetail> = emptyList()
    )

    /**
     * Executa limpeza completa de todos os dados expirados
     *
     * Ordem de execucao:
     * 1. Limpar cache de casos expirados
     * 2. Limpar call logs antigos (sincronizados)
     * 3. Limpar insurance events de casos reatribuidos
     * 4. Limpar pastas privadas e fotos antigas
     *
     * @return CleanupResult com estatisticas da operacao
     */
    suspend fun performFullCleanup(): CleanupResult = withContext(Dispatchers.IO) {
        /**
         * The steps run in sequence on the IO dispatcher. Their deletions are not undone if a
         * later step fails.
         */
        Log.d(TAG, "Starting full cleanup...")

        /**
         * Shared by all four steps. Each catch adds one message, so the list holds between zero
         * and four entries.
         */
        val errors = mutableListOf<String>()
        val deletedDetails = mutableListOf<DeletedItemDetail>()
        var cacheDeleted = 0
        var callLogsDeleted = 0
        var reassignedDeleted = 0
        var filesDeleted = 0
        var foldersDeleted = 0

        // 1. Limpar cache (grava detalhes dos itens deletados)
        try {
            // The repository returns the deleted rows themselves. Taking the count from the list
            // size keeps cacheDeleted and the number of CASE_CACHE details equal.
            val deletedCache = caseDetailCacheRepository.cleanupOldCacheWithDetails()
            cacheDeleted = deletedCache.size
            deletedCache.forEach { item ->
                deletedDetails.add(DeletedItemDetail(
                    dataType = "CASE_CACHE",
                    puId = item.puId,
                    isInsured = item.isInsured,
                    caseType = item.caseType,
                    reason = "RETENTION_EXPIRED"
                ))
            }
            Log.d(TAG, "Cache cleanup: $cacheDeleted entries deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning cache: ${e.message}")
            // On failure cacheDeleted stays 0 and no CASE_CACHE details are added. Whatever the
            // repository may already have deleted is not reported.
            errors.add("Cache cleanup failed: ${e.message}")
        }

        // 2. Limpar call logs antigos (grava detalhes)
        try {
            // Same pattern as the cache step. Each returned row becomes one CALL_LOG detail
            // carrying both puId and puInternal, tagged SYNCED_AND_EXPIRED.
            val deletedCallLogs = callLogRepository.cleanupOldCallLogsWithDetails()
            callLogsDeleted = deletedCallLogs.size
            deletedCallLogs.forEach { item ->
                deletedDetails.add(DeletedItemDetail(
                    dataType = "CALL_LOG",
                    puId = item.puId,
                    puInternal = item.puInternal,
                    isInsured = item.isInsured,
                    reason = "SYNCED_AND_EXPIRED"
                ))
            }
            Log.d(TAG, "Call logs cleanup: $callLogsDeleted entries deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning call logs: ${e.message}")
            errors.add("Call logs cleanup failed: ${e.message}")
        }

        // 3. Limpar insurance events de casos reatribuidos (grava detalhes)
        try {
            // Each returned event becomes one CASE_REASSIGNED detail whose reason is the same
            // string as its data type.
            val deletedReassigned = insuranceEventRepository.cleanupOldReassignedEventsWithDetails()
            reassignedDeleted = deletedReassigned.size
            deletedReassigned.forEach { item ->
                deletedDetails.add(DeletedItemDetail(
                    dataType = "CASE_REASSIGNED",
                    puId = item.puId,
                    puInternal = item.puInternal,
                    isInsured = item.isInsured,
                    caseType = item.caseType,
                    reason = "CASE_REASSIGNED"
                ))
            }
            Log.d(TAG, "Reassigned cases cleanup: $reassignedDeleted entries deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning reassigned cases: ${e.message}")
            errors.add("Reassigned cases cleanup failed: ${e.message}")
        }

        // 4. Limpar arquivos fisicos antigos (grava detalhes)
        try {
            // File-system errors are caught and logged inside cleanupPhysicalFilesWithDetails, so
            // they do not reach the errors list. This catch only sees what escapes that method.
            val result = cleanupPhysicalFilesWithDetails()
            filesDeleted = result.filesDeleted
            foldersDeleted = result.foldersDeleted
            deletedDetails.addAll(result.deletedItems)
            Log.d(TAG, "Physical files cleanup: $filesDeleted files, $foldersDeleted folders deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning physical files: ${e.message}")
            errors.add("Physical files cleanup failed: ${e.message}")
        }

        /**
         * The timestamp default is taken here, after all steps have finished. The audit file, the
         * log and the backend request all use this one value. The audit runs before the backend
         * send, so a local record exists even when the network call fails.
         */
        val result = CleanupResult(
            cacheEntriesDeleted = cacheDeleted,
            callLogsDeleted = callLogsDeleted,
            reassignedCasesDeleted = reassignedDeleted,
            physicalFilesDeleted = filesDeleted,
            physicalFoldersDeleted = foldersDeleted,
            errors = errors,
            deletedItems = deletedDetails
        )

        // Log de auditoria
        logCleanupAudit(result)

        // Enviar log para backend (falhas sao apenas logadas)
        sendCleanupLogToBackend(result, "AUTOMATIC")

        /**
         * sendCleanupLogToBackend catches its own exceptions, so the caller always gets the local
         * result whatever the backend answered.
         */
        Log.d(TAG, "Full cleanup completed: $result")
        result
    }

    /**
     * Limpa apenas o cache de casos expirados
     */
    suspend fun cleanupCache(): Int = withContext(Dispatchers.IO) {
        // Count-only variant of step 1. It records no details and is neither audited nor sent to
        // the backend. Returning 0 on an exception makes a failure look the same as "nothing
        // expired".
        try {
            val deleted = caseDetailCacheRepository.cleanupOldCache()
            Log.d(TAG, "Cache cleanup: $deleted entries deleted")
            deleted
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning cache: ${e.message}")
            0
        }
    }

    /**
     * Limpa apenas call logs antigos sincronizados
     */
    suspend fun cleanupCallLogs(): Int = withContext(Dispatchers.IO) {
        // Runs only step 2, with the same count-only behaviour and the same 0-on-failure rule as
        // cleanupCache.
        try {
            val deleted = callLogRepository.cleanupOldCallLogs()
            Log.d(TAG, "Call logs cleanup: $deleted entries deleted")
            deleted
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning call logs: ${e.message}")
            0
        }
    }

    /**
     * Limpa insurance events de casos reatribuidos antigos
     */
    suspend fun cleanupReassignedCases(): Int = withContext(Dispatchers.IO) {
        // Runs only step 3, with no audit entry, no backend log, and 0 returned on failure.
        try {
            val deleted = insuranceEventRepository.cleanupOldReassignedEvents()
            Log.d(TAG, "Reassigned cases cleanup: $deleted entries deleted")
            deleted
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning reassigned cases: ${e.message}")
            0
        }
    }

    /**
     * Deleta arquivos de um caso especifico
     *
     * @param puId ID do caso cujos arquivos serao deletados
     * @return true se arquivos foram deletados com sucesso
     */
    suspend fun deleteFilesForCase(puId: Int): Boolean {
        // This method does not switch dispatcher itself. Called from deleteFilesForCases it runs
        // on IO, and called directly it runs wherever the caller is. An exception and a false from
        // deleteLocalFiles both yield false.
        return try {
            val deleted = fileDownloadManager.deleteLocalFiles(puId)
            Log.d(TAG, "Deleted local files for PU $puId: $deleted")
            deleted
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting files for case $puId: ${e.message}")
            false
        }
    }

    /**
     * Deleta arquivos de multiplos casos
     *
     * @param puIds Lista de IDs de casos
     * @return Numero de casos cujos arquivos foram deletados
     */
    suspend fun deleteFilesForCases(puIds: List<Int>): Int = withContext(Dispatchers.IO) {
        // Counts only cases whose deletion returned true. An empty list gives 0, and a puId listed
        // twice is processed and can be counted twice.
        var deletedCount = 0
        puIds.forEach { puId ->
            if (deleteFilesForCase(puId)) {
                deletedCount++
            }
        }
        deletedCount
    }

    /**
     * Limpa arquivos fisicos antigos (pastas privadas e fotos locais)
     */
    private suspend fun cleanupPhysicalFiles(): Pair<Int, Int> = withContext(Dispatchers.IO) {
        // Count-only counterpart of cleanupPhysicalFilesWithDetails, returning (files, folders) as
        // a Pair instead of a PhysicalCleanupResult.
        var filesDeleted = 0
        var foldersDeleted = 0

        try {
            // Limpar pasta privada de arquivos baixados
            val filesDir = context.filesDir

            // Private per-case folders are handled first, then the photo directory. A failure in
            // the first part skips the second, because both share one try block.
            if (filesDir.exists() && filesDir.isDirectory) {
                // Limpar pastas com padrao puId_puInternal_isInsured
                val result = cleanupPrivateFolders(filesDir)
                filesDeleted += result.first
                foldersDeleted += result.second
            }

            // Limpar pasta de fotos tiradas localmente
            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // getExternalFilesDir can return null when shared storage is unavailable. File with a
            // null parent then names the relative path "Techcar", and the exists and isDirectory
            // checks decide whether anything is touched.
            val techcarPhotosDir = File(picturesDir, "Techcar")
            if (techcarPhotosDir.exists() && techcarPhotosDir.isDirectory) {
                filesDeleted += cleanupOrphanedPhotos(techcarPhotosDir)
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error during physical files cleanup: ${e.message}")
        }

        Pair(filesDeleted, foldersDeleted)
    }

    /**
     * Limpa arquivos fisicos com detalhes de cada item deletado
     */
    private suspend fun cleanupPhysicalFilesWithDetails(): PhysicalCleanupResult = withContext(Dispatchers.IO) {
        // Same two passes as cleanupPhysicalFiles, but it also collects a DeletedItemDetail for
        // every folder or file actually removed. It returns partial totals if an exception
        // interrupts it.
        var filesDeleted = 0
        var foldersDeleted = 0
        val deletedItems = mutableListOf<DeletedItemDetail>()

        try {
            val filesDir = context.filesDir

            if (filesDir.exists() && filesDir.isDirectory) {
                val result = cleanupPrivateFoldersWithDetails(filesDir)
                filesDeleted += result.filesDeleted
                foldersDeleted += result.foldersDeleted
                deletedItems.addAll(result.deletedItems)
            }

            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val techcarPhotosDir = File(picturesDir, "Techcar")
            if (techcarPhotosDir.exists() && techcarPhotosDir.isDirectory) {
                // Photo cleanup contributes only files. foldersDeleted comes solely from the
                // private-folder pass.
                val result = cleanupOrphanedPhotosWithDetails(techcarPhotosDir)
                filesDeleted += result.filesDeleted
                deletedItems.addAll(result.deletedItems)
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error during physical files cleanup: ${e.message}")
        }

        PhysicalCleanupResult(filesDeleted, foldersDeleted, deletedItems)
    }

    /**
     * Limpa pastas privadas baseado na retencao de fotos
     */
    private fun cleanupPrivateFolders(filesDir: File): Pair<Int, Int> {
        var filesDeleted = 0
        var foldersDeleted = 0

        // Nomes de pastas de sistema que nunca devem ser deletadas
        val systemFolders = setOf(
            ".crashlytics.v3",
            "crashlytics",
            "crashlytics-build.properties",
            "phenotype",
            "phenotype_storage_info",
            "app_webview",
            "cache",
            "code_cache",
            "databases",
            "shared_prefs",
            "files",
            "no_backup"
        )

        // Cutoff in epoch milliseconds. A folder whose lastModified equals the cutoff is kept,
        // because the check below uses >=.
        val retentionThreshold = System.currentTimeMillis() - DataRetentionConfig.PHOTOS_RETENTION_MS

        // listFiles returns null when filesDir cannot be read, and the safe call then makes the
        // pass a no-op with (0, 0).
        filesDir.listFiles { file -> file.isDirectory }?.forEach { folder ->
            // Pular pastas de sistema sem logar (evita poluicao dos logs)
            if (systemFolders.contains(folder.name) || folder.name.startsWith(".")) {
                return@forEach
            }

            // Pular pastas mais recentes que a retencao
            if (folder.lastModified() >= retentionThreshold) {
                return@forEach
            }

            // Nome tem formato puId_puInternal_isInsured?
            val parts = folder.name.split("_")
            // Name check: "55_9001_1" has three parts and is eligible, "downloads" has one and is
            // kept, and "a_b_c_d" has four and is kept. The parts themselves are not validated
            // here.
            if (parts.size == 3) {
                // Counts only direct children, so a nested subdirectory counts as one file and its
                // own contents are not counted.
                val fileCount = folder.listFiles()?.size ?: 0
                // deleteRecursively returns false if any entry could not be removed. By then it
                // may already have deleted part of the folder, and none of that is counted.
                if (folder.deleteRecursively()) {
                    filesDeleted += fileCount
                    foldersDeleted++
                    Log.d(TAG, "Deleted old folder: ${folder.name} ($fileCount files)")
                }
            }
        }

        return Pair(filesDeleted, foldersDeleted)
    }

    /**
     * Limpa pastas privadas com detalhes de cada item deletado
     */
    private fun cleanupPrivateFoldersWithDetails(filesDir: File): PhysicalCleanupResult {
        var filesDeleted = 0
        var foldersDeleted = 0
        val deletedItems = mutableListOf<DeletedItemDetail>()

        // Same exclusion set as cleanupPrivateFolders. A change to one set should be mirrored in
        // the other, or the two passes will disagree about which folders they keep.
        val systemFolders = setOf(
            ".crashlytics.v3",
            "crashlytics",
            "crashlytics-build.properties",
            "phenotype",
            "phenotype_storage_info",
            "app_webview",
            "cache",
            "code_cache",
            "databases",
            "shared_prefs",
            "files",
            "no_backup"
        )

        // Folders modified at or after this cutoff are skipped, the same rule as in
        // cleanupPrivateFolders.
        val retentionThreshold = System.currentTimeMillis() - DataRetentionConfig.PHOTOS_RETENTION_MS

        filesDir.listFiles { file -> file.isDirectory }?.forEach { folder ->
            if (systemFolders.contains(folder.name) || folder.name.startsWith(".")) {
                return@forEach
            }

            if (folder.lastModified() >= retentionThreshold) {
                return@forEach
            }

            val parts = folder.name.split("_")
            if (parts.size == 3) {
                // Parsing failures do not block deletion; they only leave fields null. For example
                // "55_9001_0" gives puId 55, puInternal 9001 and isInsured false, while
                // "x_9001_TRUE" gives puId null, puInternal 9001 and isInsured true.
                val puId = parts[0].toIntOrNull()
                val puInternal = parts[1].toLongOrNull()
                // Only "1" or a case-insensitive "true" counts as insured. Any other third part,
                // including "0" and "yes", yields false rather than null.
                val isInsured = parts[2] == "1" || parts[2].equals("true", ignoreCase = true)

                // Size and count are read before deletion, because afterwards the entries no
                // longer exist. Both look at direct children only, and a child directory adds its
                // own length(), not the size of its contents.
                val folderSize = folder.listFiles()?.sumOf { it.length() } ?: 0L
                val fileCount = folder.listFiles()?.size ?: 0

                // Details are recorded only when the whole folder was removed. A partly deleted
                // folder leaves no audit item.
                if (folder.deleteRecursively()) {
                    filesDeleted += fileCount
                    foldersDeleted++

                    deletedItems.add(DeletedItemDetail(
                        dataType = "PHYSICAL_FOLDER",
                        puId = puId,
                        puInternal = puInternal,
                        isInsured = isInsured,
                        fileName = folder.name,
                        sizeBytes = folderSize,
                        reason = "RETENTION_EXPIRED"
                    ))

                    // The folder name in the log is the same value sent to the backend as
                    // fileName.
                    Log.d(TAG, "Deleted old folder: ${folder.name} ($fileCount files)")
                }
            }
        }

        return PhysicalCleanupResult(filesDeleted, foldersDeleted, deletedItems)
    }

    /**
     * Limpa fotos antigas da pasta local de fotos
     */
    private suspend fun cleanupOrphanedPhotos(techcarPhotosDir: File): Int = withContext(Dispatchers.IO) {
        // Whether a file is deleted here depends only on its age against the photo retention
        // cutoff. A file modified exactly at the cutoff is kept.
        var filesDeleted = 0

        try {
            // Obter todos os puIds que tem fotos no banco local
            val photoDao = database.photoDao()
            // Reads the photo table before any file is touched, so a database error aborts this
            // pass before anything is deleted, and the catch returns 0.
            val allPuIds = photoDao.getAllPuIds().toSet()

            // Verificar cada arquivo de foto
            techcarPhotosDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    // Extrair puInternal do nome do arquivo
                    val parts = file.name.split("_")
                    if (parts.isNotEmpty()) {
                        // The first name part is the internal id, parsed as a Long.
                        val puInternal = parts[0].toLongOrNull()

                        // Se o arquivo for muito antigo, deletar
                        val retentionThreshold = System.currentTimeMillis() - DataRetentionConfig.PHOTOS_RETENTION_MS
                        // The cutoff is recomputed for each file, so files checked later are
                        // compared against a slightly later time.
                        if (file.lastModified() < retentionThreshold) {
                            if (file.delete()) {
                                filesDeleted++
                                Log.d(TAG, "Deleted orphaned photo: ${file.name}")
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning orphaned photos: ${e.message}")
        }

        filesDeleted
    }

    /**
     * Limpa fotos antigas com detalhes de cada item deletado
     */
    private suspend fun cleanupOrphanedPhotosWithDetails(techcarPhotosDir: File): PhotoCleanupResult = withContext(Dispatchers.IO) {
        // Deletes only files that are both older than the retention cutoff and not matched by any
        // internal id in the photo table. Subdirectories of the photo folder are ignored.
        var filesDeleted = 0
        val deletedItems = mutableListOf<DeletedItemDetail>()

        try {
            val photoDao = database.photoDao()
            // Photo files are named "<internalId>_...", so a file is referenced while a photo row
            // of that internal id remains.
            val referencedInternalIds = photoDao.getAllPhotos().map { it.puInternal }.toSet()

            techcarPhotosDir.listFiles()?.forEach { file ->
                if (file.isFile) {
                    val parts = file.name.split("_")
                    if (parts.isNotEmpty()) {
                        val puInternal = parts[0].toLongOrNull()
                        // The insured flag is read only when the name has at least three parts.
                        // For example "9001_x_1" gives true, while "9001_x" gives null, which is
                        // later sent as no value.
                        val isInsured = if (parts.size > 2) {
                            parts[2] == "1" || parts[2].equals("true", ignoreCase = true)
                        } else null

                        val retentionThreshold = System.currentTimeMillis() - DataRetentionConfig.PHOTOS_RETENTION_MS
                        // Keeping a referenced file regardless of age means a photo still listed
                        // in the database is never removed by this pass.
                        val isReferenced = puInternal in referencedInternalIds
                        if (file.lastModified() < retentionThreshold && !isReferenced) {
                            // Read before delete, because length() of a file that no longer exists
                            // is 0.
                            val fileSize = file.length()
                            // A failed delete is silently skipped: it is neither counted nor
                            // recorded, and the file is retried on the next run.
                            if (file.delete()) {
                                filesDeleted++

                                deletedItems.add(DeletedItemDetail(
                                    dataType = "PHYSICAL_FILE",
                                    puInternal = puInternal,
                                    isInsured = isInsured,
                                    fileName = file.name,
                                    sizeBytes = fileSize,
                                    reason = "RETENTION_EXPIRED"
                                ))

                                Log.d(TAG, "Deleted orphaned photo: ${file.name}")
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning orphaned photos: ${e.message}")
        }

        PhotoCleanupResult(filesDeleted, deletedItems)
    }

    /**
     * Registra log de auditoria da limpeza
     */
    private fun logCleanupAudit(result: CleanupResult) {
        // Written to the log only. The errors appear in full here, but just their count goes into
        // the audit file.
        val auditLog = buildString {
            appendLine("=== DATA CLEANUP AUDIT ===")
            // The date is formatted in the device's local time zone and locale, so two devices can
            // print the same instant differently.
            appendLine("Timestamp: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(result.timestamp))}")
            appendLine("Cache entries deleted: ${result.cacheEntriesDeleted}")
            appendLine("Call logs deleted: ${result.callLogsDeleted}")
            appendLine("Reassigned cases deleted: ${result.reassignedCasesDeleted}")
            appendLine("Physical files deleted: ${result.physicalFilesDeleted}")
            appendLine("Physical folders deleted: ${result.physicalFoldersDeleted}")
            appendLine("Total deleted: ${result.totalDeleted}")
            if (result.hasErrors) {
                appendLine("Errors:")
                result.errors.forEach { appendLine("  - $it") }
            }
            appendLine("==========================")
        }

        Log.i(TAG, auditLog)

        // Tambem salvar em arquivo para auditoria permanente
        saveAuditToFile(result)
    }

    /**
     * Salva log de auditoria em arquivo
     */
    private fun saveAuditToFile(result: CleanupResult) {
        try {
            // The audit file lies directly in filesDir as a plain file. The folder passes list
            // only directories, so no cleanup removes it.
            val auditFile = File(context.filesDir, "cleanup_audit.log")
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(Date(result.timestamp))

            // One pipe-separated line per run, ending in a newline, so counting lines equals
            // counting runs for the trim below.
            val entry = "$timestamp|cache=${result.cacheEntriesDeleted}|callLogs=${result.callLogsDeleted}|" +
                    "reassigned=${result.reassignedCasesDeleted}|files=${result.physicalFilesDeleted}|" +
                    "folders=${result.physicalFoldersDeleted}|errors=${result.errors.size}\n"

            auditFile.appendText(entry)

            // Limitar tamanho do arquivo (manter ultimas 1000 linhas)
            val lines = auditFile.readLines()
            if (lines.size > 1000) {
                auditFile.writeText(lines.takeLast(1000).joinToString("\n") + "\n")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Failed to save audit log: ${e.message}")
        }
    }

    /**
     * Retorna estatisticas de armazenamento
     */
    suspend fun getStorageStats(): StorageStats = withContext(Dispatchers.IO) {
        // The three repository calls run first. Any exception anywhere below, including in them,
        // discards all partial values and returns default all-zero stats.
        try {
            val cacheStats = caseDetailCacheRepository.getCacheStats()
            val callLogCount = callLogRepository.getCallLogCount()
            val reassignedCount = insuranceEventRepository.getReassignedCount()

            // Calcular tamanho dos arquivos (bytes)
            var privateFilesSize = 0L
            var privateFileCount = 0

            val filesDir = context.filesDir
            // Counts files exactly one level down: files inside each non-dot subdirectory of
            // filesDir. Files at the filesDir root, such as the audit log, and files in deeper
            // subfolders are not counted.
            filesDir.listFiles()?.forEach { folder ->
                if (folder.isDirectory && !folder.name.startsWith(".")) {
                    folder.listFiles()?.forEach { file ->
                        if (file.isFile) {
                            privateFileCount++
                            privateFilesSize += file.length()
                        }
                    }
                }
            }

            // Tamanho do banco de dados (bytes)
            val dbFile = context.getDatabasePath("techcar_db")
            // Only the length of the database file named "techcar_db" is reported, or 0 when it
            // does not exist.
            val databaseSizeBytes = if (dbFile.exists()) dbFile.length() else 0L

            // Tamanho do cache do app (bytes)
            val cacheDir = context.cacheDir
            // The cache directory is measured recursively, unlike the one-level count of private
            // files above.
            val cacheSizeBytes = getDirSize(cacheDir)

            // Arquivos baixados
            val downloadedFileDao = database.downloadedFileDao()
            val downloadedFilesCount = downloadedFileDao.getTotalCount()
            // A null total from the DAO is treated as 0 bytes.
            val downloadedFilesSizeBytes = downloadedFileDao.getTotalSize() ?: 0L

            StorageStats(
                cacheEntries = cacheStats.totalCount,
                callLogEntries = callLogCount,
                reassignedCases = reassignedCount,
                privateFiles = privateFileCount,
                privateFilesSize = privateFilesSize,
                databaseSizeBytes = databaseSizeBytes,
                cacheSizeBytes = cacheSizeBytes,
                downloadedFilesCount = downloadedFilesCount,
                downloadedFilesSizeBytes = downloadedFilesSizeBytes
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error getting storage stats: ${e.message}")
            // Returning all zeros makes a failure look like empty storage to the caller. Only the
            // log tells them apart.
            StorageStats()
        }
    }

    /**
     * Calcula tamanho de um diretorio recursivamente
     */
    private fun getDirSize(dir: File): Long {
        // Depth-first sum of file lengths. A directory that cannot be listed gives null from
        // listFiles and adds nothing.
        var size = 0L
        dir.listFiles()?.forEach { file ->
            size += if (file.isDirectory) getDirSize(file) else file.length()
        }
        return size
    }

    /**
     * Estatisticas de armazenamento
     */
    data class StorageStats(
        val cacheEntries: Int = 0,
        val callLogEntries: Int = 0,
        val reassignedCases: Int = 0,
        val privateFiles: Int = 0,
        val privateFilesSize: Long = 0,              // em bytes
        val databaseSizeBytes: Long = 0,             // em bytes
        val cacheSizeBytes: Long = 0,                // em bytes
        val downloadedFilesCount: Int = 0,           // arquivos baixados
        val downloadedFilesSizeBytes: Long = 0       // em bytes
    ) {
        // Formata bytes para exibicao humana
        companion object {
            /**
             * KB uses integer division while MB and GB use decimals: 1023 gives "1023 B", 1536
             * gives "1 KB", 1572864 gives "1.5 MB", and 5368709120 gives "5.00 GB". String.format
             * uses the default locale, so the decimal separator can be a comma.
             */
            fun formatSize(bytes: Long): String {
                return when {
                    bytes < 1024 -> "$bytes B"
                    bytes < 1024 * 1024 -> "${bytes / 1024} KB"
                    bytes < 1024 * 1024 * 1024 -> String.format("%.1f MB", bytes / (1024.0 * 1024.0))
                    else -> String.format("%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0))
                }
            }
        }

        val privateSizeFormatted: String get() = formatSize(privateFilesSize)
        val databaseSizeFormatted: String get() = formatSize(databaseSizeBytes)
        val cacheSizeFormatted: String get() = formatSize(cacheSizeBytes)
        val downloadedSizeFormatted: String get() = formatSize(downloadedFilesSizeBytes)
        /**
         * Sums the four byte counts as they are. Each counter is computed independently in
         * getStorageStats.
         */
        val totalSizeBytes: Long get() = privateFilesSize + databaseSizeBytes + cacheSizeBytes + downloadedFilesSizeBytes
        val totalSizeFormatted: String get() = formatSize(totalSizeBytes)
    }

    /**
     * Executa limpeza de emergencia (libera espaco urgentemente)
     * Mais agressiva que a limpeza normal
     */
    suspend fun emergencyCleanup(): CleanupResult = withContext(Dispatchers.IO) {
        // Unlike performFullCleanup, this deletes without age checks, collects no per-item
        // details, leaves reassigned-case events and the external photo folder alone, and writes
        // no audit log or file.
        Log.w(TAG, "!!! EMERGENCY CLEANUP STARTED !!!")

        val errors = mutableListOf<String>()

        // 1. Limpar TODO o cache (nao so oldest)
        try {
            // Nothing is counted here, which is why cacheEntriesDeleted is later set to the -1
            // marker.
            caseDetailCacheRepository.deleteAll()
            Log.d(TAG, "Emergency: All cache deleted")
        } catch (e: Exception) {
            errors.add("Cache delete failed: ${e.message}")
        }

        // 2. Limpar call logs sincronizados (independente da idade)
        try {
            callLogRepository.deleteSyncedCallLogs()
            Log.d(TAG, "Emergency: Synced call logs deleted")
        } catch (e: Exception) {
            errors.add("Call logs delete failed: ${e.message}")
        }

        // 3. Limpar TODAS as pastas de arquivos (independente da idade)
        var filesDeleted = 0
        var foldersDeleted = 0

        // Any non-dot subdirectory of filesDir is deleted unless it is one of these four names,
        // whatever its name format. The exclusion set is smaller than the one in the regular pass,
        // so folders that pass skips, such as app_webview or no_backup, are removed here.
        try {
            val filesDir = context.filesDir
            filesDir.listFiles { folder -> folder.isDirectory }?.forEach { folder ->
                if (!folder.name.startsWith(".") &&
                    !setOf("databases", "shared_prefs", "cache", "code_cache").contains(folder.name)) {
                    // As in the regular pass, only direct children are counted, and a folder only
                    // partly deleted adds nothing.
                    val fileCount = folder.listFiles()?.size ?: 0
                    if (folder.deleteRecursively()) {
                        filesDeleted += fileCount
                        foldersDeleted++
                    }
                }
            }
            Log.d(TAG, "Emergency: $foldersDeleted folders deleted")
        } catch (e: Exception) {
            errors.add("Physical cleanup failed: ${e.message}")
        }

        // deletedItems stays empty, so sendCleanupLogToBackend builds aggregate items from these
        // totals instead of per-item ones.
        val result = CleanupResult(
            cacheEntriesDeleted = -1, // -1 indica "todo"
            callLogsDeleted = -1,     // -1 indica "todos sincronizados"
            reassignedCasesDeleted = 0,
            physicalFilesDeleted = filesDeleted,
            physicalFoldersDeleted = foldersDeleted,
            errors = errors
        )

        // Enviar log de emergencia para backend (falhas sao apenas logadas)
        sendCleanupLogToBackend(result, "EMERGENCY")

        result
    }

    /**
     * Envia o log da limpeza ao backend.
     *
     * Usa os deletedItems (detalhes por item) quando disponiveis; caso contrario,
     * constroi items agregados a partir dos totais.
     */
    private suspend fun sendCleanupLogToBackend(result: CleanupResult, cleanupType: String) {
        // Resolved before the main try block so that a failure here falls back to "unknown" and
        // never stops the log from being sent.
        val androidIdStr = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }

        try {
            val now = System.currentTimeMillis()

            // Construir items: detalhados (deletedItems) ou agregados (legacy)
            val items: List<CleanupItem> = if (result.deletedItems.isNotEmpty()) {
                // Caso detalhado: usar deletedItems ja populado com dados granulares
                result.deletedItems.map { item ->
                    CleanupItem(
                        dataType = item.dataType,
                        puId = item.puId,
                        puInternal = item.puInternal,
                        isInsured = item.isInsured?.let { if (it) 1 else 0 },
                        caseType = item.caseType,
                        count = 1,
                        deletedAt = now,
                        reason = item.reason,
                        sizeBytes = item.sizeBytes,
                        fileName = item.fileName
                    )
                }
            } else {
                // Caso legacy: constroi items agregados a partir dos totais
                buildLegacyItems(result, cleanupType, now)
            }

            // The -1 "all" markers from emergencyCleanup are sent as 0, because the backend
            // summary has no exact count for them.
            val summary = CleanupSummary(
                cacheEntriesDeleted = if (result.cacheEntriesDeleted == -1) 0 else result.cacheEntriesDeleted,
                callLogsDeleted = if (result.callLogsDeleted != -1) result.callLogsDeleted else 0,
                casesDeleted = result.reassignedCasesDeleted,
                physicalFilesDeleted = result.physicalFilesDeleted,
                physicalFoldersDeleted = result.physicalFoldersDeleted,
                totalDeleted = result.totalDeleted,
                errors = result.errors
            )

            // Obter userId/userName do TokenManager
            val userId = TokenManager.getUsserId()
            val userName = TokenManager.getUserName()

            val request = CleanupLogRequest(
                deviceId = androidIdStr,
                userId = userId,
                userName = userName,
                timestamp = result.timestamp,
                cleanupType = cleanupType,
                items = items,
                summary = summary,
                appVersion = "1.0.34",
                androidVersion = Build.VERSION.RELEASE,
                deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            )

            // The outcome is only logged, never retried or returned. Success logs the logId the
            // backend assigned, and Error logs the response code.
            val response = ApiRepositories.postCleanupLog(request)
            when (response) {
                is NetworkResponse.Success -> {
                    Log.d(TAG, "Cleanup log sent successfully: logId=${response.data.logId}, items=${items.size}")
                }
                is NetworkResponse.Error -> {
                    Log.e(TAG, "Failed to send cleanup log: code=${response.code}")
                }
            }
        } catch (e: Exception) {
            // Covers failures building the request and any exception thrown by the network call,
            // so neither cleanup method ever fails because of this step.
            Log.e(TAG, "Error sending cleanup log to backend: ${e.message}")
        }
    }

    /**
     * Constroi items agregados (1 item por categoria) como fallback quando
     * o resultado da limpeza nao traz detalhes por item.
     */
    private fun buildLegacyItems(result: CleanupResult, cleanupType: String, now: Long): List<CleanupItem> {
        // Produces at most one item per category, adding a category only when its count is
        // positive or, for cache and call logs, the -1 marker. For an emergency run that removed 4
        // folders holding 12 files, the result is CASE_CACHE(0), CALL_LOG(0), PHYSICAL_FILE(12)
        // and PHYSICAL_FOLDER(4), all with reason EMERGENCY.
        val items = mutableListOf<CleanupItem>()

        // -1 turns into a count of 0 with reason EMERGENCY, so the backend sees the category was
        // wiped without an exact number.
        if (result.cacheEntriesDeleted > 0 || result.cacheEntriesDeleted == -1) {
            items.add(CleanupItem(
                dataType = "CASE_CACHE",
                count = if (result.cacheEntriesDeleted == -1) 0 else result.cacheEntriesDeleted,
                deletedAt = now,
                reason = if (cleanupType == "EMERGENCY") "EMERGENCY" else "RETENTION_EXPIRED"
            ))
        }

        if (result.callLogsDeleted > 0 || result.callLogsDeleted == -1) {
            items.add(CleanupItem(
                dataType = "CALL_LOG",
                count = if (result.callLogsDeleted != -1) result.callLogsDeleted else 0,
                deletedAt = now,
                reason = if (cleanupType == "EMERGENCY") "EMERGENCY" else "SYNCED_AND_EXPIRED"
            ))
        }

        // Reassigned items always use the reason CASE_REASSIGNED. emergencyCleanup sets this
        // counter to 0, so it never adds this item.
        if (result.reassignedCasesDeleted > 0) {
            items.add(CleanupItem(
                dataType = "CASE_REASSIGNED",
                count = result.reassignedCasesDeleted,
                deletedAt = now,
                reason = "CASE_REASSIGNED"
            ))
        }

        // Files and folders are reported as separate items. They overlap, since the file counts
        // come from inside the deleted folders.
        if (result.physicalFilesDeleted > 0) {
            items.add(CleanupItem(
                dataType = "PHYSICAL_FILE",
                count = result.physicalFilesDeleted,
                deletedAt = now,
                reason = if (cleanupType == "EMERGENCY") "EMERGENCY" else "RETENTION_EXPIRED"
            ))
        }

        if (result.physicalFoldersDeleted > 0) {
            items.add(CleanupItem(
                dataType = "PHYSICAL_FOLDER",
                count = result.physicalFoldersDeleted,
                deletedAt = now,
                reason = if (cleanupType == "EMERGENCY") "EMERGENCY" else "RETENTION_EXPIRED"
            ))
        }

        return items
    }
}
