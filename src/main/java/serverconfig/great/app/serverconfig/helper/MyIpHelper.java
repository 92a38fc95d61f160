/*
 * Starts one asynchronous lookup. On a good answer it writes the country, the country code and the
 * current time into the IpModelSingleton shared through AwsApp, then saves it to preferences.
 * isUpdating goes true before the request and back to false on every outcome: network failure, bad
 * JSON or success. The callback runs on OkHttp's thread, so AwsApp.init must have run first to
 * supply the IP model and the context.
 */
package serverconfig.great.app.serverconfig.helper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.IpModelSingleton;

/**
 * Fetches the device's country from an IP-location service whose JSON answer holds "country" and
 * "countryCode". The setting serverconfig.ipServiceUrl points it at another address.
 */
public class MyIpHelper {

    private static final String IP_SERVICE_URL = "http://ip-api.com/json";

    /**
     * Written on the calling thread by checkUpdate and on OkHttp's thread by the callbacks.
     */
    public static boolean isUpdating;

    public static void checkUpdate() {
        isUpdating = true;
        AwsHttpHelper.getInstance().getAsync(System.getProperty("serverconfig.ipServiceUrl", IP_SERVICE_URL),
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        isUpdating = false;
                        AwsLogger.logEvent("Fail to update IP");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            // getString throws JSONException when either key is missing; both
                            // values are read before any field is assigned, so a partial answer
                            // leaves the model unchanged.
                            JSONObject json = new JSONObject(response.body().string());
                            String country = json.getString("country");
                            String countryCode = json.getString("countryCode");
                            IpModelSingleton ipModel = AwsApp.getIpModelSingleton();
                            ipModel.country = country;
                            ipModel.countryCode = countryCode;
                            ipModel.lastTimeUpd = System.currentTimeMillis();
                            ipModel.save();
                            AwsLogger.print(ipModel);
                        } catch (JSONException e) {
                            AwsLogger.logEvent("Fail to update IP");
                        } finally {
                            // finally clears the flag even when reading the body throws an
                            // IOException out of onResponse.
                            isUpdating = false;
                        }
                    }
                });
    }
}
