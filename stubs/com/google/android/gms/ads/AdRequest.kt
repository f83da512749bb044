// Stand-in for the Google Mobile Ads request: it keeps the test devices and network extras that
// its Builder was given.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val testDevices: Set<String>, val networkExtras: Map<Class<*>, Bundle>) {

    class Builder {
        private val testDevices = mutableSetOf<String>()
        private val networkExtras = mutableMapOf<Class<*>, Bundle>()

        fun addTestDevice(deviceId: String) = apply { testDevices.add(deviceId) }

        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = apply { networkExtras[adapterClass] = extras }

        fun build() = AdRequest(testDevices.toSet(), networkExtras.toMap())
    }
}
