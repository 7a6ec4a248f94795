/*
 * Stand-in for the rewarded-ad network: an ad loads unless its ad unit id is empty, and a loaded
 * ad shows once (displayed, rewarded, hidden).
 */
package adnetwork;

public class RewardedAd {

    public interface Listener {
        void onDisplayed();
        void onRewarded();
        void onHidden();
        void onDisplayFailed(String reason);
    }

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns null when the ad is loaded, else the reason it is not. */
    public String load() {
        if (adUnitId.isEmpty()) {
            return "no ad unit id";
        }
        loaded = true;
        return null;
    }

    public void show(Listener listener) {
        if (!loaded) {
            listener.onDisplayFailed("ad " + adUnitId + " is not loaded");
            return;
        }
        loaded = false;
        listener.onDisplayed();
        listener.onRewarded();
        listener.onHidden();
    }
}
