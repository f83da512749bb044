/*
 * Works like ResultDialogRunnable for list rows, but only shows the builder and touches no
 * progress bar.
 */
package com.renvafen.wifipasswordrecovery

import android.support.v7.app.AlertDialog

/**
 * Shows the QR code dialog that ShowQrCodeAction built; run on the UI thread.
 */
class ShowQrDialogAction(val action: ShowQrCodeAction, private val builder: AlertDialog.Builder) : Runnable {
    override fun run() {
        builder.show()
    }
}
