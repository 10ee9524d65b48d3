/*
 * Builds and shows a short toast from a custom card layout, filling its text with the message and
 * choosing a success or failure icon from the given ToastType. Each call inflates a fresh view, so
 * nothing is shared between toasts.
 */
package com.example.techcar.utility.CustomToast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.example.techcar.R

class CustomToast {
    companion object {
        fun showToast(context: Context, message: String, toastType: ToastType) {
            val inflater = LayoutInflater.from(context)
            val layout: View = inflater.inflate(R.layout.toast_custom, null)

            // The cast assumes the root of toast_custom is a CardView; any other root type throws
            // ClassCastException here.
            val toastLayout = layout as CardView

            val textView: TextView = toastLayout.findViewById(R.id.tvText)
            textView.text = message

            val imageView: ImageView = toastLayout.findViewById(R.id.ivSuccesFailed)

            when (toastType) {
                ToastType.SUCCESS -> {
                    imageView.setImageResource(R.drawable.ic_success_toast)
                }
                ToastType.FAILED -> {
                    imageView.setImageResource(R.drawable.ic_failed_toast)
                }
            }

            val toast = Toast(context)
            toast.duration = Toast.LENGTH_SHORT
            // The inflated card replaces the default toast view entirely.
            toast.view = toastLayout
            toast.show()
        }
    }
}
