package solution.great.lib.helper;

import android.widget.FrameLayout;

/**
 * Stand-in for the ad library's banner: no ad network here, so the banner slot stays empty.
 */
public class GreatSmartBanner {

    public static GreatSmartBanner createBanner(FrameLayout container) {
        return new GreatSmartBanner();
    }

    public void onResume() {
    }
}
