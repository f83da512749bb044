// Stand-in for the Google Mobile Ads banner view. The ad service can't run here: the view keeps
// only its listener, and loadAd reports a failed load to it.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdView(context: Context) : View(context) {
    private var listener: AdListener? = null

    /**
     * The size and unit id are ignored here, while the real AdView needs both before loadAd.
     */
    fun setAdSize(adSize: AdSize) {}

    fun setAdUnitId(adUnitId: String) {}

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    // 2 is the network error code: no ad service is reachable
    fun loadAd(request: AdRequest) {
        listener?.onAdFailedToLoad(2)
    }

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}
