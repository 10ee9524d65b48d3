package com.example.techcar.scratch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.example.techcar.services.export.PhotoExportManager
import com.example.techcar.ui.Main.AdminArea.Data.PhotoGalleryItem
import com.example.techcar.utility.Camera.PhotoRotationHelper
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    @Test fun probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Techcar").apply { mkdirs() }
        val f = File(dir, "5101_x_1_1.jpg")
        val uri = FileProvider.getUriForFile(app, "com.example.techcar.provider", f)
        println("URI $uri")
        app.contentResolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        println("len ${f.length()}")
        val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(f.path, o); println("before ${o.outWidth}x${o.outHeight}")
        println("rot ${PhotoRotationHelper.rotatePhoto(f, 90)}")
        BitmapFactory.decodeFile(f.path, o); println("after ${o.outWidth}x${o.outHeight} len ${f.length()}")
        val r = runBlocking { PhotoExportManager(app).exportToDownloads(101, listOf(PhotoGalleryItem(puId = 101, uri = Uri.fromFile(f).toString(), name = "x", photoName = f.name))) }
        println("export $r")
        shadowOf(app.contentResolver).insertStatements.forEach { println("ins ${it.uri} ${it.contentValues}") }
    }
}
