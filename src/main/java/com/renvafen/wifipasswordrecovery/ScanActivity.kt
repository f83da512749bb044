/*
 * Runs a camera QR scanner with a banner ad below it, and joins Wi-Fi networks. onCreate starts
 * continuous decoding into a ScanResultListener built with this activity, and tiggerScan switches
 * the same callback to a single decode. The lifecycle methods pause, resume and destroy the
 * scanner and the ad view together. addWifiNetwork builds a WifiConfiguration from an SSID, a
 * security type and a password, adds it through WifiManager and connects to it.
 */
package com.renvafen.wifipasswordrecovery

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class ScanActivity : android.support.v7.app.AppCompatActivity() {

/**
* Receives the decoded barcode results
* */
    private val barcodeCallback: com.journeyapps.barcodescanner.BarcodeCallback = ScanResultListener(this)
    private var adView : AdView? = null
    internal var scannedText  : String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContentView(R.layout.activity_scan)
      // The scanner is looked up by id on each use; decodeContinuous keeps passing every decoded
      // result to barcodeCallback.
      findViewById<DecoratedBarcodeView>(R.id.barcodescaner).decodeContinuous(barcodeCallback)
      findViewById<DecoratedBarcodeView>(R.id.barcodescaner).setStatusText("Scan QR code")

      // Ensure no screen saver runs
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

      val requestManager = AdRequestManager.getInstance()
      // The banner is created in code. Its size and unit id are set before loadAd, as the ads
      // library requires, and the listener is attached before loading so load failures reach
      // AdFailListener.
      adView = AdView(this)
      adView!!.setAdSize(AdSize.BANNER)
      adView!!.setAdUnitId(requestManager.getSecretA())
      adView!!.setAdListener(AdFailListener())
      val layout = findViewById<LinearLayout>(R.id.scanadlayout)
      // A view that already has a parent cannot be added again, since addView would throw
      // IllegalStateException.
      if (adView!!.parent == null)
          layout.addView(adView)
      adView!!.loadAd(requestManager.adRequest)

  }
    
    /**
    * Add network Wifi 
    * using network (ssid), security network (security) and network password (password)
    * */
    fun addWifiNetwork(ssid: String, security: String, password: String) {
        val wifiManager: WifiManager
        val wifiConfig = WifiConfiguration()
        // WifiConfiguration reads a double-quoted SSID as text; e.g. ssid Home becomes "Home", the
        // same form the lookup loop below compares against.
        wifiConfig.SSID = "\"" + ssid + "\""

        // The security type is matched ignoring case, and only wep, wpa and nopass are handled;
        // any other value leaves the configuration with no key settings. A quoted WEP key is taken
        // as ASCII text, stored in slot 0 and used as the transmit key.
        if (security.toLowerCase() == "wep")   {
            wifiConfig.wepKeys[0] = "\"" + password + "\""
            wifiConfig.wepTxKeyIndex = 0
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        }

        if (security.toLowerCase() == "wpa") {
            wifiConfig.preSharedKey = "\"" + password + "\"";
        }

        if (security.toLowerCase() == "nopass") {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as (WifiManager)
        // addNetwork returns the new network id, or -1 if adding failed, and the loop below uses
        // that value to pick the entry.
        val networkId = wifiManager.addNetwork(wifiConfig)

        // The list is null while Wi-Fi is off
        val list = wifiManager.configuredNetworks.orEmpty()
        // Only the network just added, or when adding failed the first configured network with the
        // matching quoted SSID, is enabled, and the true flag asks to connect to it.
        for (config in list) {
            if (config.SSID != null && config.SSID == "\"" + ssid + "\"" && (networkId == -1 || config.networkId == networkId)) {
                // Disconnecting first and reconnecting after enableNetwork moves the device from
                // its current network onto this one; break stops at the first match.
                wifiManager.disconnect()
                wifiManager.enableNetwork(config.networkId, true)
                wifiManager.reconnect()

                break
            }
        }
    }

    override fun onDestroy() {

        // The safe call covers an ad view that was never created; the ad is released before the
        // activity is torn down.
        adView?.destroy()
        super.onDestroy()
    }

      override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
          // The scanner gets the key first, and the default activity handling runs only when the
          // scanner does not consume it.
          return findViewById<DecoratedBarcodeView>(R.id.barcodescaner).onKeyDown(keyCode, event) || super
          .onKeyDown(keyCode, event)
      }

       // The home (up) button goes back
       override fun onOptionsItemSelected(item: MenuItem?): Boolean {
           if (item != null && item.itemId == android.R.id.home)
               onBackPressed()
           // True is returned for every item, so no menu selection is passed on to further
           // handlers.
           return true
       }

      override fun onPause() {
          // The scanner and the ad are paused before the superclass call, and onResume resumes
          // them before its superclass call, so the camera preview stops while the activity is not
          // in front.
          findViewById<DecoratedBarcodeView>(R.id.barcodescaner).pause()
          adView?.pause()
          super.onPause()
      }

      override fun onResume() {
          findViewById<DecoratedBarcodeView>(R.id.barcodescaner).resume()
          adView?.resume()
          super.onResume()
      }

    fun tiggerScan(view: View) {
        // Switches the scanner to deliver only the next decoded result to the same callback; the
        // View argument is not used.
        findViewById<DecoratedBarcodeView>(R.id.barcodescaner).decodeSingle(barcodeCallback)
    }

    companion object {
        private val TAG = ScanActivity::class.java.simpleName
    }
}
