/*
 * Builds a greenDAO session over one Database that owns twenty-five DAOs, one per entity type, and
 * hands them out through getters. The constructor works in three fixed passes. First it clones and
 * scopes each DaoConfig taken from the shared map. Then it builds each DAO on its scoped config,
 * with this session as owner. Last it registers each DAO under its entity class with the base
 * session. The configs are kept as fields so clear() can later empty every identity scope, while
 * the DAOs stay fixed for the life of the session.
 */
package cn.cytevex.app.commlib.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own cloned config and identity scope.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs passed in. Each carries the identity scope its DAO uses to
     * cache loaded entities by key, and clear() works through these fields rather than through the
     * DAOs.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig friendDaoConfig;
    private final DaoConfig walkOrderDaoConfig;
    private final DaoConfig orderFriendDaoConfig;
    private final DaoConfig batchDestinationDaoConfig;
    private final DaoConfig userTripPointDaoConfig;
    private final DaoConfig walkVehicleDaoConfig;
    private final DaoConfig mainMenuDaoConfig;
    private final DaoConfig carTypeDaoConfig;
    private final DaoConfig paramBeanDaoConfig;
    private final DaoConfig busLineSearchHistoryDaoConfig;
    private final DaoConfig sfcOrderDaoConfig;
    private final DaoConfig driverVODaoConfig;
    private final DaoConfig customerVODaoConfig;
    private final DaoConfig sfcCustomerLineDaoConfig;
    private final DaoConfig sfcDriverLineDaoConfig;
    private final DaoConfig busCityDaoConfig;
    private final DaoConfig legworkOrderDaoConfig;
    private final DaoConfig LegworkOrderRiderDaoConfig;
    private final DaoConfig AirplaneOrderDaoConfig;
    private final DaoConfig distChooseCityDaoConfig;
    private final DaoConfig CharterWycOrderDaoConfig;
    private final DaoConfig CharterOrderDriverDaoConfig;
    private final DaoConfig PayBusinessDaoConfig;
    private final DaoConfig PayModeDaoConfig;

    /**
     * Assigned once in the constructor and final, so each getter returns the same DAO instance for
     * as long as the session lives.
     */
    private final UserDao userDao;
    private final FriendDao friendDao;
    private final WalkOrderDao walkOrderDao;
    private final OrderFriendDao orderFriendDao;
    private final BatchDestinationDao batchDestinationDao;
    private final UserTripPointDao userTripPointDao;
    private final WalkVehicleDao walkVehicleDao;
    private final MainMenuDao mainMenuDao;
    private final CarTypeDao carTypeDao;
    private final ParamBeanDao paramBeanDao;
    private final BusLineSearchHistoryDao busLineSearchHistoryDao;
    private final SfcOrderDao sfcOrderDao;
    private final DriverVODao driverVODao;
    private final CustomerVODao customerVODao;
    private final SfcCustomerLineDao sfcCustomerLineDao;
    private final SfcDriverLineDao sfcDriverLineDao;
    private final BusCityDao busCityDao;
    private final LegworkOrderDao legworkOrderDao;
    private final LegworkOrderRiderDao LegworkOrderRiderDao;
    private final AirplaneOrderDao AirplaneOrderDao;
    private final DistChooseCityDao distChooseCityDao;
    private final CharterWycOrderDao CharterWycOrderDao;
    private final CharterOrderDriverDao CharterOrderDriverDao;
    private final PayBusinessDao PayBusinessDao;
    private final PayModeDao PayModeDao;

    /**
     * daoConfigMap must hold an entry for each of the twenty-five DAO classes read below. A
     * missing key makes get return null, and the clone call then throws NullPointerException, so
     * the session is never built. The single type argument decides the identity scope for every
     * config alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires this call before any field below is set; the base session keeps db.
        super(db);

        // The config is cloned before initIdentityScope so the scope goes onto this session's
        // copy, not onto the map entry that other sessions built from the same map also read.
        // Every later pair repeats this clone-then-scope step.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        walkOrderDaoConfig = daoConfigMap.get(WalkOrderDao.class).clone();
        walkOrderDaoConfig.initIdentityScope(type);

        orderFriendDaoConfig = daoConfigMap.get(OrderFriendDao.class).clone();
        orderFriendDaoConfig.initIdentityScope(type);

        batchDestinationDaoConfig = daoConfigMap.get(BatchDestinationDao.class).clone();
        batchDestinationDaoConfig.initIdentityScope(type);

        userTripPointDaoConfig = daoConfigMap.get(UserTripPointDao.class).clone();
        userTripPointDaoConfig.initIdentityScope(type);

        walkVehicleDaoConfig = daoConfigMap.get(WalkVehicleDao.class).clone();
        walkVehicleDaoConfig.initIdentityScope(type);

        mainMenuDaoConfig = daoConfigMap.get(MainMenuDao.class).clone();
        mainMenuDaoConfig.initIdentityScope(type);

        carTypeDaoConfig = daoConfigMap.get(CarTypeDao.class).clone();
        carTypeDaoConfig.initIdentityScope(type);

        paramBeanDaoConfig = daoConfigMap.get(ParamBeanDao.class).clone();
        paramBeanDaoConfig.initIdentityScope(type);

        busLineSearchHistoryDaoConfig = daoConfigMap.get(BusLineSearchHistoryDao.class).clone();
        busLineSearchHistoryDaoConfig.initIdentityScope(type);

        sfcOrderDaoConfig = daoConfigMap.get(SfcOrderDao.class).clone();
        sfcOrderDaoConfig.initIdentityScope(type);

        driverVODaoConfig = daoConfigMap.get(DriverVODao.class).clone();
        driverVODaoConfig.initIdentityScope(type);

        customerVODaoConfig = daoConfigMap.get(CustomerVODao.class).clone();
        customerVODaoConfig.initIdentityScope(type);

        sfcCustomerLineDaoConfig = daoConfigMap.get(SfcCustomerLineDao.class).clone();
        sfcCustomerLineDaoConfig.initIdentityScope(type);

        sfcDriverLineDaoConfig = daoConfigMap.get(SfcDriverLineDao.class).clone();
        sfcDriverLineDaoConfig.initIdentityScope(type);

        busCityDaoConfig = daoConfigMap.get(BusCityDao.class).clone();
        busCityDaoConfig.initIdentityScope(type);

        legworkOrderDaoConfig = daoConfigMap.get(LegworkOrderDao.class).clone();
        legworkOrderDaoConfig.initIdentityScope(type);

        LegworkOrderRiderDaoConfig = daoConfigMap.get(LegworkOrderRiderDao.class).clone();
        LegworkOrderRiderDaoConfig.initIdentityScope(type);

        AirplaneOrderDaoConfig = daoConfigMap.get(AirplaneOrderDao.class).clone();
        AirplaneOrderDaoConfig.initIdentityScope(type);

        distChooseCityDaoConfig = daoConfigMap.get(DistChooseCityDao.class).clone();
        distChooseCityDaoConfig.initIdentityScope(type);

        CharterWycOrderDaoConfig = daoConfigMap.get(CharterWycOrderDao.class).clone();
        CharterWycOrderDaoConfig.initIdentityScope(type);

        CharterOrderDriverDaoConfig = daoConfigMap.get(CharterOrderDriverDao.class).clone();
        CharterOrderDriverDaoConfig.initIdentityScope(type);

        PayBusinessDaoConfig = daoConfigMap.get(PayBusinessDao.class).clone();
        PayBusinessDaoConfig.initIdentityScope(type);

        PayModeDaoConfig = daoConfigMap.get(PayModeDao.class).clone();
        PayModeDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped, since each constructor takes its
        // config. Passing this makes the new DAO belong to this session.
        userDao = new UserDao(userDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);
        walkOrderDao = new WalkOrderDao(walkOrderDaoConfig, this);
        orderFriendDao = new OrderFriendDao(orderFriendDaoConfig, this);
        batchDestinationDao = new BatchDestinationDao(batchDestinationDaoConfig, this);
        userTripPointDao = new UserTripPointDao(userTripPointDaoConfig, this);
        walkVehicleDao = new WalkVehicleDao(walkVehicleDaoConfig, this);
        mainMenuDao = new MainMenuDao(mainMenuDaoConfig, this);
        carTypeDao = new CarTypeDao(carTypeDaoConfig, this);
        paramBeanDao = new ParamBeanDao(paramBeanDaoConfig, this);
        busLineSearchHistoryDao = new BusLineSearchHistoryDao(busLineSearchHistoryDaoConfig, this);
        sfcOrderDao = new SfcOrderDao(sfcOrderDaoConfig, this);
        driverVODao = new DriverVODao(driverVODaoConfig, this);
        customerVODao = new CustomerVODao(customerVODaoConfig, this);
        sfcCustomerLineDao = new SfcCustomerLineDao(sfcCustomerLineDaoConfig, this);
        sfcDriverLineDao = new SfcDriverLineDao(sfcDriverLineDaoConfig, this);
        busCityDao = new BusCityDao(busCityDaoConfig, this);
        legworkOrderDao = new LegworkOrderDao(legworkOrderDaoConfig, this);
        // On the left, LegworkOrderRiderDao is the field; after new it is the class. Java tells
        // them apart by position, and the same holds for the other capitalised fields that share
        // their type's name.
        LegworkOrderRiderDao = new LegworkOrderRiderDao(LegworkOrderRiderDaoConfig, this);
        AirplaneOrderDao = new AirplaneOrderDao(AirplaneOrderDaoConfig, this);
        distChooseCityDao = new DistChooseCityDao(distChooseCityDaoConfig, this);
        CharterWycOrderDao = new CharterWycOrderDao(CharterWycOrderDaoConfig, this);
        CharterOrderDriverDao = new CharterOrderDriverDao(CharterOrderDriverDaoConfig, this);
        PayBusinessDao = new PayBusinessDao(PayBusinessDaoConfig, this);
        PayModeDao = new PayModeDao(PayModeDaoConfig, this);

        // registerDao maps each entity class to its DAO in the base session. This is what lets
        // entity-typed calls on the session, such as inserting a User, find userDao. An entity
        // class left out here would still have its DAO and getter, but no such lookup.
        registerDao(User.class, userDao);
        registerDao(Friend.class, friendDao);
        registerDao(WalkOrder.class, walkOrderDao);
        registerDao(OrderFriend.class, orderFriendDao);
        registerDao(BatchDestination.class, batchDestinationDao);
        registerDao(UserTripPoint.class, userTripPointDao);
        registerDao(WalkVehicle.class, walkVehicleDao);
        registerDao(MainMenu.class, mainMenuDao);
        registerDao(CarType.class, carTypeDao);
        registerDao(ParamBean.class, paramBeanDao);
        registerDao(BusLineSearchHistory.class, busLineSearchHistoryDao);
        registerDao(SfcOrder.class, sfcOrderDao);
        registerDao(DriverVO.class, driverVODao);
        registerDao(CustomerVO.class, customerVODao);
        registerDao(SfcCustomerLine.class, sfcCustomerLineDao);
        registerDao(SfcDriverLine.class, sfcDriverLineDao);
        registerDao(BusCity.class, busCityDao);
        registerDao(LegworkOrder.class, legworkOrderDao);
        registerDao(LegworkOrderRider.class, LegworkOrderRiderDao);
        registerDao(AirplaneOrder.class, AirplaneOrderDao);
        registerDao(DistChooseCity.class, distChooseCityDao);
        registerDao(CharterWycOrder.class, CharterWycOrderDao);
        registerDao(CharterOrderDriver.class, CharterOrderDriverDao);
        registerDao(PayBusiness.class, PayBusinessDao);
        registerDao(PayMode.class, PayModeDao);
    }
    
    /**
     * Empties the identity scope of all twenty-five configs. Entities cached by earlier loads are
     * dropped, so the next load of the same key builds a fresh object from the database row.
     * Objects already handed out keep their current field values.
     */
    public void clear() {
        // Order does not matter here, since each config holds its own scope.
        userDaoConfig.clearIdentityScope();
        friendDaoConfig.clearIdentityScope();
        walkOrderDaoConfig.clearIdentityScope();
        orderFriendDaoConfig.clearIdentityScope();
        batchDestinationDaoConfig.clearIdentityScope();
        userTripPointDaoConfig.clearIdentityScope();
        walkVehicleDaoConfig.clearIdentityScope();
        mainMenuDaoConfig.clearIdentityScope();
        carTypeDaoConfig.clearIdentityScope();
        paramBeanDaoConfig.clearIdentityScope();
        busLineSearchHistoryDaoConfig.clearIdentityScope();
        sfcOrderDaoConfig.clearIdentityScope();
        driverVODaoConfig.clearIdentityScope();
        customerVODaoConfig.clearIdentityScope();
        sfcCustomerLineDaoConfig.clearIdentityScope();
        sfcDriverLineDaoConfig.clearIdentityScope();
        busCityDaoConfig.clearIdentityScope();
        legworkOrderDaoConfig.clearIdentityScope();
        LegworkOrderRiderDaoConfig.clearIdentityScope();
        AirplaneOrderDaoConfig.clearIdentityScope();
        distChooseCityDaoConfig.clearIdentityScope();
        CharterWycOrderDaoConfig.clearIdentityScope();
        CharterOrderDriverDaoConfig.clearIdentityScope();
        PayBusinessDaoConfig.clearIdentityScope();
        PayModeDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO made in the constructor. Its cached entities live in this session's identity
     * scope, so a DAO from another session does not share them.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public WalkOrderDao getWalkOrderDao() {
        return walkOrderDao;
    }

    public OrderFriendDao getOrderFriendDao() {
        return orderFriendDao;
    }

    public BatchDestinationDao getBatchDestinationDao() {
        return batchDestinationDao;
    }

    public UserTripPointDao getUserTripPointDao() {
        return userTripPointDao;
    }

    public WalkVehicleDao getWalkVehicleDao() {
        return walkVehicleDao;
    }

    public MainMenuDao getMainMenuDao() {
        return mainMenuDao;
    }

    public CarTypeDao getCarTypeDao() {
        return carTypeDao;
    }

    public ParamBeanDao getParamBeanDao() {
        return paramBeanDao;
    }

    public BusLineSearchHistoryDao getBusLineSearchHistoryDao() {
        return busLineSearchHistoryDao;
    }

    public SfcOrderDao getSfcOrderDao() {
        return sfcOrderDao;
    }

    public DriverVODao getDriverVODao() {
        return driverVODao;
    }

    public CustomerVODao getCustomerVODao() {
        return customerVODao;
    }

    public SfcCustomerLineDao getSfcCustomerLineDao() {
        return sfcCustomerLineDao;
    }

    public SfcDriverLineDao getSfcDriverLineDao() {
        return sfcDriverLineDao;
    }

    public BusCityDao getBusCityDao() {
        return busCityDao;
    }

    public LegworkOrderDao getLegworkOrderDao() {
        return legworkOrderDao;
    }

    /**
     * Returns the capital-named field, not a new DAO; only the getter name follows the lower-case
     * pattern of the others.
     */
    public LegworkOrderRiderDao getLegworkOrderRiderDao() {
        return LegworkOrderRiderDao;
    }

    public AirplaneOrderDao getAirplaneOrderDao() {
        return AirplaneOrderDao;
    }

    public DistChooseCityDao getDistChooseCityDao() {
        return distChooseCityDao;
    }

    public CharterWycOrderDao getCharterWycOrderDao() {
        return CharterWycOrderDao;
    }

    public CharterOrderDriverDao getCharterOrderDriverDao() {
        return CharterOrderDriverDao;
    }

    public PayBusinessDao getPayBusinessDao() {
        return PayBusinessDao;
    }

    /**
     * Adding an entity to this session means keeping six things in step: its config field, its
     * clone-and-scope step, its DAO construction, its registerDao call, its clear() line and its
     * getter.
     */
    public PayModeDao getPayModeDao() {
        return PayModeDao;
    }

}
