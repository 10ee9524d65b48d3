package com.example.techcar.data.database.Photo

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Each new instance gets a fresh UniqueId, so saving the same photo twice makes two rows; copy()
 * keeps the key.
 */
@Entity
data class PhotoDB(
    /**Идентификатор парка*/
    val puId:Int,
    /**Внутренний id ТС*/
    val puInternal:Long,
    /**Если имущество страхуется,то "1", если нет - "0"*/
    val isInsured:Int,
    /**Имя группы в выбранном разделе*/
    val name:String,
    /**имя фото*/
    val photoName:String,
    /**количество фото*/
    val count:Int,
    /**путь */
    val uri:String,
    @PrimaryKey(autoGenerate = false)
    val UniqueId:String = generateUniqueId(),
    val serverConfirmed: Boolean = false,  // Флаг, что сервер подтвердил получение данных
    val uploaded: Boolean = false,  // Флаг, что данные загружены
    ) {
    companion object {
        private fun generateUniqueId(): String {
            val currentTime = System.currentTimeMillis().toString()
            val randomSuffix = UUID.randomUUID().toString().replace("-", "")
            // Current milliseconds followed by the UUID's 32 hex digits without dashes, e.g. 13
            // digits + 32 = 45 characters.
            return "$currentTime$randomSuffix"
        }
    }
}
