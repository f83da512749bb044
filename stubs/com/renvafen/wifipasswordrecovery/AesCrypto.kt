// Stand-in for the app's string decryption: the strings it gets stay hidden, so it hands back the
// text it was given.
package com.renvafen.wifipasswordrecovery

object AesCrypto {
    fun decrypt(text: String): String? = text
}
