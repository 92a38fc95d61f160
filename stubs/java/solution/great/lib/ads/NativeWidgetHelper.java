package solution.great.lib.ads;

import android.widget.FrameLayout;

/**
 * Stand-in for the ad library's native ad widget: no ad network here, so the slot stays empty.
 */
public class NativeWidgetHelper {

    public static void create(FrameLayout container) {
    }
}
