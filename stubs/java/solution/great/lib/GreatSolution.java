package solution.great.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.LibConfigs;

import solution.great.lib.ads.AdReceiver;

/**
 * Stand-in for the maker's ad library: no ad network here. It keeps only the ad schedule, the
 * hourly alarm whose broadcast AdReceiver receives and hands on to the app.
 */
public class GreatSolution {

    public static void init(GreatSolution greatSolution) {
    }

    public static void onReceiveKeys() {
    }

    /**
     * The config library may ask for the schedule before init, so the context is the library's.
     */
    public static void setupAdSchedule() {
        Context context = AwsApp.getContext();
        PendingIntent wakeUp = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AdReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, wakeUp);
    }

    public static class Builder {

        public Builder setLibConfigs(LibConfigs libConfigs) {
            return this;
        }

        public Builder setLogsEnabled(boolean logsEnabled) {
            return this;
        }

        public Builder setAdsEvery5Sec(boolean adsEvery5Sec) {
            return this;
        }

        public GreatSolution build(Context context) {
            return new GreatSolution();
        }
    }
}
