/*
 * Lists stores from the server and shows the one whose store_no matches the saved store code in a
 * header, with all the others in a RecyclerView. The list is fetched again on every onResume and
 * after StoreInfoActivity returns RESULT_OK. Tapping a list row or the header opens
 * StoreInfoActivity with the tapped store and REQUEST_CODE. Pending requests are held in
 * mDisposables and cleared in onDestroy.
 */
package com.norvolia.server.serverkt.activity.store

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.enhance.kaomanfen.yasilisteningapp.control.EtsJumpControl
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.KtBaseActivity
import com.norvolia.server.serverkt.adapter.StoreListAdapter
import com.norvolia.server.serverkt.bean.MslStore
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.StringUtils
import com.norvolia.utils.ToastUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

import kotlinx.android.synthetic.main.activity_store_list.*

import org.jetbrains.anko.startActivityForResult

class StoreListActivity:KtBaseActivity(),View.OnClickListener {
    /**
     * This is the list object handed to the adapter in initView. Each successful fetch clears it
     * and refills it in place, then notifies the adapter.
     */
    var mMslStoreList:MutableList<MslStore> = mutableListOf()
    lateinit var mStoreListAdapter:StoreListAdapter
    /**
     * Set only when a fetched store's store_no equals the saved code. A fetch never resets it, so
     * it keeps its last match when no store matches.
     */
    var mNowMslStore:MslStore?=null
    private val mDisposables = CompositeDisposable()
    /**
     * Used by both launches of StoreInfoActivity and checked again in onActivityResult.
     */
    var REQUEST_CODE:Int = 1000
    override fun ininLayout(): Int = R.layout.activity_store_list

    override fun initView() {
        rlActivityBack.setOnClickListener(this)
        btnStoreListAdd.setOnClickListener(this)
        mStoreListAdapter = StoreListAdapter(this,R.layout.item_store_list, mMslStoreList)
        rcyStoreList.layoutManager = LinearLayoutManager(this)
        rcyStoreList.adapter = mStoreListAdapter
        mStoreListAdapter.setIOnSelectStore(object : StoreListAdapter.IOnSelectStore {
            override fun onSelectStore(mslStore: MslStore) {
                startActivityForResult<StoreInfoActivity>(REQUEST_CODE,
                        "mMslStore" to mslStore)
            }
        })
        llStoreInfo.setOnClickListener {
            // mNowMslStore stays null until a store matching the saved code has loaded; until then
            // there is no store to open.
            if (mNowMslStore != null) {
                startActivityForResult<StoreInfoActivity>(REQUEST_CODE,
                        "mMslStore" to mNowMslStore)
            }
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Because the fetch runs here, the list is reloaded each time the activity comes to the
        // foreground, for example after returning from the add-store screen.
        getStoreList()
    }

    override fun onDestroy() {
        // Clearing disposes any request still in flight, so its callbacks cannot reach this
        // activity's views after it is destroyed.
        mDisposables.clear()
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    fun getStoreList(){
        // The dialog is dismissed in onNext or in onError. onComplete does nothing.
        mWaitDialog!!.show()
        val biz_token = SharedPreferencesUtil.getData("biz_token", "")
        mDisposables.add(MSLRetrofitManager.getInstance().requestService.getStoreList(biz_token)
                .compose(RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        mWaitDialog!!.dismiss()
                        // The service emits Any, so the result is turned into a JSON string and
                        // parsed again as a typed BaseApiResponse.
                        val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result),
                                object : TypeReference<BaseApiResponse<*>>() {})
                        // For any code other than 200, the server message is shown as a toast and
                        // the current list and header stay as they are.
                        if (baseApiResponse.code == 200) {
                            mMslStoreList.clear()
                            val jsonArray = baseApiResponse.data as JSONArray
                            // An empty array hides the llAllStore section instead of showing an
                            // empty list.
                            if (jsonArray.size > 0) {
                                for (index in 0 until jsonArray.size) {
                                    val mMslStore: MslStore = JSON.parseObject(jsonArray[index].toString(),
                                        object : TypeReference<MslStore>() {})
                                    // When the saved code is empty, every store goes into the list
                                    // and the header is not set. Example: with saved code "A" and
                                    // stores A, B and C, A fills the header and the list holds B
                                    // and C.
                                    val storeCode = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
                                    // The current store goes into the header, the others into the list
                                    if (StringUtils.isObjectNotEmpty(storeCode)){
                                        if (mMslStore.store_no != storeCode){
                                            mMslStoreList.add(mMslStore)
                                        }else{
                                            mNowMslStore = mMslStore
                                            imgStoreInfoName.text = mMslStore.name
                                            Glide.with(this@StoreListActivity).load(mMslStore.logo)
                                                    .error(R.drawable.icon_empty_data)
                                                    .placeholder(R.drawable.icon_empty_data)
                                                    .into(imgStoreInfoPic)
                                        }
                                    }else{
                                        mMslStoreList.add(mMslStore)
                                    }
                                }
                                // The adapter is notified once, after the whole loop has run.
                                mStoreListAdapter.notifyDataSetChanged()
                                llAllStore.visibility = View.VISIBLE
                            } else {
                                llAllStore.visibility = View.GONE
                            }
                        } else {
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mWaitDialog!!.dismiss()
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {

                    }
                }))

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.rlActivityBack -> {
                finish()
            }
            R.id.btnStoreListAdd -> {
                // A store added from this screen appears when onResume fetches the list again.
                EtsJumpControl.getInstance(this).gotoAddStore()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes leave the list as it is.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            getStoreList()
        }
    }
}
