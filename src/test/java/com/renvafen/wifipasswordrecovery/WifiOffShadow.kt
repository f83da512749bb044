/*
 * A Robolectric shadow, selected per test with @Config(shadows), that makes getConfiguredNetworks
 * return null. Every other WifiManager call keeps ShadowWifiManager's behaviour.
 */
package com.renvafen.wifipasswordrecovery

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiManager

// A phone with Wi-Fi off answers no list of saved networks
@Implements(WifiManager::class)
class WifiOffShadow : ShadowWifiManager() {
    @Implementation
    override fun getConfiguredNetworks(): MutableList<WifiConfiguration>? = null
}
