package solution.great.lib.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad library's wake-up receiver: it receives the broadcast that
 * GreatSolution.setupAdSchedule schedules and calls the callback the app set.
 */
public class AdReceiver extends BroadcastReceiver {

    private static AdReceiverAwaiken adReceiverAwaiken;

    public static void setAdReceiverAwaiken(AdReceiverAwaiken awaiken) {
        adReceiverAwaiken = awaiken;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        adReceiverAwaiken.onAwaiken();
    }

    public interface AdReceiverAwaiken {
        void onAwaiken();
    }
}
