/*
 * Restores a ZodDetail screen from cached insured or claimant records while offline. Each function
 * takes the first cached record and maps it into a LeasingDetailDB stored in leasingDetail. It
 * then calls setUpTextsZod, hides the progress bar and shows a success toast. A null or empty list
 * only hides the progress bar and shows a failure toast.
 */
package com.example.techcar.ui.Cases.Details

import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType

fun ZodDetail.showCachedInsuredDetail(cachedDetail: List<ZodInsuredDetail>?) {
    // Null and empty lists are handled the same way, and any records after the first are ignored.
    if (cachedDetail != null && cachedDetail.isNotEmpty()) {
        val data = cachedDetail.first()
        // Latitude, longitude and damage each fill two constructor slots; the fixed null,
        // empty-string and 0 arguments fill the remaining slots.
        leasingDetail = LeasingDetailDB( globalPuid, data.extensionWhen, data.extensionWhere, data.latitude, data.longitude, data.company, null, "", data.city, data.country, data.latitude, data.longitude, data.street, data.premise, data.zip, data.insuredPlannedSurveyDate, data.insuredPlannedSurveyDesc, "", data.insuredSurveyDate, data.insuredSurveyDesc, data.color, data.km, data.make, data.year, data.model, data.plateNumber, 0, data.useType, data.puInternal, data.type, data.vin, data.damage, data.damage, data.policeIntervention)
        setUpTextsZod()
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
    } else {
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
    }
}

fun ZodDetail.showCachedClaimantDetail(cachedDetail: List<ZodClaimantDetail>?) {
    if (cachedDetail != null && cachedDetail.isNotEmpty()) {
        val data = cachedDetail.first()
        // Same mapping as the insured variant, except the planned and actual survey fields come
        // from the claimant columns.
        leasingDetail = LeasingDetailDB(globalPuid, data.extensionWhen, data.extensionWhere, data.latitude, data.longitude, data.company, null, "", data.city, data.country, data.latitude, data.longitude, data.street, data.premise, data.zip, data.claimantPlannedSurveyDate, data.claimantPlannedSurveyDesc, "", data.claimantSurveyDate, data.claimantSurveyDesc, data.color, data.km, data.make, data.year, data.model, data.plateNumber, 0, data.useType, data.puInternal, data.type, data.vin, data.damage, data.damage, data.policeIntervention)
        setUpTextsZod()
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
    } else {
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
    }
}
