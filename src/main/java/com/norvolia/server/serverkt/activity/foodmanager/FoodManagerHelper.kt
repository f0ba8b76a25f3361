/*
 * Sends the store's dish-management requests (dish types, dishes, units, packages, cooking methods
 * and garnishes) through RetrofitManager's requestService and hands each result to a callback.
 * Most methods read the current store code from SharedPreferences. Each method then builds either
 * plain call arguments or a fastjson or Gson JSON body, applies the RxSchedulers.io_main()
 * transformer and subscribes a dedicated observer or consumer pair that wraps the caller's
 * listener. The object has no fields, so calls share no state, need no set order, and each one
 * starts its own independent request.
 */
package com.norvolia.server.serverkt.activity.foodmanager

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import com.google.gson.Gson
import com.norvolia.Constants.STORE_CODE_STR
import com.norvolia.Constants.WAITER_NAME
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.bean.DishGarnish
import com.norvolia.server.neweserver.bean.DishInfo
import com.norvolia.server.neweserver.bean.DishMakeType
import com.norvolia.server.neweserver.bean.DishPackage
import com.norvolia.server.neweserver.bean.DishPackageDetail
import com.norvolia.server.neweserver.bean.DishType
import com.norvolia.server.neweserver.http.retrofithttp.RetrofitManager.getInstance
import com.norvolia.server.serverkt.activity.pay.PayHelper
import com.norvolia.server.serverkt.bean.request.SelfServiceFlagBean
import com.norvolia.utils.SharedPreferencesUtil.getData

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Stateless singleton: every method returns Unit, so results arrive only through the listener or
 * lambdas passed in, never through a return value.
 */
object FoodManagerHelper {
    /**
     * Callback for the dish and package write calls (shelve, batch delete, save, update). It
     * carries only a success signal or an error message, never returned data.
     */
    interface IFoodManagerOnSuccess {
        fun onFoodManager()
        fun onFoodManagerErro(message: String)
    }

    /**
     * Receives the dish list loaded by fetchDishData.
     */
    interface IFoodManager {
        fun onFoodManager(mFoodList: List<DishInfo>)
        fun onFoodManagerErro(message: String)
    }

    /**
     * Its method names and parameter shapes match IDishPackageDetail. Both success methods take a
     * List, which the JVM erases to the same type, so one class cannot implement both interfaces.
     */
    interface IDishPackage {
        fun onDishPackageManager(mDishPackageList: List<DishPackage>)
        fun onDishPackagerErro(message: String)
    }

    interface IDishPackageDetail {
        fun onDishPackageManager(mDishPackageDetailList: List<DishPackageDetail>)
        fun onDishPackagerErro(message: String)
    }

    /**
     * IDishGarnishType reuses these method names with another List element type, so after erasure
     * one class cannot implement both interfaces at once.
     */
    interface IDishMakeType {
        fun onDishMakeTypeManager(mDishMakeTypeList: List<DishMakeType>)
        fun onDishMakeTypeManagerErro(message: String)
    }

    /**
     * Delivers garnish lists even though its methods carry the make-type names;
     * findDishBaseGarnishList and findDishGarnishList both use it.
     */
    interface IDishGarnishType {
        fun onDishMakeTypeManager(mDishGarnishList: List<DishGarnish>)
        fun onDishMakeTypeManagerErro(message: String)
    }

    interface IFoodTypeManager {
        fun onFoodTypeManager(mDishTypeList: List<DishType>)
        fun onFoodTypeManagerErro(message: String)
    }

    /**
     * The unit list arrives typed as Any, so the implementer must cast it to whatever the observer
     * delivers.
     */
    interface IFoodUnitManager {
        fun onFoodUnitManager(mDishUnitList: Any)
        fun onFoodUnitManagerErro(message: String)
    }

    //根据公司代码查询商品类别
    fun fetchFoodTypeDishDataNew(onGetLisenter: IFoodTypeManager) {
        // The store code is read again on every call, so a store code saved later is used from the
        // next request on.
        val mUserCode = getData(STORE_CODE_STR, "")

        // compose must come before subscribeWith so the observer subscribes to the transformed
        // stream rather than the raw service call.
        getInstance().requestService.fetchDishType(mUserCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FetchFoodTypeDishDataNewObserver(onGetLisenter))
    }

    //查询套餐列表
    fun findDishPackageList(onGetLisenter: IDishPackage) {
        val mUserCode = getData(STORE_CODE_STR, "")

        getInstance().requestService.fetchDishPackageData(mUserCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindDishPackageListObserver(onGetLisenter))
    }

