/*
 * Checks the daily turn counter: three rows dated yesterday are put straight into the flow-number
 * table, then a new FlowNumberHelper must hand out 0001 and 0002 and leave only today's two rows
 * in the table.
 */
package com.norvolia.server.neweserver.corebean.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norvolia.server.neweserver.corebean.FlowNumber;
import com.norvolia.server.neweserver.db.FlowNumberDao;
import com.norvolia.server.neweserver.db.dbutils.GreenDaoUtils;
import com.norvolia.server.neweserver.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The turn number a paid order gets: counts up through the day and starts again at 0001 the next day. */
@RunWith(RobolectricTestRunner.class)
public class FlowNumberHelperTest {

    @Test
    public void turnCountsUpWithinTheDayAndRestartsNextDay() {
        Context app = RuntimeEnvironment.getApplication();
        FlowNumberDao table = GreenDaoUtils.getInstance().getSession(app).getFlowNumberDao();
        // Exactly 24 hours back, in the same date-time format that the table stores.
        String yesterday = DateUtil.getDateTimeFormat(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        for (int i = 1; i <= 3; i++) {
            // getSequence(i) builds the sequence text for 1, 2 and 3, so yesterday ends at turn 3,
            // and today's numbering must not carry on from it.
            table.insert(new FlowNumber(FlowNumberHelper.getSequence(i), yesterday));
        }
        FlowNumberHelper turns = new FlowNumberHelper(app);

        assertEquals("0001", turns.insert());
        assertEquals("0002", turns.insert());
        // Three seeded rows plus two inserts would make five, so a count of two shows that
        // yesterday's rows are gone.
        assertEquals(2, table.count());
    }
}
