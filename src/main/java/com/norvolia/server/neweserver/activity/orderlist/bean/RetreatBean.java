/*
 * Holds one sub-order entry: its id, time, type, name and amount, all as strings, plus the list of
 * menu items inside it. The class only stores values and never parses or checks them, so code that
 * converts the amount or time must handle malformed text itself.
 */
package com.norvolia.server.neweserver.activity.orderlist.bean;

import java.util.List;

public class RetreatBean {

    private String retreat_id;//子订单号
    private String retreat_data_time;//时间
    private String type;//类型
    private String retreat_name;//内容
    private String retreat_money;//金额
    /**
     * Starts as null, not an empty list, until setRetreat_content_beans is called.
     */
    private List<RetreatContentBean> retreat_content_beans;//里面的菜单内容

    public String getRetreat_id() {
        return retreat_id;
    }

    public void setRetreat_id(String retreat_id) {
        this.retreat_id = retreat_id;
    }

    public String getRetreat_data_time() {
        return retreat_data_time;
    }

    public void setRetreat_data_time(String retreat_data_time) {
        this.retreat_data_time = retreat_data_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRetreat_name() {
        return retreat_name;
    }

    public void setRetreat_name(String retreat_name) {
        this.retreat_name = retreat_name;
    }

    public String getRetreat_money() {
        return retreat_money;
    }

    public void setRetreat_money(String retreat_money) {
        this.retreat_money = retreat_money;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<RetreatContentBean> getRetreat_content_beans() {
        return retreat_content_beans;
    }

    public void setRetreat_content_beans(List<RetreatContentBean> retreat_content_beans) {
        this.retreat_content_beans = retreat_content_beans;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, with the id after the amount;
        // the nested list prints through each element's own toString.
        return "RetreatBean{" +
                "retreat_data_time='" + retreat_data_time + '\'' +
                ", type='" + type + '\'' +
                ", retreat_name='" + retreat_name + '\'' +
                ", retreat_money='" + retreat_money + '\'' +
                ", retreat_id='" + retreat_id + '\'' +
                ", retreat_content_beans=" + retreat_content_beans +
                '}';
    }
}
