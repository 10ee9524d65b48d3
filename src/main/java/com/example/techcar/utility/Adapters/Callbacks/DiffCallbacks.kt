/*
 * Each object answers two questions for DiffUtil about one row type. areItemsTheSame matches old
 * and new rows by an identity key. areContentsTheSame compares whole values with ==, using
 * whatever equals those types define, and decides whether a matched row is rebound. Case and
 * sent-case rows are keyed on an internal id together with isInsured. Done-case, camera,
 * description and photo rows use their id alone.
 */
package com.example.techcar.utility.Adapters.Callbacks

import androidx.recyclerview.widget.DiffUtil
import com.example.techcar.data.adapters.CameraItem.CameraItem
import com.example.techcar.data.adapters.CameraItem.PhotoItem
import com.example.techcar.data.adapters.CaseDone.CaseDone
import com.example.techcar.data.adapters.CaseItem.CaseItem
import com.example.techcar.data.adapters.CaseItem.CaseItemSend
import com.example.techcar.data.adapters.DescriptionItem.Description

/**
 * The adapters' diff rules: a row is the same item when its identity matches, and rebinds when any field changed.
 */
object DiffCaseItemCallback : DiffUtil.ItemCallback<CaseItem>() {
    /**
     * Two rows with equal puInternal but different isInsured are different items. Without
     * isInsured in the key, DiffUtil would take them for one row and animate one as a change of
     * the other.
     */
    override fun areItemsTheSame(oldItem: CaseItem, newItem: CaseItem) =
        oldItem.puInternal == newItem.puInternal && oldItem.isInsured == newItem.isInsured
    override fun areContentsTheSame(oldItem: CaseItem, newItem: CaseItem) = oldItem == newItem
}

object DiffCaseDoneItemCallback : DiffUtil.ItemCallback<CaseDone>() {
    override fun areItemsTheSame(oldItem: CaseDone, newItem: CaseDone) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: CaseDone, newItem: CaseDone) = oldItem == newItem
}

object DiffCaseSendCallback : DiffUtil.ItemCallback<CaseItemSend>() {
    /**
     * Same key rule as case items, with internalId in place of puInternal.
     */
    override fun areItemsTheSame(oldItem: CaseItemSend, newItem: CaseItemSend) =
        oldItem.internalId == newItem.internalId && oldItem.isInsured == newItem.isInsured
    override fun areContentsTheSame(oldItem: CaseItemSend, newItem: CaseItemSend) = oldItem == newItem
}

object DiffCameraItemCallback : DiffUtil.ItemCallback<CameraItem>() {
    override fun areItemsTheSame(oldItem: CameraItem, newItem: CameraItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: CameraItem, newItem: CameraItem) = oldItem == newItem
}

object DiffDescriptionCallback : DiffUtil.ItemCallback<Description>() {
    override fun areItemsTheSame(oldItem: Description, newItem: Description) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Description, newItem: Description) = oldItem == newItem
}

object DiffPhotoCallback : DiffUtil.ItemCallback<PhotoItem>() {
    override fun areItemsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: PhotoItem, newItem: PhotoItem) = oldItem == newItem
}
