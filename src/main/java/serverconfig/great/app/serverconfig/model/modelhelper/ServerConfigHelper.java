/*
 * Converts between JSON text and model objects with one shared Gson instance, whose JSON keys
 * match the models' field names. It stores a ServerConfig as JSON through AwsAppPreferenceManager,
 * and it gives the fixed names of the two offer files.
 */
package serverconfig.great.app.serverconfig.model.modelhelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import serverconfig.great.app.serverconfig.helper.AwsAppPreferenceManager;
import serverconfig.great.app.serverconfig.model.ServerConfig;

/**
 * Reads and writes the config files' JSON, whose keys are the models' field names, and names the
 * offer files.
 */
public class ServerConfigHelper {

    private static final String OFFER_FILE_NAME = "offers.json";
    /**
     * Matches the last segment of the WEB_VIEW_OFFERS path that ConfigSyncTest expects from the
     * server.
     */
    private static final String CHROME_OFFER_FILE_NAME = "webviewoffers.json";

    /**
     * A single Gson instance is shared by every call, since Gson holds no per-call state.
     */
    private static final Gson GSON = new Gson();

    public static ServerConfig parseJSON(String json) {
        return parseJSON(json, ServerConfig.class);
    }

    /**
     * Null for null or empty text and for text that is not a JSON object of that type.
     */
    public static <T> T parseJSON(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJSON(Object model) {
        return GSON.toJson(model);
    }

    public static void save(ServerConfig serverConfig) {
        // The stored text is toJSON's output, so parseJSON can read it back into a ServerConfig.
        AwsAppPreferenceManager.getInstance().setServerConfig(toJSON(serverConfig));
    }

    public static String getOfferFileName() {
        return OFFER_FILE_NAME;
    }

    public static String getChromeOfferFileName() {
        return CHROME_OFFER_FILE_NAME;
    }
}
