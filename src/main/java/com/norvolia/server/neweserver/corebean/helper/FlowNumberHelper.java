/*
 * Issues zero-padded serial numbers by counting the rows already stored in the flow number table,
 * then records each new number with the current time. insert restarts at 0001 when the last stored
 * row is from an earlier calendar day, while insertFlowNumber keeps counting across days. Both
 * clear the table and restart when the next number would reach 9999. The row count is the only
 * counter, so deleting rows elsewhere changes the next number issued.
 */
package com.norvolia.server.neweserver.corebean.helper;

import android.content.Context;

import com.norvolia.server.neweserver.corebean.FlowNumber;
import com.norvolia.server.neweserver.db.FlowNumberDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlowNumberHelper {

    /**
     * Minimum width of a generated number; shorter values get leading zeros.
     */
    private static final int DEFAULT_LENGTH = 4;
    Context context;
    FlowNumberDao flowNumberDao;

    public FlowNumberHelper(Context context) {
        this.context = context;
        flowNumberDao = GreenDaoUtils.getInstance().getSession(context).getFlowNumberDao();
    }


    /**
     * 描述：生成流水号 先获取表里的全部数据 如果是当天第一次加入就序号为1
     *
     * @return String
     *
     */
    public String insert() {
        String flowNumberNo = null;
        // Reads every row; the list size, not any stored value, decides the next number.
        List<FlowNumber> flowNumberList = flowNumberDao.queryBuilder().list();
        if (flowNumberList.size() > 0) {

            // The last row in query order supplies the date that is compared against today.
            FlowNumber flowNumber = flowNumberList.get(flowNumberList.size() - 1);
            Date currentTime = new Date(); //当前时间
            Date oldTime = DateUtil.getDateTimeFormat(flowNumber.getFlowNumberTime());
            //如果是同一天，就不清空表
            if (isSameDate(currentTime, oldTime)) {

                // With 9998 rows stored the next number would be 9999, so the table is emptied and
                // 0001 is issued instead.
                if (flowNumberList.size() + 1 == 9999) {
                    flowNumberDao.deleteAll();
                    flowNumberNo = FlowNumberHelper.getSequence(1);
                } else {
                    flowNumberNo = FlowNumberHelper.getSequence(flowNumberList.size() + 1);
                }
                insertNum(flowNumberNo, flowNumberList);
            } else { //如果不是同一天 清空表，序号从1开始
                // A new day empties the table before inserting, so this row becomes the only one
                // and the next call on the same day yields 0002.
                flowNumberDao.deleteAll();
                flowNumberNo = FlowNumberHelper.getSequence(1);
                insertNum(flowNumberNo, flowNumberList);
            }
        } else { //如果表里没有那么就加入


            if (flowNumberList.size() + 1 == 9999) {
                flowNumberDao.deleteAll();
                flowNumberNo = FlowNumberHelper.getSequence(1);
            } else {
                // The table is empty here, so size plus one is 1 and the result is 0001.
                flowNumberNo = FlowNumberHelper.getSequence(flowNumberList.size() + 1);
            }

            insertNum(flowNumberNo, flowNumberList);
        }


        return flowNumberNo;
    }

    private void insertNum(String flowNumberNo, List<FlowNumber> flowNumberList) {

        FlowNumber flowNumber = new FlowNumber();
        flowNumber.setFlowNumberNo(flowNumberNo);
        flowNumber.setFlowNumberTime(DateUtil.getDateTimeFormat(new Date()));
        flowNumberDao.insert(flowNumber);

    }

    /**
     * True when both dates fall on the same year, month and day of month in the default time zone;
     * the time of day is ignored.
     */
    private static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }
    /**
     * Uses the same counting and the same 9999 reset as insert, but with no date check, so numbers
     * keep rising across days until the reset.
     */
    public String insertFlowNumber() {
        String flowNumberNo = null;
        List<FlowNumber> flowNumberList = flowNumberDao.queryBuilder().list();
        if (flowNumberList.size() + 1 == 9999) {
            flowNumberDao.deleteAll();
            flowNumberNo = FlowNumberHelper.getSequence(1);
        } else {
            flowNumberNo = FlowNumberHelper.getSequence(flowNumberList.size() + 1);
        }

        FlowNumber flowNumber = new FlowNumber();
        flowNumber.setFlowNumberNo(flowNumberNo);
        flowNumber.setFlowNumberTime(DateUtil.getDateTimeFormat(new Date()));
        flowNumberDao.insert(flowNumber);
        return flowNumberNo;
    }


    /**
     * Produces a sequence number of at least 4 characters. String values are padded
     * with leading 0's
     *
     * @param sequence value
     * @return the sequence
     */
    public static String getSequence(int sequence) {
        // Pads with leading zeros to four characters: 7 gives 0007 and 42 gives 0042, while 1234
        // or 12345 come back unchanged.
        String result = String.valueOf(sequence);
        int len = result.length();
        if (len < DEFAULT_LENGTH) {
            int padding = DEFAULT_LENGTH - len;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < padding; i++) {
                sb.append('0');
            }
            sb.append(result);
            result = sb.toString();
        }
        return result;
    }

}
