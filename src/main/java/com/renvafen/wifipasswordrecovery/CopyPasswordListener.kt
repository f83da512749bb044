/*
 * Click handler that copies a network password to the system clipboard as plain text and reports
 * the outcome with a short toast.
 */
package com.renvafen.wifipasswordrecovery

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

internal class CopyPasswordListener(private val activity: ResultActivity, private val password: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any exception from the clipboard service or the cast is caught, so a failed copy shows
        // an error toast instead of crashing the click.
        try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("net password", password)
            clipboard.setPrimaryClip(clip)
            val toast = Toast.makeText(activity, "Password in Clipboard", Toast.LENGTH_SHORT)
            toast.show()
        } catch (e: Exception) {
            val toast = Toast.makeText(activity, "Error on Clipboard", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
