package com.renvafen.wifipasswordrecovery

import android.widget.Button
import android.widget.TextView

/**
 * One saved network: its SSID, its security ("wpa", "wep" or "none") and its password.
 */
class ReadItem(val ssid: String, val security: String, val password: String) {

    // The views of one list row, with the adapter and the item that the row shows
    class ViewHolder(val adapter: MainActivity.NetworkAdapter, val item: ReadItem, val ssidView: TextView, val qrButton: Button)
}
