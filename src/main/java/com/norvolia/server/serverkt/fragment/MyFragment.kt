/*
 * Drives the store's settings screen: on every resume it wires the row clicks and switches, shows
 * the store name cached in shared preferences and, when a store code is saved, fetches live store
 * info to replace that name, set the open or closed label and load the logo. The two switches
 * write straight through to SettingStore. Exit clears the saved token and restarts the login
 * screen in a fresh task. Data download goes through LoadDataPersenterCompl, which answers through
 * the two ILoadDataView callbacks that close the shared wait dialog, and the info request is kept
 * in infoDisposable so that pausing or asking again cancels the earlier one.
 */
package com.norvolia.server.serverkt.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bumptech.glide.Glide
import com.norvolia.Constants
import com.norvolia.base.BaseApiResponse
import com.norvolia.base.BaseFragment
import com.norvolia.net.manager.RxSchedulers
import com.norvolia.printer.buletooth.ui.PrinterManagerActivity
import com.norvolia.server.neweserver.R
import com.norvolia.server.neweserver.activity.login.presenter.LoadDataPersenterCompl
import com.norvolia.server.neweserver.activity.login.view.ILoadDataView
import com.norvolia.server.neweserver.activity.order.bean.FoodsStore
import com.norvolia.server.neweserver.activity.settting.AboutOurActivity
import com.norvolia.server.neweserver.db.DaoSession
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils
import com.fennotro.reportform.UrlConstant
import com.norvolia.server.neweserver.http.retrofithttp.MSLRetrofitManager
import com.norvolia.server.neweserver.store.SettingStore
import com.norvolia.server.neweserver.view.CircleImageView
import com.norvolia.server.neweserver.view.IPDialogFragment
import com.norvolia.server.neweserver.view.TextProgressDialog
import com.norvolia.server.neweserver.view.WaitDialog
import com.norvolia.server.serverkt.activity.StoreStateActivity
import com.norvolia.server.serverkt.activity.login.LoginStoreActivity
import com.norvolia.server.serverkt.activity.store.StoreListActivity
import com.norvolia.server.serverkt.bean.MslStoreInfo
import com.norvolia.server.serverkt.dialog.NoStoreDialogView
import com.norvolia.utils.SharedPreferencesUtil
import com.norvolia.utils.ToastUtil
import com.suke.widget.SwitchButton
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

class MyFragment : BaseFragment(), View.OnClickListener, ILoadDataView {
    /**
     * Success callback from the presenter started in onClick's rlDownloadData branch: it copies
     * the dish types now in the greenDAO session into FoodsStore, then closes the wait dialog that
     * branch opened.
     */
    override fun loadDataSuccess() {
        ToastUtil.show("下载数据成功~")
        val mSession: DaoSession = GreenDaoUtils.getInstance().getSession(activity)
        FoodsStore.putDishesTypeJSON(mSession.dishTypeDao.queryBuilder().list())
        FoodsStore.putDishesJSON(activity)
        mWaitDialog.dismiss()
    }

    /**
     * Failure callback: shows the presenter's message unchanged and closes the same wait dialog,
     * so the screen is not left blocked.
     */
    override fun loadDataErro(meesage: String?) {
        ToastUtil.show(meesage)
        mWaitDialog.dismiss()
    }

