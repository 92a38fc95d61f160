/*
 * Keeps the app's remote settings current by fetching JSON files over asynchronous HTTP when
 * stored timestamps show they are stale. checkUpdate is the entry point. It may refresh IP data,
 * then either fetches the main server config or, if that is current or already loading, goes
 * straight to the three secondary files: custom ads, offers and web-view offers. When the main
 * fetch is started, the secondary check runs only from its callback, on success or on failure, so
 * it comes after the config attempt has finished. Static flags mark each request in flight and are
 * cleared when its callback completes or fails, so a file is not requested again while an earlier
 * request for it is pending.
 */
package serverconfig.great.app.serverconfig.helper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.CustomAdsConfig;
import serverconfig.great.app.serverconfig.model.OfferConfig;
import serverconfig.great.app.serverconfig.model.ServerConfig;
import serverconfig.great.app.serverconfig.model.WebViewOfferConfig;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

import solution.great.lib.GreatSolution;
import solution.great.lib.helper.AnalHelper;

public class AwsApiHelper {

    /**
     * Set just before the main config request and cleared in its callback. While it is true,
     * checkUpdate does not start another config fetch and falls through to the secondary check
     * instead.
     */
    private static boolean updatingConfig;

    /**
     * Same in-flight pattern for the custom ads, offers and web-view offer requests. Each is
     * tested in updateSecondaryConfigs together with that file's own timestamp.
     */
    private static boolean updatingCustomAds;
    private static boolean updatingOffers;
    private static boolean updatingWebViewOffers;

    public static void checkUpdate() {
        long curTime = System.currentTimeMillis();
        // IP info is refreshed at most every 12 hours
        if(curTime - AwsApp.getIpModelSingleton().lastTimeUpd > 43200000L
                && !MyIpHelper.isUpdating) {
            MyIpHelper.checkUpdate();
            AwsLogger.logd("update IP");
        } else {
            AwsLogger.logd("not needed update IP");
        }
        AwsLogger.logd("checkUpdate");
        // The main config is due when the time since its last successful save exceeds the server's
        // own updateConfigTime. For example, with updateConfigTime 3600000 and a save 7200000 ms
        // ago, 7200000 > 3600000, so a fetch starts.
        if(curTime - AwsAppPreferenceManager.getInstance().getTimeConfigUpdated()
                > AwsApp.getServerConfig().getUpdateConfigTime()&& !updatingConfig){

            AwsLogger.logd("updateConfigs");
            // The secondary updates are not started here, because updateConfig starts them from
            // its callback once the request ends.
            updateConfig();


        }else{
            AwsLogger.logd("not needed updateConfigs");
            // Reached when the config is fresh or a fetch is already running, so the secondary
            // files are still checked on this path.
            updateSecondaryConfigs();
        }

    }

    /**
     * Each of the three files is fetched only when three things hold. Its feature switch in the
     * server config is on, its own timestamp is older than updateConfigTime (the same interval
     * used for the main config), and no request for it is in flight. The checks are independent,
     * so one call can start anywhere from zero to three requests.
     */
    private static void updateSecondaryConfigs() {
        long curTime = System.currentTimeMillis();
        // Uses <=, so a file saved exactly updateConfigTime ago still counts as fresh; this
        // matches the strict > in checkUpdate.
        if(!AwsApp.getServerConfig().isLoadCustomAds()
            ||
                curTime - AwsAppPreferenceManager.getInstance().getCustomAdUpdateTime()
                        <= AwsApp.getServerConfig().getUpdateConfigTime()
                || updatingCustomAds){
            AwsLogger.logd("not needed updateCustomAds");
        } else {
            AwsLogger.logd("updateCustomAds");
            updateCustomAds();
        }
        if(!AwsApp.getServerConfig().isLoadOffers()
                ||
                curTime - AwsAppPreferenceManager.getInstance().getOfferUpdateTime()
                        <= AwsApp.getServerConfig().getUpdateConfigTime()
                || updatingOffers){
            AwsLogger.logd("not needed updateOffers");
        } else {
            AwsLogger.logd("updateOffers");
            updateOffers();
        }
        if(!AwsApp.getServerConfig().isLoadAndShowChromeViews()
                ||
                curTime - AwsAppPreferenceManager.getInstance().getWebViewOfferUpdateTime()
                        <= AwsApp.getServerConfig().getUpdateConfigTime()
                || updatingWebViewOffers){
            AwsLogger.logd("not needed updateWebViewOffers");
        } else {
            AwsLogger.logd("updateWebViewOffers");
            updateWebViewOffers();
        }
    }

