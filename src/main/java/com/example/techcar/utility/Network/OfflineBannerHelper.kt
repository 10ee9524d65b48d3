package com.example.techcar.utility.Network

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.techcar.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OfflineBannerHelper {

    /**
     * Inflates the banner without attaching it, so the explicit addView below controls where it
     * goes, then toggles it from the shared online state.
     */
    fun setup(activity: AppCompatActivity, rootView: ViewGroup) {
        val bannerView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_offline_banner, rootView, false) as LinearLayout
        // Index 0 makes the banner the first child of rootView, ahead of the existing content.
        rootView.addView(bannerView, 0)
        val tvLastSynced = bannerView.findViewById<TextView>(R.id.tvLastSynced)

        // Collection is tied to the activity's lifecycleScope, so it stops when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            NetworkStateManager.isOnline.collectLatest { isOnline ->
                bannerView.visibility = if (isOnline) View.GONE else View.VISIBLE
                // The sync label is only refreshed while offline; when online the whole banner is
                // hidden anyway.
                if (!isOnline && tvLastSynced != null) {
                    val prefs = activity.getSharedPreferences("TechCarPrefs", Context.MODE_PRIVATE)
                    // A stored 0 or no stored value means no sync time is known, so the label is
                    // hidden.
                    val lastSynced = prefs.getLong("last_synced_time", 0L)
                    if (lastSynced > 0) {
                        val fmt = SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault())
                        tvLastSynced.text = "· Posledná sync: ${fmt.format(Date(lastSynced))}"
                        tvLastSynced.visibility = View.VISIBLE
                    } else {
                        tvLastSynced.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * For a banner already in the layout: only visibility follows the online state, with no
     * last-sync text.
     */
    fun setupExisting(activity: AppCompatActivity, bannerView: View) {
        activity.lifecycleScope.launch {
            NetworkStateManager.isOnline.collectLatest { isOnline ->
                bannerView.visibility = if (isOnline) View.GONE else View.VISIBLE
            }
        }
    }
}
