// Stand-in for the AdMob ad listener (an ad service, not rebuilt here): every callback is empty.
package unnamed;

public class AdMobListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
