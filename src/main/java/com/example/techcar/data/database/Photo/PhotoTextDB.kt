package com.example.techcar.data.database.Photo

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The key is UniqueId, not id, so several rows may share the same id.
 */
@Entity
data class PhotoTextDB(
    val id:Int,
    /**Идентификатор парка*/
    val puId:Int,
    /**Внутренний id ТС*/
    val puInternal:Long,
    /**Если имущество страхуется,то "1", если нет - "0"*/
    val isInsured:Int,
    /**Имя группы в выбранном разделе*/
    val name:String,
    /**видимо Да-нет*/
    val option:String,
    @PrimaryKey(autoGenerate = false)
    val UniqueId: String = generateUniqueId()
){
    companion object {
        private fun generateUniqueId(): String {
            val currentTime = System.currentTimeMillis().toString()
            val randomSuffix = UUID.randomUUID().toString().replace("-", "")
            // Same scheme as PhotoDB: millisecond time, then 32 hex digits of a random UUID.
            return "$currentTime$randomSuffix"
        }
    }
}
