/*
 * Room access to the leasingdetail table: a single-row upsert and a LiveData lookup of one row per
 * puId.
 */
package com.example.techcar.services.database.DaoInterfaces.Detail

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.Detail.LeasingDetailDB

@Dao
interface LeasingDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) // Replace if exists
    fun insertLeasingDetail(leasingDetail: LeasingDetailDB)

    /**
     * The LiveData emits null while no row matches, and emits again after the table changes.
     */
    @Query("SELECT * FROM leasingdetail WHERE puId = :puId LIMIT 1") // Get single leasing detail
    fun getLeasingDetailbyPuid(puId: Int): LiveData<LeasingDetailDB?>
}
