/*
 * Room access to the descriptions table: a batch insert and a LiveData list of rows for one puId.
 */
package com.example.techcar.services.database.DaoInterfaces.Description

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.Description.DescriptionDB

@Dao
interface DescriptionDao {
    /**
     * A row whose key clashes is deleted and the new one inserted, so a re-sent list overwrites
     * stored entries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) // Handle insert conflicts
    fun insertDescriptions(descriptions: List<DescriptionDB>)

    @Query("SELECT * FROM descriptions WHERE puId = :puId")
    fun getAllDescriptions(puId: Int): LiveData<List<DescriptionDB>>
}
