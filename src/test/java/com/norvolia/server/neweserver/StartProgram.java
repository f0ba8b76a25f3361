package com.norvolia.server.neweserver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvolia.server.serverkt.activity.login.LoginStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

/**
 * Starts the program with Robolectric as its host: the backend stand-in, then the launcher activity (the store
 * log-in), and prints the texts its screen shows. Run alone:
 * mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        try {
            LoginStoreActivity activity = Robolectric.buildActivity(LoginStoreActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            print(activity.getWindow().getDecorView());
        } finally {
            BackendStandIn.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
