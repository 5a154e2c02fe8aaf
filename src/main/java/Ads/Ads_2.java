/*
 * Loads Google Mobile Ads: a banner gets a default request, and an interstitial is built with a
 * listener that shows it once loaded. Nothing appears until loadIntAdd is called on the created
 * interstitial, because creating it sends no request.
 */
package Ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ads_2 {
	public static void showBannerAd(AdView mBannerAd) {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mBannerAd.loadAd(adRequest);
	}
	@SuppressWarnings("deprecation")
	public static InterstitialAd createNewIntAd(Context context,String idInterstitial) {
		// Create an ad.
		final InterstitialAd intAd = new InterstitialAd(context);
		intAd.setAdUnitId(idInterstitial);
		// Showing the ad inside onAdLoaded means callers need no separate check that it is ready.
		intAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				intAd.show();
			}
		});


		return intAd;
	}
	public static void loadIntAdd(InterstitialAd mInterstitialAd) {
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
	}
}
