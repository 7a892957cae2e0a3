/*
 * Wraps a greenDAO DaoSession and offers insert, update, delete and query helpers for locally
 * stored records: the user, menu and car-type setup, saved trip points, several order families
 * with their driver, customer, rider and friend rows, search history, city lists and payment
 * options. The constructor takes every DAO from the session once, and each method then works only
 * through those DAOs. Most reads build a QueryBuilder whose where conditions are ANDed, and return
 * a list, a single row through unique(), or the first element of a list. Writes that span tables,
 * such as addMainMenus, insertSfcOrder and addPayBusiness, insert a parent and then its children
 * one after another.
 */
package cn.cytevex.app.commlib.retrofit;

import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.db.AirplaneOrderDao;
import cn.cytevex.app.commlib.db.BatchDestinationDao;
import cn.cytevex.app.commlib.db.BusCity;
import cn.cytevex.app.commlib.db.BusCityDao;
import cn.cytevex.app.commlib.db.BusLineSearchHistory;
import cn.cytevex.app.commlib.db.BusLineSearchHistoryDao;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.CarTypeDao;
import cn.cytevex.app.commlib.db.CharterOrderDriver;
import cn.cytevex.app.commlib.db.CharterOrderDriverDao;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.db.CharterWycOrderDao;
import cn.cytevex.app.commlib.db.CustomerVO;
import cn.cytevex.app.commlib.db.CustomerVODao;
import cn.cytevex.app.commlib.db.DaoSession;
import cn.cytevex.app.commlib.db.DistChooseCity;
import cn.cytevex.app.commlib.db.DistChooseCityDao;
import cn.cytevex.app.commlib.db.DriverVO;
import cn.cytevex.app.commlib.db.DriverVODao;
import cn.cytevex.app.commlib.db.LegworkOrder;
import cn.cytevex.app.commlib.db.LegworkOrderDao;
import cn.cytevex.app.commlib.db.LegworkOrderRider;
import cn.cytevex.app.commlib.db.LegworkOrderRiderDao;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.db.MainMenuDao;
import cn.cytevex.app.commlib.db.OrderFriend;
import cn.cytevex.app.commlib.db.OrderFriendDao;
import cn.cytevex.app.commlib.db.ParamBean;
import cn.cytevex.app.commlib.db.ParamBeanDao;
import cn.cytevex.app.commlib.db.PayBusiness;
import cn.cytevex.app.commlib.db.PayBusinessDao;
import cn.cytevex.app.commlib.db.PayMode;
import cn.cytevex.app.commlib.db.PayModeDao;
import cn.cytevex.app.commlib.db.SfcCustomerLineDao;
import cn.cytevex.app.commlib.db.SfcDriverLineDao;
import cn.cytevex.app.commlib.db.SfcOrder;
import cn.cytevex.app.commlib.db.SfcOrderDao;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.UserDao;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.db.UserTripPointDao;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.db.WalkOrderDao;
import cn.cytevex.app.commlib.db.WalkVehicleDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbHelper {
    /**
     * Every field is assigned once in the constructor from the same session and never reassigned
     * here, so all helpers read and write through that one session's DAOs.
     */
    DaoSession daoSession;
    UserDao userDao;
    UserTripPointDao tripPointDao;
    WalkOrderDao walkOrderDao;
    WalkVehicleDao walkVehicleDao;
    BatchDestinationDao batchDestinationDao;
    MainMenuDao mainMenuDao;
    CarTypeDao carTypeDao;
    OrderFriendDao orderFriendDao;
    BusLineSearchHistoryDao busLineSearchHistoryDao;
    ParamBeanDao paramBeanDao;

    SfcOrderDao sfcOrderDao;
    SfcCustomerLineDao sfcCustomerLineDao;
    SfcDriverLineDao sfcDriverLineDao;
    DriverVODao driverVODao;
    CustomerVODao customerVODao;
    BusCityDao busCityDao;
    LegworkOrderDao legworkOrderDao;
    LegworkOrderRiderDao legworkOrderRiderDao;

    AirplaneOrderDao airplaneOrderDao;
    DistChooseCityDao distChooseCityDao;
    CharterWycOrderDao charterWycOrderDao;
    CharterOrderDriverDao charterOrderDriverDao;

    PayBusinessDao payBusinessDao;
    PayModeDao payModeDao;

    /**
     * Looks up each DAO from the session a single time so later calls reuse them; a null session
     * fails here with a NullPointerException on the first getter.
     */
    public DbHelper(DaoSession session) {
        daoSession = session;
        userDao = session.getUserDao();
        tripPointDao = session.getUserTripPointDao();
        walkOrderDao = session.getWalkOrderDao();
        walkVehicleDao = session.getWalkVehicleDao();
        batchDestinationDao = session.getBatchDestinationDao();
        mainMenuDao = session.getMainMenuDao();
        carTypeDao = session.getCarTypeDao();
        orderFriendDao = session.getOrderFriendDao();
        busLineSearchHistoryDao = session.getBusLineSearchHistoryDao();
        paramBeanDao = session.getParamBeanDao();

        sfcOrderDao = session.getSfcOrderDao();
        sfcCustomerLineDao = session.getSfcCustomerLineDao();
        sfcDriverLineDao = session.getSfcDriverLineDao();
        driverVODao = session.getDriverVODao();
        customerVODao = session.getCustomerVODao();
        busCityDao = session.getBusCityDao();
        legworkOrderDao = session.getLegworkOrderDao();
        legworkOrderRiderDao = session.getLegworkOrderRiderDao();

        airplaneOrderDao = session.getAirplaneOrderDao();
        distChooseCityDao = session.getDistChooseCityDao();
        charterWycOrderDao = session.getCharterWycOrderDao();
        charterOrderDriverDao = session.getCharterOrderDriverDao();
        payBusinessDao = session.getPayBusinessDao();
        payModeDao = session.getPayModeDao();
    }

    /**
     * Hands out the DAO so callers can run queries this class does not offer, against the same
     * session.
     */
    public WalkOrderDao getWalkOrderDao() {
        return walkOrderDao;
    }

    public OrderFriendDao getOrderFriendDao() {
        return orderFriendDao;
    }

    /*****************************************************************************************************
     *USER
     *****************************************************************************************************/

    public void addUser(User user) {
        // Plain insert; since getUser reads with unique(), storing a second user row without
        // calling deleteUser first makes getUser throw.
        userDao.insert(user);
    }

    public void deleteUser() {
        userDao.deleteAll();
    }

    public void updateUser(User user) {
        userDao.update(user);
    }

    /**
     * unique() returns null when the table is empty and throws when it holds more than one row, so
     * this depends on the user table keeping at most one entry.
     */
    public User getUser() {
        QueryBuilder<User> qb = userDao.queryBuilder();
        return qb.unique();
    }

    /*****************************************************************************************************
     *MAIN MENUS
     *****************************************************************************************************/

    public void addMainMenus(List<MainMenu> mainMenu) {
        // Writes a three-level tree in one pass: each menu, then its CarType children, then each
        // car type's ParamBean entries. The null checks sit inside the loop conditions, so a menu
        // without children or a car type without params is still inserted and its inner loop is
        // skipped; an empty outer list inserts nothing.
        for (MainMenu menu : mainMenu) {
            mainMenuDao.insert(menu);
            for (int i = 0; menu.getChildren() != null && i < menu.getChildren().size(); i++) {
                CarType carType = menu.getChildren().get(i);
                carTypeDao.insert(carType);
                for (int j = 0; carType.getParams() != null && j < carType.getParams().size(); j++) {
                    ParamBean paramBean = carType.getParams().get(j);
                    // Clearing the id before insert leaves the key for the database to assign,
                    // rather than reusing the id the param arrived with.
                    paramBean.setId(null);
                    paramBeanDao.insert(paramBean);
                }
            }
        }
    }

    /**
     * Only the menu table is cleared; car types and params have their own deleteAllCarType and
     * deleteParams, so emptying everything addMainMenus writes takes all three calls.
     */
    public void deleteMainMenu() {
        mainMenuDao.deleteAll();
    }

    public void deleteParams() {
        paramBeanDao.deleteAll();
    }

    /**
     * Looks up by the MenuId column, not the row key; unique() yields null when no menu matches
     * and throws if two rows share the id.
     */
    public MainMenu getMainMenuById(long menuId) {
        QueryBuilder<MainMenu> qb = mainMenuDao.queryBuilder();
        qb.where(MainMenuDao.Properties.MenuId.eq(menuId));
        return qb.unique();
    }

    public MainMenu getMainMenuByAlias(String alias) {
        // Same single-row rule as getMainMenuById, matched on the Alias column.
        QueryBuilder<MainMenu> qb = mainMenuDao.queryBuilder();
        qb.where(MainMenuDao.Properties.Alias.eq(alias));
        return qb.unique();
    }

    public List<MainMenu> getMainMenus(){
        QueryBuilder<MainMenu> qb = mainMenuDao.queryBuilder();
        return qb.list();
    }

    public void deleteAllCarType() {
        carTypeDao.deleteAll();
    }

    /**
     * Matches on BussId with unique(), so the lookup relies on at most one car type per business
     * id being stored.
     */
    public CarType getCarTypeByBusinessId(long bussId) {
        QueryBuilder<CarType> qb = carTypeDao.queryBuilder();
        qb.where(CarTypeDao.Properties.BussId.eq(bussId));
        return qb.unique();
    }

    /**
     * Returns every car type of the menu sorted by Grade ascending, lowest grade first; an unknown
     * menu id gives an empty list.
     */
    public List<CarType> getCarTypeByMenuId(long menuId) {
        QueryBuilder<CarType> qb = carTypeDao.queryBuilder();
        qb.where(CarTypeDao.Properties.MenuId.eq(menuId));
        qb.orderAsc(CarTypeDao.Properties.Grade);
        return qb.list();
    }

    /*****************************************************************************************************
     * USER TRIP POINT
     *****************************************************************************************************/

    public boolean addTripPoint(UserTripPoint point) {
        // Inserts and returns true only when no stored point has the same type, city and trip
        // point name; otherwise returns false and writes nothing. The check loads the whole table
        // and compares in memory, dereferencing each stored row's type, city and name, so those
        // must be non-null. Saving the same point twice inserts on the first call and returns
        // false on the second.
        boolean flag = true;
        for (UserTripPoint userTripPoint : tripPointDao.loadAll()) {
            if (userTripPoint.getType().intValue() == point.getType().intValue() &&
                    userTripPoint.getCity().equals(point.getCity()) &&
                    userTripPoint.getTripPointName().equals(point.getTripPointName())) {
                flag = false;
                break;
            }
        }
        if (flag) {
            tripPointDao.insert(point);
        }
        return flag;
    }

    public void deleteTripPoint(UserTripPoint point) {
        tripPointDao.delete(point);
    }

    public void updateTripPoint(UserTripPoint point) {
        tripPointDao.update(point);
    }

    public UserTripPoint getHomeTripPoints() {
        // Reads the single row with type -2; unique() returns null when none exists and throws if
        // several do.
        QueryBuilder<UserTripPoint> qb = tripPointDao.queryBuilder();
        qb.where(UserTripPointDao.Properties.Type.eq(-2));
        return qb.unique();
    }

    public UserTripPoint getCompanyTripPoints() {
        // Same single-row read as getHomeTripPoints, using type -1.
        QueryBuilder<UserTripPoint> qb = tripPointDao.queryBuilder();
        qb.where(UserTripPointDao.Properties.Type.eq(-1));
        return qb.unique();
    }

    /*****************************************************************************************************
     * ORDER
     *****************************************************************************************************/
    public void addWalkLocations(List<WalkOrder> list) {
        // insertInTx writes the whole list inside one transaction, so an exception part way leaves
        // none of the rows stored.
        walkOrderDao.insertInTx(list);
    }

    public void deleteAllOrders() {
        // Clears every walk order and then every order friend through deleteAllOrderFriend, so
        // both tables are empty afterwards.
        walkOrderDao.deleteAll();
        deleteAllOrderFriend();
    }

    public WalkOrder getWalkOrder() {
        // Sorts by Id descending and takes the first element, so the highest-id order is returned,
        // or null for an empty table; the whole table is loaded to pick that one row.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list = qb.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public WalkOrder getWalkOrder(long orderId) {
        // Primary key lookup; returns null when the id is not stored.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Id.eq(orderId));
        return qb.unique();
    }

    public List<WalkOrder> getWalkOrders() {
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public List<WalkOrder> getWycOrders() {
        // Type 3 rows, highest id first; the other Wyc queries below filter on the same type
        // value.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(3));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public List<WalkOrder> getTaxiOrders() {
        // Type 4 rows, highest id first; the taxi queries below share this value.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(4));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public OrderFriend getOrderFriend(long id) {
        // Takes the first match of a key lookup, returning null rather than throwing when nothing
        // matches.
        QueryBuilder<OrderFriend> qb = orderFriendDao.queryBuilder();
        qb.where(OrderFriendDao.Properties.Id.eq(id));
        List<OrderFriend> list = qb.list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public void addOrderFriend(OrderFriend orderFriend) {
        orderFriendDao.insert(orderFriend);
    }

    public void addOrderFriends(List<OrderFriend> orderFriends) {
        // One transaction for the whole list, as with addWalkLocations.
        orderFriendDao.insertInTx(orderFriends);
    }

    public void updateOrderFriend(OrderFriend orderFriend) {
        orderFriendDao.update(orderFriend);
    }

    public void deleteOrderFriend(OrderFriend orderFriend) {
        orderFriendDao.delete(orderFriend);
    }

    public void deleteAllOrderFriend() {
        orderFriendDao.deleteAll();
    }

    public List<WalkOrder> getUnfinishedWycOrders() {
        // Combines Type 3 with an OR of status -10 and status between 0 and 5; qb.or builds the
        // OR, which is then ANDed with the type inside where. between is inclusive, so statuses 0
        // and 5 are included and 6 is not.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(3),
                qb.or(WalkOrderDao.Properties.Status.eq(-10),
                        WalkOrderDao.Properties.Status.between(0, 5)));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public List<WalkOrder> getUnhandleWycOrders() {
        // Runs two queries and appends the second result to the first: order mode 0 with status 2
        // to 5, then order mode 1 with the same status range and a HandleTime above 0. Each block
        // is sorted by id descending on its own, so the merged list is not sorted overall; a mode
        // 0 order with id 3 comes before a mode 1 order with id 9.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(3),
                WalkOrderDao.Properties.OrderMode.eq(0),
                WalkOrderDao.Properties.Status.ge(2),
                WalkOrderDao.Properties.Status.le(5));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list = qb.list();

        QueryBuilder<WalkOrder> qb1 = walkOrderDao.queryBuilder();
        qb1.where(WalkOrderDao.Properties.Type.eq(3),
                WalkOrderDao.Properties.OrderMode.eq(1),
                WalkOrderDao.Properties.HandleTime.gt(0),
                WalkOrderDao.Properties.Status.ge(2),
                WalkOrderDao.Properties.Status.le(5));
        qb1.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list1 = qb1.list();
        // The two filters differ in OrderMode, so no row appears in both parts.
        list.addAll(list1);
        return list;
    }

    public List<WalkOrder> getUnhandleAppointOrders() {
        // Unlike the mode 1 half of getUnhandleWycOrders, this has no HandleTime condition and
        // starts the status range at 1, so a mode 1 order with status 1, or with a HandleTime of
        // 0, shows up here but not there.
        QueryBuilder<WalkOrder> qb1 = walkOrderDao.queryBuilder();
        qb1.where(WalkOrderDao.Properties.Type.eq(3),
                WalkOrderDao.Properties.OrderMode.eq(1),
                WalkOrderDao.Properties.Status.ge(1),
                WalkOrderDao.Properties.Status.le(5));
        qb1.orderDesc(WalkOrderDao.Properties.Id);
        return qb1.list();
    }

    public List<WalkOrder> getUnpaidWycOrders() {

        // Status codes that count for this query; a row qualifies only if its status is one of
        // these four and its PaymentStatus is 0.
        List<Integer> needPayStatus = new ArrayList<>();
        needPayStatus.add(57);
        needPayStatus.add(6);
        needPayStatus.add(-32);
        needPayStatus.add(9);

        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(3),
                WalkOrderDao.Properties.Status.in(needPayStatus),
                WalkOrderDao.Properties.PaymentStatus.eq(0));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public List<WalkOrder> getUnfinishedTaxiOrders() {
        // ge and le make the range 10 to 50 inclusive at both ends.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();

        qb.where(WalkOrderDao.Properties.Type.eq(4),
                WalkOrderDao.Properties.Status.ge(10),
                WalkOrderDao.Properties.Status.le(50));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        return qb.list();
    }

    public List<WalkOrder> getUnpaidTaxiOrders() {
        // Appends two unpaid taxi groups, both with PaymentStatus 0: status 60 or above, then
        // status -20 with a Payable above 0. A status -20 order with Payable 0 is left out. As in
        // getUnhandleWycOrders, each part is ordered by id on its own.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Type.eq(4),
                WalkOrderDao.Properties.Status.ge(60),
                WalkOrderDao.Properties.PaymentStatus.eq(0));
        qb.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list1 = qb.list();

        QueryBuilder<WalkOrder> qb1 = walkOrderDao.queryBuilder();
        qb1.where(WalkOrderDao.Properties.Type.eq(4),
                WalkOrderDao.Properties.Status.eq(-20),
                WalkOrderDao.Properties.Payable.gt(0),
                WalkOrderDao.Properties.PaymentStatus.eq(0));
        qb1.orderDesc(WalkOrderDao.Properties.Id);
        List<WalkOrder> list2 = qb1.list();
        list1.addAll(list2);
        return list1;
    }

    public List<WalkOrder> getWalkOrdersNotCompleteForIM() {
        // Covers every order type, with no Type filter: unpaid orders with status 2 to 9, plus any
        // order with status 20 to 50 whatever its payment state. The ranges do not overlap, so no
        // row is returned twice, and since no ordering is requested the database decides the order
        // within each part.
        QueryBuilder<WalkOrder> qb = walkOrderDao.queryBuilder();
        qb.where(
                WalkOrderDao.Properties.Status.between(2, 9),
                WalkOrderDao.Properties.PaymentStatus.eq(0)
        );
        List<WalkOrder> list1 = qb.list();
        // A fresh builder is needed because where adds to the conditions already set; reusing qb
        // would AND both status ranges and match nothing.
        qb = walkOrderDao.queryBuilder();
        qb.where(WalkOrderDao.Properties.Status.between(20, 50));
        List<WalkOrder> list2 = qb.list();
        list1.addAll(list2);
        return list1;
    }

    public List<AirplaneOrder> getAirplaneOrdersNotCompleteForIM() {
        // Airplane orders with status 20 to 53 inclusive and PaymentStatus below 4; no ordering is
        // applied.
        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.where(
                AirplaneOrderDao.Properties.OrderStatus.between(20, 53),
                AirplaneOrderDao.Properties.PaymentStatus.lt(4));
        return qb.list();
    }

    public void updateWalkerOrder(WalkOrder entity) {
        walkOrderDao.update(entity);
    }

    public void deleteWalkOrder(WalkOrder entity) {
        walkOrderDao.delete(entity);
    }

    public void deleteWalkOrder(long orderId) {
        // Deletes by primary key; a key that is not stored deletes nothing.
        walkOrderDao.deleteByKey(orderId);
    }

    public void deleteWalkOrderList(List<WalkOrder> orders) {
        // One transaction for the whole list.
        walkOrderDao.deleteInTx(orders);
    }

    public void addWalkOrder(WalkOrder entity) {
        walkOrderDao.insert(entity);
    }

    public void deleteAllBatchDestination() {
        batchDestinationDao.deleteAll();
    }

    public void clearAll() {
        // Empties the user, trip point, walk order with order friends, walk vehicle, legwork
        // order, airplane order and both charter tables. Menus, car types, params, search history,
        // SFC tables, cities, batch destinations and payment tables are left as they are; the
        // dedicated delete and clear methods handle those.
        userDao.deleteAll();
        tripPointDao.deleteAll();
        deleteAllOrders();
        walkVehicleDao.deleteAll();
        legworkOrderDao.deleteAll();
        airplaneOrderDao.deleteAll();
        charterOrderDriverDao.deleteAll();
        charterWycOrderDao.deleteAll();
    }

    /*****************************************************************************************************
     * BUss Line Search History
     *****************************************************************************************************/

    public void addBusLineSearchHistory(BusLineSearchHistory point, String type) {
        // Inserts the point only if no stored entry of the given type has both the same start and
        // destination address; a match on the start alone still inserts. equals is called on the
        // new point's addresses, so they must be non-null. The type argument only picks which rows
        // to compare against; the point is stored with whatever type it already carries.
        List<BusLineSearchHistory> busLineSearchHistoryList = getBusLineSearchHistoryByType(type);
        if (busLineSearchHistoryList.size() > 0) {
            boolean isExist = false;
            for (BusLineSearchHistory busLineSearchHistory : busLineSearchHistoryList) {
                if (point.getStartPointAddress().equals(busLineSearchHistory.getStartPointAddress()) && point.getDestPointAddress().equals(busLineSearchHistory.getDestPointAddress())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                busLineSearchHistoryDao.insert(point);
            }

        } else {
            // With no stored entries of this type there is nothing to compare, so the point goes
            // in directly, the same result the loop would give.
            busLineSearchHistoryDao.insert(point);
        }
    }

    public List<BusLineSearchHistory> getBusLineSearchHistoryByType(String type) {
        QueryBuilder<BusLineSearchHistory> qb = busLineSearchHistoryDao.queryBuilder();
        // Ascending Id puts the oldest entry first.
        qb.orderAsc(BusLineSearchHistoryDao.Properties.Id);
        qb.where(BusLineSearchHistoryDao.Properties.Type.eq(type));
        return qb.list();
    }

    public void deleteAllBusLineSearchHistory(String type) {
        // Deletes only rows of the given type, in one transaction; rows of other types remain.
        List<BusLineSearchHistory> busLineSearchHistoryList = getBusLineSearchHistoryByType(type);
        busLineSearchHistoryDao.deleteInTx(busLineSearchHistoryList);
    }

    /*****************************************************************************************************
     * SFC
     *****************************************************************************************************/
    public void insertSfcOrder(SfcOrder sfOrder) {
        // Stores the order, then inserts or updates its driver and customer, then inserts its
        // customer and driver lines. The existence check uses the order's driverId and customerId,
        // while the update or insert runs on the attached DriverVO and CustomerVO objects, so
        // those objects' own ids decide which row changes. With driverId 8 already stored, the
        // attached driver is updated; with no row 8, it is inserted.
        sfcOrderDao.insert(sfOrder);
        DriverVO driverVO = driverVODao.queryBuilder().where(DriverVODao.Properties.Id.eq(sfOrder.getDriverId())).unique();
        if (driverVO != null) {
            driverVODao.update(sfOrder.getDriverVO());
        } else {
            driverVODao.insert(sfOrder.getDriverVO());
        }

        CustomerVO customerVO = customerVODao.queryBuilder().where(CustomerVODao.Properties.Id.eq(sfOrder.getCustomerId())).unique();
        if (customerVO != null) {
            customerVODao.update(sfOrder.getCustomerVO());
        } else {
            customerVODao.insert(sfOrder.getCustomerVO());
        }
        sfcCustomerLineDao.insert(sfOrder.getSfcCustomerLine());
        // An exception while inserting the driver line is printed and ignored, so the method
        // returns normally with the order, driver, customer and customer line already written.
        try {
            sfcDriverLineDao.insert(sfOrder.getSfcDriverLine());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SfcOrder getSfcOrderById(long orderId) {
        QueryBuilder<SfcOrder> qb = sfcOrderDao.queryBuilder();
        qb.where(SfcOrderDao.Properties.Id.eq(orderId));
        return qb.unique();
    }


    public void updateSfcOrder(SfcOrder sfcOrder) {
        sfcOrderDao.update(sfcOrder);
    }

    public void deleteSfcOrder(SfcOrder order) {
        // Deletes the order by key, then each related row whose id field on the order is non-null
        // and not 0. The guard reads the id stored on the order but deletes by the key of the
        // related object it returns, so both must refer to the same row.
        sfcOrderDao.deleteByKey(order.getId());
        if (order.getCustomerLineId() != null && order.getCustomerLineId() != 0) {
            sfcCustomerLineDao.deleteByKey(order.getSfcCustomerLine().getId());
        }
        if (order.getDriverId() != null && order.getDriverId() != 0) {
            driverVODao.deleteByKey(order.getDriverVO().getId());
        }
        if (order.getCustomerId() != null && order.getCustomerId() != 0) {
            customerVODao.deleteByKey(order.getCustomerVO().getId());
        }
        if (order.getDriverLineId() != null && order.getDriverLineId() != 0) {
            sfcDriverLineDao.deleteByKey(order.getSfcDriverLine().getId());
        }
    }

    public void clearSfcOrder() {
        // Empties all five SFC tables, including every stored driver and customer, not only those
        // tied to one order.
        sfcOrderDao.deleteAll();
        sfcCustomerLineDao.deleteAll();
        driverVODao.deleteAll();
        customerVODao.deleteAll();
        sfcDriverLineDao.deleteAll();
    }

    public List<SfcOrder> getSfcOrderNotComplete() {
        // Status 2 to 7 inclusive, highest id first.
        QueryBuilder<SfcOrder> qb = sfcOrderDao.queryBuilder();
        qb.where(
                SfcOrderDao.Properties.OrderStatus.between(2, 7)
        );
        qb.orderDesc(SfcOrderDao.Properties.Id);
        return qb.list();
    }

    /*****************************************************************************************************
     * bus city
     *****************************************************************************************************/
    public void addBusCity(List<BusCity> cityList) {
        // One transaction for the whole list.
        busCityDao.insertInTx(cityList);
    }

    public void clearBusCity() {
        busCityDao.deleteAll();
    }

    public List<BusCity> getBusCityList() {
        // No ordering is requested, so rows come back in whatever order the database returns them.
        QueryBuilder<BusCity> qb = busCityDao.queryBuilder();
        return qb.list();
    }
    /*****************************************************************************************************
     *                                        legworkOrder
     ****************************************************************************************************/
    public void insertNewLegworkOrder(LegworkOrder order) {
        legworkOrderDao.insert(order);
    }
    public void updateLegworkOrder(LegworkOrder order) {
        legworkOrderDao.update(order);
    }
    public LegworkOrder getWalkingLegworkOrder() {
        // Returns the first order with status 10 to 50 inclusive, or null; no ordering is set, so
        // when several match the database decides which comes first.
        QueryBuilder<LegworkOrder> legworkOrderQueryBuilder = legworkOrderDao.queryBuilder();
        legworkOrderQueryBuilder.where(LegworkOrderDao.Properties.OrderStatus.between(10, 50));
        List<LegworkOrder> list =  legworkOrderQueryBuilder.list();

        return list.size() > 0 ? list.get(0) : null;
    }

    public LegworkOrder getEarlyLegworkOrder() {
        // loadAll applies no explicit ordering, so this returns the first row as the database
        // lists it, or null for an empty table.
        List<LegworkOrder> legworkOrders = legworkOrderDao.loadAll();
        return legworkOrders.size() > 0 ? legworkOrders.get(0) : null;
    }

    public LegworkOrder getLegworkOrderByOrderIdAndOrderWay(long orderId, int orderWay) {
        // Legwork orders are identified by the pair OrderId and OrderWay rather than the row key;
        // taking the first match means duplicates of a pair do not throw.
        List<LegworkOrder> list = legworkOrderDao.queryBuilder()
                .where(LegworkOrderDao.Properties.OrderId.eq(orderId),
                        LegworkOrderDao.Properties.OrderWay.eq(orderWay)).list();
        return list.size() > 0 ? list.get(0) : null;
    }

    public void deleteLegworkOrder(long orderId, int orderWay) {
        // Removes only the order row; a rider stored for the same pair stays until
        // deleteAllLegworkOrder.
        LegworkOrder legworkOrder = getLegworkOrderByOrderIdAndOrderWay(orderId, orderWay);
        if (legworkOrder != null) {
            legworkOrderDao.delete(legworkOrder);
        }
    }

    public void deleteAllLegworkOrder() {
        // Clears riders together with orders, since riders are looked up by the same OrderId and
        // OrderWay pair.
        legworkOrderDao.deleteAll();
        legworkOrderRiderDao.deleteAll();
    }

    public void insertOrderRider(LegworkOrderRider rider) {
        // Keeps one rider per OrderId and OrderWay pair: inserts when none exists, otherwise
        // copies the stored row's key into the incoming rider so update overwrites that row.
        // unique() throws if the pair already has two rows.
        LegworkOrderRider unique = legworkOrderRiderDao.queryBuilder().where(LegworkOrderRiderDao.Properties.OrderId.eq(rider.getOrderId()), LegworkOrderRiderDao.Properties.OrderWay.eq(rider.getOrderWay())).unique();
        if (unique == null) {
            legworkOrderRiderDao.insert(rider);
        } else {
            rider.setId(unique.getId());
            legworkOrderRiderDao.update(rider);
        }
    }

    public LegworkOrderRider getRider(LegworkOrder order) {
        // Same pair lookup as insertOrderRider; null when the order has no rider.
        return legworkOrderRiderDao.queryBuilder().where(LegworkOrderRiderDao.Properties.OrderId.eq(order.getOrderId()), LegworkOrderRiderDao.Properties.OrderWay.eq(order.getOrderWay())).unique();
    }


    /*****************************************************************************************************
     * AIRPLANE ORDER
     *****************************************************************************************************/
    public void addAirplaneOrder(AirplaneOrder entity) {
        airplaneOrderDao.insert(entity);
    }

    public AirplaneOrder getAirplaneOrder() {
        // Highest Id first and take the head, or null for an empty table, as in getWalkOrder.
        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.orderDesc(AirplaneOrderDao.Properties.Id);
        List<AirplaneOrder> list = qb.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<AirplaneOrder> getAirplaneOrders() {
        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.orderDesc(AirplaneOrderDao.Properties.Id);

        return qb.list();
    }

    public AirplaneOrder getAirplaneOrder(long orderId) {
        // Primary key lookup; null when the id is not stored.
        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.where(AirplaneOrderDao.Properties.Id.eq(orderId));
        return qb.unique();
    }

    public List<AirplaneOrder> getUnpaidAirplaneOrders() {

        // An airplane order qualifies when its status is one of these three codes and its
        // PaymentStatus is 0, 1 or 3, so PaymentStatus 2 is excluded.
        List<Integer> needPayStatus = new ArrayList<>();
        needPayStatus.add(57);
        needPayStatus.add(60);
        needPayStatus.add(-32);

        List<Integer> needPay = new ArrayList<>();
        needPay.add(0);
        needPay.add(1);
        needPay.add(3);

        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.where(AirplaneOrderDao.Properties.OrderStatus.in(needPayStatus),
                AirplaneOrderDao.Properties.PaymentStatus.in(needPay)
        );
        qb.orderDesc(AirplaneOrderDao.Properties.Id);
        return qb.list();
    }

    public List<AirplaneOrder> getUnfinishedAirplaneOrders() {
        // Status 10 to 53 inclusive, wider than the 20 to 53 range of
        // getAirplaneOrdersNotCompleteForIM, and with no payment filter.
        QueryBuilder<AirplaneOrder> qb = airplaneOrderDao.queryBuilder();
        qb.where(AirplaneOrderDao.Properties.OrderStatus.ge(10),
                AirplaneOrderDao.Properties.OrderStatus.le(53));
        qb.orderDesc(AirplaneOrderDao.Properties.Id);
        return qb.list();
    }

    public void updateAirplaneOrder(AirplaneOrder entity) {
        airplaneOrderDao.update(entity);
    }

    public void deleteAirplaneWalkOrder(AirplaneOrder entity) {
        airplaneOrderDao.delete(entity);
    }

    public void deleteAirplaneWalkOrder(long orderId) {
        airplaneOrderDao.deleteByKey(orderId);
    }

    public void deleteAirplaneWalkOrderList(List<AirplaneOrder> orders) {
        airplaneOrderDao.deleteInTx(orders);
    }


    /*****************************************************************************************************
     * DIST CHOOSE CITY
     *****************************************************************************************************/
    public long getDistChooseCityCount() {
        // Counts rows in SQL without loading them.
        return distChooseCityDao.count();
    }

    public void insertDistCityList(List<DistChooseCity> list) {
        // One transaction for the whole list.
        distChooseCityDao.insertInTx(list);
    }

    public List<DistChooseCity> getAllDistCity() {
        return distChooseCityDao.loadAll();
    }

    public void deleteAllDistCity() {
        distChooseCityDao.deleteAll();
    }

    /*****************************************************************************************************
     * Charter Order
     *****************************************************************************************************/

    public CharterWycOrder getCharterOrderById(long orderId) {
        // Matches the OrderId column rather than the row key and takes the first hit, returning
        // null when none.
        List<CharterWycOrder> list = charterWycOrderDao.queryBuilder().where(CharterWycOrderDao.Properties.OrderId.eq(orderId)).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public CharterOrderDriver getCharterDriverByOrderId(long orderId) {
        // Same OrderId lookup as getCharterOrderById, on the charter driver table.
        List<CharterOrderDriver> list = charterOrderDriverDao.queryBuilder().where(CharterOrderDriverDao.Properties.OrderId.eq(orderId)).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<CharterOrderDriver> getCharterDriverList() {
        return charterOrderDriverDao.loadAll();
    }

    public CharterWycOrder getLastCharterOrder() {
        // Returns the charter order with the highest Id, or null for an empty table.
        List<CharterWycOrder> list = charterWycOrderDao.queryBuilder().orderDesc(CharterWycOrderDao.Properties.Id).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public void updateCharterOrder(CharterWycOrder order) {
        charterWycOrderDao.update(order);
    }

    public void deleteCharterOrderById(long orderId) {
        // Removes the first charter order and the first charter driver carrying this OrderId. Each
        // lookup runs on its own, so either may be absent without affecting the other, and further
        // rows with the same OrderId remain.
        List<CharterWycOrder> list = charterWycOrderDao.queryBuilder().where(CharterWycOrderDao.Properties.OrderId.eq(orderId)).list();
        if (list != null && list.size() > 0) {
            charterWycOrderDao.delete(list.get(0));
        }
        List<CharterOrderDriver> driver = charterOrderDriverDao.queryBuilder().where(CharterOrderDriverDao.Properties.OrderId.eq(orderId)).list();
        if (driver != null && driver.size() > 0) {
            charterOrderDriverDao.delete(driver.get(0));
        }
    }

    public void insertCharterOrder(CharterWycOrder order) {
        charterWycOrderDao.insert(order);
    }

    public void insertCharterOrderDriver(CharterOrderDriver driver) {
        charterOrderDriverDao.insert(driver);
    }

    public void updateCharterOrderDriver(CharterOrderDriver driver) {
        charterOrderDriverDao.update(driver);
    }

    public void deleteAllCharterOrder() {
        // Both charter tables are cleared together.
        charterWycOrderDao.deleteAll();
        charterOrderDriverDao.deleteAll();
    }

    /*****************************************************************************************************
     * PAY BUSINESS
     *****************************************************************************************************/
    public void addPayBusiness(List<PayBusiness> payBusinessList) {

        // insert returns the new row's key, which is written into each pay mode's BusId to link it
        // to its business. A business stored as row 7 with two pay modes produces two pay mode
        // rows with BusId 7. A business with a null pay mode list is stored with no pay modes.
        for (PayBusiness business : payBusinessList) {
            long id = payBusinessDao.insert(business);
            for (int i = 0; business.getPaymodeList() != null && i < business.getPaymodeList().size(); i++) {
                PayMode payMode = business.getPaymodeList().get(i);
                payMode.setBusId(id);
                payModeDao.insert(payMode);
            }
        }
    }

    public void deletePayBusiness() {
        // Only business rows go; pay modes linked through BusId stay until deletePayMode is
        // called.
        payBusinessDao.deleteAll();
    }

    public void deletePayMode() {
        payModeDao.deleteAll();
    }

    public PayBusiness getPayBusiness(String name, int orderMode) {
        // Matches both name and order mode; unique() gives null for no match and throws if the
        // pair is stored twice, as happens when addPayBusiness runs again without
        // deletePayBusiness.
        QueryBuilder<PayBusiness> qb = payBusinessDao.queryBuilder();
        qb.where(PayBusinessDao.Properties.Name.eq(name), PayBusinessDao.Properties.OrderMode.eq(orderMode));
        return qb.unique();
    }

}
