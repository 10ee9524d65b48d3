/*
 * Wraps a DescriptionDao so callers can insert a batch of DescriptionDB rows and observe every
 * description stored for one puId, with each call passed straight through.
 */
package com.example.techcar.services.database.Repository.Description

import androidx.lifecycle.LiveData
import com.example.techcar.data.database.Description.DescriptionDB
import com.example.techcar.services.database.DaoInterfaces.Description.DescriptionDao

class DescriptionRepository(private val descriptionDao: DescriptionDao) {
    fun insertDescriptions(descriptions: List<DescriptionDB>) =
        descriptionDao.insertDescriptions(descriptions)

    fun getAllDescriptions(puId: Int): LiveData<List<DescriptionDB>> {
        return descriptionDao.getAllDescriptions(puId)
    }
}
