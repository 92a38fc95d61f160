/*
 * Robolectric tests for the crystal ball app's two screens, MainActivity and SettingsActivity, run
 * on a paused main looper. idleFor moves virtual time forward, so delayed steps such as the
 * two-second ball animation, the 300 ms wait after a hide and the one-minute wake-up run exactly
 * when a test asks. Within a test, state carries over through the apps' preference singletons and
 * through Robolectric's shadows of the alarm manager, notification manager, package manager and
 * alert dialogs. The helpers at the end launch screens, click and then run what is due, ask the
 * ball, and check intents and dialogs.
 */
package ball.crystal.crystalball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import rateusdialoghelper.RateDialogHelper;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.CustomAdsConfig;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Tests append a package name to this store page prefix to build the link they expect in
     * shares, rate dialogs and the app page.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    /**
     * The settings and other-apps icons are expected to carry a white SRC_IN tint, and
     * assertEquals compares the filter by value.
     */
    private static final PorterDuffColorFilter WHITE = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startLaysOutMainScreenAfterTheLibraryStarts() {
        MainActivity activity = launchMain();

        // The host app starts the library with an empty domain.
        assertEquals("", AwsApp.getLibConfigs().getDomain());
        // The config request OkHttp refuses still ends in the ad schedule that wakes the app.
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        // The custom font is set on tvTapMe, and assertSame requires every other text to use that
        // same Typeface object rather than a copy.
        Typeface neucha = activity.tvTapMe.getTypeface();
        assertNotEquals(Typeface.DEFAULT, neucha);
        for (TextView text : new TextView[]{activity.tvHelp, activity.tvPrediction, activity.tvShare}) {
            assertSame(neucha, text.getTypeface());
        }
        assertEquals(WHITE, activity.ivSettings.getDrawable().getColorFilter());
        assertEquals(WHITE, activity.ivOtherApps.getDrawable().getColorFilter());
        assertNotNull(activity.flAdLayout);
        assertNotNull(activity.ivPrize.getDrawable());
        // The prediction panel stays hidden until the ball is asked.
        assertEquals(View.GONE, activity.rlPrediction.getVisibility());
    }

    @Test
    public void ballAnimatesForTwoSecondsThenShowsTheStoredPrediction() {
        // The stored prediction id chooses the text that the next tap shows, so it is set before
        // the screen starts.
        AppPreferenceManager.getInstance().setPredictionId(3);
        MainActivity activity = launchMain();

        click(activity.tvTapMe);
        // The tap swaps in a 14-frame animation.
        assertEquals(14, ((AnimationDrawable) activity.ivCrystalBall.getDrawable()).getNumberOfFrames());
        // At 1900 ms the panel is still hidden, and the next 100 ms reach the 2000 ms mark at
        // which it appears.
        idleFor(1900);
        assertEquals(View.GONE, activity.rlPrediction.getVisibility());
        idleFor(100);

        // When the result shows, the ball's animation drawable is removed.
        assertNull(activity.ivCrystalBall.getDrawable());
        assertEquals(app.getString(R.string.pred_3), activity.tvPrediction.getText().toString());
        assertEquals(View.VISIBLE, activity.rlPrediction.getVisibility());
        assertEquals(View.VISIBLE, activity.llShare.getVisibility());
    }

    @Test
    public void predictionTextShrinksWithItsLength() {
        MainActivity activity = launchMain();
        // Predictions 0, 76 and 88 are up to 75, up to 150 and over 150 characters long.
        int[][] sizeById = {{0, 34}, {76, 28}, {88, 22}};
        for (int[] idAndSize : sizeById) {
            AppPreferenceManager.getInstance().setPredictionId(idAndSize[0]);
            askBall(activity);
            // getTextSize returns pixels, so each size in sp is converted with the display
            // metrics, and the 0.01 delta absorbs float rounding.
            float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, idAndSize[1],
                    app.getResources().getDisplayMetrics());
            assertEquals(expected, activity.tvPrediction.getTextSize(), 0.01f);
        }
    }

    @Test
    public void closeOrBackHidesThePredictionAndBackWithoutOneLeaves() {
        // With the panel shown, close and back hide it and empty the text; back with nothing shown
        // finishes the activity.
        MainActivity activity = launchMain();
        askBall(activity);
        click(activity.findViewById(R.id.vClose));
        // Advances 300 ms before checking that the panel is hidden.
        idleFor(300);
        assertPredictionHidden(activity);

        askBall(activity);
        activity.onBackPressed();
        idleFor(300);
        assertPredictionHidden(activity);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsThePredictionAndStoreLinkThroughAChooser() {
        MainActivity activity = launchMain();
        askBall(activity);
        click(activity.llShare);
        // Share starts nothing while no installed app handles plain-text ACTION_SEND.
        assertNull("no app takes plain text yet", shadowOf(activity).getNextStartedActivity());

        // Registers a made-up mail app for plain-text sends, so the next click finds a handler and
        // starts the chooser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), resolveInfo("com.example.mail"));
        click(activity.llShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the prediction text followed by
        // the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("The crystal ball told me 'Yes, without a doubt.' Ask it yourself: "
                + STORE_PAGE + "ball.crystal.crystalball", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adWakeUpPostsANewPredictionAMinuteLaterOnceIn12Hours() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The alarm that the app scheduled on start is the ad wake-up, and the test fires its
        // PendingIntent directly.
        ShadowAlarmManager.ScheduledAlarm wakeUp =
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();

        wakeUp.operation.send();
        // At 59 s nothing is posted, and one more second reaches the one-minute delay.
        idleFor(59_000);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        idleFor(1_000);

        // Posting the notification also records its time, so the next check can apply the 12-hour
        // limit.
        long shownAt = AppPreferenceManager.getInstance().getTimeLastPrediction();
        assertTrue(shownAt > 0);
        Notification notification = shadowOf(notifications).getNotification(234);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.new_prediction_is_ready_for_you),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second wake-up soon after the first posts nothing and leaves the stored time
        // unchanged, because 12 hours have not passed.
        notifications.cancelAll();
        wakeUp.operation.send();
        idleFor(60_000);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(shownAt, AppPreferenceManager.getInstance().getTimeLastPrediction());
    }

    @Test
    public void rateDialogComesAfterThreeSessionsAndADayAndLeadsToStoreOrFeedback() {
        // Each launch and each onNewSession call counts as a session, but while the first session
        // is less than a day old no dialog appears.
        launchMain();
        RateDialogHelper.onNewSession(app);
        RateDialogHelper.onNewSession(app);
        launchMain();
        assertNull("three sessions within one day", ShadowAlertDialog.getLatestAlertDialog());

        // Moves the helper's first-session time back one day, so the time rule is met on the next
        // launch.
        app.getSharedPreferences("rate_dialog_helper", 0).edit()
                .putLong("first_session", System.currentTimeMillis() - Duration.ofDays(1).toMillis()).commit();
        MainActivity main = launchMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // Five stars and the positive button open the app's store page.
        rate(dialog, 5);
        assertEquals(Uri.parse(STORE_PAGE + "ball.crystal.crystalball"), shadowOf(main).getNextStartedActivity().getData());

        // After an answer, a later launch shows no dialog, and reset makes sure an earlier dialog
        // is not found again.
        ShadowAlertDialog.reset();
        launchMain();
        assertNull("answered", ShadowAlertDialog.getLatestAlertDialog());

        SettingsActivity settings = launchSettings();
        // The settings row opens the rating dialog even after it was answered, and two stars lead
        // to a feedback email sent through ACTION_SENDTO.
        click(settings.findViewById(R.id.llRateUs));
        rate(ShadowAlertDialog.getLatestAlertDialog(), 2);
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(Uri.parse("mailto:feedback@mail.example"), feedback.getData());
    }

    @Test
    public void settingsOpensFromTheMainScreenAndItsBackArrowReturns() {
        MainActivity main = launchMain();
        click(main.ivSettings);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the intent that the main screen started, as the system would
        // build it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        assertEquals(WHITE, settings.abBack.getDrawable().getColorFilter());
        click(settings.abBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void privacyPolicyAndAppPageOpenTheirPages() {
        SettingsActivity settings = launchSettings();
        click(settings.findViewById(R.id.llPrivacy));
        assertView(app.getString(R.string.site_url), shadowOf(settings).getNextStartedActivity());
        click(settings.findViewById(R.id.llAppPage));
        assertView(STORE_PAGE + "ball.crystal.crystalball", shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void otherAppsShowTheLinkedAppsDialogFromBothScreens() {
        // Both screens open the same dialog, and reset between them makes sure the second check
        // sees a new one.
        click(launchMain().ivOtherApps);
        assertLinkedAppsDialog();
        ShadowAlertDialog.reset();
        click(launchSettings().llOtherApps);
        assertLinkedAppsDialog();
    }

    @Test
    public void customAdCardShowsAnotherPredictionAppAndOpensItsStorePage() {
        // The saved ads are this app's own package with different letter case, another prediction
        // app, and an astronomy app; only the second is expected on the card.
        CustomAdsConfig.parseJSON("{\"customAds\": ["
                + "{\"packageName\": \"BALL.crystal.crystalball\", \"title\": \"Crystal Ball\", \"category\": \"prediction\"},"
                + "{\"packageName\": \"com.example.tarot\", \"title\": \"Tarot Cards\", \"descr\": \"A card a day\","
                + " \"category\": \"prediction\"},"
                + "{\"packageName\": \"com.example.stars\", \"title\": \"Star Map\", \"category\": \"astronomy\"}]}").save();
        SettingsActivity settings = launchSettings();
        assertEquals(View.VISIBLE, settings.llCustomAds.getVisibility());
        assertEquals("Tarot Cards", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("A card a day", ((TextView) settings.findViewById(R.id.tvDescr)).getText().toString());

        settings.llCustomAds.performClick();
        // With activity checks off, the market intent is recorded even though nothing handles it.
        assertView("market://details?id=com.example.tarot", shadowOf(settings).getNextStartedActivity());

        // Without a store app the web page opens.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse(STORE_PAGE + "com.example.tarot")), resolveInfo("com.example.browser"));
        settings.llCustomAds.performClick();
        assertView(STORE_PAGE + "com.example.tarot", shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void customAdCardIsHiddenWithoutAnotherApp() {
        // The card is hidden with no ads saved, and also when the only ad in the category is this
        // app itself.
        assertEquals(View.GONE, launchSettings().llCustomAds.getVisibility());
        CustomAdsConfig.parseJSON("{\"customAds\": [{\"packageName\": \"ball.crystal.crystalball\","
                + " \"category\": \"prediction\"}]}").save();
        assertEquals(View.GONE, launchSettings().llCustomAds.getVisibility());
    }

    private MainActivity launchMain() {
        // setup runs the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SettingsActivity launchSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Idling for zero runs only the tasks that the click posted for now.
        idleFor(0);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's virtual clock, running every task that becomes due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void askBall(MainActivity activity) {
        click(activity.tvTapMe);
        // 2000 ms covers the ball animation, after which the prediction is showing.
        idleFor(2000);
    }

    private static void assertPredictionHidden(MainActivity activity) {
        assertEquals(View.GONE, activity.rlPrediction.getVisibility());
        assertEquals(View.GONE, activity.llShare.getVisibility());
        assertEquals("", activity.tvPrediction.getText().toString());
    }

    private static void rate(AlertDialog dialog, int stars) {
        // Assumes the dialog's custom view holds the RatingBar as its first child.
        RatingBar ratingBar = (RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        ratingBar.setRating(stars);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    private void assertLinkedAppsDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("superbestfutureapps: prediction", shadowOf(dialog).getTitle().toString());
        // The dialog's custom view is a single ImageView that must have a picture.
        assertNotNull(((ImageView) shadowOf(dialog).getView()).getDrawable());
    }

    private static ResolveInfo resolveInfo(String packageName) {
        // Only the package and activity name are filled in, which is enough for the package
        // manager shadow to report a handler.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