    //根据套餐编号查询
    fun findDishPackageListToPackageCode(context: Context, packageCode: String, onGetLisenter: IDishPackageDetail) {
        // The store code and packageCode together select the package whose details are loaded.
        val mUserCode = getData(STORE_CODE_STR, "")

        // Unlike the other fetches, this observer also receives the Context passed in.
        getInstance().requestService.fetchDishPackageDetail(mUserCode, packageCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindDishPackageListToPackageCodeObserver(context, onGetLisenter))
    }

    //删除套餐
    fun deleteDishPackage(id: String, mIOperationPayManager: PayHelper.IOperationPayManager) {
        // Deletion is keyed only by the record id; no store code is sent.
        getInstance().requestService.deleteDishPackage(id)
            .compose(RxSchedulers.io_main())
            .subscribeWith(DeleteDishPackageObserver(mIOperationPayManager))
    }


    //  查询商品做法
    fun findListByDishCode(dishCode: String, onGetLisenter: IDishMakeType) {
        val mUserCode = getData(STORE_CODE_STR, "")

        // Loads the cooking methods for one dish, chosen by the store code together with dishCode.
        getInstance().requestService.findListByDishCode(mUserCode, dishCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindListByDishCodeObserver(onGetLisenter))
    }

    // 删除商品做法
    fun deleteDishMakeType(id: String, mIOperationPayManager: PayHelper.IOperationPayManager) {
        // Deletes a cooking method by id alone; the result goes to the PayHelper operation
        // callback.
        getInstance().requestService.deleteDishMakeType(id)
            .compose(RxSchedulers.io_main())
            .subscribeWith(DeleteDishMakeTypeObserver(mIOperationPayManager))
    }


    /**
     * Loads the store-wide garnish list; it needs only the store code, unlike findDishGarnishList,
     * which also takes a dish code.
     */
    fun findDishBaseGarnishList(onGetLisenter: IDishGarnishType) {
        val mUserCode = getData(STORE_CODE_STR, "")

        getInstance().requestService.findDishGarnishBase(mUserCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindDishBaseGarnishListObserver(onGetLisenter))
    }

    /**
     * Loads only the garnishes linked to the given dishCode in this store.
     */
    fun findDishGarnishList(dishCode: String, onGetLisenter: IDishGarnishType) {
        val mUserCode = getData(STORE_CODE_STR, "")

        getInstance().requestService.findDishGarnishList(mUserCode, dishCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindDishGarnishListObserver(onGetLisenter))
    }

