/*
 * Shows the store operation screen: a grid of entries that open store-management and report
 * screens, today's overview figures and a list of store articles. initView wires every entry to
 * onClick, initData attaches the adapter to the RecyclerView, and each onResume or pull-to-refresh
 * calls findRunningWater to reload both the overview and the article list. Both navigation and
 * loading depend on the "bind_ent" preference: unbound users get NoStoreDialogView instead of
 * navigation, and no requests are sent. The listEtsCourse list is handed to the adapter and later
 * refilled in place by the article request.
 */
package com.norvolia.server.serverkt.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.norvolia.base.BaseApiResponse
import com.norvolia.base.BaseFragment
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.reportform.model.IReportCenterListener
import com.norvolia.server.neweserver.activity.reportform.model.ReportCenterModel
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.serverkt.activity.ProgramCodeActivity
import com.norvolia.server.serverkt.activity.ReportActivity
import com.norvolia.server.serverkt.activity.WebViewActivity
import com.norvolia.server.serverkt.activity.business.BusinessQualificaActivity
import com.norvolia.server.serverkt.activity.business.BusinessSetActivity
import com.norvolia.server.serverkt.activity.business.StoreRenovationActivity
import com.norvolia.server.serverkt.activity.foodmanager.activity.FoodManagerActivity
import com.norvolia.server.serverkt.adapter.StoreArticleListAdapter
import com.norvolia.server.serverkt.bean.ReportOverviewBean
import com.norvolia.server.serverkt.bean.StoreArticle
import com.norvolia.server.serverkt.dialog.NoStoreDialogView
import com.norvolia.utils.ARouterUtils
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.observers.DisposableObserver

/**
 * 店铺运营页面
 */

class StoreOperationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Root view captured in initView; initData reads it, so initView must run first or the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    /**
     * Created in initData; the article request's onNext calls notifyDataSetChanged on it.
     */
    lateinit var mStoreArticleListAdapter: StoreArticleListAdapter
    /**
     * Backing data for the article list, passed to the adapter in initData and refilled by
     * findRunningWater's second request.
     */
    var listEtsCourse: MutableList<StoreArticle> = ArrayList()

    /**
     * Every click first reads "bind_ent"; when it is false (or absent, since false is the default)
     * a NoStoreDialogView is shown and no screen opens.
     */
    override fun onClick(v: View?) {
        // One Intent per click, filled only by the branch that matches the clicked id.
        val intent = Intent()
        val intentBindEnt: Boolean = SharedPreferencesUtil.getData("bind_ent", false)
        if (false == intentBindEnt) {
            val mNoStoreDialogView = NoStoreDialogView(this.activity!!)
            mNoStoreDialogView.show()
        } else {
            // A null view or an id not listed here matches no branch, so nothing happens.
            when (v?.id) {
                R.id.llStoreRenovation -> {
                    intent.setClass(activity!!, StoreRenovationActivity::class.java)
                    startActivity(intent)
                }
                R.id.llPayManager -> {
                    intent.setClass(activity!!, WebViewActivity::class.java)
                    // The web view screen takes the page address from the "URL" extra.
                    intent.putExtra("URL", "http://www.pay-portal.example/dist/bscnew.html#/")
                    startActivity(intent)
                }
                R.id.llProgramCode -> {
                    intent.setClass(activity!!, ProgramCodeActivity::class.java)
                    startActivity(intent)
                }
                R.id.llBusinessQualifica -> {
                    intent.setClass(activity!!, BusinessQualificaActivity::class.java)
                    startActivity(intent)
                }
                R.id.llBusinessSet -> {
                    intent.setClass(activity!!, BusinessSetActivity::class.java)
                    startActivity(intent)
                }
                R.id.llBusinessRunwater -> {
                    // These report screens are opened by route path through ARouterUtils rather
                    // than by an explicit Intent.
                    ARouterUtils.getActivity("/reportform/BussinessRunWaterActivity")
                }
                R.id.llFoodFlowList -> {
                    ARouterUtils.getActivity("/reportform/FoodFlowActivity")
                }
                R.id.llPayMethodList -> {
                    ARouterUtils.getActivity("/reportform/PayMethodActivity")
                }
                R.id.llAllData -> {
                    ARouterUtils.getActivity("/reportform/DataAggregationActivity")
                }
                R.id.llFoodManager -> {
                    intent.setClass(activity!!, FoodManagerActivity::class.java)
                    startActivity(intent)
                }
                R.id.gotoReport -> {
                    intent.setClass(activity!!, ReportActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Registers this fragment as the click listener for the ten LinearLayout entries and the
     * gotoReport image, so all of them reach onClick.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mView = view
        view.findViewById<LinearLayout>(R.id.llAllData).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llBusinessRunwater).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llFoodFlowList).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llPayMethodList).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llFoodManager).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llBusinessQualifica).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llBusinessSet).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llProgramCode).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llStoreRenovation).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llPayManager).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.gotoReport).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_operation
    }

    /**
     * Connects the adapter to the list; it uses activity!!, so the fragment must be attached when
     * this runs.
     */
    override fun initData() {
        mStoreArticleListAdapter = StoreArticleListAdapter(activity!!, R.layout.item_store_noter, listEtsCourse)
        mView.findViewById<RecyclerView>(R.id.rcvListNote).layoutManager = LinearLayoutManager(activity)
        mView.findViewById<RecyclerView>(R.id.rcvListNote).adapter = mStoreArticleListAdapter
    }

    /**
     * Reloads data on every resume, so returning from any screen opened in onClick refreshes the
     * figures and articles.
     */
    override fun onResume() {
        super.onResume()
        findRunningWater(1)
        // The refresh listener is set again on each resume; setting it replaces the previous one
        // instead of adding a second.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                findRunningWater(1)
                // Ends the refresh animation after a 3000 ms delay; the callbacks in
                // findRunningWater may end it sooner.
                refreshlayout.finishRefresh(3000)
            }
        })
        // Only pull-down refresh is used; load-more is turned off.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).setEnableLoadmore(false)
    }

    /**
     * Sends two independent requests when the store is bound: the report overview through
     * ReportCenterModel and the article list through the Retrofit service; neither waits for the
     * other.
     */
    private fun findRunningWater(pageNo: Int) {
        val intentBindEnt: Boolean = SharedPreferencesUtil.getData("bind_ent", false)
        if (true == intentBindEnt) {
            var mReportCenterModel = ReportCenterModel()
            mReportCenterModel.fetchReportOverview(object : IReportCenterListener {
                override fun memberSuccess(baseApiResponse: BaseApiResponse<*>) {
                    // The callback can arrive after the fragment's view is gone; returning here
                    // avoids the view!! accesses below failing on null.
                    if (null == view) return
                    if (null != view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation)) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).finishLoadmore()
                    }
                    Log.i("baseApiResponse", baseApiResponse.toString())
                    // The three figures are reset to "0" before the code check, so a non-200 reply
                    // leaves zeros on screen rather than stale values.
                    view!!.findViewById<TextView>(R.id.tvStoreOperationRealMoney).text = "0"
                    view!!.findViewById<TextView>(R.id.tvStoreOperationTotalMoney).text = "0"
                    view!!.findViewById<TextView>(R.id.tvStoreOperationOrderNum).text = "0"
                    if (200 == baseApiResponse.code) {
                        val json = baseApiResponse.data
                        // The response data is turned back into a JSON string and parsed with Gson
                        // into ReportOverviewBean; incomeMoney, money and orderCount fill the
                        // three figures.
                        val mReportOverviewBean = Gson().fromJson(json.toString(), ReportOverviewBean::class.java)
                        view!!.findViewById<TextView>(R.id.tvStoreOperationRealMoney).text = "${mReportOverviewBean.incomeMoney}"
                        view!!.findViewById<TextView>(R.id.tvStoreOperationTotalMoney).text = "${mReportOverviewBean.money}"
                        view!!.findViewById<TextView>(R.id.tvStoreOperationOrderNum).text = "${mReportOverviewBean.orderCount}"

                    } else {
                        ToastUtil.show(baseApiResponse.message)
                    }
                }

                // The toast is shown even when the view is gone; only the refresh handling needs
                // the view.
                override fun memberFaile(message: String) {
                    ToastUtil.show(activity, message)
                    if (null == view) return
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshStoreOperation).finishLoadmore()
                }

            })

            // The stored business token is the only argument of the article request; it defaults
            // to an empty string when none is saved.
            val token: String = SharedPreferencesUtil.getData("biz_token", "")

            val webSocketManager = MSLRetrofitManager.getInstance()
            webSocketManager.getRequestService().eachPost(token)
                    .compose(RxSchedulers.io_main())
                    .subscribeWith(object : DisposableObserver<Any>() {
                        override fun onComplete() {
                        }

                        override fun onNext(result: Any) {
                            // The untyped result is serialized and reparsed with fastjson into
                            // BaseApiResponse so that its code, data and message can be read.
                            var baseApiResponse = JSON.parseObject(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {})
                            if (200 == baseApiResponse.code) {
                                // Old articles are cleared only on a 200 reply, so a failed reply
                                // keeps the previous list.
                                listEtsCourse.clear()
                                // On a 200 reply the data is expected to be a JSON array; each
                                // element is parsed into a StoreArticle through its string form.
                                var mJSONArray = baseApiResponse.data as JSONArray
                                if (mJSONArray.size > 0) {
                                    for (mGeneralizeBean in mJSONArray) {
                                        val mStoreArticle = JSON.parseObject(mGeneralizeBean.toString(), object : TypeReference<StoreArticle>() {})
                                        listEtsCourse.add(mStoreArticle)
                                    }
                                }
                                // Called even when the array is empty, so a reply with no articles
                                // empties the list on screen.
                                mStoreArticleListAdapter.notifyDataSetChanged()
                            } else {
                                ToastUtil.show(baseApiResponse.message)
                            }
                        }

                        // Any network or parsing failure shows a generic retry toast; the list and
                        // refresh state are left as they were.
                        override fun onError(e: Throwable) {
                            com.norvolia.utils.ToastUtil.show("网络请求异常，请重试～")
                        }
                    })
        }
    }
}
