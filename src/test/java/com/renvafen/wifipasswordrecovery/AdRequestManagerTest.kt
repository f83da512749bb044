/*
 * Checks that getInstance returns one shared manager whose request lists a fixed test device.
 * useNonPersonalizedAds must put "1" under npa in the extras keyed by the AdMobAdapter class.
 */
package com.renvafen.wifipasswordrecovery

import com.google.ads.mediation.admob.AdMobAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRequestManagerTest {
    @Test
    fun sharesOneRequestThatTurnsNonPersonalized() {
        val manager = AdRequestManager.getInstance()
        assertSame(manager, AdRequestManager.getInstance())
        assertTrue("16937C68412768B1137F6D515C0005AE" in manager.adRequest.testDevices)

        // This changes the shared singleton, so later uses of it in the same run see
        // non-personalized requests.
        manager.useNonPersonalizedAds()
        assertEquals("1", manager.adRequest.networkExtras[AdMobAdapter::class.java]!!.getString("npa"))
    }
}
