/*
 * Backs the picker grid: each PrivatePhotoItem is shown through Glide, and the adapter tracks
 * which positions the user has tapped. Selection is kept in two places, the isSelected flag on
 * each item and the set of positions, and toggleSelection updates both together before reporting
 * the new count through onSelectionChanged. The getters map the stored positions back to items or
 * URIs, so the list passed in must keep its order and size while the adapter is in use.
 */
package com.example.techcar.ui.Camera

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.techcar.R

class PrivatePhotoPickerAdapter(
    private val photos: List<PrivatePhotoItem>,
    private val maxSelection: Int,
    private val onSelectionChanged: (Int) -> Unit
) : RecyclerView.Adapter<PrivatePhotoPickerAdapter.PhotoViewHolder>() {

    /**
     * These are indices into photos. Kotlin's mutableSetOf keeps insertion order, so the getters
     * return photos in the order they were selected, and a position cannot be stored twice.
     */
    private val selectedPhotos = mutableSetOf<Int>()

    fun getSelectedPhotos(): List<PrivatePhotoItem> {
        return selectedPhotos.map { photos[it] }
    }

    fun getSelectedUris(): List<Uri> {
        return selectedPhotos.map { photos[it].uri }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_private_photo_picker, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        // The click listener set in bind captures this position.
        holder.bind(photo, position)
    }

    override fun getItemCount() = photos.size

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPhoto: ImageView = itemView.findViewById(R.id.ivPhoto)
        private val ivCheckmark: ImageView = itemView.findViewById(R.id.ivCheckmark)
        private val viewOverlay: View = itemView.findViewById(R.id.viewSelectionOverlay)
        private val tvPhotoName: TextView = itemView.findViewById(R.id.tvPhotoName)

        /**
         * Rebinding a recycled holder replaces its listener and redraws the selection from the
         * item's flag, so a reused view never keeps another photo's state.
         */
        fun bind(photo: PrivatePhotoItem, position: Int) {
            // Zobraziť názov fotky
            tvPhotoName.text = photo.name

            // Načítaj obrázok cez Glide
            Glide.with(itemView.context)
                .load(photo.uri)
                .override(400, 400)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE) // No disk caching
                .placeholder(R.drawable.ic_gallery)
                .into(ivPhoto)

            // Nastav výber
            updateSelectionState(photo.isSelected)

            // Click listener
            itemView.setOnClickListener {
                toggleSelection(position)
            }
        }

        private fun updateSelectionState(isSelected: Boolean) {
            ivCheckmark.visibility = if (isSelected) View.VISIBLE else View.GONE
            viewOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE
        }

        private fun toggleSelection(position: Int) {
            val photo = photos[position]

            if (photo.isSelected) {
                photo.isSelected = false
                selectedPhotos.remove(position)
                updateSelectionState(false)
            } else {
                // Kontrola max výberu
                if (selectedPhotos.size >= maxSelection) {
                    return
                }
                photo.isSelected = true
                selectedPhotos.add(position)
                updateSelectionState(true)
            }

            // This reports the set's size, which the activity uses to show the count and to enable
            // confirm.
            onSelectionChanged(selectedPhotos.size)
        }
    }
}
