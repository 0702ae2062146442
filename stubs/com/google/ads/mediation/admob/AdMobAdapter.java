// Stand-in for the AdMob mediation adapter (not served here): only its class is named in requests.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