    private static void updateWebViewOffers() {

        // The flag is raised before the request goes out, so a checkUpdate during the round trip
        // skips this file.
        updatingWebViewOffers = true;
        // The URL is the library config's domain plus its file path plus the file name. The
        // outcome arrives later through one of the two Callback methods.
        AwsHttpHelper.getInstance().getAsync(
                AwsApp.getLibConfigs().getDomain()
                        + AwsApp.getLibConfigs().getFilePath()
                        + ServerConfigHelper.getChromeOfferFileName(),
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handleFailure();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // An unsuccessful status can still carry a body, so the body is closed
                        // here to release the connection before the failure is recorded.
                        if(!response.isSuccessful()) {
                            response.body().close();
                            handleFailure();
                            return;
                        }
                        String resStr;
                        try {
                            // string() reads the whole body and closes it, so this path needs no
                            // explicit close; a read error is handled as a failure.
                            resStr = response.body().string();
                        } catch (IOException e) {
                            handleFailure();
                            return;
                        }
                        WebViewOfferConfig parsedOffers = WebViewOfferConfig.parseJSON(resStr);
                        // A null parse result saves nothing, but the update time below is still
                        // written. A malformed file is therefore not fetched again until
                        // updateConfigTime has passed.
                        if(parsedOffers != null) {
                            parsedOffers.save();
                        }
                        AwsAppPreferenceManager.getInstance().setWebViewOfferUpdateTime(System.currentTimeMillis());
                        AwsLogger.logd("updateWebViewOffers success");
                        AwsLogger.print(parsedOffers);
                        // The flag is cleared only after the save and the timestamp, so no new
                        // request for this file can start while the old result is being stored.
                        updatingWebViewOffers = false;
                    }

                    // Clears the flag without touching the timestamp, so the next checkUpdate
                    // tries this file again at once.
                    private void handleFailure() {
                        updatingWebViewOffers = false;
                        AwsLogger.logEvent("Fail to updateWebViewOffers");
                    }
                });

    }

    private static void updateOffers() {
        updatingOffers = true;
        AwsHttpHelper.getInstance().getAsync(
                AwsApp.getLibConfigs().getDomain()
                        + AwsApp.getLibConfigs().getFilePath()
                        + ServerConfigHelper.getOfferFileName(),
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handleFailure();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if(response.isSuccessful()){
                            String resStr;
                            try {
                                resStr = response.body().string();
                            } catch (IOException e) {
                                handleFailure();
                                return;
                            }
                            OfferConfig parsedOffers = OfferConfig.parseJSON(resStr);
                            if(parsedOffers != null) {
                                parsedOffers.save();
                            }
                            // As with web-view offers, the time is recorded even when parsing
                            // returned null, which delays any retry by a full interval.
                            AwsAppPreferenceManager.getInstance().setOfferUpdateTime(System.currentTimeMillis());
                            AwsLogger.logd("updateOffers success");
                            if(parsedOffers != null) {
                                AwsLogger.printOffers(parsedOffers.offers);
                            }
                            updatingOffers = false;
                        } else {
                            response.body().close();
                            handleFailure();
                        }

                    }

                    private void handleFailure() {
                        updatingOffers = false;
                        AwsLogger.logEvent("Fail to updateOffers");
                    }
                });

    }

    /**
     * Both the success and the failure paths end by setting up the ad schedule and starting the
     * secondary checks.
     */
    private static void updateConfig() {
        updatingConfig = true;
        AwsHttpHelper.getInstance().getAsync(
                AwsApp.getLibConfigs().getDomain()
                        + AwsApp.getLibConfigs().getFilePath()
                        + AwsApp.getLibConfigs().getConfigName(),
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handleFailure();

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if(response.isSuccessful()) {
                            String resStr;
                            try {
                                resStr = response.body().string();
                            } catch (IOException e) {
                                handleFailure();
                                return;
                            }
                            ServerConfig conf = ServerConfigHelper.parseJSON(resStr);
                            // Unlike the secondary files, the config timestamp is set only when
                            // parsing succeeds. An unparsable config is therefore fetched again on
                            // the next checkUpdate.
                            if (conf != null) {
                                ServerConfigHelper.save(conf);
                                AwsAppPreferenceManager.getInstance().setTimeConfigUpdated(System.currentTimeMillis());

                                AwsLogger.logd("updateConfigs success");
                                AwsLogger.print(conf);
                            } else {
                                AwsLogger.logd("updateConfigs parse failed");
                            }
                            updatingConfig = false;

                            // Started here rather than in checkUpdate, so the secondary checks
                            // come after the new config has been saved.
                            updateSecondaryConfigs();

                            // onReceiveKeys runs after every successful HTTP response, even when
                            // parsing failed. The failure path calls only setupAdSchedule.
                            GreatSolution.onReceiveKeys();
                            GreatSolution.setupAdSchedule();
                        } else {
                            response.body().close();
                            handleFailure();
                        }

                    }

                    // On failure the ad schedule is still set up, and the secondary files are
                    // still checked, so a failed config fetch does not block them.
                    private void handleFailure() {
                        updatingConfig = false;
                        AwsLogger.logEvent("Fail to update config");
                        GreatSolution.setupAdSchedule();
                        updateSecondaryConfigs();
                    }
                });

    }

    private static void updateCustomAds() {

        updatingCustomAds = true;
        AwsHttpHelper.getInstance().getAsync(
                AwsApp.getLibConfigs().getDomain()
                        + AwsApp.getLibConfigs().getFilePath()
                        + AwsApp.getLibConfigs().getCustomAdsName(),
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handleFailure();
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if(response.isSuccessful()) {
                            String jsonStr;
                            try {
                                jsonStr = response.body().string();
                            } catch (IOException e) {
                                handleFailure();
                                return;
                            }
                            CustomAdsConfig parsedCustomAds = CustomAdsConfig.parseJSON(jsonStr);

                            if (parsedCustomAds != null) {
                                parsedCustomAds.save();
                            }
                            // The custom-ads time is recorded even when parsing yields null, so a
                            // bad file waits a full interval before it is fetched again.
                            AwsAppPreferenceManager.getInstance().setCustomAdUpdateTime(System.currentTimeMillis());

                            if(parsedCustomAds == null){
                                AwsLogger.logd("updateCustomAds success parse failed");
                            } else {
                                AwsLogger.logd("updateCustomAds success parse OK");
                                AwsLogger.print(parsedCustomAds.customAds);
                            }

                            updatingCustomAds = false;
                        } else {
                            response.body().close();
                            handleFailure();
                        }
                    }

                    private void handleFailure() {
                        AwsLogger.logEvent("Fail to update customads");
                        updatingCustomAds = false;
                    }
                });
    }

    /**
     * Posts a JSON object with a single "token" field. A failure while building or sending it is
     * reported as a FailSendingFirebaseToken event. The response is ignored whatever its status.
     * The setting serverconfig.pushApi points it at another address.
     */
    public static void postFirebaseRegistrationToken(String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            // The request goes to the serverconfig.pushApi system property when it is set,
            // otherwise to the built-in base, with the AddToken path appended.
            AwsHttpHelper.getInstance().postAsync(System.getProperty("serverconfig.pushApi", "http://203.0.113.10:7001") + "/api/pushapi/AddToken", json, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    AnalHelper.sendEventParams("FailSendingFirebaseToken",
                            "error", e.toString());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is closed unread so the connection is released; neither the status
                    // nor the content is checked.
                    response.body().close();
                }
            });
        }catch (Throwable tt){
            AnalHelper.sendEventParams("FailSendingFirebaseToken",
                    "error", tt.toString());
        }
    }
}
