/*
 * Runs the app's start path inside Robolectric and checks two of its effects. The first test
 * resolves the launch activity from the manifest, lets queued work settle, expects the licence
 * agreement fragment, then walks the visible views for texts and renders the decor view for
 * inspection. The second leaves a stale task data file under OtmData.documentPath and expects
 * Initializer.initializeData to remove it.
 */
package com.eltevio.management

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltevio.management.data.tcp.OtmData
import com.eltevio.management.fragment.UsingAuthorizationContractFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as the launcher does, inside Robolectric: ManagementApp from the manifest, then
 * MainActivity from the launcher intent. Prints the visible texts of the first screen and writes
 * a picture of it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun firstScreenIsTheLicenceAgreementOfANewTerminal() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ManagementApp)
        // The package's own launch intent names the launcher activity from the manifest; the !!
        // fails the test if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch.addCategory(Intent.CATEGORY_LAUNCHER))
            .setup().get()
        // Work posted to the main looper during setup runs here, before currentFragment is read.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.currentFragment is UsingAuthorizationContractFragment)

        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("First screen: " + texts.joinToString(" | "))
        assertTrue(texts.isNotEmpty())

        // Measuring and laying out at exactly 480 by 800 gives the view tree the size of the
        // bitmap it is then drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/first-screen.png")
        // Creates the target folder, relative to the working directory, if it is missing.
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen picture: " + file.absolutePath)
    }

    @Test
    fun theStartDeletesTheDataFilesReceivedBefore() {
        val app = RuntimeEnvironment.getApplication()
        // The name is the SERVER_RECEIVE_DATA_FILENAME resource plus a _TASK.txt suffix, the shape
        // of a task file received earlier.
        val old = File(OtmData.documentPath, app.getString(R.string.SERVER_RECEIVE_DATA_FILENAME) + "_TASK.txt")
        old.parentFile!!.mkdirs()
        old.writeText("old")
        Initializer().initializeData()
        assertFalse(old.exists())
    }

    /**
     * Depth-first walk keeping the non-blank text of each shown TextView; a view that is not shown
     * ends the walk for its whole subtree.
     */
    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
