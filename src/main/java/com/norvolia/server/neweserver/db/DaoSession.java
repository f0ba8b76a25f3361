/*
 * Ties the data-access objects for twenty-one entity tables together in one greenDAO session
 * opened on a single Database. The constructor takes the shared per-DAO configuration map and
 * derives a session-local config for each table. It then builds each DAO on its config, with a
 * back-reference to this session, and registers each DAO under its entity class so the base
 * session's generic entity operations can find it. Config fields, DAO fields, registrations and
 * clear() are paired table by table, so a new table needs an entry in all four places plus a
 * getter.
 */
package com.norvolia.server.neweserver.db;

import com.norvolia.server.neweserver.activity.order.bean.PayMethod;
import com.norvolia.server.neweserver.activity.order.orderbean.FoodDetails;
import com.norvolia.server.neweserver.activity.order.orderbean.NetDiscount;
import com.norvolia.server.neweserver.activity.order.orderbean.Order;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderAddress;
import com.norvolia.server.neweserver.activity.order.orderbean.OrderExtra;
import com.norvolia.server.neweserver.activity.order.orderbean.PayDetails;
import com.norvolia.server.neweserver.bean.Address;
import com.norvolia.server.neweserver.bean.Cashier;
import com.norvolia.server.neweserver.bean.DishGarnish;
import com.norvolia.server.neweserver.bean.DishMakeType;
import com.norvolia.server.neweserver.bean.DishRemark;
import com.norvolia.server.neweserver.bean.DishSize;
import com.norvolia.server.neweserver.bean.DishType;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacage;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;
import com.norvolia.server.neweserver.bean.LoginDate;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.corebean.FlowNumber;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-local copies of each table's configuration. Besides column metadata, each holds the
     * identity scope that caches entities loaded through this session, which is why clear() works
     * on these configs rather than on the DAOs.
     */
    private final DaoConfig payMethodDaoConfig;
    private final DaoConfig foodDetailsDaoConfig;
    private final DaoConfig netDiscountDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig orderExtraDaoConfig;
    private final DaoConfig payDetailsDaoConfig;
    private final DaoConfig orderAddressDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig cashierDaoConfig;
    private final DaoConfig dishGarnishDaoConfig;
    private final DaoConfig dishMakeTypeDaoConfig;
    private final DaoConfig dishRemarkDaoConfig;
    private final DaoConfig dishSizeDaoConfig;
    private final DaoConfig dishTypeDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig foodPacageDaoConfig;
    private final DaoConfig foodPacageContentDaoConfig;
    private final DaoConfig foodPacageGroupDaoConfig;
    private final DaoConfig loginDateDaoConfig;
    private final DaoConfig payModeDaoConfig;
    private final DaoConfig flowNumberDaoConfig;

    /**
     * One DAO per table, each bound to the matching config above and created once per session.
     */
    private final PayMethodDao payMethodDao;
    private final FoodDetailsDao foodDetailsDao;
    private final NetDiscountDao netDiscountDao;
    private final OrderDao orderDao;
    private final OrderExtraDao orderExtraDao;
    private final PayDetailsDao payDetailsDao;
    private final OrderAddressDao orderAddressDao;
    private final AddressDao addressDao;
    private final CashierDao cashierDao;
    private final DishGarnishDao dishGarnishDao;
    private final DishMakeTypeDao dishMakeTypeDao;
    private final DishRemarkDao dishRemarkDao;
    private final DishSizeDao dishSizeDao;
    private final DishTypeDao dishTypeDao;
    private final FoodDao foodDao;
    private final FoodPacageDao foodPacageDao;
    private final FoodPacageContentDao foodPacageContentDao;
    private final FoodPacageGroupDao foodPacageGroupDao;
    private final LoginDateDao loginDateDao;
    private final PayModeDao payModeDao;
    private final FlowNumberDao flowNumberDao;

    /**
     * The map must hold an entry for every DAO class used below. A missing key makes get return
     * null and the following clone call throw NullPointerException, so the session is never built.
     * The type argument decides which kind of entity cache every table in this session gets.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database, so the generic operations and each DAO run against
        // this one connection.
        super(db);

        // Cloning gives this session its own config, so the identity scope set up on the next line
        // belongs to this session only and not to the map entry that other sessions also clone.
        payMethodDaoConfig = daoConfigMap.get(PayMethodDao.class).clone();
        payMethodDaoConfig.initIdentityScope(type);

        foodDetailsDaoConfig = daoConfigMap.get(FoodDetailsDao.class).clone();
        foodDetailsDaoConfig.initIdentityScope(type);

        netDiscountDaoConfig = daoConfigMap.get(NetDiscountDao.class).clone();
        netDiscountDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        orderExtraDaoConfig = daoConfigMap.get(OrderExtraDao.class).clone();
        orderExtraDaoConfig.initIdentityScope(type);

        payDetailsDaoConfig = daoConfigMap.get(PayDetailsDao.class).clone();
        payDetailsDaoConfig.initIdentityScope(type);

        orderAddressDaoConfig = daoConfigMap.get(OrderAddressDao.class).clone();
        orderAddressDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        cashierDaoConfig = daoConfigMap.get(CashierDao.class).clone();
        cashierDaoConfig.initIdentityScope(type);

        dishGarnishDaoConfig = daoConfigMap.get(DishGarnishDao.class).clone();
        dishGarnishDaoConfig.initIdentityScope(type);

        dishMakeTypeDaoConfig = daoConfigMap.get(DishMakeTypeDao.class).clone();
        dishMakeTypeDaoConfig.initIdentityScope(type);

        dishRemarkDaoConfig = daoConfigMap.get(DishRemarkDao.class).clone();
        dishRemarkDaoConfig.initIdentityScope(type);

        dishSizeDaoConfig = daoConfigMap.get(DishSizeDao.class).clone();
        dishSizeDaoConfig.initIdentityScope(type);

        dishTypeDaoConfig = daoConfigMap.get(DishTypeDao.class).clone();
        dishTypeDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        foodPacageDaoConfig = daoConfigMap.get(FoodPacageDao.class).clone();
        foodPacageDaoConfig.initIdentityScope(type);

        foodPacageContentDaoConfig = daoConfigMap.get(FoodPacageContentDao.class).clone();
        foodPacageContentDaoConfig.initIdentityScope(type);

        foodPacageGroupDaoConfig = daoConfigMap.get(FoodPacageGroupDao.class).clone();
        foodPacageGroupDaoConfig.initIdentityScope(type);

        loginDateDaoConfig = daoConfigMap.get(LoginDateDao.class).clone();
        loginDateDaoConfig.initIdentityScope(type);

        payModeDaoConfig = daoConfigMap.get(PayModeDao.class).clone();
        payModeDaoConfig.initIdentityScope(type);

        // The flow-number table follows the same clone-then-scope order as the others; its entity
        // comes from a different package but is treated no differently.
        flowNumberDaoConfig = daoConfigMap.get(FlowNumberDao.class).clone();
        flowNumberDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is cloned and scoped, since each DAO takes its
        // config at construction; passing this lets a DAO reach the session it belongs to.
        payMethodDao = new PayMethodDao(payMethodDaoConfig, this);
        foodDetailsDao = new FoodDetailsDao(foodDetailsDaoConfig, this);
        netDiscountDao = new NetDiscountDao(netDiscountDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        orderExtraDao = new OrderExtraDao(orderExtraDaoConfig, this);
        payDetailsDao = new PayDetailsDao(payDetailsDaoConfig, this);
        orderAddressDao = new OrderAddressDao(orderAddressDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        cashierDao = new CashierDao(cashierDaoConfig, this);
        dishGarnishDao = new DishGarnishDao(dishGarnishDaoConfig, this);
        dishMakeTypeDao = new DishMakeTypeDao(dishMakeTypeDaoConfig, this);
        dishRemarkDao = new DishRemarkDao(dishRemarkDaoConfig, this);
        dishSizeDao = new DishSizeDao(dishSizeDaoConfig, this);
        dishTypeDao = new DishTypeDao(dishTypeDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        foodPacageDao = new FoodPacageDao(foodPacageDaoConfig, this);
        foodPacageContentDao = new FoodPacageContentDao(foodPacageContentDaoConfig, this);
        foodPacageGroupDao = new FoodPacageGroupDao(foodPacageGroupDaoConfig, this);
        loginDateDao = new LoginDateDao(loginDateDaoConfig, this);
        payModeDao = new PayModeDao(payModeDaoConfig, this);
        flowNumberDao = new FlowNumberDao(flowNumberDaoConfig,this);

        // registerDao records entity-class-to-DAO pairs in the base session, which is how calls
        // given only an entity object or class choose the right table; an entity left unregistered
        // would still be reachable through its getter but not through those generic calls.
        registerDao(PayMethod.class, payMethodDao);
        registerDao(FoodDetails.class, foodDetailsDao);
        registerDao(NetDiscount.class, netDiscountDao);
        registerDao(Order.class, orderDao);
        registerDao(OrderExtra.class, orderExtraDao);
        registerDao(PayDetails.class, payDetailsDao);
        registerDao(OrderAddress.class, orderAddressDao);
        registerDao(Address.class, addressDao);
        registerDao(Cashier.class, cashierDao);
        registerDao(DishGarnish.class, dishGarnishDao);
        registerDao(DishMakeType.class, dishMakeTypeDao);
        registerDao(DishRemark.class, dishRemarkDao);
        registerDao(DishSize.class, dishSizeDao);
        registerDao(DishType.class, dishTypeDao);
        registerDao(Food.class, foodDao);
        registerDao(FoodPacage.class, foodPacageDao);
        registerDao(FoodPacageContent.class, foodPacageContentDao);
        registerDao(FoodPacageGroup.class, foodPacageGroupDao);
        registerDao(LoginDate.class, loginDateDao);
        registerDao(PayMode.class, payModeDao);
        // Twenty-one registrations, one for each of the twenty-one DAO fields, each entity class
        // mapped to exactly one DAO.
        registerDao(FlowNumber.class,flowNumberDao);
    }
    
    /**
     * Empties the entity cache of every table in this session, so later loads build fresh objects
     * from the database instead of returning instances held from before; the rows themselves are
     * not touched.
     */
    public void clear() {
        payMethodDaoConfig.clearIdentityScope();
        foodDetailsDaoConfig.clearIdentityScope();
        netDiscountDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        orderExtraDaoConfig.clearIdentityScope();
        payDetailsDaoConfig.clearIdentityScope();
        orderAddressDaoConfig.clearIdentityScope();
        addressDaoConfig.clearIdentityScope();
        cashierDaoConfig.clearIdentityScope();
        dishGarnishDaoConfig.clearIdentityScope();
        dishMakeTypeDaoConfig.clearIdentityScope();
        dishRemarkDaoConfig.clearIdentityScope();
        dishSizeDaoConfig.clearIdentityScope();
        dishTypeDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        foodPacageDaoConfig.clearIdentityScope();
        foodPacageContentDaoConfig.clearIdentityScope();
        foodPacageGroupDaoConfig.clearIdentityScope();
        loginDateDaoConfig.clearIdentityScope();
        payModeDaoConfig.clearIdentityScope();
        flowNumberDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO created in the constructor, so repeated calls share the
     * same instance and its cache.
     */
    public PayMethodDao getPayMethodDao() {
        return payMethodDao;
    }

    public FoodDetailsDao getFoodDetailsDao() {
        return foodDetailsDao;
    }

    public NetDiscountDao getNetDiscountDao() {
        return netDiscountDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public OrderExtraDao getOrderExtraDao() {
        return orderExtraDao;
    }

    public PayDetailsDao getPayDetailsDao() {
        return payDetailsDao;
    }

    public OrderAddressDao getOrderAddressDao() {
        return orderAddressDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public CashierDao getCashierDao() {
        return cashierDao;
    }

    public DishGarnishDao getDishGarnishDao() {
        return dishGarnishDao;
    }

    public DishMakeTypeDao getDishMakeTypeDao() {
        return dishMakeTypeDao;
    }

    public DishRemarkDao getDishRemarkDao() {
        return dishRemarkDao;
    }

    public DishSizeDao getDishSizeDao() {
        return dishSizeDao;
    }

    public DishTypeDao getDishTypeDao() {
        return dishTypeDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FoodPacageDao getFoodPacageDao() {
        return foodPacageDao;
    }

    public FoodPacageContentDao getFoodPacageContentDao() {
        return foodPacageContentDao;
    }

    public FoodPacageGroupDao getFoodPacageGroupDao() {
        return foodPacageGroupDao;
    }

    public LoginDateDao getLoginDateDao() {
        return loginDateDao;
    }

    public PayModeDao getPayModeDao() {
        return payModeDao;
    }

    /**
     * Like the other getters, hands back the session-bound DAO, so its queries go through the same
     * cache that clear() empties.
     */
    public FlowNumberDao getFlowNumberDao() {
        return flowNumberDao;
    }
}
