/*
 * Only holds the photo ImageView and trash ImageButton; callers set images and listeners on these
 * public fields themselves.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R

class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image = itemView.findViewById<ImageView>(R.id.ivPhoto)
    val imageButton = itemView.findViewById<ImageButton>(R.id.ibTrash)

}
