// Stand-in for the Google Mobile Ads banner size.
package com.google.android.gms.ads

class AdSize private constructor() {
    companion object {
        /**
         * This stub's BANNER carries no dimensions, unlike the real 320 by 50 dp banner.
         */
        val BANNER = AdSize()
    }
}
