/*
 * Shows a dim overlay with a centered spinner over a parent layout while work runs. Both views are
 * built once per instance and added to the parent on show. A view that already has a parent is
 * skipped, so repeated calls never add it twice. Hide detaches both views again, so the same
 * instance can later be shown over a different parent.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

class ProgressBarManager(private val context: Context) {

    private val overlayView: View = View(context)
    private val progressBar: ProgressBar = ProgressBar(context)

    init {
        overlayView.setBackgroundColor(Color.parseColor("#80000000")) // رنگ مورد نظر را تنظیم کنید (مثلاً نیمه شفاف)
        overlayView.visibility = View.GONE

        progressBar.visibility = View.GONE
        val progressBarParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The centering rule takes effect only when the parent passed to showProgressBar is a
        // RelativeLayout.
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar.layoutParams = progressBarParams
    }

    fun showProgressBar(parent: ViewGroup) {
        val overlayParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        if (overlayView.parent == null) {
            parent.addView(overlayView, overlayParams)
        }

        // Added without explicit params, so the progress bar keeps the centered params set in
        // init.
        if (progressBar.parent == null) {
            parent.addView(progressBar)
        }

        overlayView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        (overlayView.parent as ViewGroup?)?.removeView(overlayView)
        (progressBar.parent as ViewGroup?)?.removeView(progressBar)

        overlayView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }
}
