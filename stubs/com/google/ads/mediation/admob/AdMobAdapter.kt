// Stand-in for the AdMob mediation adapter, whose class keys an ad request's network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
