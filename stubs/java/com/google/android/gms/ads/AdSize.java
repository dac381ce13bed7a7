// Stand-in for Google Play Services' banner size, which no registry serves.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
