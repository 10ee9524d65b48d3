package com.example.techcar.services.database.Repository

import com.example.techcar.data.database.VehicleDocument
import com.example.techcar.services.config.DataRetentionConfig
import com.example.techcar.services.database.DaoInterfaces.DocumentTypeVersion
import com.example.techcar.services.database.DaoInterfaces.VehicleDocumentDao
import kotlinx.coroutines.flow.Flow

/**
 * Repositório para documentos de veículo.
 */
class VehicleDocumentRepository(private val dao: VehicleDocumentDao) {

    // ==================== LEITURA ====================

    /**
     * Observa documentos por tipo (Flow reativo)
     */
    fun getByType(type: String): Flow<List<VehicleDocument>> = dao.getByType(type)

    /**
     * Obtém documentos por tipo (sincrono)
     */
    suspend fun getByTypeSync(type: String): List<VehicleDocument> = dao.getByTypeSync(type)

    // ==================== ESCRITA ====================

    /**
     * Salva documentos de um tipo (substitui os existentes)
     */
    suspend fun saveDocuments(type: String, documents: List<VehicleDocument>) {
        dao.replaceByType(type, documents)
    }

    // ==================== CACHE/SYNC ====================

    /**
     * Verifica se o cache para um tipo ainda é válido
     */
    suspend fun isCacheValid(type: String): Boolean {
        // A type that has never been synced has no timestamp, so it counts as stale and forces a
        // fetch.
        val lastUpdate = dao.getLastUpdateTime(type) ?: return false
        // If the device clock is set back after a save, the age comes out negative and the cache
        // still reads as valid.
        val age = System.currentTimeMillis() - lastUpdate
        // The limit is exclusive: with a validity of 60000 ms, an age of 59999 is valid and 60000
        // is stale.
        return age < CACHE_VALIDITY_MS
    }

    /**
     * Verifica se tem documentos de um tipo
     */
    suspend fun hasData(type: String): Boolean = dao.getCountByType(type) > 0

    // ==================== MANUTENÇÃO ====================

    /**
     * Obtém todos os documentos
     */
    suspend fun getAll(): List<VehicleDocument> = dao.getAll()

    /**
     * Limpa todos os documentos
     */
    suspend fun deleteAll() {
        dao.deleteAll()
    }

    /**
     * Obtém timestamp da sincronização mais antiga
     */
    suspend fun getOldestSyncTime(): Long? = dao.getOldestUpdateTime()

    // ==================== VERSIONING ====================

    /**
     * Obtem versao local para um tipo
     */
    suspend fun getLocalVersion(type: String): Long = dao.getVersionByType(type) ?: 0L

    /**
     * Obtem todas as versoes locais como Map<tipo, versao>
     */
    suspend fun getAllLocalVersions(): Map<String, Long> {
        // If two rows share a document type, associate keeps the value from the last one.
        return dao.getAllVersions().associate { it.documentType to it.version }
    }

    /**
     * Verifica se precisa atualizar comparando versao servidor vs local
     */
    suspend fun needsUpdate(type: String, serverVersion: Long): Boolean {
        // A type with no stored version reads as 0, so any server version of 1 or more asks for an
        // update, while 0 never does.
        val localVersion = getLocalVersion(type)
        return serverVersion > localVersion
    }

    /**
     * The getter reads the config on every access, so a change there applies without restarting.
     */
    companion object {
        /**
         * Validade do cache — sincronizado com DataRetentionConfig.VEHICLE_DOCS_CACHE_VALIDITY_MS.
         */
        val CACHE_VALIDITY_MS: Long get() = DataRetentionConfig.VEHICLE_DOCS_CACHE_VALIDITY_MS
    }
}
