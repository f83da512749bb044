// Stand-in for the Google Mobile Ads listener.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}
}
