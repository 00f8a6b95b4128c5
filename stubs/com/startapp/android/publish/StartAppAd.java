// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {
	public static void showSlider(Activity activity) {
	}
}
