/*
 * Builds one greenDAO data-access object for each of sixteen entity types over a single database
 * and hands them out through getters. The constructor takes each DAO's config from the given map
 * and copies it. It attaches an identity-scope cache of the requested type to the copy, builds the
 * DAO on that copy, and registers the DAO against its entity class. That registration lets the
 * base session's generic calls route any of those entities to the right DAO. The session-owned
 * config copies are the state shared by the DAOs and clear(): clear() empties each copy's cache
 * without touching stored rows.
 */
package xfkj.fitpro.db.build;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import xfkj.fitpro.model.ContractModel;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.UserHabbitConfigModel;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;
import xfkj.fitpro.model.sever.reponse.UserBean;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configs; each copy holds the identity scope its DAO caches
     * entities in, and clear() resets them through these fields.
     */
    private final DaoConfig contractModelDaoConfig;
    private final DaoConfig gpsDaoConfig;
    private final DaoConfig measureDetailsModelDaoConfig;
    private final DaoConfig pathRecordDaoConfig;
    private final DaoConfig trackModelDaoConfig;
    private final DaoConfig queryDataReponseDaoConfig;
    private final DaoConfig sessionBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig weatherForecastResponseDaoConfig;
    private final DaoConfig weatherResponseDaoConfig;
    private final DaoConfig sleepDetailsModelDaoConfig;
    private final DaoConfig sportDetailsModelDaoConfig;
    private final DaoConfig tempModelDaoConfig;
    private final DaoConfig userHabbitConfigModelDaoConfig;
    private final DaoConfig userHabbitCustomModelDaoConfig;
    private final DaoConfig userHabbitModelDaoConfig;

    /**
     * DAOs built once in the constructor and never replaced; every getter returns one of these
     * same instances, so callers share its cache.
     */
    private final ContractModelDao contractModelDao;
    private final GpsDao gpsDao;
    private final MeasureDetailsModelDao measureDetailsModelDao;
    private final PathRecordDao pathRecordDao;
    private final TrackModelDao trackModelDao;
    private final QueryDataReponseDao queryDataReponseDao;
    private final SessionBeanDao sessionBeanDao;
    private final UserBeanDao userBeanDao;
    private final WeatherForecastResponseDao weatherForecastResponseDao;
    private final WeatherResponseDao weatherResponseDao;
    private final SleepDetailsModelDao sleepDetailsModelDao;
    private final SportDetailsModelDao sportDetailsModelDao;
    private final TempModelDao tempModelDao;
    private final UserHabbitConfigModelDao userHabbitConfigModelDao;
    private final UserHabbitCustomModelDao userHabbitCustomModelDao;
    private final UserHabbitModelDao userHabbitModelDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the sixteen DAO classes read
     * below; a missing one makes get return null, so the clone call throws NullPointerException
     * and no session is built. The type argument sets caching for every DAO alike; with
     * IdentityScopeType.None no cache is attached.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database handle for its generic operations.
        super(db);

        // Cloning first puts the identity scope set on the next line on this session's own copy
        // rather than on the map entry, so sessions built from the same map do not share one
        // cache.
        contractModelDaoConfig = daoConfigMap.get(ContractModelDao.class).clone();
        contractModelDaoConfig.initIdentityScope(type);

        gpsDaoConfig = daoConfigMap.get(GpsDao.class).clone();
        gpsDaoConfig.initIdentityScope(type);

        measureDetailsModelDaoConfig = daoConfigMap.get(MeasureDetailsModelDao.class).clone();
        measureDetailsModelDaoConfig.initIdentityScope(type);

        pathRecordDaoConfig = daoConfigMap.get(PathRecordDao.class).clone();
        pathRecordDaoConfig.initIdentityScope(type);

        trackModelDaoConfig = daoConfigMap.get(TrackModelDao.class).clone();
        trackModelDaoConfig.initIdentityScope(type);

        queryDataReponseDaoConfig = daoConfigMap.get(QueryDataReponseDao.class).clone();
        queryDataReponseDaoConfig.initIdentityScope(type);

        sessionBeanDaoConfig = daoConfigMap.get(SessionBeanDao.class).clone();
        sessionBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        weatherForecastResponseDaoConfig = daoConfigMap.get(WeatherForecastResponseDao.class).clone();
        weatherForecastResponseDaoConfig.initIdentityScope(type);

        weatherResponseDaoConfig = daoConfigMap.get(WeatherResponseDao.class).clone();
        weatherResponseDaoConfig.initIdentityScope(type);

        sleepDetailsModelDaoConfig = daoConfigMap.get(SleepDetailsModelDao.class).clone();
        sleepDetailsModelDaoConfig.initIdentityScope(type);

        sportDetailsModelDaoConfig = daoConfigMap.get(SportDetailsModelDao.class).clone();
        sportDetailsModelDaoConfig.initIdentityScope(type);

        tempModelDaoConfig = daoConfigMap.get(TempModelDao.class).clone();
        tempModelDaoConfig.initIdentityScope(type);

        userHabbitConfigModelDaoConfig = daoConfigMap.get(UserHabbitConfigModelDao.class).clone();
        userHabbitConfigModelDaoConfig.initIdentityScope(type);

        userHabbitCustomModelDaoConfig = daoConfigMap.get(UserHabbitCustomModelDao.class).clone();
        userHabbitCustomModelDaoConfig.initIdentityScope(type);

        userHabbitModelDaoConfig = daoConfigMap.get(UserHabbitModelDao.class).clone();
        userHabbitModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because a greenDAO
        // DAO takes the scope from its config when constructed. Moving these lines above the
        // initIdentityScope calls would leave the DAOs without a cache. Passing this gives each
        // DAO a link back to the session.
        contractModelDao = new ContractModelDao(contractModelDaoConfig, this);
        gpsDao = new GpsDao(gpsDaoConfig, this);
        measureDetailsModelDao = new MeasureDetailsModelDao(measureDetailsModelDaoConfig, this);
        pathRecordDao = new PathRecordDao(pathRecordDaoConfig, this);
        trackModelDao = new TrackModelDao(trackModelDaoConfig, this);
        queryDataReponseDao = new QueryDataReponseDao(queryDataReponseDaoConfig, this);
        sessionBeanDao = new SessionBeanDao(sessionBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        weatherForecastResponseDao = new WeatherForecastResponseDao(weatherForecastResponseDaoConfig, this);
        weatherResponseDao = new WeatherResponseDao(weatherResponseDaoConfig, this);
        sleepDetailsModelDao = new SleepDetailsModelDao(sleepDetailsModelDaoConfig, this);
        sportDetailsModelDao = new SportDetailsModelDao(sportDetailsModelDaoConfig, this);
        tempModelDao = new TempModelDao(tempModelDaoConfig, this);
        userHabbitConfigModelDao = new UserHabbitConfigModelDao(userHabbitConfigModelDaoConfig, this);
        userHabbitCustomModelDao = new UserHabbitCustomModelDao(userHabbitCustomModelDaoConfig, this);
        userHabbitModelDao = new UserHabbitModelDao(userHabbitModelDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, which is how
        // session-level insert, update, delete and load calls taking a plain entity find their
        // DAO. An entity class left out here would fail in those calls even though its getter
        // still works.
        registerDao(ContractModel.class, contractModelDao);
        registerDao(Gps.class, gpsDao);
        registerDao(MeasureDetailsModel.class, measureDetailsModelDao);
        registerDao(PathRecord.class, pathRecordDao);
        registerDao(TrackModel.class, trackModelDao);
        registerDao(QueryDataReponse.class, queryDataReponseDao);
        registerDao(SessionBean.class, sessionBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(WeatherForecastResponse.class, weatherForecastResponseDao);
        registerDao(WeatherResponse.class, weatherResponseDao);
        registerDao(SleepDetailsModel.class, sleepDetailsModelDao);
        registerDao(SportDetailsModel.class, sportDetailsModelDao);
        registerDao(TempModel.class, tempModelDao);
        registerDao(UserHabbitConfigModel.class, userHabbitConfigModelDao);
        registerDao(UserHabbitCustomModel.class, userHabbitCustomModelDao);
        registerDao(UserHabbitModel.class, userHabbitModelDao);
    }
    
    /**
     * Drops the cached entities from all sixteen identity scopes, so later loads build fresh
     * objects from the rows; no rows are deleted. Objects handed out before the call remain usable
     * but are no longer the instances later loads return.
     */
    public void clear() {
        contractModelDaoConfig.clearIdentityScope();
        gpsDaoConfig.clearIdentityScope();
        measureDetailsModelDaoConfig.clearIdentityScope();
        pathRecordDaoConfig.clearIdentityScope();
        trackModelDaoConfig.clearIdentityScope();
        queryDataReponseDaoConfig.clearIdentityScope();
        sessionBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        weatherForecastResponseDaoConfig.clearIdentityScope();
        weatherResponseDaoConfig.clearIdentityScope();
        sleepDetailsModelDaoConfig.clearIdentityScope();
        sportDetailsModelDaoConfig.clearIdentityScope();
        tempModelDaoConfig.clearIdentityScope();
        userHabbitConfigModelDaoConfig.clearIdentityScope();
        userHabbitCustomModelDaoConfig.clearIdentityScope();
        userHabbitModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls yield the same
     * instance.
     */
    public ContractModelDao getContractModelDao() {
        return contractModelDao;
    }

    public GpsDao getGpsDao() {
        return gpsDao;
    }

    public MeasureDetailsModelDao getMeasureDetailsModelDao() {
        return measureDetailsModelDao;
    }

    public PathRecordDao getPathRecordDao() {
        return pathRecordDao;
    }

    public TrackModelDao getTrackModelDao() {
        return trackModelDao;
    }

    public QueryDataReponseDao getQueryDataReponseDao() {
        return queryDataReponseDao;
    }

    public SessionBeanDao getSessionBeanDao() {
        return sessionBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public WeatherForecastResponseDao getWeatherForecastResponseDao() {
        return weatherForecastResponseDao;
    }

    public WeatherResponseDao getWeatherResponseDao() {
        return weatherResponseDao;
    }

    public SleepDetailsModelDao getSleepDetailsModelDao() {
        return sleepDetailsModelDao;
    }

    public SportDetailsModelDao getSportDetailsModelDao() {
        return sportDetailsModelDao;
    }

    public TempModelDao getTempModelDao() {
        return tempModelDao;
    }

    public UserHabbitConfigModelDao getUserHabbitConfigModelDao() {
        return userHabbitConfigModelDao;
    }

    public UserHabbitCustomModelDao getUserHabbitCustomModelDao() {
        return userHabbitCustomModelDao;
    }

    /**
     * Adding an entity type here means adding its config field, DAO field, clone and init lines,
     * construction, registration, clear() line and getter together, keeping the pattern above.
     */
    public UserHabbitModelDao getUserHabbitModelDao() {
        return userHabbitModelDao;
    }

}
