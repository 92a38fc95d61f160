/*
 * Lazy singleton over the default SharedPreferences. It holds the last prediction time and the
 * current prediction id, which App's notification task and MainActivity share. It must first be
 * requested after App.onCreate, because it reads App.getContext(). Getters return 0 when nothing
 * was stored. Setters use apply(), so later reads see the new value at once while the disk write
 * finishes in the background.
 */
package ball.crystal.crystalball;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import code.junker.JunkProvider;

@SuppressWarnings("WeakerAccess")
public class AppPreferenceManager {

    private static AppPreferenceManager instance = null;
    private final SharedPreferences mPrefs;

    private AppPreferenceManager() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        JunkProvider.f();
        JunkProvider.f();
    }

    /**
     * Synchronized so two threads asking first cannot each create an instance.
     */
    public synchronized static AppPreferenceManager getInstance() {
        if(instance == null)
            instance = new AppPreferenceManager();

        return instance;
    }
    /**
     * Stored under the key "text"; getTimeLastPrediction reads the same key, so the two must
     * change together.
     */
    public void setTimeLastPrediction(long time) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putLong("text", time).apply();
    }
    public long getTimeLastPrediction() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("text", 0L);
    }
    public void setPredictionId(int id) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("PredId", id).apply();
    }
    public int getPredictionId() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("PredId", 0);
    }

    private Context getContext() {
        return App.getContext();
    }

    /**
     * PREFERENCES
     */
    private void putBoolean(@NonNull String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(@NonNull String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    private void putLong(@NonNull String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    private void putString(@NonNull String key, @Nullable String value) {
        mPrefs.edit().putString(key, value).apply();
    }

}
