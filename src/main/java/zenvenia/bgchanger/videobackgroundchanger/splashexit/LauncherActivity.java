package zenvenia.bgchanger.videobackgroundchanger.splashexit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import zenvenia.bgchanger.videobackgroundchanger.R;

import unnamed.AdModel;
import unnamed.NetworkUtils;

/**
 * Splash screen. It reads the ad settings into the shared static adModel and moves on to
 * StartActivity about 3 seconds after the AdMob interstitial loads or fails, or after 3 seconds
 * with no network.
 */
public class LauncherActivity extends Activity {

    // Firebase
    public FirebaseDatabase mFirebaseInstance;
    public DatabaseReference mFirebaseDatabase;

    /**
     * Static so BaseActivity screens can read it after this activity has finished. It starts as a
     * default model until the database value arrives.
     */
    public static AdModel adModel = new AdModel();
    public FirebaseAnalytics mFirebaseAnalytics;
    public InterstitialAd mInterstitialAd;
    private ValueEventListener adSettingsListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);

        firebaseAd();
        // With a network, navigation depends on the database answer below: the ad callbacks, or
        // the start screen 3 s later when it has no ad settings. If the database read or the ad
        // load never answers, the splash stays open.
        if (!NetworkUtils.CheckNet(LauncherActivity.this)) {
            openStartActivityLater();
        }


    }

    private void firebaseAd() {
        // Get reference of Firebase
        mFirebaseInstance = FirebaseDatabase.getInstance();

        // Get reference of Database
        mFirebaseDatabase = mFirebaseInstance.getReference();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Read once: the listener is removed at its first answer and when the splash is destroyed,
        // so a later change to "user" neither reloads the ads nor opens the start screen again.
        mFirebaseDatabase.child("user").addValueEventListener(adSettingsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mFirebaseDatabase.child("user").removeEventListener(this);
                if (dataSnapshot.exists()) {

                    // The whole static model is replaced, so readers elsewhere see the new values
                    // at once.
                    adModel = dataSnapshot.getValue(AdModel.class);
                    // MobileAds is initialised before the interstitial is created, and uses the
                    // app id from the same snapshot.
                    MobileAds.initialize(LauncherActivity.this, adModel.getAdMobAppID());
                    initAdmobInterstitial(LauncherActivity.this);
                    loadAdmobInterstitial();
                } else {
                    openStartActivityLater();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value: go on without ads
                openStartActivityLater();
            }
        });
    }

    /**
     * Opens the start screen 3 s from now, unless the splash has moved on by then.
     */
    private void openStartActivityLater() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) {
                    startActivity(new Intent(LauncherActivity.this, StartActivity.class));
                    finish();
                }
            }
        }, 3000);
    }

    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adModel.getAdMobInter());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        Intent i = new Intent(LauncherActivity.this, StartActivity.class);
                        // The next screen starts first and the ad is shown over it. finish() then
                        // removes the splash so back does not return to it.
                        startActivity(i);
                        showAdmobIntrestitial();
                        // close this activity
                        finish();
                    }
                }, 3000);


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        Intent i = new Intent(LauncherActivity.this, StartActivity.class);
                        startActivity(i);
                        // close this activity
                        finish();
                    }
                }, 3000);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });


    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mFirebaseDatabase.child("user").removeEventListener(adSettingsListener);
    }

    /**
     * Left empty so back cannot leave the splash before navigation.
     */
    @Override
    public void onBackPressed() {

    }
}
