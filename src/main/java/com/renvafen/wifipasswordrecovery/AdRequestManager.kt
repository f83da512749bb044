/*
 * Keeps one shared AdMob request, first built with a registered test device and replaceable by a
 * non-personalized one, and exposes three strings decrypted by AesCrypto from fixed hex.
 */
package com.renvafen.wifipasswordrecovery

import android.os.Bundle
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

class AdRequestManager {

    /**
     * Replaced by useNonPersonalizedAds, so read it after that call; an earlier reference keeps
     * the old request.
     */
    lateinit var adRequest: AdRequest
        private set


    init {
        val builder: AdRequest.Builder = AdRequest.Builder()
        builder.addTestDevice("16937C68412768B1137F6D515C0005AE")
        adRequest = builder.build()
    }


    // Rebuilds the request with the "npa" extra so only non-personalized ads are requested
    fun useNonPersonalizedAds() {
        val extras = Bundle()
        extras.putString("npa", "1")

        // A fresh builder means the new request has only the npa extras, not the test device from
        // init.
        val builder: AdRequest.Builder = AdRequest.Builder()
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        adRequest = builder.build()
        Log.i(logTag, "changetonpa1 cambiado a npa 1")
    }




    /**
     * Throws NullPointerException through !! if AesCrypto.decrypt returns null; the two getters
     * below do likewise.
     */
    fun getSecretA(): String {
        return AesCrypto.decrypt("BF2044E8F86998A1C0CED6F35E10230DE79EDBD4AC00B5DB82B4FD484DF5123BD845CEFBB011DACC2FD06A4E4D31587E")!!
    }

    fun getSecretB(): String {
        return AesCrypto.decrypt("BF2044E8F86998A1C0CED6F35E10230D406A63CBAC4728B27E90A008341FC0619B50D41DF305BE2292624D195110D444")!!
    }

    fun getSecretC(): String {
        return AesCrypto.decrypt("DF3EC8202E2C8A0F30DE2C387CEABD3EA420FE5270EC05A1F56B53CEF3D3FA9A")!!
    }

    companion object{

        private val logTag = AdRequestManager::class.java.simpleName

        private var instance : AdRequestManager? = null

        fun getInstance() : AdRequestManager{
            if (instance == null){
                AdRequestManager.instance = AdRequestManager()
            }

            return instance as AdRequestManager

        }

    }
}
