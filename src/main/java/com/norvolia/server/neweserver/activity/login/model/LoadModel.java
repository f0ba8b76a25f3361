/*
 * Downloads a store's setup data (pay modes, dish packages and their contents, dish types, dishes,
 * cashiers, tastes, cooking methods, sizes, garnishes and an area-code tree) and replaces the
 * matching local greenDAO tables with it. Each fetch method sends one Retrofit request and turns
 * the reply into a BaseApiResponse. On code 200 it clears the table and inserts rows parsed from
 * the data array, then reports through the listener. Two pieces of state tie the calls together.
 * storeCode is set only by fetchPayModelDataNew and is sent by every other store-scoped request,
 * so that call goes first. foodList is filled by fetchDishDataNew and read by
 * fetchFoodPacageCountentDataNew to name package dishes, so the dish download should finish before
 * package contents are fetched. Only a failed request reaches getFoodErro; every parsed reply,
 * whatever its code, ends in getFoodSuccess with the server message.
 */
package com.norvolia.server.neweserver.activity.login.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norvolia.base.BaseApiResponse;
import com.norvolia.net.manager.RxSchedulers;
import com.norvolia.server.neweserver.bean.Address;
import com.norvolia.server.neweserver.bean.Cashier;
import com.norvolia.server.neweserver.bean.DishGarnish;
import com.norvolia.server.neweserver.bean.DishInfo;
import com.norvolia.server.neweserver.bean.DishMakeType;
import com.norvolia.server.neweserver.bean.DishPackage;
import com.norvolia.server.neweserver.bean.DishRemark;
import com.norvolia.server.neweserver.bean.DishSize;
import com.norvolia.server.neweserver.bean.DishType;
import com.norvolia.server.neweserver.bean.Food;
import com.norvolia.server.neweserver.bean.FoodPacage;
import com.norvolia.server.neweserver.bean.FoodPacageContent;
import com.norvolia.server.neweserver.bean.FoodPacageGroup;
import com.norvolia.server.neweserver.bean.PayMode;
import com.norvolia.server.neweserver.db.AddressDao;
import com.norvolia.server.neweserver.db.CashierDao;
import com.norvolia.server.neweserver.db.DishGarnishDao;
import com.norvolia.server.neweserver.db.DishMakeTypeDao;
import com.norvolia.server.neweserver.db.DishRemarkDao;
import com.norvolia.server.neweserver.db.DishSizeDao;
import com.norvolia.server.neweserver.db.DishTypeDao;
import com.norvolia.server.neweserver.db.FoodDao;
import com.norvolia.server.neweserver.db.FoodPacageContentDao;
import com.norvolia.server.neweserver.db.FoodPacageDao;
import com.norvolia.server.neweserver.db.FoodPacageGroupDao;
import com.norvolia.server.neweserver.db.PayModeDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.CodeConstant;
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager;
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager;
import com.norvolia.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class LoadModel implements ILoadData {
    /**
     * One DAO per local table, all taken from the same greenDAO session in the Context
     * constructor; each fetch method below writes to its own DAO.
     */
    PayModeDao mPayModeDao;
    FoodPacageDao foodPacgeDao;
    FoodDao foodDao;
    CashierDao cashierDao;
    DishRemarkDao mDishRemarkDao;
    FoodPacageGroupDao foodPacageGroupDao;
    FoodPacageContentDao foodPacageContentDao;
    DishTypeDao mDishTypeDao;
    AddressDao mAddressDao;
    DishMakeTypeDao mDishMakeTypeDao;
    DishSizeDao mDishSizeDao;
    DishGarnishDao mDishGarnishDao;
    /**
     * Store identifier sent with every request except the area-code one; only fetchPayModelDataNew
     * assigns it, so it stays null until that method has been called.
     */
    String storeCode;
    /**
     * In-memory copy of the dishes last stored by fetchDishDataNew, kept so package contents can
     * be named without querying the database.
     */
    List<Food> foodList = new ArrayList<>();

    /**
     * Asks the GreenDaoUtils singleton for the session of this Context once per DAO, so every
     * fetch method writes through the same session.
     */
    public LoadModel(Context mContext) {
        mPayModeDao = GreenDaoUtils.getInstance().getSession(mContext).getPayModeDao();
        foodPacgeDao = GreenDaoUtils.getInstance().getSession(mContext).getFoodPacageDao();
        foodDao = GreenDaoUtils.getInstance().getSession(mContext).getFoodDao();
        cashierDao = GreenDaoUtils.getInstance().getSession(mContext).getCashierDao();
        mDishRemarkDao = GreenDaoUtils.getInstance().getSession(mContext).getDishRemarkDao();
        foodPacageGroupDao = GreenDaoUtils.getInstance().getSession(mContext).getFoodPacageGroupDao();
        foodPacageContentDao = GreenDaoUtils.getInstance().getSession(mContext).getFoodPacageContentDao();
        mDishTypeDao = GreenDaoUtils.getInstance().getSession(mContext).getDishTypeDao();
        mAddressDao = GreenDaoUtils.getInstance().getSession(mContext).getAddressDao();
        mDishMakeTypeDao = GreenDaoUtils.getInstance().getSession(mContext).getDishMakeTypeDao();
        mDishSizeDao = GreenDaoUtils.getInstance().getSession(mContext).getDishSizeDao();
        mDishGarnishDao = GreenDaoUtils.getInstance().getSession(mContext).getDishGarnishDao();
    }

    /**
     * Builds an instance with every DAO field left null; each fetch method here writes through a
     * DAO, so fetching needs the Context constructor.
     */
    public LoadModel() {
    }


    /**
     * Downloads the store's pay modes and keeps only the ones the store has enabled, other than
     * WeChat and Alipay; it also records storeId for the later fetch calls.
     */
    @Override
    public void fetchPayModelDataNew(String storeId, final OnGetLisenter onGetLisenter) {
        // Stored before the request is sent, so the other fetch methods see the new code as soon
        // as this call returns, even while the pay-mode request is still pending.
        this.storeCode = storeId;
        RetrofitManager.getInstance().getRequestService().fetchpayMode(storeId)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                // The reply arrives as a plain Object; writing it back to JSON text and parsing
                // that as BaseApiResponse gives typed access to code, message and data. The same
                // round trip starts every onNext in this class.
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                // Any code other than 200 leaves the stored pay modes as they were and goes
                // straight to the success callback.
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // An empty list also leaves the existing rows in place, because the table is
                    // cleared only when at least one entry has arrived.
                    if (jsonArray.size() > 0) {
                        //清空数据库
                        mPayModeDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            //数据解析
                            PayMode otherPay = JSON.parseObject(jsonArray.getString(i), new TypeReference<PayMode>() {
                            });
                            //显示门店启用的支付方式,微信和支付宝排除显示
                            if (otherPay.getStorePayStatus() == 1 && otherPay.getPayModeId() != CodeConstant.PAY_TYPE_WX && otherPay.getPayModeId() != CodeConstant.PAY_TYPE_ALIPAY) {
                                // Example: entries {status 1, cash}, {status 0, card} and {status
                                // 1, PAY_TYPE_WX} store only the cash row. The disabled card fails
                                // the status test, and WeChat is excluded by id even though it is
                                // enabled.
                                mPayModeDao.insert(otherPay);
                            }
                        }
                    }
                }
                // Called for every parsed reply, including non-200 codes, so callers must read the
                // message to tell a server-side refusal from real success.
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());

            }

            @Override
            public void onError(Throwable e) {
                // Reached only when the request or stream fails, not when the server answers with
                // an error code.
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Downloads the store's dish packages and maps each DishPackage into the local FoodPacage
     * shape.
     */
    @Override
    public void fetchFoodPacageDataNew(final OnGetLisenter onGetLisenter) {
        RetrofitManager.getInstance().getRequestService().fetchDishPackageData(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    if (jsonArray.size() > 0) {
                        // Runs only for a non-empty array, so a 200 reply with no packages keeps
                        // the old rows, while a non-200 reply clears them.
                        foodPacgeDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            DishPackage dishPackage = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishPackage>() {
                            });
                            FoodPacage foodPacage = new FoodPacage();
                            foodPacage.setCode(dishPackage.getPackageCode());
                            foodPacage.setEnglishName(dishPackage.getEnglishName());
                            foodPacage.setName(dishPackage.getPackageName());
                            // Prices are stored as text by appending an empty string, so a box
                            // price of 2.5 is saved as "2.5".
                            foodPacage.setBoxMoney(dishPackage.getBoxPrice() + "");
                            foodPacage.setTcPicture(dishPackage.getPackagePicture());
                            foodPacage.setTcPrice(dishPackage.getPackagePrice() + "");
                            foodPacage.setTcMemberPrice(dishPackage.getVipPrice() + "");
                            foodPacgeDao.insert(foodPacage);
                        }
                    }

                } else {
                    // A non-200 reply empties the package table, unlike the pay-mode fetch, which
                    // keeps its rows.
                    foodPacgeDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Downloads package detail groups and writes one FoodPacageGroup row per group and one
     * FoodPacageContent row per dish in it, linked by packageCode and groupNo.
     */
    @Override
    public void fetchFoodPacageCountentDataNew(final OnGetLisenter onGetLisenter) {
        RetrofitManager.getInstance().getRequestService().fetchDishPackageDetail(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // Both tables are cleared on any 200 reply, even one with an empty array, so
                    // groups and contents are always replaced together.
                    foodPacageGroupDao.deleteAll();
                    foodPacageContentDao.deleteAll();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        //菜品套餐编号
                        String packageCode = object.getString("packageCode");
                        String groupNo = object.getString("groupNo");
                        //明细分组名称
                        String name = object.getString("groupName");
                        //明细分组id
                        String id = object.getString("id");
                        //明细列表
                        JSONArray detail = object.getJSONArray("detail");
                        // Defaults to the whole group. Example: a group of 3 dishes with no
                        // chooseNum gets chooseNum 3, which is 3 of 3, and is renamed as a
                        // mandatory group below.
                        int chooseNum = detail.size();
                        if (StringUtils.isObjectNotEmpty(object.getInteger("chooseNum"))) {
                            chooseNum = object.getInteger("chooseNum");
                        } else {
                            // Without chooseNum the server group name is replaced by the
                            // mandatory-dish marker; the content loop below tests this same
                            // marker.
                            name = "必选菜";
                        }
                        FoodPacageGroup foodPacageGroup = new FoodPacageGroup();
                        //进行插入菜品套餐明细分组
                        foodPacageGroup.setChooseNum(chooseNum);
                        foodPacageGroup.setFoodGroupName(name);
                        // TotalNum is the number of dishes offered; with chooseNum 1 and 4
                        // details, a customer picks 1 of 4.
                        foodPacageGroup.setTotalNum(detail.size());
                        foodPacageGroup.setTcCode(packageCode);
                        foodPacageGroup.setGroupNo(groupNo);
                        foodPacageGroup.setFoodGroupId(id);
                        foodPacageGroupDao.insert(foodPacageGroup);
                        //循环明细进行插入对应明细数据库中
                        for (int j = 0; j < detail.size(); j++) {
                            FoodPacageContent foodPacageContent = new FoodPacageContent();
                            //菜品名称
                            String dishName = detail.getJSONObject(j).getString("dishName");
                            String dishCode = detail.getJSONObject(j).getString("dishCode");
                            //进行本地对比，寻找菜品名称
                            for (int k = 0; k < foodList.size(); k++) {
                                // Linear search of the dishes kept by fetchDishDataNew; on a match
                                // the local dish name replaces the one from the package reply. If
                                // foodList is empty, or the code is missing from it, the server's
                                // dishName is kept.
                                if (foodList.get(k).getDishCode().equals(dishCode)) {
                                    dishName = foodList.get(k).getDishName();
                                    break;
                                }
                            }
                            //获取数量
                            double dishNum = detail.getJSONObject(j).getDouble("dishNum");
                            //是否为必选菜，为必选菜时，不允许获取加价金额等值(用于判断是否为选择性菜品)
                            double addPrice = 0;
                            int checked = 0;
                            int repeat = 0;
                            // Extra price, default check and repeat flags are read only for groups
                            // not named with the mandatory marker. Mandatory dishes keep 0 for all
                            // three. A group whose server name already equals the marker is
                            // treated the same way even when it sends chooseNum.
                            if (!StringUtils.isObjectNotEmpty(name) || !name.equals("必选菜")) {
                                addPrice = detail.getJSONObject(j).getDouble("addPrice");
                                checked = detail.getJSONObject(j).getInteger("checked");
                                repeat = detail.getJSONObject(j).getInteger("repeat");
                            }
                            //进行插入对应的套餐内容菜品表中
                            foodPacageContent.setTcCode(packageCode);
                            foodPacageContent.setGroupNo(groupNo);
                            foodPacageContent.setDishName(dishName);
                            foodPacageContent.setDishCode(dishCode);
                            // Quantity is stored as text, so 1 becomes "1.0" because it was read
                            // as a double.
                            foodPacageContent.setDishNum(dishNum + "");
                            //加价菜金额
                            foodPacageContent.setDishAddPrice(addPrice);
                            //是否为默认选中菜品
                            foodPacageContent.setDishCheck(checked);
                            foodPacageContent.setDishRepeat(repeat);
                            foodPacageContentDao.insert(foodPacageContent);
                        }
                    }

                } else {
                    // A non-200 reply empties both tables, so no group is left without its
                    // contents.
                    foodPacageGroupDao.deleteAll();
                    foodPacageContentDao.deleteAll();
                }
                // Reports success with the server message whether or not the tables were rebuilt.
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取菜品类型
     * @param onGetLisenter
     */
    @Override
    public void fetchFoodTypeDishDataNew(final OnGetLisenter onGetLisenter) {
        RetrofitManager.getInstance().getRequestService().fetchDishType(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                // The data array is read before the code check, but it is used only when the code
                // is 200.
                JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                // A 200 reply always clears the dish types, even when the array is empty. Any
                // other code leaves the table untouched.
                if (baseApiResponse.getCode() == 200) {
                    //清空数据库
                    mDishTypeDao.deleteAll();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        //数据解析
                        DishType leftDept = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishType>() {
                        });
                        mDishTypeDao.insert(leftDept);
                    }
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 菜品信息
     * @param onGetLisenter
     */
    @Override
    public void fetchDishDataNew(final OnGetLisenter onGetLisenter) {
        // Downloads the store's dishes, stores them as Food rows and refreshes the in-memory
        // foodList.
        RetrofitManager.getInstance().getRequestService().fetchDataDishInfoNew(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    if (jsonArray.size() > 0) {
                        // The database table and foodList are cleared together, so both hold the
                        // same dishes after a non-empty reply.
                        foodDao.deleteAll();
                        foodList.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            DishInfo dishInfo = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishInfo>() {
                            });
                            Food food = new Food();
                            food.setBarCode(dishInfo.getBarcode());
                            food.setCost(dishInfo.getCostPrice());
                            food.setDishCode(dishInfo.getDishCode());
                            food.setDishName(dishInfo.getDishName());
                            food.setDishPicture(dishInfo.getDishPicture());
                            // Dish price and discount are stored as text by string concatenation;
                            // the other fields are copied as they are.
                            food.setDishPrice(dishInfo.getDishPrice() + "");
                            food.setEnglishName(dishInfo.getEnglishName());
                            food.setVipprice(dishInfo.getVipPrice());
                            food.setUnitIdName(dishInfo.getUnitName());
                            food.setTypeName(dishInfo.getDishTypeName());
                            food.setTakeOutPrice(dishInfo.getTakeoutPrice());
                            food.setIsdiscount(dishInfo.getDiscount() + "");
                            foodDao.insert(food);
                            // Keeping the same Food objects in foodList lets the package-content
                            // fetch resolve dish names from memory.
                            foodList.add(food);
                        }
                    }
                } else {
                    // A non-200 reply clears the Food table but not foodList, so later
                    // package-content name lookups still use the previous dishes.
                    foodDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取收银员
    @Override
    public void fetchCashierDataNew(final OnGetLisenter onGetLisenter) {
        // Downloads the store's cashiers; the table is cleared only for a non-empty 200 reply or
        // for a non-200 reply.
        RetrofitManager.getInstance().getRequestService().fetchDataCashierNew(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    if (jsonArray.size() > 0) {
                        cashierDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            Cashier cashier = JSON.parseObject(jsonArray.getString(i), new TypeReference<Cashier>() {
                            });
                            // Each element is parsed straight into the Cashier entity and inserted
                            // with no filtering.
                            cashierDao.insert(cashier);
                        }
                    }
                } else {
                    // On a non-200 reply no cashier rows remain, so the table can end up empty.
                    cashierDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Downloads taste remarks for dishes and replaces the DishRemark table.
     */
    @Override
    public void fetchDataDishTasteNew(final OnGetLisenter onGetLisenter) {
        RetrofitManager.getInstance().getRequestService().fetchDataDishTasteNew(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // The inner test repeats the outer one, so a 200 reply always clears the table
                    // before inserting, even when the array is empty.
                    if (baseApiResponse.getCode() == 200) {
                        //清空数据库
                        mDishRemarkDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            //数据解析
                            DishRemark dishRemark = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishRemark>() {
                            });
                            mDishRemarkDao.insert(dishRemark);
                        }
                    }
                } else {
                    // A non-200 reply leaves no taste remarks stored.
                    mDishRemarkDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取菜品做法
    @Override
    public void fetchDishMakeType(final OnGetLisenter onGetLisenter) {
        // Downloads cooking methods and replaces the DishMakeType table, following the same
        // clear-then-insert pattern as the taste fetch.
        RetrofitManager.getInstance().getRequestService().fetchDishMakeType(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // Always true at this point, so a 200 reply with an empty array leaves the
                    // table empty.
                    if (baseApiResponse.getCode() == 200) {
                        //清空数据库
                        mDishMakeTypeDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            //数据解析
                            DishMakeType mDishMakeType = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishMakeType>() {
                            });
                            mDishMakeTypeDao.insert(mDishMakeType);
                        }
                    }
                } else {
                    // A non-200 reply also empties the table.
                    mDishMakeTypeDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取菜品规格
    @Override
    public void fetchDishSize(final OnGetLisenter onGetLisenter) {
        // Downloads dish sizes and replaces the DishSize table using the same pattern.
        RetrofitManager.getInstance().getRequestService().fetchDishSize(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // Always true here, so any 200 reply clears the old sizes before the new ones
                    // are inserted.
                    if (baseApiResponse.getCode() == 200) {
                        //清空数据库
                        mDishSizeDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            //数据解析
                            DishSize mDishSize = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishSize>() {
                            });
                            mDishSizeDao.insert(mDishSize);
                        }
                    }
                } else {
                    // A non-200 reply empties the table.
                    mDishSizeDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取菜品配料
    @Override
    public void fetchDishGarnish(final OnGetLisenter onGetLisenter) {
        // Downloads dish garnishes and replaces the DishGarnish table using the same pattern.
        RetrofitManager.getInstance().getRequestService().fetchDishGarnish(storeCode)
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    JSONArray jsonArray = (JSONArray) baseApiResponse.getData();
                    // Always true here, so the table is cleared on every 200 reply.
                    if (baseApiResponse.getCode() == 200) {
                        //清空数据库
                        mDishGarnishDao.deleteAll();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            //数据解析
                            DishGarnish mDishGarnish = JSON.parseObject(jsonArray.getString(i), new TypeReference<DishGarnish>() {
                            });
                            mDishGarnishDao.insert(mDishGarnish);
                        }
                    }
                } else {
                    // A non-200 reply leaves no garnishes stored.
                    mDishGarnishDao.deleteAll();
                }
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取地址参数
    @Override
    public void fetchAreaCodeList(final OnGetLisenter onGetLisenter) {
        // Uses MSLRetrofitManager and sends no storeCode, so this fetch does not depend on
        // fetchPayModelDataNew having run.
        MSLRetrofitManager.getInstance().getRequestService().fetchAreaCodeList()
                .compose(RxSchedulers.<Object>io_main()).subscribeWith(new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                BaseApiResponse baseApiResponse = JSON.parseObject(JSON.toJSONString(o), new TypeReference<BaseApiResponse>() {
                });
                if (baseApiResponse.getCode() == 200) {
                    //清空数据库
                    mAddressDao.deleteAll();
                    // The whole data payload is saved as its JSON text in one row with parent type
                    // "-1", next to the parsed rows.
                    Address mAddress = new Address();
                    mAddress.setAddressName(baseApiResponse.getData().toString());
                    mAddress.setAddressParentType("-1");
                    mAddressDao.insert(mAddress);
                    try {
                        //数据解析
                        org.json.JSONObject jsonObject = new org.json.JSONObject(baseApiResponse.getData().toString());
                        Iterator keysOne = jsonObject.keys();
                        while (keysOne.hasNext()) {
                            String key = (String) keysOne.next();
                            org.json.JSONObject json = jsonObject.getJSONObject(key);
                            String val = json.getString("val");
                            String parent_code = json.getString("parent_code");
                            // getJSONObject throws JSONException when "items" is missing, so a
                            // first- or second-level entry without children stops the parse.
                            org.json.JSONObject items = json.getJSONObject("items");
                            Address mAddressOne = new Address();
                            mAddressOne.setAddressName(key);
                            mAddressOne.setAddressCode(val);
                            mAddressOne.setAddressParentCode(parent_code);
                            // Parent type records the depth: "0" for top-level entries, "1" for
                            // their children and "2" for grandchildren.
                            mAddressOne.setAddressParentType("0");
                            mAddressDao.insert(mAddressOne);
                            Iterator keysTwo = items.keys();
                            while (keysTwo.hasNext()) {
                                String keys2 = (String) keysTwo.next();
                                org.json.JSONObject json2 = items.getJSONObject(keys2);
                                String val2 = json2.getString("val");
                                String parent_code2 = json2.getString("parent_code");
                                org.json.JSONObject items2 = json2.getJSONObject("items");
                                Address mAddressTwo = new Address();
                                mAddressTwo.setAddressName(keys2);
                                mAddressTwo.setAddressCode(val2);
                                mAddressTwo.setAddressParentCode(parent_code2);
                                // Example:
                                // {"A":{"val":"1","parent_code":"0","items":{"B":{"val":"11","parent_code":"1","items":{}}}}}
                                // gives rows A with code 1 at type "0" and B with code 11 at type
                                // "1", besides the raw row.
                                mAddressTwo.setAddressParentType("1");
                                mAddressDao.insert(mAddressTwo);
                                Iterator keysThree = items2.keys();
                                while (keysThree.hasNext()) {
                                    String keys3 = (String) keysThree.next();
                                    org.json.JSONObject json3 = items2.getJSONObject(keys3);
                                    String val3 = json3.getString("val");
                                    String parent_code3 = json3.getString("parent_code");
                                    //获取指定数据
                                    Address mAddressThree = new Address();
                                    mAddressThree.setAddressName(keys3);
                                    mAddressThree.setAddressCode(val3);
                                    mAddressThree.setAddressParentCode(parent_code3);
                                    // Third-level entries are stored without reading "items", so
                                    // leaf entries do not need one.
                                    mAddressThree.setAddressParentType("2");
                                    mAddressDao.insert(mAddressThree);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed payload is only logged. Rows inserted before the failure
                        // stay in the table, and the success callback below still runs.
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply removes all address rows, the raw snapshot included.
                    mAddressDao.deleteAll();
                }
                // Success is reported even when parsing stopped early, so a complete tree is not
                // guaranteed at this point.
                onGetLisenter.getFoodSuccess(baseApiResponse.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                onGetLisenter.getFoodErro("网络请求异常~");

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
