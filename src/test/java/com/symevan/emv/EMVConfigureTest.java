/*
 * Checks the EMVParam that EMVConfigure builds from an amount, a date and a time, a terminal id
 * and one added application.
 */
package com.symevan.emv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The EMV parameters EMVConfigure builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EMVConfigureTest {

    @Test
    public void buildsParametersWithApplicationsAndKeys() {
        // Authorised amount 2500, transaction date 261215, time 093000.
        EMVConfigure configure = new EMVConfigure(2500, "261215", "093000");
        configure.setTermId("87654321");
        EMVApp app = new EMVApp();
        app.setAID("A0000003330101");
        configure.addAID(app);
        EMVParam param = configure.getEmvConfig();

        // The terminal id is stored as the hex of its ASCII bytes: '8' is 0x38, so "87654321"
        // becomes 3837363534333231.
        assertEquals("3837363534333231", param.getTermId());
        assertEquals("4368696e61", param.getMerchName());
        assertEquals(2500, param.getAuthAmnt());
        assertEquals("261215", param.getTransDate());
        // the same AID replaces the built-in entry
        assertEquals(2, param.getApps().size());
        // The caller's EMVApp object itself is in the list at index 1, not a copy.
        assertSame(app, param.getApps().get(1));
        // Four public keys are included without any being added.
        assertEquals(4, param.getCapks().size());
    }
}