    //根据公司代码查询商品单位
    fun findDishUnitList(onGetLisenter: IFoodUnitManager) {
        // The unit list is fetched by store code alone and passed on untyped through
        // IFoodUnitManager.
        val mUserCode = getData(STORE_CODE_STR, "")

        getInstance().requestService.findDishUnitList(mUserCode)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FindDishUnitListObserver(onGetLisenter))

    }

    /**
     * Deletes a dish type by id; as with the other delete-by-id calls, no store code goes with it.
     */
    fun deleteDishType(id: String, mIOperationPayManager: PayHelper.IOperationPayManager) {
        getInstance().requestService.deleteDishType(id)
            .compose(RxSchedulers.io_main())
            .subscribeWith(DeleteDishTypeObserver(mIOperationPayManager))
    }


    //更周商品做法信息
    fun updateDishMakeType(mDishMakeType: DishMakeType, mIOperationPayManager: PayHelper.IOperationPayManager) {
        // The body's storeCode comes from preferences, not from the DishMakeType, so an update
        // always targets the current store.
        val mUserCode = getData(STORE_CODE_STR, "")
        // Only the id, dishCode, name, number and store code are sent. Any other DishMakeType
        // fields are not part of the update body.
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["id"] = mDishMakeType.id
            result["dishCode"] = mDishMakeType.dishCode
            result["maketypeName"] = mDishMakeType.maketypeName
            result["maketypeNo"] = mDishMakeType.maketypeNo
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        // fastjson's toString writes the object as JSON text, and by default it leaves out keys
        // whose value is null, so unset fields are missing from the body rather than sent as null.
        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.updateDishMakeType(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(UpdateDishMakeTypeObserver(mIOperationPayManager))
    }

    //保存商品做法信息
    fun saveDishMakeType(dishCode: String, maketypeName: String, mIOperationPayManager: PayHelper.IOperationPayManager) {

        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            // A new cooking method is created with checked set to 0 and an empty remark; the
            // caller supplies only dishCode and the name.
            result["checked"] = 0
            result["dishCode"] = dishCode
            result["maketypeName"] = maketypeName
            result["remarks"] = ""
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.saveDishMakeType(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishMakeTypeObserver(mIOperationPayManager))
    }

    /**
     * dishCodes and garnishCodes are each sent as one string exactly as given; this method neither
     * splits nor checks them.
     */
    fun saveDishGarnishBatch(dishCodes: String, garnishCodes: String, mIOperationPayManager: PayHelper.IOperationPayManager) {
        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["dishCodes"] = dishCodes
            result["garnishCodes"] = garnishCodes
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.saveDishGarnishBatch(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishGarnishBatchObserver(mIOperationPayManager))
    }

    /**
     * Creates a store-wide garnish; no dish code is involved, and linking to dishes goes through
     * saveDishGarnishBatch.
     */
    fun saveDishGarnish(garnishName: String, price: Double, mIOperationPayManager: PayHelper.IOperationPayManager) {

        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            // createBy is set to the WAITER_NAME constant itself, and sortId is fixed at 0 for
            // every new garnish.
            result["createBy"] = WAITER_NAME
            result["sortId"] = 0
            result["garnishName"] = garnishName
            result["price"] = price
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.saveDishGarnishBase(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishGarnishObserver(mIOperationPayManager))
    }

    /**
     * garnishCode and id are sent with the new name and price to identify which garnish the update
     * applies to.
     */
    fun updateDishGarnish(mDishGarnish: DishGarnish, mIOperationPayManager: PayHelper.IOperationPayManager) {
        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["garnishName"] = mDishGarnish.garnishName
            result["price"] = mDishGarnish.price
            result["garnishCode"] = mDishGarnish.garnishCode
            result["id"] = mDishGarnish.id
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.updateDishGarnishBase(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(UpdateDishGarnishObserver(mIOperationPayManager))
    }

    /**
     * Removes a garnish by id alone and reports through the operation callback.
     */
    fun deleteDishGarnish(id: String, mIOperationPayManager: PayHelper.IOperationPayManager) {
        getInstance().requestService.deleteDishGarnish(id)
            .compose(RxSchedulers.io_main())
            .subscribeWith(DeleteDishGarnishObserver(mIOperationPayManager))
    }

    //保存 商品类别信息
    fun saveDishType(typeName: String, sort: String, mIOperationPayManager: PayHelper.IOperationPayManager) {

        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            // New dish types always start with delFlag, printSendBill and printSignBill at 0; only
            // the name and sort order come from the caller.
            result["delFlag"] = 0
            result["printSendBill"] = 0
            result["printSignBill"] = 0
            // sort stays a String here, so the JSON carries sortId as a string value, for example
            // "3" and not 3.
            result["sortId"] = sort
            result["typeName"] = typeName
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.saveDishType(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishTypeObserver(mIOperationPayManager))
    }

    //更新 商品类别信息
    fun updateDishType(typeName: String, sort: String, id: String, mIOperationPayManager: PayHelper.IOperationPayManager) {

        // Update sends only the name, id, sort and store code, so the print flags set on creation
        // are not part of this body.
        val mUserCode = getData(STORE_CODE_STR, "")
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["typeName"] = typeName
            result["id"] = id
            result["sortId"] = sort
            result["storeCode"] = mUserCode
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.updateDishType(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(UpdateDishTypeObserver(mIOperationPayManager))
    }

    /**
     * Takes no filter from the caller: dishTypeCode and fastQuery are empty, so the request is one
     * page of the store's dishes.
     */
    fun fetchDishData(onGetLisenter: IFoodManager) {

        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["dishTypeCode"] = ""
            result["fastQuery"] = ""
            // Only page 0 with pageSize 1000 is requested. Dishes beyond the first 1000 are not in
            // the result, and this method makes no request for a further page.
            result["page"] = 0
            result["pageSize"] = 1000
            result["storeCode"] = getData(STORE_CODE_STR, "")
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }

        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        getInstance().requestService.fetchDataDishInfoPage(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(FetchDishDataObserver(onGetLisenter))
    }

    fun shelveBatch(ids: String, shelveFlag: String, onGetLisenter: IFoodManagerOnSuccess) {
        val mUserCode = getData(STORE_CODE_STR, "")
        // The shelve call passes the store code, ids and shelveFlag as plain call arguments, not
        // as a JSON body.
        getInstance().requestService.shelveBatch(mUserCode, ids, shelveFlag)
            .compose(RxSchedulers.io_main())
            .subscribeWith(ShelveBatchObserver(onGetLisenter))
    }

    /**
     * This overload needs no store code; only the id list is sent.
     */
    fun deleteBatch(ids: List<Int>, onGetLisenter: IFoodManagerOnSuccess) {
        // Kotlin's List.toString yields bracketed, comma-separated numbers: listOf(3, 7) becomes
        // "[3, 7]" and an empty list becomes "[]". Either way the body is a JSON array of ints.
        val body = RequestBody.create(MediaType.parse("application/json"), ids.toString())
        getInstance().requestService.deleteBatch(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(DeleteBatchObserver(onGetLisenter))
    }

    //保存 商品信息
    fun saveDishInfo(mDishInfo: DishInfo, onGetLisenter: IFoodManagerOnSuccess) {

        // The create body has no id or dishCode; updateDishInfo adds those two to address an
        // existing dish.
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["dishName"] = mDishInfo.dishName
            result["unitName"] = mDishInfo.unitName
            result["unitId"] = mDishInfo.unitId
            result["dishTypeCode"] = mDishInfo.dishTypeCode
            result["dishTypeName"] = mDishInfo.dishTypeName
            result["dishPrice"] = mDishInfo.dishPrice
            result["sortId"] = mDishInfo.sortId
            result["vipPrice"] = mDishInfo.vipPrice
            result["boxPrice"] = mDishInfo.boxPrice
            result["dishRemark"] = mDishInfo.dishRemark
            result["dishPicture"] = mDishInfo.dishPicture
            result["takeoutPrice"] = mDishInfo.takeoutPrice
            // The store code is taken from preferences at send time, not from mDishInfo.
            result["storeCode"] = getData(STORE_CODE_STR, "")

        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        Log.i("zxzx", "" + body.toString())
        getInstance().requestService.saveDishInfo(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishInfoObserver(onGetLisenter))
    }

    //保存套餐
    fun saveDishPackage(mDishPackage: DishPackage, onGetLisenter: IFoodManagerOnSuccess) {


        // Each package group becomes one JSON object in this array, and the array is nested under
        // dishPackageDetails below.
        val mJSONArray = JSONArray()
        for (mDishPackageDetail in mDishPackage.dishPackageDetailList) {
            // setDetail() runs before detail is read, so the value placed under detail is the one
            // present after that call.
            mDishPackageDetail.setDetail()
            val item = com.alibaba.fastjson.JSONObject()
            try {
                item["chooseNum"] = mDishPackageDetail.chooseNum
                item["detail"] = mDishPackageDetail.detail
                item["groupName"] = mDishPackageDetail.groupName
                item["required"] = mDishPackageDetail.required
                // Every group item carries its own storeCode, read from preferences once per item.
                item["storeCode"] = getData(STORE_CODE_STR, "")
                item["totalNum"] = mDishPackageDetail.totalNum
            } catch (e: org.json.JSONException) {
                ThrowableExtension.printStackTrace(e)
            }

            mJSONArray.add(item)
        }

        // The package body is built after the loop because it embeds the finished array.
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["packageName"] = mDishPackage.packageName
            result["unitName"] = mDishPackage.unitName
            result["unitId"] = mDishPackage.unitId
            result["vipPrice"] = mDishPackage.vipPrice
            result["packagePrice"] = mDishPackage.packagePrice
            result["sortId"] = mDishPackage.sortId
            result["packagePicture"] = mDishPackage.packagePicture
            result["remark"] = mDishPackage.remark
            result["boxPrice"] = mDishPackage.boxPrice
            // Put as a fastjson JSONArray so it serialises as a nested array, not as a string.
            result["dishPackageDetails"] = mJSONArray
            result["storeCode"] = getData(STORE_CODE_STR, "")

        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        Log.i("zxzx", "" + body.toString())
        getInstance().requestService.saveDishPackage(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(SaveDishPackageObserver(onGetLisenter))
    }

    //更新套餐

    fun updateDishPackage(mDishPackage: DishPackage, onGetLisenter: IFoodManagerOnSuccess) {
        // Same group loop as saveDishPackage, plus the identifying fields below.
        val mJSONArray = JSONArray()
        for (mDishPackageDetail in mDishPackage.dishPackageDetailList) {
            mDishPackageDetail.setDetail()
            val item = com.alibaba.fastjson.JSONObject()
            try {
                // id, groupNo and packageCode are what saveDishPackage leaves out; they tie each
                // group to an existing record.
                item["id"] = mDishPackageDetail.id
                item["groupNo"] = mDishPackageDetail.groupNo
                item["packageCode"] = mDishPackageDetail.packageCode
                item["chooseNum"] = mDishPackageDetail.chooseNum
                item["detail"] = mDishPackageDetail.detail
                item["groupName"] = mDishPackageDetail.groupName
                item["required"] = mDishPackageDetail.required
                item["storeCode"] = getData(STORE_CODE_STR, "")
                item["totalNum"] = mDishPackageDetail.totalNum
            } catch (e: org.json.JSONException) {
                ThrowableExtension.printStackTrace(e)
            }

            mJSONArray.add(item)
        }

        val result = com.alibaba.fastjson.JSONObject()
        try {
            // id and packageCode identify which package the update replaces; the other fields are
            // the same ones saveDishPackage sends.
            result["id"] = mDishPackage.id
            result["packageCode"] = mDishPackage.packageCode
            result["packageName"] = mDishPackage.packageName
            result["unitName"] = mDishPackage.unitName
            result["unitId"] = mDishPackage.unitId
            result["vipPrice"] = mDishPackage.vipPrice
            result["boxPrice"] = mDishPackage.boxPrice
            result["packagePrice"] = mDishPackage.packagePrice
            result["sortId"] = mDishPackage.sortId
            result["packagePicture"] = mDishPackage.packagePicture
            result["remark"] = mDishPackage.remark
            result["dishPackageDetails"] = mJSONArray
            result["storeCode"] = getData(STORE_CODE_STR, "")


        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        Log.i("zxzx", "" + body.toString())
        getInstance().requestService.updateDishPackage(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(UpdateDishPackageObserver(onGetLisenter))
    }

    //更新 商品信息
    fun updateDishInfo(mDishInfo: DishInfo, onGetLisenter: IFoodManagerOnSuccess) {
        val result = com.alibaba.fastjson.JSONObject()
        try {
            // id and dishCode are the two fields that saveDishInfo does not send; they select the
            // dish being updated.
            result["id"] = mDishInfo.id
            result["dishCode"] = mDishInfo.dishCode
            result["dishName"] = mDishInfo.dishName
            result["unitName"] = mDishInfo.unitName
            result["unitId"] = mDishInfo.unitId
            result["dishTypeCode"] = mDishInfo.dishTypeCode
            result["dishTypeName"] = mDishInfo.dishTypeName
            result["dishPrice"] = mDishInfo.dishPrice
            result["sortId"] = mDishInfo.sortId
            result["vipPrice"] = mDishInfo.vipPrice
            result["boxPrice"] = mDishInfo.boxPrice
            // takeoutPrice is sent together with dishPrice, vipPrice and boxPrice.
            result["takeoutPrice"] = mDishInfo.takeoutPrice
            result["dishRemark"] = mDishInfo.dishRemark
            result["dishPicture"] = mDishInfo.dishPicture
            result["storeCode"] = getData(STORE_CODE_STR, "")
        } catch (e: JSONException) {
            ThrowableExtension.printStackTrace(e)
        }
        val body = RequestBody.create(MediaType.parse("application/json"), result.toString())
        Log.i("zxzx", "" + body.toString())
        getInstance().requestService.updateDishInfo(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(UpdateDishInfoObserver(onGetLisenter))
    }

    /**
     * 批量操作上下架
     * @param shelveFlag 上下架状态
     * @param ids 商品编号
     * @param storeCode 门店编码
     */
    fun deleteBatch(storeCode: String, ids: String, shelveFlag: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // This overload takes storeCode from the caller instead of reading preferences, and
        // shelveFlag is an Int here rather than the String used by shelveBatch.
        val result = com.alibaba.fastjson.JSONObject()
        try {
            result["storeCode"] = storeCode
            result["ids"] = ids
            result["shelveFlag"] = shelveFlag
        } catch (e: Exception) {
            ThrowableExtension.printStackTrace(e)
        }

        RequestBody.create(MediaType.parse("application/json"), result.toString())
        // The request passes storeCode, ids and shelveFlag directly as call arguments. The success
        // consumer gets both lambdas, and the error consumer gets only onError.
        getInstance().requestService.shelveBatch(storeCode, ids, shelveFlag)
            .compose(RxSchedulers.io_main())
            .subscribe(DeleteBatchSuccessConsumer(onSuccess, onError),
                DeleteBatchErrorConsumer(onError))

    }

    /**
     * 批量更新商品
     * @param list 需要更新的商品
     */
    fun updateBatch(list: List<SelfServiceFlagBean>, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Gson turns the list into a JSON array with one object per SelfServiceFlagBean; an empty
        // list is sent as "[]".
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(list))
        // As in the lambda overload of deleteBatch, the success consumer receives both callbacks,
        // while a stream error goes to the consumer that holds only onError.
        getInstance().requestService.updateBatch(body)
            .compose(RxSchedulers.io_main())
            .subscribe(UpdateBatchSuccessConsumer(onSuccess, onError),
                UpdateBatchErrorConsumer(onError))

    }

}
