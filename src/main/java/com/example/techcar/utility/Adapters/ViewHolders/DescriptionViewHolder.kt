/*
 * Binds one Description to a list row, filling three text views and choosing the row background
 * from the item's status code. A tap on the row reports the description and its current adapter
 * position to the DescriptionItemCallback supplied by the adapter.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.techcar.R
import com.example.techcar.data.adapters.DescriptionItem.Description
import com.example.techcar.utility.Adapters.Interfaces.DescriptionItemCallback

class DescriptionViewHolder(
    itemView: View,
    private val callback: DescriptionItemCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once when the holder is created, so each bind does no findViewById work.
     */
    private val descriptionTextView: TextView = itemView.findViewById(R.id.tvDescription)
    private val descriptionBackground: LinearLayout = itemView.findViewById(R.id.descriptiopnBackground)
    private val dateTimeCreated: TextView = itemView.findViewById(R.id.dateTimeCreated)
    private val userName: TextView = itemView.findViewById(R.id.tvUserName)

    fun bind(description: Description) {
        descriptionTextView.text = description.description
        dateTimeCreated.text = description.noteCreated
        userName.text = description.userName

        // The listener is replaced on every bind, so a recycled holder never reports the item it
        // showed before; adapterPosition is read when the tap happens, not when the row was bound.
        itemView.setOnClickListener {
            callback.onDescriptionItemClick(description, adapterPosition)
        }

        // Status 1 gives the equipped drawable, 2 the outstanding one, and any other value the
        // default; every branch sets a background, so a reused row never keeps the previous item's
        // colour.
        when (description.status) {
            1 -> descriptionBackground.setBackgroundResource(R.drawable.description_item_background_equipped)
            2 -> descriptionBackground.setBackgroundResource(R.drawable.description_item_background_outstanding)
            else -> descriptionBackground.setBackgroundResource(R.drawable.description_item_background_default)
        }
    }
}
