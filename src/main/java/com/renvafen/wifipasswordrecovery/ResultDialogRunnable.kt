/*
 * Runs after QrCodeTask has built its dialog and reaches the progress bar through the task's
 * activity. The bar stays visible until show() has returned.
 */
package com.renvafen.wifipasswordrecovery

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ProgressBar

/**
 * Shows the QR code dialog that QrCodeTask built and hides the result progress bar; run on the UI
 * thread.
 */
internal class ResultDialogRunnable(private val task: QrCodeTask, private val builder: AlertDialog.Builder) : Runnable {
    override fun run() {
        builder.show()
        task.activity.findViewById<ProgressBar>(R.id.resultprogressbar).visibility = View.INVISIBLE
    }
}
