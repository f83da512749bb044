/*
 * Logs a warning tagged with this class's name whenever an ad fails to load, keeping no state.
 */
package com.renvafen.wifipasswordrecovery

import android.util.Log
import com.google.android.gms.ads.AdListener

/**
 * Logs the error code of an ad that failed to load.
 */
class AdFailListener : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        Log.w(TAG, "Ad failed to load, error code $errorCode")
    }

    companion object {
        private val TAG = AdFailListener::class.java.simpleName
    }
}
