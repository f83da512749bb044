package com.renvafen.wifipasswordrecovery

/**
 * Ids of the views in activity_scan that ScanActivity looks up.
 */
object ResourceIds {
    val barcodescaner = R.id.barcodescaner
    val scanadlayout = R.id.scanadlayout
}
