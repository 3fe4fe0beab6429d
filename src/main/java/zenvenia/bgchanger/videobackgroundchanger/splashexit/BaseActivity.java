/*
 * Adds an interstitial ad step in front of screen changes, for use by subclasses. loadAds must run
 * before showInter, because it sets up the analytics instance, the AdMob interstitial and the
 * loading dialog that the later calls use. showInter picks AdMob or Facebook from the requested
 * network and the enable flags in LauncherActivity.adModel. It falls back to the other network and
 * finally to plain navigation. The AdMob path starts the target screen and then shows the ad. The
 * Facebook path shows a dialog, loads a new ad and navigates only once that ad is dismissed or
 * fails. Loads, load results and errors are logged to Firebase Analytics with the ad unit id.
 */
package zenvenia.bgchanger.videobackgroundchanger.splashexit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

    /**
     * Values for the isAd argument of showInter; any other value makes showInter do nothing, not
     * even navigate.
     */
    public static final int AD_ADMOB = 1;
    public static final int AD_FB = 2;
    public FirebaseAnalytics mFirebaseAnalytics;
    public InterstitialAd interstitialAds;

    public com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    public ProgressDialog dialogAd;

    /**
     * mFirebaseAnalytics has to be set before loadAdmobAd, which logs through it. dialogAd is
     * created only here, and the Facebook path calls show on it.
     */
    public void loadAds() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initAdmobFullAd();
        loadAdmobAd();

        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initAdmobFullAd() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());

        // onAdClosed asks for the next ad, so the same instance is ready again for the following
        // showInter call.
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdmobInterLoaded", params);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
                mFirebaseAnalytics.logEvent("AdmobInterError", params);
            }

            @Override

            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
    }

    private void loadAdmobAd() {
        // No request is made while an ad is already loaded, so calling this again does not replace
        // an ad that is ready to show.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            AdRequest adMobRequest = new AdRequest.Builder().build();
            mInterstitialAdMob.loadAd(adMobRequest);
            Bundle params = new Bundle();
            params.putString("adid", "" + LauncherActivity.adModel.getAdMobInter());
            mFirebaseAnalytics.logEvent("AdmobInterLoading", params);
        }
    }

    /**
     * Example: AD_ADMOB is requested with AdMob enabled but no ad loaded yet, and Facebook
     * enabled. The call goes to the Facebook path with false, so a Facebook error will not then
     * try AdMob.
     */
    public void showInter(final Intent intent, final int requestCode, int isAd) {

        if (isAd == AD_ADMOB) {
            if (LauncherActivity.adModel.getIsAdmobEnable() == 1 && isAdmobLoaded()) {
                // The target is started first, so the ad is launched after it and closing the ad
                // leaves the user on the new screen.
                startActivitywithResult(intent, requestCode);
                showAdmobInterstitial();
            } else if (LauncherActivity.adModel.getIsfbEnable() == 1) {
                loadIntersititalFbAds(intent, requestCode, false);
            } else {
                startActivitywithResult(intent, requestCode);
            }
        } else if (isAd == AD_FB) {
            if (LauncherActivity.adModel.getIsfbEnable() == 1) {
                // Passing true lets onError fall back to an AdMob ad if one is already loaded.
                loadIntersititalFbAds(intent, requestCode, true);
            } else if (LauncherActivity.adModel.getIsAdmobEnable() == 1 && isAdmobLoaded()) {
                startActivitywithResult(intent, requestCode);
                showAdmobInterstitial();
            } else {
                startActivitywithResult(intent, requestCode);
            }
        }
    }

    private boolean isAdmobLoaded() {
        if (mInterstitialAdMob != null)
            return mInterstitialAdMob.isLoaded();

        return false;
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
            mInterstitialAdMob.show();
    }


    /**
     * Each call builds a new Facebook ad and replaces interstitialAds. The dialog stays up until
     * the load answers. isAdmobEnable only decides whether an error falls back to AdMob.
     */
    private void loadIntersititalFbAds(final Intent intent, final int requestCode, final boolean isAdmobEnable) {
        dialogAd.show();
        interstitialAds = new InterstitialAd(this, LauncherActivity.adModel.getFbInter());

        interstitialAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                // Navigation for a loaded ad waits for this dismissal, not for onAdLoaded.
                if (intent != null) {
                    startActivitywithResult(intent, requestCode);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                if (intent != null) {
                    startActivitywithResult(intent, requestCode);
                }
                // The AdMob ad is shown after the target starts, in the same order as showInter
                // uses.
                if (isAdmobEnable)
                    showAdmobInterstitial();

                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterError", params);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                if (dialogAd.isShowing()) {
                    dialogAd.dismiss();
                }
                // Show the ad
                interstitialAds.show();

                Bundle params = new Bundle();
                params.putString("adid", "" + LauncherActivity.adModel.getFbInter());
                mFirebaseAnalytics.logEvent("FbInterLoaded", params);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("hello", "Interstitial ad impression logged!");
            }
        });

        interstitialAds.loadAd();
        Bundle params = new Bundle();
        params.putString("adid", "" + LauncherActivity.adModel.getFbInter());
        mFirebaseAnalytics.logEvent("FbInterLoading", params);

    }


    /**
     * A requestCode of 0 means no result is expected, so startActivity is used. A null intent
     * starts nothing.
     */
    private void startActivitywithResult(Intent intent, int requestCode) {
        if (intent != null) {
            if (requestCode != 0)
                startActivityForResult(intent, requestCode);
            else
                startActivity(intent);
        }
    }
}
