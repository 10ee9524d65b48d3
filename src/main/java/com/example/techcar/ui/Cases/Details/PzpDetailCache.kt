/*
 * Fills the PzpDetail screen from cached detail data in offline mode. isInsured selects whether
 * the first list element is read as an insured or a claimant record. That record is mapped into a
 * LeasingDetailDB and stored in leasingDetail. The function then calls setUpTextsPzp, hides the
 * progress bar and shows a success toast. A null or empty list, or a null first element, only
 * hides the progress bar and shows a failure toast, so every branch ends with the progress bar
 * hidden.
 */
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
    // Insured branch: needs a non-null, non-empty list, and only its first element is used.
    if (isInsured && cachedDetail != null && cachedDetail.isNotEmpty()) {
        // The nullable cast lets a null first element through to the else branch below. A non-null
        // element of another type throws ClassCastException.
        val data = cachedDetail.first() as PzpInsuredDetail?
        if (data != null) {
            // Maps the insured record into leasingDetail. latitude and longitude fill both the
            // extension and the inspection coordinates, and damage fills both damage fields.
            // insuredEquipment and insuredSupplier are set to empty strings, insuredVehiclePrice
            // is set to 0, and puId comes from globalPuid.
            leasingDetail = LeasingDetailDB(
                puId = globalPuid,
                extensionWhen = data.extensionWhen,
                extensionWhere = data.extensionWhere,
                extensionWhereLatitude = data.latitude,
                extensionWhereLongitude = data.longitude,
                insuredCompany = data.company,
                insuredEquipment = "",
                insuredInspectionCity = data.city,
                insuredInspectionCountry = data.country,
                insuredInspectionLatitude = data.latitude,
                insuredInspectionLongitude = data.longitude,
                insuredInspectionStreet = data.street,
                insuredInspectionStreetPremise = data.premise,
                insuredInspectionZip = data.zip,
                insuredPlannedSurveyDate = data.insuredPlannedSurveyDate,
                insuredPlannedSurveyDesc = data.insuredPlannedSurveyDesc,
                insuredSupplier = "",
                insuredSurveyDate = data.insuredSurveyDate,
                insuredSurveyDesc = data.insuredSurveyDesc,
                insuredVehicleColor = data.color,
                insuredVehicleKm = data.km,
                insuredVehicleMake = data.make,
                insuredVehicleMakeYear = data.year,
                insuredVehicleModel = data.model,
                insuredVehiclePlateNumber = data.plateNumber,
                insuredVehiclePrice = 0,
                insuredVehicleUseType = data.useType,
                puInternal = data.puInternal,
                typ = data.type,
                vIN = data.vin,
                damage = data.damage,
                damageDescription = data.damage,
                copDamage = data.policeIntervention
            )
            // Called only after leasingDetail has been assigned in this branch.
            setUpTextsPzp()
            progressBarManager.hideProgressBar()
            // The success toast is shown only when a cached record was actually mapped.
            CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
        } else {
            // A null first element counts as no offline data, and leasingDetail keeps its previous
            // value.
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
        }
    } else if (!isInsured && cachedDetail != null && cachedDetail.isNotEmpty()) {
        // Claimant branch, taken when isInsured is false: the first element is cast to
        // PzpClaimantDetail, with the same null and wrong-type behaviour as the insured cast.
        val data = cachedDetail.first() as PzpClaimantDetail?
        if (data != null) {
            // Same mapping as the insured branch, except that the planned and actual survey dates
            // and descriptions come from the claimant fields. They are still stored in the
            // insured-named fields of LeasingDetailDB.
            leasingDetail = LeasingDetailDB(
                puId = globalPuid,
                extensionWhen = data.extensionWhen,
                extensionWhere = data.extensionWhere,
                extensionWhereLatitude = data.latitude,
                extensionWhereLongitude = data.longitude,
                insuredCompany = data.company,
                insuredEquipment = "",
                insuredInspectionCity = data.city,
                insuredInspectionCountry = data.country,
                insuredInspectionLatitude = data.latitude,
                insuredInspectionLongitude = data.longitude,
                insuredInspectionStreet = data.street,
                insuredInspectionStreetPremise = data.premise,
                insuredInspectionZip = data.zip,
                insuredPlannedSurveyDate = data.claimantPlannedSurveyDate,
                insuredPlannedSurveyDesc = data.claimantPlannedSurveyDesc,
                insuredSupplier = "",
                insuredSurveyDate = data.claimantSurveyDate,
                insuredSurveyDesc = data.claimantSurveyDesc,
                insuredVehicleColor = data.color,
                insuredVehicleKm = data.km,
                insuredVehicleMake = data.make,
                insuredVehicleMakeYear = data.year,
                insuredVehicleModel = data.model,
                insuredVehiclePlateNumber = data.plateNumber,
                insuredVehiclePrice = 0,
                insuredVehicleUseType = data.useType,
                puInternal = data.puInternal,
                typ = data.type,
                vIN = data.vin,
                damage = data.damage,
                damageDescription = data.damage,
                copDamage = data.policeIntervention
            )
            // Same closing steps as the insured branch: text setup, then hiding the progress bar,
            // then the success toast.
            setUpTextsPzp()
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Offline režim - uložené dáta", ToastType.SUCCESS)
        } else {
            // Null claimant record: same failure path as the insured branch.
            progressBarManager.hideProgressBar()
            CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
        }
    } else {
        // Reached when cachedDetail is null or empty, whatever the value of isInsured;
        // leasingDetail is left unchanged.
        progressBarManager.hideProgressBar()
        CustomToast.showToast(this, "Nie sú dostupné offline dáta", ToastType.FAILED)
    }
}
