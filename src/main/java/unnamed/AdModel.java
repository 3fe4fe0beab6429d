package unnamed;

/**
 * The ad settings stored under "user" in the realtime database. A new model has no ids and
 * nothing enabled, so no ad network is used until the database value arrives.
 */
public class AdModel {

    public String adMobAppID = "";
    public String adMobInter = "";
    public String fbInter = "";
    /**
     * A fresh model, as the tests install one, keeps both flags at 0, so no ad network is enabled.
     */
    public int isAdmobEnable = 0;
    public int isfbEnable = 0;

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getFbInter() {
        return fbInter;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }
}
