/*
 * Turns a network's encryption type, SSID and password into a WIFI: QR code, draws it into a
 * bitmap stored in the shared bitmapRef, and passes a dialog showing it to ResultDialogRunnable on
 * the UI thread. Being a Function0, it runs through invoke. An unknown type or any encoding
 * failure ends in an error toast and a hidden result progress bar.
 */
package com.renvafen.wifipasswordrecovery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.support.v7.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlin.jvm.internal.Ref

internal class QrCodeTask(val activity: ResultActivity, private val encryption: String, private val ssid: String, private val password: String, private val bitmapRef: Ref.ObjectRef<Bitmap?>) : Function0<Unit> {
    override fun invoke() {
        generateQrCode()
    }

    fun generateQrCode() {
        val writer = QRCodeWriter()
        val encryptionType: String
        // Maps the stored type to the QR field, e.g. "wpa" becomes "WPA" and "none" becomes
        // "nopass"; anything else becomes "error" and skips encoding.
        encryptionType = when (encryption) {
            "wep" -> "WEP"
            "wpa" -> "WPA"
            "none" -> "nopass"
            else -> "error"
        }
        if (encryptionType != "error") {
            if (!encryptionType.isBlank()) {
                try {
                    // Encodes at a requested 512x512; width and height are then read back from the
                    // matrix rather than assumed.
                    val bitMatrix = writer.encode("WIFI:T:$encryptionType;S:$ssid;P:$password;;", BarcodeFormat.QR_CODE, 512, 512)
                    val width = bitMatrix.width
                    val height = bitMatrix.height
                    // RGB_565 is enough because every pixel is set to either black or white.
                    bitmapRef.element = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            bitmapRef.element?.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                        }
                    }
                    val builder = AlertDialog.Builder(activity)
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.qrcode, null)
                    builder.setView(view)
                    val qrimageview = view.findViewById<ImageView>(R.id.qrimage)
                    qrimageview.setImageBitmap(bitmapRef.element)

                    // The dialog is built here but shown on the UI thread; returning skips the
                    // error path below.
                    activity.runOnUiThread(ResultDialogRunnable(this,builder))
                    return
                } catch (ex: Exception) {
                    // Any failure while building the code falls through to the error toast below
                }
            }
        }
        val toast = Toast.makeText(activity, "Error on network format", Toast.LENGTH_SHORT)
        toast.show()
        val progressBar = activity.findViewById<ProgressBar>(R.id.resultprogressbar)
        progressBar.setVisibility(View.INVISIBLE)
    }
}