    /**
     * Both printer IP dialogs in onClick are shown under this one tag.
     */
    private val FRAGMENT_IP = "ip"
    /**
     * Both lateinit fields are assigned only in initData; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWaitDialog: WaitDialog
    lateinit var loadDataPersenterCompl: LoadDataPersenterCompl
    /**
     * Holds the pending store-info request, or null when none is running.
     */
    private var infoDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun initData() {
        loadDataPersenterCompl = LoadDataPersenterCompl(this, activity)
        mWaitDialog = WaitDialog(activity, "正在加载...")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // Cancelled before super.onPause so a late response cannot write to the views of a paused
        // screen; onResume starts a new request.
        infoDisposable?.dispose()
        infoDisposable = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Listeners are set again on each resume; every call replaces the earlier listener, so
        // they do not pile up. view!! expects the layout to exist already.
        view!!.findViewById<RelativeLayout>(R.id.rlAboutOur).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlCheckUpdate).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlPrintSet).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlKitchenPrintSet).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.imgGoToPersonMessage).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.tvSettingStoreState).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlDownloadData).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlPrintBlueSet).setOnClickListener(this)

        val realName = view!!.findViewById<TextView>(R.id.tvSettingRealName)
        // Shows the cached name at once, or the placeholder text when none is saved; getInfo may
        // overwrite it later.
        realName.setText(SharedPreferencesUtil.getData(Constants.STORE_NAME_STR, "暂无门店"))

        val tvSettingStoreState = view!!.findViewById<TextView>(R.id.tvSettingStoreState)
        // Blanked so an old open or closed state is not shown; it stays blank if there is no store
        // code or the request fails.
        tvSettingStoreState.setText("")

        val switchButtonIsShowTable = view!!.findViewById<SwitchButton>(R.id.switchButtonIsShowTable)
        switchButtonIsShowTable.setChecked(SettingStore.isShowTable())
        // Each toggle is saved at once; the switch is only read back from SettingStore on the next
        // resume.
        view!!.findViewById<SwitchButton>(R.id.switchButtonIsShowTable).setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { view, isChecked ->
            SettingStore.setShowTable(isChecked)
        })

        val switchButtonAutoReceiveOrder = view!!.findViewById<SwitchButton>(R.id.switchButtonAutoReceiveOrder)
        switchButtonAutoReceiveOrder.setChecked(SettingStore.isReceiveOrder())
        view!!.findViewById<SwitchButton>(R.id.switchButtonAutoReceiveOrder).setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { view, isChecked ->
            SettingStore.setReceiveOrder(isChecked)
        })
        view!!.findViewById<Button>(R.id.btnStoreInfoExit).setOnClickListener(View.OnClickListener {
            // Confirmation dialog; only the OK button gets a handler here, the cancel button is
            // just made visible.
            val textProgressDialog = TextProgressDialog(this@MyFragment.activity, "", resources.getString(R.string.sure_exit))
            textProgressDialog.show()

            textProgressDialog.showCancel_btn()
            textProgressDialog.ok_button.setOnClickListener {
                val intent = Intent(this@MyFragment.activity, LoginStoreActivity::class.java)
                // Logout clears the password flag and the saved token before the login screen
                // starts.
                SettingStore.setIsPassword(false)
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back
                // cannot return to this screen once logged out.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("isLogin", false)
                SharedPreferencesUtil.saveData(Constants.STORE_CODE_TOKEN_STR, "")
                startActivity(intent)
                this@MyFragment.activity!!.finish()
            }
        })
        // Without a saved store code no request is sent, and only the cached name and the blank
        // state label remain.
        var store_code: String = SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, "")
        if (store_code.isNotEmpty()) {
            getInfo()
        }
    }

    fun getInfo() {
        // Cancels any request still running, so at most one response can reach the views.
        infoDisposable?.dispose()
        infoDisposable = MSLRetrofitManager.getInstance().requestService.fetchInfo("0").compose(
                RxSchedulers.io_main())
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onNext(result: Any) {
                        // The response arrives typed as Any, so it is written to a JSON string and
                        // parsed again to read code, message and data.
                        val baseApiResponse = JSON.parseObject<BaseApiResponse<*>>(JSON.toJSONString(result), object : TypeReference<BaseApiResponse<*>>() {

                        })
                        if (baseApiResponse.code == 200) {
                            // data is made into a string and parsed once more into MslStoreInfo.
                            val data: String = baseApiResponse.data.toString()
                            val mslStoreInfo = JSON.parseObject<MslStoreInfo>(data, object : TypeReference<MslStoreInfo>() {

                            })
                            val realName = view!!.findViewById<TextView>(R.id.tvSettingRealName)
                            realName.setText(mslStoreInfo!!.store_s_name)

                            // Only is_open equal to 1 shows the open label; 0 or any other value
                            // shows the closed label.
                            if (mslStoreInfo!!.is_open == 1) {
                                val tvSettingStoreState = view!!.findViewById<TextView>(R.id.tvSettingStoreState)
                                tvSettingStoreState.setText("营业中")
                            } else {
                                val tvSettingStoreState = view!!.findViewById<TextView>(R.id.tvSettingStoreState)
                                tvSettingStoreState.setText("停止营业")
                            }

                            // A relative logo path is appended to UrlConstant.MSL_URL, e.g.
                            // store_logo "logo.png" loads MSL_URL + "logo.png"; an empty path
                            // leaves the image as it is.
                            if (mslStoreInfo!!.store_logo.length > 0) {
                                Glide.with(this@MyFragment.context).load(UrlConstant.MSL_URL + mslStoreInfo!!.store_logo).into(view!!.findViewById<CircleImageView>(R.id.imgMyStoreHead))
                            }
                            Log.i("data", mslStoreInfo!!.toString())
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // views unchanged.
                            ToastUtil.show(baseApiResponse.message)
                        }
                    }

                    // Network or parsing errors only show a toast; the cached name and blank state
                    // label stay.
                    override fun onError(e: Throwable) {
                        ToastUtil.show("网络请求异常，请重试～")
                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onClick(v: View?) {
        // Read on every click, so a change in the binding flag applies without reopening the
        // screen. Store state, data download and the store list need it, and without it they show
        // NoStoreDialogView instead.
        val bindEnt = SharedPreferencesUtil.getData("bind_ent", false)
        when (v?.id) {
            R.id.tvSettingStoreState -> {
                if (bindEnt) {
                    startActivity(Intent(activity, StoreStateActivity::class.java))
                } else {
                    NoStoreDialogView(activity!!).show()
                }
            }
            R.id.rlPrintBlueSet -> {
                startActivity(Intent(activity, PrinterManagerActivity::class.java))
            }
            R.id.rlDownloadData -> {
                if (bindEnt) {
                    // The dialog is shown before LoadData starts; one of the two callbacks above
                    // must close it.
                    mWaitDialog.setContent(resources.getString(R.string.update_data_later))
                    mWaitDialog.show()
                    loadDataPersenterCompl.LoadData(SharedPreferencesUtil.getData(Constants.STORE_CODE_STR, ""))
                } else {
                    NoStoreDialogView(activity!!).show()
                }
            }
            R.id.rlCheckUpdate -> {
                // When Bugly has no upgrade information a toast is shown; otherwise checkUpgrade
                // is called.
                var upgradeInfo: UpgradeInfo? = Beta.getUpgradeInfo()
                if (upgradeInfo == null) {
                    ToastUtil.show("无升级信息")
                } else {
                    Beta.checkUpgrade()
                }
            }
            R.id.rlAboutOur -> {
                startActivity(Intent(activity, AboutOurActivity::class.java));
            }
            R.id.imgGoToPersonMessage -> {
                if (bindEnt) {
                    startActivity(Intent(activity, StoreListActivity::class.java))
                } else {
                    NoStoreDialogView(activity!!).show()
                }
            }
            R.id.rlPrintSet -> {
                val ft = activity!!.fragmentManager.beginTransaction()
                // The two printer rows differ only in the first argument, 0 here and 1 for the
                // kitchen row; the other arguments are the same.
                val ipDialog = IPDialogFragment.getFragment(0, 500, 500, "1")
                ipDialog.show(ft, FRAGMENT_IP)
            }
            R.id.rlKitchenPrintSet -> {
                val ft = activity!!.fragmentManager.beginTransaction()
                val ipDialog = IPDialogFragment.getFragment(1, 500, 500, "1")
                ipDialog.show(ft, FRAGMENT_IP)
            }
        }
    }
}
