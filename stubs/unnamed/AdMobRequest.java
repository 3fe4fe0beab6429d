// Stand-in for the AdMob ad request (an ad service, not rebuilt here): it carries nothing.
package unnamed;

public class AdMobRequest {

    public static class Builder {
        public AdMobRequest build() {
            return new AdMobRequest();
        }
    }
}
