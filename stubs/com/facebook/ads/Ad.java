// Stand-in for the Facebook Audience Network ad type (an ad service, not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
