package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook ad helper: no ad is loaded or shown, and starting an activity "with
 * ads" starts it straight away.
 */
public class AdsActivityLauncher {

    public static void loadFacebookAds(Activity activity) {
    }

    public static void loadFacebookFull(Activity activity) {
    }

    public static void startActivityWithFbAds(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
