// Stand-in for the Google Play Billing Library (not served here): no store can be reached.
package com.android.billingclient.api;

public class SkuDetails {
}
