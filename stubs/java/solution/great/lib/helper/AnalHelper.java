package solution.great.lib.helper;

import android.util.Log;

/**
 * Stand-in for the ad library's analytics: an event is only written to the log.
 */
public class AnalHelper {

    public static void sendEventParams(String event, String key, String value) {
        Log.i("AnalHelper", event + " " + key + "=" + value);
    }
}
