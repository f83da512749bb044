/*
 * Drives MainActivity under Robolectric with networks added to the shadow WifiManager. launch goes
 * through the manifest's launcher intent, so it also checks that MainActivity is the launcher. The
 * tests cover the listed items and the extras a row sends, the scan button, a null network list
 * under WifiOffShadow, the row QR dialog, and the toast for an unknown security name.
 */
package com.renvafen.wifipasswordrecovery

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // Starts the launcher activity of the manifest, as a phone does, with two saved networks
    private fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Quoted values, as the platform stores them; the list must strip the quotes for Home and
        // abc to appear.
        wifiManager.addNetwork(WifiConfiguration().apply { SSID = "\"Home\""; preSharedKey = "\"abc\"" })
        // This network has no key of either kind, so readItem must name its security none.
        wifiManager.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        // The !! fails the test if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start and resume, so onResume has already filled the list. The cast
        // fails if the launcher is not MainActivity.
        return Robolectric.buildActivity(launcher, intent).setup().get() as MainActivity
    }

    @Test
    fun listsSavedNetworksAndOpensOne() {
        val activity = launch()
        val list = activity.findViewById<ListView>(R.id.networklist)
        // The expected order is the order in which the networks were added.
        assertEquals(listOf("Home" to "wpa", "Cafe" to "none"),
                (0 until list.adapter.count).map { (list.adapter.getItem(it) as ReadItem).let { item -> item.ssid to item.security } })

        // A null convertView makes getView inflate a fresh row; it is never attached to the list,
        // but its listeners still work.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Home", row.findViewById<TextView>(R.id.rowssid).text.toString())
        row.performClick()
        // nextStartedActivity takes the recorded intent off the shadow's queue, so the later
        // scan-button check sees only its own intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, started.component!!.className)
        assertEquals(listOf("Home", "wpa", "abc"), listOf("ssid", "security", "password").map { started.getStringExtra(it) })

        activity.findViewById<Button>(R.id.scanbutton).performClick()
        assertEquals(ScanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(shadows = [WifiOffShadow::class])
    fun listsNoNetworksWhileWifiIsOff() {
        // With configuredNetworks null, a count of 0 shows that orEmpty handles it without a
        // crash.
        assertEquals(0, launch().findViewById<ListView>(R.id.networklist).adapter.count)
    }

    @Test
    fun qrButtonShowsTheNetworkCode() {
        val list = launch().findViewById<ListView>(R.id.networklist)
        list.adapter.getView(0, null, list).findViewById<Button>(R.id.rowqrbutton).performClick()
        // The dialog is expected to be up right after the click, holding a 512-pixel-wide QR
        // bitmap.
        val image = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.qrimage)
        assertEquals(512, (image.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun unknownSecurityToastsAndShowsNoDialog() {
        val activity = launch()
        val adapter = activity.findViewById<ListView>(R.id.networklist).adapter as MainActivity.NetworkAdapter
        // The holder is built by hand with wpa2, a name readItem never yields, to reach the error
        // path.
        val holder = ReadItem.ViewHolder(adapter, ReadItem("Home", "wpa2", "abc"), TextView(activity), Button(activity))
        ShowQrCodeAction(holder, Ref.ObjectRef()).invoke()
        assertEquals("Error on network format", ShadowToast.getTextOfLatestToast())
        // No dialog may be shown at all, so the error path must stop before building one.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
