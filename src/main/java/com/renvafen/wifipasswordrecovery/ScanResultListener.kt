package com.renvafen.wifipasswordrecovery

import android.content.Context
import android.os.Vibrator
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class ScanResultListener internal constructor(private val activity: ScanActivity) : BarcodeCallback {
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {

    }


    override fun barcodeResult(result : BarcodeResult? ) {
        if (result != null && result.text != null) {
            // Repeated callbacks for the same code are ignored, so one code triggers one vibration
            // and one addWifiNetwork call.
            if (result.text != activity.scannedText) {
                activity.scannedText = result.text
                // Handles WIFI:T:<type>;S:<ssid>;P:<password>;; payloads
                if (activity.scannedText.startsWith("WIFI", true)) {
                    // Drops everything up to the first ':' so that the first segment starts with a
                    // key.
                    val withoutPrefix = activity.scannedText.substring(activity.scannedText.indexOf(":") + 1)
                    val paramsListRaw = withoutPrefix.split(";")
                    // A missing key keeps position -1: its value is empty, and a missing type
                    // means an open network, so "WIFI:S:Home;;" joins "Home" with no password.
                    var positionT = -1
                    var positionS = -1
                    var positionP = -1
                    for (i in paramsListRaw.indices) {
                        if (paramsListRaw[i].startsWith("S:")) positionS = i
                        if (paramsListRaw[i].startsWith("T:")) positionT = i
                        if (paramsListRaw[i].startsWith("P:")) positionP = i
                    }
                    val ssid = paramsListRaw.getOrNull(positionS)?.substring(2) ?: ""
                    val encryption = paramsListRaw.getOrNull(positionT)?.substring(2) ?: "nopass"
                    val password = paramsListRaw.getOrNull(positionP)?.substring(2) ?: ""
                    val v = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(100)
                    activity.addWifiNetwork(ssid, encryption, password)
                }
            }
        }
    }
}
