/*
 * Records a file saved on the device: its server fileId, owning puId, local path and download
 * time. isValid counts it fresh only while less than MAX_FILE_AGE_MS has passed since
 * downloadedAt.
 */
package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// Скачанные файлы
@Entity(tableName = "downloaded_files")
data class DownloadedFile(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val fileId: Int,
    val puId: Int,
    val fileName: String,
    val typeName: String,
    val mimeType: String,
    val fileSize: Long,
    val localPath: String,
    val downloadedAt: Long = System.currentTimeMillis(),
    val serverCreatedAt: String? = null,
    val isOrder: Boolean = false // Файлы привязаны к заказу
) {
    fun isValid(): Boolean {
        // Файл считается валидным 30 дней
        return System.currentTimeMillis() - downloadedAt < MAX_FILE_AGE_MS
    }

    companion object {
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; the 30L keeps the product in Long.
         */
        const val MAX_FILE_AGE_MS = 30L * 24 * 60 * 60 * 1000 // 30 дней
    }
}
