/*
 * Binds one camera item to a list row and routes its taps to CameraItemCallback with the row's
 * current adapter position. Each bind() reinstalls every listener for the new item, so a reused
 * holder does not report the previous item. The item object is shared with the host: the holder
 * writes isChecked, isExpandable and selectedOption onto it before notifying. Turning the switch
 * off while the item has photos is refused here and handed to the callback as a confirmation
 * request.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CameraItem.CameraItem
import com.example.techcar.utility.Adapters.Interfaces.CameraItemCallback

/**
 * Views are found once per holder; bind() only swaps content and listeners.
 */
class CameraItemViewHolder(itemView: View, private val callback: CameraItemCallback) : RecyclerView.ViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.tvCameraType)
    private val ibCamera: LinearLayout = itemView.findViewById(R.id.btCamera)
    private val itemclick: LinearLayout = itemView.findViewById(R.id.itemClick)
    private val ibGalery: LinearLayout = itemView.findViewById(R.id.btGallery)
    private val expandedLayout: ConstraintLayout = itemView.findViewById(R.id.expandedLayout)
    private val expandableArrow: ImageView = itemView.findViewById(R.id.ivExpandable)
    private val expandContent: ConstraintLayout = itemView.findViewById(R.id.onExpandClick)

    private val dropDownOptions: AutoCompleteTextView = itemView.findViewById(R.id.dropDownOptions)
    private val customSwitch: Switch = itemView.findViewById(R.id.customSwitch)


    fun bind(cameraItem: CameraItem) {
        text.text = cameraItem.text
        checkExpandable(cameraItem)
        ibCamera.setOnClickListener {
            callback.onCameraItemPhotoClick(cameraItem, absoluteAdapterPosition)
        }
        itemclick.setOnClickListener{
         callback.onCameraItemClick(cameraItem, absoluteAdapterPosition)
        }
        ibGalery.setOnClickListener {
            callback.onCameraItemGaleryClick(cameraItem, absoluteAdapterPosition)
        }
        // Ensure the switch reflects the current state
        customSwitch.setOnCheckedChangeListener(null) // Clear any previous listener
        // With the listener detached, syncing a recycled switch to this item cannot fire the old
        // item's handler or look like a user change.
        customSwitch.isChecked = cameraItem.isChecked

        // Trace with 2 photos and a flip to off: forcing the switch back on re-enters this
        // listener with true and takes the else branch, so onDataChanged(true) runs before
        // showConfirmationDialog(false).
        customSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (cameraItem.numOfPhotos > 0 && !isChecked) {
                // Revert switch state if it's being turned off while photos exist
                customSwitch.isChecked = !isChecked

                // Notify the listener to show the confirmation dialog
                callback.showConfirmationDialog(cameraItem, absoluteAdapterPosition, isChecked)
            } else {
                // Otherwise, allow the switch to change state and save it
                cameraItem.isChecked = isChecked
                callback?.onDataChanged(cameraItem, absoluteAdapterPosition, isChecked)
            }
        }

    expandContent.setOnClickListener {
        // The views are refreshed before the flag flips, so they show the old state until the next
        // bind. For example, a collapsed row stays collapsed while isExpandable becomes true.
        checkExpandable(cameraItem)
        cameraItem.isExpandable = !cameraItem.isExpandable
        callback?.onExpandedClick(cameraItem, absoluteAdapterPosition)
    }

        // Handle item click in the dropdown
        dropDownOptions.setOnItemClickListener { parent, _, position, _ ->
            val selectedValue = parent.getItemAtPosition(position) as String
            // The choice is stored on the shared item first, so the host sees it on the item as
            // well as in the argument.
            cameraItem.selectedOption = selectedValue
            callback?.onDropDownClick(cameraItem, selectedValue, absoluteAdapterPosition)
        }
    }

    private fun checkBackground(isChecked: Boolean){
        if (isChecked == false) {
            (itemView.findViewById(R.id.rvBackghround) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.case_new))
            itemView.findViewById<TextView>(R.id.tvRange).visibility = View.GONE

        } else {
            itemView.findViewById<TextView>(R.id.tvRange).visibility = View.VISIBLE

        }
    }

    /**
     * When expanded, it shows the section with the down arrow; when collapsed, it hides the
     * section (GONE, no space kept) and shows the right arrow.
     */
    private fun checkExpandable(cameraItem: CameraItem) {
        expandedLayout.visibility = if (cameraItem.isExpandable) View.VISIBLE else View.GONE
        expandableArrow.setImageResource(
            if (cameraItem.isExpandable) R.drawable.ic_arrow_down else R.drawable.ic_right_arrow
        )
    }
}
