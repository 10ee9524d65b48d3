/*
 * Shows one PhotoItem as a thumbnail with a trash button, routing taps to a PhotoItemCallback. A
 * delete tap passes the photo and its position, while a tap on the image passes only the photo.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.techcar.R
import com.example.techcar.data.adapters.CameraItem.PhotoItem
import com.example.techcar.utility.Adapters.Interfaces.PhotoItemCallback

class PhotoDiffViewHolder(itemView: View, private val callback: PhotoItemCallback) : RecyclerView.ViewHolder(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.ivPhoto)
    private val imageButton = itemView.findViewById<ImageButton>(R.id.ibTrash)


    fun bind(photo: PhotoItem) {
        // The stored path string is parsed as a Uri and scaled to 500x600 with a centre crop; both
        // caches are skipped, so every bind decodes the file again and a file rewritten under the
        // same path, as PhotoRotationHelper does, shows its new pixels.
        Glide.with(itemView)
            .load(Uri.parse(photo.imagePath))
            .override(500, 600)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(image)

        // The position is read at click time, so it matches the row's current place in the list.
        imageButton.setOnClickListener {
            callback.onPhotoDeleteButtonClick(photo, adapterPosition)
        }

        image.setOnClickListener{
            callback.onPhotoItemClick(photo)
        }

    }
}
