/*
 * Shows a fixed list of PhotoItem images. Each file path is loaded through Glide, resized to
 * 500x600 and centre-cropped, with disk caching off, so each bind loads the image again from its
 * path. A tap on a row's button goes to onItemClick with the item and the position it was bound
 * at.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.techcar.R
import com.example.techcar.data.adapters.CameraItem.PhotoItem
import com.example.techcar.utility.Adapters.ViewHolders.PhotoViewHolder

class PhotoItemAdapter(private val photoItemList: List<PhotoItem>) :
    RecyclerView.Adapter<PhotoViewHolder>() {

    /**
     * While this is null, taps on the button do nothing.
     */
    var onItemClick: ((PhotoItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_photo, parent, false)
        return PhotoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return photoItemList.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photoItem = photoItemList[position]

        Glide.with(holder.itemView)
            .load(photoItem.imagePath)
            .override(500, 600)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.image)

        holder.imageButton.setOnClickListener {
            // position is the value captured when this row was bound.
            onItemClick?.invoke(photoItem, position)
        }

    }
}
