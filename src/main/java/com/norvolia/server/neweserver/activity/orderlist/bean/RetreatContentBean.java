package com.norvolia.server.neweserver.activity.orderlist.bean;

/**
 * One menu line inside a RetreatBean child order. Nothing reads its content yet.
 */
public class RetreatContentBean {
}
