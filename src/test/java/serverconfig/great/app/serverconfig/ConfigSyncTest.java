/*
 * Sync tests for the library, each with its own MockWebServer. A request is answered from the
 * test's overrides in answers, or else from the file under stubs/configserver with the same path,
 * or else with 404. The IP-service and push-API URLs are read from system properties, so setUp and
 * single tests point them at the server, and tearDown puts the earlier values back. A typical test
 * starts the library, drains and compares request paths, then backdates an update time in
 * AwsAppPreferenceManager and calls AwsApiHelper.checkUpdate to see which feeds are fetched again.
 * Work finishes on other threads, so await polls while idling the main looper.
 */
package serverconfig.great.app.serverconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ball.crystal.crystalball.R;
import ball.crystal.crystalball.SettingsActivity;
import serverconfig.great.app.serverconfig.helper.AwsApiHelper;
import serverconfig.great.app.serverconfig.helper.AwsAppPreferenceManager;
import serverconfig.great.app.serverconfig.helper.MyIpHelper;
import serverconfig.great.app.serverconfig.model.IpModelSingleton;

/**
 * Config sync, IP info and push token against the files in stubs/configserver, served by a
 * MockWebServer on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {

    private static final String CONFIG = "/config/config.json";
    private static final String CUSTOM_ADS = "/config/customads.json";
    private static final String OFFERS = "/config/offers.json";
    private static final String WEB_VIEW_OFFERS = "/config/webviewoffers.json";
    private static final String IP = "/json";
    /**
     * Refetch interval in milliseconds; the stub config's updateConfigTime equals it, and each
     * feed's update time is moved back past it to make that feed due.
     */
    private static final long INTERVAL = 21600000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by exact request path, and checked before the stub files, so a test can replace a
     * single response.
     */
    private final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Saved before any test changes it, so tearDown can restore it.
     */
    private final String ipServiceUrl = System.getProperty("serverconfig.ipServiceUrl");
    private final String pushApi = System.getProperty("serverconfig.pushApi");
    private final AwsAppPreferenceManager prefs = AwsAppPreferenceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (answers.containsKey(request.getPath())) {
                    return answers.get(request.getPath());
                }
                // The request path is appended to the stub folder, so /config/offers.json reads
                // stubs/configserver/config/offers.json.
                Path file = Paths.get("stubs/configserver" + request.getPath());
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file)));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        answers.put(IP, new MockResponse().setBody("{\"country\": \"Germany\", \"countryCode\": \"DE\"}"));
        // Must be set before the library starts so that its IP request reaches this server.
        System.setProperty("serverconfig.ipServiceUrl", server.url(IP).toString());
        // The app's own start asked the IP service that the build's setting names.
        await(() -> !MyIpHelper.isUpdating);
    }

    @After
    public void tearDown() throws IOException {
        System.setProperty("serverconfig.ipServiceUrl", ipServiceUrl);
        System.setProperty("serverconfig.pushApi", pushApi);
        server.shutdown();
    }

    @Test
    public void syncSavesEveryFileAndFetchesEachAgainOnlyAfterItsInterval() throws Exception {
        startLibrary();
        // The five requests come on different threads, so they are compared as sets with no order.
        assertEquals(paths(IP, CONFIG, CUSTOM_ADS, OFFERS, WEB_VIEW_OFFERS), takePaths(5));
        // Responses are saved after they arrive, so the test waits until all four update times are
        // set.
        awaitFeedsSaved();

        assertEquals(INTERVAL, AwsApp.getServerConfig().getUpdateConfigTime());
        assertEquals(40, AwsApp.getServerConfig().adRules.getPercent_admob());
        assertEquals(2, AwsApp.getCustomAds("prediction").size());
        assertEquals("Dream Journal", AwsApp.getDaoSession().getOfferDao().loadAll().get(0).getTitle());
        assertEquals("main", AwsApp.getDaoSession().getWebViewOfferDao().loadAll().get(0).location);

        // Right after a full sync nothing is due, so a check sends no request.
        AwsApiHelper.checkUpdate();
        assertNoMoreRequests();

        // Backdating only the custom-ad time by the interval plus one second makes that feed, and
        // no other, due.
        prefs.setCustomAdUpdateTime(System.currentTimeMillis() - INTERVAL - 1000);
        long before = prefs.getCustomAdUpdateTime();
        AwsApiHelper.checkUpdate();
        assertEquals(paths(CUSTOM_ADS), takePaths(1));
        assertNoMoreRequests();
        await(() -> prefs.getCustomAdUpdateTime() > before);
    }

    @Test
    public void feedsWhoseLoadFlagIsOffAreNotFetched() throws Exception {
        // Turns the two load flags off by editing the stub text, which works only while the stub
        // spells each flag exactly like this.
        answers.put(CONFIG, new MockResponse().setBody(file(CONFIG)
                .replace("\"loadCustomAds\": true", "\"loadCustomAds\": false")
                .replace("\"loadOffers\": true", "\"loadOffers\": false")));
        startLibrary();
        assertEquals(paths(IP, CONFIG, WEB_VIEW_OFFERS), takePaths(3));
        assertNoMoreRequests();
    }

    @Test
    public void unparseableConfigIsFetchedAgainWhileAnUnparseableFeedWaitsItsInterval() throws Exception {
        startLibrary();
        takePaths(5);
        awaitFeedsSaved();

        // The config body is not JSON, while the custom-ads body is JSON of the wrong shape.
        answers.put(CONFIG, new MockResponse().setBody("<html>not json</html>"));
        answers.put(CUSTOM_ADS, new MockResponse().setBody("{\"customAds\": 42}"));
        long configDue = System.currentTimeMillis() - INTERVAL - 1000;
        prefs.setTimeConfigUpdated(configDue);
        prefs.setCustomAdUpdateTime(configDue);
        checkUpdateUntilAdsScheduled();
        assertEquals(paths(CONFIG, CUSTOM_ADS), takePaths(2));
        // The custom-ad time moves forward even though the body was unusable, so that feed waits a
        // full interval.
        await(() -> System.currentTimeMillis() - prefs.getCustomAdUpdateTime() < INTERVAL);

        // The config time stays at its backdated value and the old config stays in place, so the
        // next check asks for the config again.
        assertEquals(configDue, prefs.getTimeConfigUpdated());
        assertEquals(INTERVAL, AwsApp.getServerConfig().getUpdateConfigTime());
        assertEquals(2, AwsApp.getCustomAds("prediction").size());
        AwsApiHelper.checkUpdate();
        assertEquals(paths(CONFIG), takePaths(1));
        assertNoMoreRequests();
    }

    @Test
    public void failedRequestsKeepWhatWasSavedScheduleAdsAndAreRetried() throws Exception {
        startLibrary();
        takePaths(5);
        awaitFeedsSaved();

        answers.put(CONFIG, new MockResponse().setResponseCode(500));
        answers.put(OFFERS, new MockResponse().setResponseCode(503));
        // A 500 or 503 leaves both update times and the saved data as they were, so both feeds
        // stay due and are fetched again.
        long due = System.currentTimeMillis() - INTERVAL - 1000;
        prefs.setTimeConfigUpdated(due);
        prefs.setOfferUpdateTime(due);
        checkUpdateUntilAdsScheduled();
        assertEquals(paths(CONFIG, OFFERS), takePaths(2));
        assertNoMoreRequests();

        assertEquals(due, prefs.getTimeConfigUpdated());
        assertEquals(due, prefs.getOfferUpdateTime());
        assertEquals(INTERVAL, AwsApp.getServerConfig().getUpdateConfigTime());
        assertEquals(1, AwsApp.getDaoSession().getOfferDao().count());
        AwsApiHelper.checkUpdate();
        assertEquals(paths(CONFIG, OFFERS), takePaths(2));
        assertNoMoreRequests();
    }

    @Test
    public void ipInfoIsStoredAndRefreshedAtMostEvery12Hours() throws Exception {
        startLibrary();
        takePaths(5);
        awaitFeedsSaved();
        await(() -> AwsApp.getIpModelSingleton().lastTimeUpd > 0);
        IpModelSingleton stored = IpModelSingleton.load();
        assertEquals("Germany", stored.country);
        assertEquals("DE", stored.countryCode);

        // 12 hours minus one minute ago is not yet due; moving back two more minutes makes it 12
        // hours and one minute, which triggers a new IP request.
        AwsApp.getIpModelSingleton().lastTimeUpd = System.currentTimeMillis() - 12 * 3600 * 1000L + 60000;
        AwsApiHelper.checkUpdate();
        assertNoMoreRequests();
        AwsApp.getIpModelSingleton().lastTimeUpd -= 120000;
        AwsApiHelper.checkUpdate();
        assertEquals(paths(IP), takePaths(1));
    }

    @Test
    public void pushTokenIsPostedAndAFailureIsSentAsAnEvent() throws Exception {
        // Points the push API at this server, so the POST can be checked.
        System.setProperty("serverconfig.pushApi", "http://" + server.getHostName() + ":" + server.getPort());
        AwsApiHelper.postFirebaseRegistrationToken("token-1");
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/api/pushapi/AddToken", post.getPath());
        assertEquals("{\"token\":\"token-1\"}", post.getBody().readUtf8());

        // With the earlier address restored, the test expects the post to fail and the failure to
        // appear as a log event.
        System.setProperty("serverconfig.pushApi", pushApi);
        AwsApiHelper.postFirebaseRegistrationToken("token-2");
        await(() -> ShadowLog.getLogsForTag("AnalHelper").stream()
                .anyMatch(item -> item.msg.startsWith("FailSendingFirebaseToken error=")));
    }

    @Test
    public void syncedCustomAdShowsInTheSettingsCardWithItsIconFromTheDomain() throws Exception {
        startLibrary();
        takePaths(5);
        awaitFeedsSaved();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Tarot Cards", ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        // Showing the synced ad loads its icon from the server's domain.
        assertEquals(paths("/icons/tarot.png"), takePaths(1));
    }

    private void startLibrary() {
        // The domain is the server root, so feed paths resolve against it.
        new LibConfigs.Builder().setDomain(server.url("/").toString()).setShowLogs(true).build(app);
    }

    private void checkUpdateUntilAdsScheduled() throws Exception {
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        // getNextScheduledAlarm removes each alarm it returns, so the loop empties the schedule,
        // and a new alarm then signals that the check has finished.
        while (shadowOf(alarmManager).getNextScheduledAlarm() != null) {
            // clears the schedule of the app's start
        }
        AwsApiHelper.checkUpdate();
        await(() -> shadowOf(alarmManager).peekNextScheduledAlarm() != null);
    }

    private void awaitFeedsSaved() throws Exception {
        await(() -> prefs.getTimeConfigUpdated() > 0 && prefs.getCustomAdUpdateTime() > 0
                && prefs.getOfferUpdateTime() > 0 && prefs.getWebViewOfferUpdateTime() > 0);
    }

    /**
     * Each request is awaited for up to 5 s; paths go into a set, so two requests for the same
     * path count as two but leave one entry.
     */
    private Set<String> takePaths(int count) throws InterruptedException {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < count; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("request " + (i + 1) + " of " + count, request);
            paths.add(request.getPath());
        }
        return paths;
    }

    private void assertNoMoreRequests() throws InterruptedException {
        // Any request within 500 ms fails the test, and the message names its path.
        RecordedRequest request = server.takeRequest(500, TimeUnit.MILLISECONDS);
        assertNull(request == null ? null : request.getPath(), request);
    }

    private static Set<String> paths(String... paths) {
        return new HashSet<>(Arrays.asList(paths));
    }

    private static String file(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/configserver" + path)), "UTF-8");
    }

    /**
     * Gives up after 5 s; each round runs 10 ms of main-looper time and also sleeps 10 ms, so both
     * posted tasks and background threads can progress.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
