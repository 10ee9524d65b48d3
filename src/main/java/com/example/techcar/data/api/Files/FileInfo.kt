/*
 * Describes one listed case file and derives display values from it: the upper-case extension, a
 * readable size, and the PDF, Word and order-file checks.
 */
package com.example.techcar.data.api.Files

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One file of a case as FilesListResponse lists it; typeName groups the list ("Objednávka" marks
 * an order file).
 */
@Serializable
data class FileInfo(
    val id: Int,
    @SerialName("file_name") val fileName: String,
    @SerialName("original_name") val originalName: String = fileName,
    @SerialName("display_name") val displayName: String = originalName,
    @SerialName("type_name") val typeName: String? = null,
    @SerialName("mime_type") val mimeType: String = "application/octet-stream",
    @SerialName("file_size") val fileSize: Long? = null,
    @SerialName("file_created") val fileCreated: String? = null
) {
    /**
     * This is the text after the last dot, upper-cased: "scan.v2.docx" gives "DOCX", and a name
     * with no dot gives no extension.
     */
    val fileExtension: String get() = fileName.substringAfterLast('.', "").uppercase()

    // For example 1258291 bytes gives "1.2 MB"
    val formattedSize: String
        get() {
            val size = fileSize ?: 0L
            return when {
                size >= 1024 * 1024 -> String.format(java.util.Locale.US, "%.1f MB", size / (1024.0 * 1024.0))
                // Sizes from 1024 bytes up are shown in KB, so 1536 bytes gives "1.5 KB". A null
                // size shows as "0 B", and Locale.US keeps the dot as the decimal mark.
                size >= 1024 -> String.format(java.util.Locale.US, "%.1f KB", size / 1024.0)
                else -> "$size B"
            }
        }

    val isPdf: Boolean get() = mimeType == "application/pdf" || fileExtension == "PDF"
    val isWord: Boolean get() = fileExtension == "DOC" || fileExtension == "DOCX"
    val isOrderFile: Boolean get() = typeName == "Objednávka"
}
