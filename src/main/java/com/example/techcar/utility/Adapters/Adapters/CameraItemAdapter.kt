/*
 * Shows a list of CameraItem rows in a RecyclerView, with ListAdapter diffing list updates through
 * DiffCameraItemCallback. Each row is inflated from item_camera and given to CameraItemViewHolder
 * together with the shared callback. After the holder binds the item, onBindViewHolder adjusts the
 * row itself. It colours the background, shows a photo counter, and switches between the photo
 * controls (camera, gallery, item click) and a reason input according to isChecked. Rows that have
 * options also get a switch and a dropdown filled from item.options. Rows are recycled, so each
 * branch sets visibility explicitly in both directions.
 */
package com.example.techcar.utility.Adapters.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter

import com.example.techcar.R
import com.example.techcar.data.adapters.CameraItem.CameraItem
import com.example.techcar.utility.Adapters.Callbacks.DiffCameraItemCallback
import com.example.techcar.utility.Adapters.Interfaces.CameraItemCallback
import com.example.techcar.utility.Adapters.ViewHolders.CameraItemViewHolder
import com.google.android.material.textfield.TextInputLayout

/**
 * The constructor context is used only for the dropdown background drawable. Inflation, colours
 * and the ArrayAdapter use the parent's or the holder view's context.
 */
class CameraItemAdapter(
    private val context: Context,
    private val callback: CameraItemCallback
) : ListAdapter<CameraItem, CameraItemViewHolder>(DiffCameraItemCallback) {

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_camera, parent, false
        )
        return CameraItemViewHolder(view, callback)
    }

    /**
     * holder.bind runs first, and the lookups below then override parts of the row's appearance on
     * every bind.
     */
    override fun onBindViewHolder(holder: CameraItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Shows progress as taken over maximum, so 2 photos of 5 gives "2/5". Whether the counter
        // is visible is decided at the end of this method.
        holder.itemView.findViewById<TextView>(R.id.tvRange).setText("${item.numOfPhotos}/${item.maximumPhoto}")

        val textInputLayout = holder.itemView.findViewById<TextInputLayout>(R.id.textInputLayout)
        val btCamera = holder.itemView.findViewById<LinearLayout>(R.id.btCamera)
        val btGallery = holder.itemView.findViewById<LinearLayout>(R.id.btGallery)
        val itemClick = holder.itemView.findViewById<LinearLayout>(R.id.itemClick)
        val tvReasonText = holder.itemView.findViewById<TextView>(R.id.tvReason)
        val s = holder.itemView.findViewById<Switch>(R.id.customSwitch)

        // The first colour rule: any photo gives case_actual, a mandatory item without photos
        // gives case_done, and anything else is transparent. For unchecked rows the block at the
        // end of the method replaces this colour.
        if (item.numOfPhotos > 0) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.rvBackghround).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.case_actual))
        }else if (item.mandatory == 1){
            holder.itemView.findViewById<ConstraintLayout>(R.id.rvBackghround).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.case_done))
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.rvBackghround).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, android.R.color.transparent))
        }

        // Nastaviť stav elementov podľa isChecked
        if (item.isChecked) {
            textInputLayout.visibility = View.GONE
            tvReasonText.visibility = View.GONE
            btCamera.visibility = View.VISIBLE
            btGallery.visibility = View.VISIBLE
            itemClick.visibility = View.VISIBLE
        } else {
            textInputLayout.visibility = View.VISIBLE
            tvReasonText.visibility = View.VISIBLE
            btCamera.visibility = View.GONE
            btGallery.visibility = View.GONE
            itemClick.visibility = View.GONE
        }
        // With no options the switch is hidden and the isChecked visibility set above stays as it
        // is.
        if (item.options.size == 0){
            s.visibility = View.GONE
        }else{
            s.visibility = View.VISIBLE
            // The same isChecked rule is applied again in the branch that has options.
            textInputLayout.visibility = if (item.isChecked) View.GONE else View.VISIBLE
            tvReasonText.visibility = if (item.isChecked) View.GONE else View.VISIBLE
            btCamera.visibility = if (item.isChecked) View.VISIBLE else View.GONE
            btGallery.visibility = if (item.isChecked) View.VISIBLE else View.GONE
            itemClick.visibility = if (item.isChecked) View.VISIBLE else View.GONE

            val autoCompleteView = holder.itemView.findViewById<AutoCompleteTextView>(R.id.dropDownOptions)
            autoCompleteView.setDropDownBackgroundDrawable( ContextCompat.getDrawable(context,R.drawable.rounded_dialog_background) )
            // Passing false to setText fills the field without triggering filtering, so the
            // dropdown does not pop open during binding. A null or empty selection clears any text
            // left over from a recycled row.
            if (item.selectedOption == null || item.selectedOption!!.isEmpty()) {
                autoCompleteView.setText( "", false )
            } else {
                autoCompleteView.setText( item.selectedOption, false )
            }

            // A new ArrayAdapter is built on every bind from the current item.options, so a
            // recycled row never shows another item's choices.
            val adapter = ArrayAdapter(
                holder.itemView.context, // Kontext
                R.layout.dropdown_item, // Dropdown layout
                item.options // Dáta
            )
            autoCompleteView.setAdapter(adapter)

            // Zistenie, či je položka vybraná
            if (item.selectedOption != null && !item.selectedOption.let { it!!.isEmpty() }) {
                val autoCompleteInflateView = holder.itemView.findViewById<AutoCompleteTextView>(R.id.dropDownOptions)
                autoCompleteInflateView.setText(item.selectedOption, false) // Nastavíme vybraný text
            }
        }

        // For unchecked rows the background is decided again here and the counter is hidden.
        // Example: 0 photos and selectedOption "" give case_new, while 0 photos with a chosen
        // option, or 3 photos, give case_actual. Checked rows keep the colour chosen earlier and
        // show the counter.
        if (item.isChecked == false){
            if (item.numOfPhotos <= 0 && item.selectedOption!!.length <= 0 ){
                holder.itemView.findViewById<ConstraintLayout>(R.id.rvBackghround).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.case_new))
                holder.itemView.findViewById<TextView>(R.id.tvRange).visibility = View.GONE
            }else{
                holder.itemView.findViewById<ConstraintLayout>(R.id.rvBackghround).setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.case_actual))
                holder.itemView.findViewById<TextView>(R.id.tvRange).visibility = View.GONE
            }
        }else {
            holder.itemView.findViewById<TextView>(R.id.tvRange).visibility = View.VISIBLE
        }
    }
}
