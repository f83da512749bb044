/*
 * Reads the ssid, security and password extras from its intent, shows the ssid and password, and
 * gives the password to CopyPasswordListener on the copy button. showQrCode makes the progress bar
 * visible, then runs QrCodeTask with the three values. ResultDialogRunnable hides the bar again on
 * success, and the task's error path hides it otherwise.
 */
package com.renvafen.wifipasswordrecovery

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Shows one network, sent by MainActivity as the extras ssid, security and password, with buttons
 * that copy its password and draw its QR code.
 */
class ResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        findViewById<TextView>(R.id.resultssid).text = intent.getStringExtra("ssid")
        findViewById<TextView>(R.id.resultpassword).text = intent.getStringExtra("password")
        // orEmpty passes an empty string when the password extra is missing, so the listener
        // always gets a non-null String.
        findViewById<Button>(R.id.copybutton).setOnClickListener(CopyPasswordListener(this, intent.getStringExtra("password").orEmpty()))
    }

    // The task runs here on the UI thread, as its error path shows a toast and hides the progress bar
    fun showQrCode(view: View) {
        findViewById<ProgressBar>(R.id.resultprogressbar).visibility = View.VISIBLE
        // Missing extras become empty strings here rather than nulls.
        QrCodeTask(this, intent.getStringExtra("security").orEmpty(), intent.getStringExtra("ssid").orEmpty(),
                intent.getStringExtra("password").orEmpty(), Ref.ObjectRef()).invoke()
    }
}
