/*
 * Passes leasing detail writes and reads straight to LeasingDetailDao, with no extra logic.
 */
package com.example.techcar.services.database.Repository.Detail

import androidx.lifecycle.LiveData
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.services.database.DaoInterfaces.Detail.LeasingDetailDao

class LeasingDetailRepository(private val leasingDetailDao: LeasingDetailDao) {
    fun insertLeasingDetail(leasingDetail: LeasingDetailDB) =
        leasingDetailDao.insertLeasingDetail(leasingDetail)

    /**
     * The LiveData value type is nullable, so observers must handle a null leasing detail for the
     * given puId.
     */
    fun getLeasingDetailbyPuid(puId: Int): LiveData<LeasingDetailDB?> {
        return leasingDetailDao.getLeasingDetailbyPuid(puId)
    }
}
