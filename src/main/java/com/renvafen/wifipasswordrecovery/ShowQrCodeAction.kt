/*
 * Builds a Wi-Fi QR code for one list item and shows it in a dialog. invoke, called as a
 * no-argument function, maps the item's security to a QR type and encodes the SSID and password
 * with ZXing. It draws the matrix into a bitmap kept in the shared bitmapValue holder, then hands
 * a dialog builder holding that image to ShowQrDialogAction on the UI thread. An unknown security
 * value or an encoding error ends in a short toast instead.
 */
package com.renvafen.wifipasswordrecovery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast
import kotlin.jvm.internal.Ref

class ShowQrCodeAction (val viewHolder: ReadItem.ViewHolder,val bitmapValue: Ref.ObjectRef<Bitmap?>) : Function0<Unit>{
    override fun invoke() {
        generateQRCodeBitmap()
    }

    fun generateQRCodeBitmap() {

        val width: Int
        val height: Int
        val writer = com.google.zxing.qrcode.QRCodeWriter()
        var encryptionType = "error"

        // formating for network security
        if(viewHolder.item.security.equals("wpa"))
        {
            encryptionType = "WPA"
        }
        else if(viewHolder.item.security.equals("wep"))
        {
            encryptionType = "WEP"
        }
        else if(viewHolder.item.security.equals("none"))
        {
            encryptionType = "nopass"
        }
        if(encryptionType != "error" && !encryptionType.isNullOrBlank())
        {
            try {
                // The text follows the WIFI: QR format; e.g. type WPA, ssid Home and password abc
                // give WIFI:T:WPA;S:Home;P:abc;; at a requested size of 512 by 512.
                var bitMatrix: com.google.zxing.common.BitMatrix =
                        writer.encode("WIFI:T:" + encryptionType + ";S:" + viewHolder.item.ssid + ";P:" + viewHolder.item.password
                                +  ";;",
                                com.google.zxing.BarcodeFormat.QR_CODE,512,512)
                // Width and height are read from the matrix rather than assumed to be 512.
                width = bitMatrix.width
                height = bitMatrix.height
                // The bitmap is stored in the shared holder so the caller keeps a reference to it.
                // Each set module becomes a black pixel and each unset one a white pixel, and
                // RGB_565 needs no alpha channel.
                bitmapValue.element = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0..width-1) { 
                    for (y in 0..height-1) {
                        bitmapValue.element?.setPixel(x, y,if(bitMatrix.get(x,y)) Color.BLACK else Color.WHITE)
                    }
                }
                var builder = android.support.v7.app.AlertDialog.Builder(MainActivity.NetworkAdapter.getContext(viewHolder.adapter))
                val inflater = MainActivity.NetworkAdapter.getContext(viewHolder.adapter).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                var photoLayout = inflater.inflate(R.layout.qrcode, null)
                builder.setView(photoLayout)

                var image = photoLayout.findViewById<ImageView>(R.id.qrimage)
                image.setImageBitmap(bitmapValue.element)

                // The dialog is not shown here; the builder with the inflated image layout is
                // passed to ShowQrDialogAction, which runs on the UI thread of the adapter's
                // context.
                MainActivity.NetworkAdapter.getContext(viewHolder.adapter).runOnUiThread(ShowQrDialogAction(this, builder))

            } catch (e: Exception) {
                Toast.makeText(MainActivity.NetworkAdapter.getContext(viewHolder.adapter), "Error on notwork format", Toast.LENGTH_SHORT).show()
            }
        }
        else
        {
            Toast.makeText(MainActivity.NetworkAdapter.getContext(viewHolder.adapter), "Error on network format", Toast.LENGTH_SHORT).show()
        }
    }
}
