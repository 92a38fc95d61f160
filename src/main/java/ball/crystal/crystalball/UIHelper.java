/*
 * Stores whatever context init receives in one static field; each later call replaces it.
 */
package ball.crystal.crystalball;

import android.content.Context;

/**
 * Keeps the application context that App hands over at start.
 */
public class UIHelper {

    private static Context context;

    public static void init(Context context) {
        UIHelper.context = context;
    }
}
