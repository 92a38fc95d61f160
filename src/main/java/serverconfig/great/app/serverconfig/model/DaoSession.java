/*
 * Holds one DAO per entity type, each built from a copy of the master's DaoConfig with its own
 * identity scope. registerDao lets the base session route calls that are made by entity class to
 * the matching DAO. AwsApp keeps a single instance, so the custom-ad, offer and web-view-offer
 * models all share its DAOs and their caches.
 */
package serverconfig.great.app.serverconfig.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session's DAOs, in greenDAO's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final CustomAdDao customAdDao;
    private final OfferDao offerDao;
    private final WebViewOfferDao webViewOfferDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        customAdDao = new CustomAdDao(config(daoConfigMap, CustomAdDao.class, type), this);
        offerDao = new OfferDao(config(daoConfigMap, OfferDao.class, type), this);
        webViewOfferDao = new WebViewOfferDao(config(daoConfigMap, WebViewOfferDao.class, type), this);

        // Links each entity class to its DAO so that generic session methods such as insert can
        // find it.
        registerDao(CustomAd.class, customAdDao);
        registerDao(Offer.class, offerDao);
        registerDao(WebViewOffer.class, webViewOfferDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The clone gives this session its own identity scope, so two sessions from one master
        // never share cached objects.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public CustomAdDao getCustomAdDao() {
        return customAdDao;
    }

    public OfferDao getOfferDao() {
        return offerDao;
    }

    public WebViewOfferDao getWebViewOfferDao() {
        return webViewOfferDao;
    }
}
