/*
 * Shows photos as tiles, each an image with its name, and serves as the grid inside each expanded
 * PU gallery row. Each PhotoGalleryItem carries its image location as a URI string, which
 * onBindViewHolder parses and hands to Glide to load into the tile.
 */
package com.example.techcar.ui.Main.AdminArea.Adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.techcar.R
import com.example.techcar.ui.Main.AdminArea.Data.PhotoGalleryItem

class PhotoGalleryAdapter(private val photos: List<PhotoGalleryItem>) :
    RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGalleryViewHolder>() {

    /**
     * Looks up the image and caption views once per inflated tile, so binds skip findViewById.
     */
    class PhotoGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImage: ImageView = itemView.findViewById(R.id.iv_photo)
        val photoName: TextView = itemView.findViewById(R.id.tv_photo_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGalleryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_gallery, parent, false)
        return PhotoGalleryViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoGalleryViewHolder, position: Int) {
        // The name is set at once, while Glide fetches the picture in the background and
        // center-crops it to fill the tile.
        val photo = photos[position]
        holder.photoName.text = photo.name

        // Load image using Glide
        Glide.with(holder.itemView.context)
            .load(Uri.parse(photo.uri))
            .centerCrop()
            .into(holder.photoImage)
    }

    override fun getItemCount(): Int = photos.size
}
