package solution.great.lib.helper;

import android.app.Activity;

/**
 * Stand-in for the ad library's consent dialog: no ad network here, so nothing is asked.
 */
public class GDPRHelper {

    public static void initConsentAndPrivacyDialog(Activity activity) {
    }
}
