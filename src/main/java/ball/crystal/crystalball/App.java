/*
 * Application entry point that keeps the application context and a main-thread Handler in static
 * fields for the rest of the app, then sets up the helper and ad libraries. It also registers a
 * callback with AdReceiver. Each time that callback fires, a task runs one minute later. If at
 * least 12 hours have passed since the stored prediction time, the task stores a new random
 * prediction id and the current time through AppPreferenceManager, then posts a notification that
 * opens MainActivity. Code that reads getContext() or getUIHandler() must run after onCreate has
 * assigned them.
 */
package ball.crystal.crystalball;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;

import code.junker.JCoder;
import code.junker.JunkProvider;

import java.util.Random;

import rateusdialoghelper.RateDialogHelper;

import serverconfig.great.app.serverconfig.LibConfigs;

import solution.great.lib.GreatSolution;
import solution.great.lib.ads.AdReceiver;

public class App extends MultiDexApplication {

    /**
     * Assigned once in onCreate and null before that; AppPreferenceManager's constructor reads it,
     * so that class must not be used earlier.
     */
    private static Context context;
    /**
     * Created without a Looper argument while Application.onCreate runs on the main thread, so
     * every Runnable posted through getUIHandler() runs on the UI thread; MainActivity posts and
     * cancels its ball timer on it.
     */
    private static Handler handler;

    //For notification
    private static final String CHANNEL_ID = "234";
    /**
     * Reused for every post, so a new notification replaces the previous one instead of stacking.
     */
    private static int NOTIFICATION_ID = 234;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler();

        UIHelper.init(context);

        initLib();
        initAdReceiverAwaken();

        JunkProvider.f();
        RateDialogHelper.onNewSession(context);
    }

    private void initAdReceiverAwaken() {
        AdReceiver.setAdReceiverAwaiken(new AdReceiver.AdReceiverAwaiken() {
            @Override
            public void onAwaiken() {
                // The elapsed-time check runs 60000 ms (one minute) after the callback, and time
                // is measured when the task runs, not when the callback fired.
                App.getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which still fits in an int. The
                        // stored time defaults to 0 when nothing was saved, so the difference is
                        // huge and the first run always refreshes.
                        if (System.currentTimeMillis() - AppPreferenceManager.getInstance().getTimeLastPrediction() > 12 * 60 * 60 * 1000) {
                            // nextInt(101) yields 0 to 100, exactly the ids
                            // MainActivity.getPrediction maps to their own strings.
                            AppPreferenceManager.getInstance().setPredictionId(new Random().nextInt(MainActivity.SIZE_PRED));
                            // The time is saved before notifying, so further callbacks within the
                            // next 12 hours do nothing.
                            AppPreferenceManager.getInstance().setTimeLastPrediction(System.currentTimeMillis());
                            showNotification(context);
                        }
                    }
                }, 60000);
            }
        });
    }

    /**
     * Posts the "new prediction is ready" notification that opens MainActivity when tapped; the
     * body text comes from the static application context, everything else from the passed
     * context.
     */
    public static void showNotification(Context context) {
        String titleText = getContext().getString(R.string.new_prediction_is_ready_for_you);

        /**
         * Notification channel is required from API 26.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering the same channel id on every call leaves a single channel, which the
            // builder below then targets.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT;
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, flags);
            JunkProvider.f();

            Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(titleText)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pIntent)
                    .build();
            notificationManager.notify(NOTIFICATION_ID, notification);
        }else {
            String ticker = context.getString(R.string.app_name);

            Intent notificationIntent = new Intent(context, MainActivity.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, flags);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

            JunkProvider.f();
            notificationBuilder.setFullScreenIntent(null, true);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(contentIntent)
                    .setTicker(ticker)
                    .setContentText(titleText)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(context.getString(R.string.app_name));
            // Lollipop and later get the message category; Jelly Bean through KitKat get high
            // priority instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            JunkProvider.f();
            // Any failure to post, including SecurityException, is only printed, so callers never
            // see an exception from this branch.
            try {
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * LibConfigs is built first because GreatSolution's builder takes it as input; logging is
     * turned off in both.
     */
    private void initLib() {
        LibConfigs libConfigs = new LibConfigs.Builder()
                .setDomain(JCoder.decode(""))
                .setShowLogs(false)
                .build(getApplicationContext());

        JunkProvider.f();

        GreatSolution.init(new GreatSolution.Builder()
                .setLibConfigs(libConfigs)
                .setLogsEnabled(false)
                .setAdsEvery5Sec(false)
                .build(getApplicationContext()));
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getUIHandler() {
        return handler;
    }

}
