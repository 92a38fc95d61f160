/*
 * Static state of the library, filled once by init and then read through static getters by the
 * helpers and models. init runs from LibConfigs.Builder.build. Until then every getter returns
 * null, and getServerConfig fails because the preference manager reads its file through
 * getContext. The database session, the context and the IP model are shared by all models that use
 * the DAOs and by MyIpHelper, which writes into the same IpModelSingleton instance that
 * getIpModelSingleton returns.
 */
package serverconfig.great.app.serverconfig;

import android.content.Context;

import java.util.List;

import serverconfig.great.app.serverconfig.helper.AwsApiHelper;
import serverconfig.great.app.serverconfig.helper.AwsAppPreferenceManager;
import serverconfig.great.app.serverconfig.helper.DatabaseUpgradeHelper;
import serverconfig.great.app.serverconfig.helper.LocalHelper;
import serverconfig.great.app.serverconfig.model.CustomAd;
import serverconfig.great.app.serverconfig.model.CustomAdDao;
import serverconfig.great.app.serverconfig.model.DaoMaster;
import serverconfig.great.app.serverconfig.model.DaoSession;
import serverconfig.great.app.serverconfig.model.IpModelSingleton;
import serverconfig.great.app.serverconfig.model.ServerConfig;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The library's state: its context and settings, the database session and the IP info. init
 * starts it and checks the config files for updates.
 */
public class AwsApp {

    private static final String DATABASE_NAME = "serverconfig-db";

    private static Context context;
    private static LibConfigs libConfigs;
    private static DaoSession daoSession;
    private static IpModelSingleton ipModelSingleton;

    /**
     * Order matters: the context is set first because LocalHelper, the database helper and
     * IpModelSingleton.load all need it, and checkUpdate runs last, once the session and the IP
     * model are set.
     */
    static void init(Context context, LibConfigs libConfigs) {
        // Keeps the application context, not the one passed in, so an activity handed to init is
        // not held by this static field.
        AwsApp.context = context.getApplicationContext();
        AwsApp.libConfigs = libConfigs;
        LocalHelper.init(AwsApp.context);
        // Opens a writable database named serverconfig-db through DatabaseUpgradeHelper and starts
        // the single session that every DAO user shares.
        daoSession = new DaoMaster(new DatabaseUpgradeHelper(AwsApp.context, DATABASE_NAME).getWritableDb())
                .newSession();
        ipModelSingleton = IpModelSingleton.load();
        AwsApiHelper.checkUpdate();
    }

    public static Context getContext() {
        return context;
    }

    public static LibConfigs getLibConfigs() {
        return libConfigs;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static IpModelSingleton getIpModelSingleton() {
        return ipModelSingleton;
    }

    /**
     * The saved config, or one with the default values before any was saved.
     */
    public static ServerConfig getServerConfig() {
        ServerConfig saved = ServerConfigHelper.parseJSON(AwsAppPreferenceManager.getInstance().getServerConfig());
        return saved != null ? saved : new ServerConfig();
    }

    /**
     * A new list on each call, so the caller may change it.
     */
    public static List<CustomAd> getCustomAds(String category) {
        // Returns only the rows whose CATEGORY equals the argument exactly; a category with no
        // rows gives an empty list.
        return daoSession.getCustomAdDao().queryBuilder()
                .where(CustomAdDao.Properties.Category.eq(category))
                .list();
    }
}
