package com.example.techcar.ui.Cases.Details

import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.database.Detail.LeasingDetailDB
import com.example.techcar.utility.CustomToast.CustomToast
import com.example.techcar.utility.CustomToast.ToastType

/**
 * Aplikuje cached dáta pre offline režim
 */
internal fun PzpDetail.applyCachedDetail(isInsured: Boolean, cachedDetail: List<Any>?) {
    // Only the first cached entry is used. isInsured picks the cast type, so a first entry of the
    // other type throws ClassCastException.
    if (isInsured && cachedDetail != null && cachedDetail.isNotEmpty()) {
        // The nullable cast lets a null first entry reach the failure toast instead of throwing.
        val data = cachedDetail.first() as PzpInsuredDetail?
        if (data != null) {
            // carEngineNumber and carRIdentificationNumber are always empty, and carOther is
            // always 0, whatever is cached.
            leasingDetail = LeasingDetailDB(
                caseId = globalPuid,
                prolongationDateTime = data.extensionWhen,
                prolongationDateTimeDetail = data.extensionWhere,
                inspectionGpsLatitude = data.latitude,
                inspectionGpsLongitude = data.longitude,
                carRegistrationCountry = data.company,
                carEngineNumber = "",
                street = data.city,
                city = data.country,
                zip = data.latitude,
                country = data.longitude,
                carVinNumber = data.street,
                carColor = data.premise,
                carFuelType = data.zip,
                carInspectionDateTime = data.insuredPlannedSurveyDate,
                carInspectionDateTimeDetail = data.insuredPlannedSurveyDesc,
                carRIdentificationNumber = "",
                carBrand = data.insuredSurveyDate,
                carModel = data.insuredSurveyDesc,
                carModelYear = data.color,
                carMileage = data.km,
                carLicensePlateState = data.make,
                carEngineDisplacement = data.year,
                carBuyDateTime = data.model,
                carBuyPrice = data.plateNumber,
                carOther = 0,
                carRegNumber = data.useType,
                carRegState = data.puInternal,
                carRegType = data.type,
                carRegDate = data.vin,
                damageDescription = data.damage,
                policeLocation = data.damage,
                policeCaseNumber = data.policeIntervention
            )
            // Texts are set up only after leasingDetail is assigned. Every path through this
            // function hides the progress bar and shows a toast.
            setUpTextsPzp()
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
        } else {
            // A null first entry ends the same way as having no cache at all.
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
        }
    } else if (!isInsured && cachedDetail != null && cachedDetail.isNotEmpty()) {
        val data = cachedDetail.first() as PzpClaimantDetail?
        if (data != null) {
            // Same mapping as the insured branch, except that the claimant survey fields replace
            // the insured ones.
            leasingDetail = LeasingDetailDB(
                caseId = globalPuid,
                prolongationDateTime = data.extensionWhen,
                prolongationDateTimeDetail = data.extensionWhere,
                inspectionGpsLatitude = data.latitude,
                inspectionGpsLongitude = data.longitude,
                carRegistrationCountry = data.company,
                carEngineNumber = "",
                street = data.city,
                city = data.country,
                zip = data.latitude,
                country = data.longitude,
                carVinNumber = data.street,
                carColor = data.premise,
                carFuelType = data.zip,
                carInspectionDateTime = data.claimantPlannedSurveyDate,
                carInspectionDateTimeDetail = data.claimantPlannedSurveyDesc,
                carRIdentificationNumber = "",
                carBrand = data.claimantSurveyDate,
                carModel = data.claimantSurveyDesc,
                carModelYear = data.color,
                carMileage = data.km,
                carLicensePlateState = data.make,
                carEngineDisplacement = data.year,
                carBuyDateTime = data.model,
                carBuyPrice = data.plateNumber,
                carOther = 0,
                carRegNumber = data.useType,
                carRegState = data.puInternal,
                carRegType = data.type,
                carRegDate = data.vin,
                damageDescription = data.damage,
                policeLocation = data.damage,
                policeCaseNumber = data.policeIntervention
            )
            setUpTextsPzp()
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
        } else {
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
        }
    } else {
        // For a null or empty cache, the progress bar is still hidden, so loading does not stay on
        // screen.
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
    }
}
