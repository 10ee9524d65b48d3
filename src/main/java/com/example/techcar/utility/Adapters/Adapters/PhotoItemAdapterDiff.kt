/*
 * Uses the same item_photo layout as PhotoItemAdapter but is backed by a ListAdapter, so its rows
 * come from submitList and DiffPhotoCallback works out what changed. Loading and click handling
 * belong to PhotoDiffViewHolder, which gets the callback passed in at construction.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.example.techcar.R
import com.example.techcar.data.adapters.CameraItem.PhotoItem
import com.example.techcar.utility.Adapters.Callbacks.DiffPhotoCallback
import com.example.techcar.utility.Adapters.Interfaces.PhotoItemCallback
import com.example.techcar.utility.Adapters.ViewHolders.PhotoDiffViewHolder

class PhotoItemAdapterDiff(private val callback: PhotoItemCallback) :
    ListAdapter<PhotoItem, PhotoDiffViewHolder>(DiffPhotoCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoDiffViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_photo, parent, false)

        return PhotoDiffViewHolder(view, callback)
    }

    override fun onBindViewHolder(holder: PhotoDiffViewHolder, position: Int) {
        // getItem reads from the list most recently submitted.
        val photoItem = getItem(position)
        holder.bind(photoItem)

    }
}
