/*
 * Builds the discount-reason screen by intent, fills its LinesEditView with a reason and confirms.
 * Then checks that the text landed in the static FoodShopCar.discountRemark and that the screen
 * finished.
 */
package com.norvolia.server.neweserver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.TestHost;
import com.norvolia.server.neweserver.activity.order.bean.FoodShopCar;
import com.norvolia.server.neweserver.view.LinesEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discount reason screen (started by intent, as the manifest allows) hands its text to the cart. */
@RunWith(RobolectricTestRunner.class)
public class AddReasonActivityTest {

    @Test
    public void confirmedReasonGoesToTheCart() {
        AddReasonActivity reason = Robolectric.buildActivity(AddReasonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddReasonActivity.class)).setup().get();
        ((LinesEditView) reason.findViewById(R.id.et_input_reason)).setContentText("老顾客");
        // Confirming copies the text into the static field and closes the screen in the same
        // click, so both are checked without idling.
        TestHost.click(reason.findViewById(R.id.btn_add_reason_ok));

        assertEquals("老顾客", FoodShopCar.discountRemark);
        assertTrue(reason.isFinishing());
    }
}
