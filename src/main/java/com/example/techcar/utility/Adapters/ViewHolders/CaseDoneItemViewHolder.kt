/*
 * Shows one option/value pair of a finished case in a row, alternating two background drawables by
 * row position to stripe the list.
 */
package com.example.techcar.utility.Adapters.ViewHolders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.data.adapters.CaseDone.CaseDone

class CaseDoneItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textOption: TextView = itemView.findViewById(R.id.tvInfoOption)
    private val optionValue: TextView = itemView.findViewById(R.id.tvValue)
    val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayoutBackground)


    fun bind(caseDone: CaseDone) {
        //for set background
        if (adapterPosition % 2 == 0) {
            // adapterPosition is read at bind time, so rows 0, 2 and 4 get
            // item_done_case_background and rows 1 and 3 get the white one. NO_POSITION (-1) gives
            // a remainder of -1 and falls to white.
            constraintLayout.setBackgroundResource(R.drawable.item_done_case_background)
        } else {
            constraintLayout.setBackgroundResource(R.drawable.item_done_case_background_white)
        }

        textOption.text = caseDone.option
        optionValue.text = caseDone.value
    }

}
