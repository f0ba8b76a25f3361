/*
 * Routed report-centre screen that only hands BaseActivity its layout; its setControl, initView
 * and getData hooks are left empty.
 */
package com.fennotro.reportform.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.fennotro.reportform.R
import com.norvolia.base.BaseActivity

/**
 * 报表中心
 */
@Route(path = "/reportform/ReportFormActivity")
class ReportFormActivity : BaseActivity() {
    override fun setControl() {
    }

    override fun initView() {

    }

    override fun getData() {
    }

    override fun getViewId(): Int {
        return R.layout.activity_report_form
    }
}
