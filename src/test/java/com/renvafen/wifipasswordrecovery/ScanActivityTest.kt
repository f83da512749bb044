/*
 * Exercises ScanActivity and ScanResultListener by feeding the listener a BarcodeResult wrapping
 * text, then reading back WifiManager's saved networks. It checks the scanner prompt, the banner
 * ad, and the keep-screen-on and up-button flags. It also checks that a WPA code is added, enabled
 * and vibrated once, with no duplicates or junk entries, and how WEP, nopass and a missing type
 * set the keys. A last test shows that a scan with Wi-Fi off does not crash.
 */
package com.renvafen.wifipasswordrecovery

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Vibrator
import android.support.v7.app.ActionBar
import android.view.WindowManager
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test starts with a fresh activity,
     * manager and listener.
     */
    private val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
    private val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val listener = ScanResultListener(activity)

    private fun scan(text: String): List<WifiConfiguration> {
        // Only the text and the QR format are given; the raw bytes, result points and source image
        // are null.
        listener.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        return wifiManager.configuredNetworks
    }

    @Test
    fun opensWithScannerAndAd() {
        val scanner = activity.findViewById<DecoratedBarcodeView>(R.id.barcodescaner)
        assertEquals("Scan QR code", scanner.statusView.text.toString())
        assertTrue(activity.findViewById<LinearLayout>(R.id.scanadlayout).getChildAt(0) is AdView)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertNotEquals(0, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun joinsTheScannedWpaNetworkOnce() {
        // The WIFI: text carries the type after T, the SSID after S and the password after P, and
        // ends with ;;. single() fails unless exactly one network was saved.
        val network = scan("WIFI:T:WPA;S:Home;P:abc;;").single()
        assertEquals(listOf("\"Home\"", "\"abc\""), listOf(network.SSID, network.preSharedKey))
        assertTrue(shadowOf(wifiManager).isNetworkEnabled(network.networkId))
        // A successful join is expected to vibrate for 100 ms.
        assertEquals(100L, shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)

        // The same code again must still leave one network, and a text that is not WIFI: must add
        // nothing.
        assertEquals(1, scan("WIFI:T:WPA;S:Home;P:abc;;").size)
        assertEquals(1, scan("https://example.org").size)
    }

    @Test
    fun setsTheWepKeyOrOnlyOpenKeyManagement() {
        val wep = scan("WIFI:T:WEP;S:Old;P:key;;").single()
        assertEquals("\"key\"", wep.wepKeys[0])

        // Networks pile up within a test (Old, then Cafe), so last() picks the newest.
        val open = scan("WIFI:T:nopass;S:Cafe;P:;;").last()
        // Scans bits 0 to 31 of allowedKeyManagement and expects only NONE to be set.
        assertEquals(listOf(WifiConfiguration.KeyMgmt.NONE), (0 until 32).filter { open.allowedKeyManagement[it] })
        assertEquals(null, open.preSharedKey)

        // A code with no T field is expected to behave like nopass.
        val noType = scan("WIFI:S:Home;;").last()
        assertEquals(listOf("\"Home\"", null), listOf(noType.SSID, noType.preSharedKey))
        assertEquals(listOf(WifiConfiguration.KeyMgmt.NONE), (0 until 32).filter { noType.allowedKeyManagement[it] })
    }

    @Test
    @Config(shadows = [WifiOffShadow::class])
    fun scanWithWifiOffDoesNotCrash() {
        // With configuredNetworks null, the listener must not throw and must enable no network.
        listener.barcodeResult(BarcodeResult(Result("WIFI:T:WPA;S:Home;P:abc;;", null, null, BarcodeFormat.QR_CODE), null))
        assertNull(shadowOf(wifiManager).lastEnabledNetwork)
    }
}
