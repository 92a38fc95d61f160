package solution.great.lib.helper;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the ad library's prize button: no ad network here, so the icon stays as the
 * layout shows it.
 */
public class PrizeHelper {

    public static PrizeHelper builder(Activity activity) {
        return new PrizeHelper();
    }

    public void withView(ImageView view) {
    }
}
