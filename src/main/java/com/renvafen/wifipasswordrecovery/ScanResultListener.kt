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
            // and one addNetworkFrom call.
            if (result.text != activity!!.scannedText) {
                activity!!.scannedText = result.text
                // Handles WIFI:T:<type>;S:<ssid>;P:<password>;; payloads
                if (activity!!.scannedText.startsWith("WIFI", true)) {
                    // Drops everything up to the first ':' so that the first segment starts with a
                    // key.
                    val withoutSufix = activity!!.scannedText.substring(activity!!.scannedText.indexOf(":") + 1)
                    val paramsListRaw = withoutSufix.split(";")
                    // A missing key keeps position 0. For "WIFI:S:Home;;", T and P both read
                    // segment 0, so encryption and password become "Home".
                    var positionT = 0
                    var positionS = 0
                    var positionP = 0
                    for (i in paramsListRaw.indices) {
                        if (paramsListRaw[i].startsWith("S:")) positionS = i
                        if (paramsListRaw[i].startsWith("T:")) positionT = i
                        if (paramsListRaw[i].startsWith("P:")) positionP = i
                    }
                    val ssid = paramsListRaw[positionS].substring(2)
                    val encryption = paramsListRaw[positionT].substring(2)
                    val password = paramsListRaw[positionP].substring(2)
                    val v = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    v.vibrate(100)
                    activity!!.addWifiNetwork(ssid, encryption, password)
                }
            }
        }
    }
}
