/*
 * Opens ResultActivity directly with ssid Home, password abc and a chosen security extra. It
 * checks the copy button's clipboard label, text and toast, and the 512-pixel QR image in the
 * dialog. It also checks that the progress bar ends invisible both after a dialog and after the
 * error toast.
 */
package com.renvafen.wifipasswordrecovery

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {

    private fun open(security: String): ResultActivity {
        val intent = Intent().putExtra("ssid", "Home").putExtra("security", security).putExtra("password", "abc")
        // No component is set on the intent; buildActivity supplies the class, and setup runs
        // onCreate with these extras.
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun copiesThePassword() {
        val activity = open("wpa")
        activity.findViewById<Button>(R.id.copybutton).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The clip label is fixed by CopyPasswordListener, and the clip's only item carries the
        // password.
        assertEquals("net password", clip.description.label)
        assertEquals("abc", clip.getItemAt(0).text)
        assertEquals("Password in Clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qrButtonShowsTheCodeAndHidesTheProgressBar() {
        val activity = open("wpa")
        // The click is expected to reach showQrCode, which makes the bar visible first. Seeing it
        // INVISIBLE afterwards shows that ResultDialogRunnable ran after the dialog.
        activity.findViewById<Button>(R.id.resultqrbutton).performClick()
        val image = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.qrimage)
        assertEquals(512, (image.drawable as BitmapDrawable).bitmap.height)
        assertEquals(View.INVISIBLE, activity.findViewById<ProgressBar>(R.id.resultprogressbar).visibility)
    }

    @Test
    fun unknownSecurityToastsAndHidesTheProgressBar() {
        // WPA2 is none of wpa, wep or none, so QrCodeTask is expected to take its error path.
        val activity = open("WPA2")
        activity.findViewById<Button>(R.id.resultqrbutton).performClick()
        assertEquals("Error on network format", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, activity.findViewById<ProgressBar>(R.id.resultprogressbar).visibility)
        // The error path must leave the bar hidden and show no dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
