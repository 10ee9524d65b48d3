/*
 * The backend is started and BASE_URL is pointed at it before the activity is built. It is stopped
 * in the finally block even when a step throws. After setup, the main looper is idled so posted
 * work runs before the screen is read. printTexts then walks the view tree from the decor view,
 * and screenshot draws that same root into a bitmap.
 */
package com.example.techcar

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.standin.StandInBackend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would, under Robolectric: the Application from the manifest, then the
 * manifest's MAIN/LAUNCHER activity, against the stand-in backend. Prints what the screen shows and
 * saves it to target/screen.png. Run with
 * `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        try {
            val app = RuntimeEnvironment.getApplication()
            // The !! fails the test at once if the package has no launch intent.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            println("Application: ${app.javaClass.name}, backend: ${StandInBackend.baseUrl}")
            println("Launcher: ${launch.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
                .setup().get()
            // Runs the main looper's pending tasks, such as posted UI updates and response
            // handling, before the views are read.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("Screen shows:")
            printTexts(root)
            screenshot(root)
        } finally {
            StandInBackend.stop()
        }
    }

    private fun printTexts(view: View) {
        // Hidden views and everything under them are skipped. Edit fields print their hint in
        // brackets before the text, and other text views print only when their text is not blank.
        if (!view.isShown) return
        when (view) {
            is EditText -> println("  [${view.hint ?: ""}] ${view.text}")
            is TextView -> if (view.text.isNotBlank()) println("  ${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }

    private fun screenshot(root: View) {
        try {
            // A root that was never laid out has width or height 0. createBitmap then throws, and
            // the catch prints the reason instead of failing the test.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath} (${root.width}x${root.height})")
        } catch (e: Throwable) {
            println("No screenshot: Robolectric's graphics could not draw here ($e)")
        }
    }
}
