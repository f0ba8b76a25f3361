/*
 * Lets the user configure one of two printers, chosen by an integer type: 0 uses the "Ip" and
 * "model" keys and the POS-print setting, and any other value uses the kitchen counterparts.
 * getFragment packs the arguments into a bundle, and onCreateDialog rebuilds an IPTestDialog from
 * them. The dialog shows the stored IP, port, model and POS-print switch. It writes the switch and
 * the model back to preferences as soon as they change, but saves the IP and port only when the
 * button's validation passes. It also implements the socket-state and print-result callbacks,
 * which show status messages and re-enable the controls.
 */
package com.norvolia.server.neweserver.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolia.server.neweserver.R;
import com.norvolia.server.neweserver.store.SettingStore;
import com.norvolia.server.neweserver.util.InputMethodUtils;
import com.norvolia.utils.SharedPreferencesUtil;
import com.norvolia.utils.StringUtils;
import com.norvolia.wifiprint.PrintExecutor;
import com.norvolia.wifiprint.PrintSocketHolder;
import com.suke.widget.SwitchButton;

public class IPDialogFragment extends DialogFragment {
    /**
     * Held so the socket and result callbacks can update the dialog that is showing.
     */
    private IPTestDialog dialog;
    private static final String EXTRA_TYPE="type";
    private static final String EXTRA_WIDTH="width";
    private static final String EXTRA_HEIGHT="height";
    private static final String EXTRA_QR="qr";
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to type 80, width 500 and height 255. Because 80 is not 0, a
        // fragment built without a type edits the kitchen settings.
        int type=getArguments().getInt(EXTRA_TYPE,80);
        int width=getArguments().getInt(EXTRA_WIDTH,500);
        int height=getArguments().getInt(EXTRA_HEIGHT,255);
        String qr=getArguments().getString(EXTRA_QR);
        dialog=new IPTestDialog(getActivity(),type,width,height,qr);
        return dialog;
    }

    /**
     * Stores every argument in the bundle, so the fragment can rebuild the dialog from its
     * arguments when it is recreated.
     */
    public static IPDialogFragment getFragment(int type,int width,int height,String qr){
        IPDialogFragment fragment=new IPDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(EXTRA_TYPE,type);
        bundle.putInt(EXTRA_WIDTH,width);
        bundle.putInt(EXTRA_HEIGHT,height);
        bundle.putString(EXTRA_QR,qr);
        fragment.setArguments(bundle);
        return fragment;
    }

    class IPTestDialog extends AppCompatDialog implements View.OnClickListener,
            PrintSocketHolder.OnStateChangedListener, PrintExecutor.OnPrintResultListener {

        private EditText edtIp;
        private EditText edtPort;
        private TextView tvState;
        private Button btnPrint;
        private PrintExecutor executor;
        private SwitchButton switchPosPrint;
        private LinearLayout llIpSetFram;
        private RadioGroup modelRg;
        private RadioButton fiftyEightRb;
        private RadioButton eightyRb;
        /**
         * 0 for the plain preference keys and anything else for the kitchen keys; the listeners
         * below capture the constructor parameter of the same name.
         */
        private int type;

        IPTestDialog(Context context, final int type, int width, int height, String qr) {
            super(context);
            this.type = type;

            setContentView(R.layout.dlg_printer_ip);

            edtIp = (EditText) findViewById(R.id.printer_edt_ip);
            edtPort = (EditText) findViewById(R.id.printer_edt_port);
            tvState = (TextView) findViewById(R.id.printer_tv_state);
            btnPrint = (Button) findViewById(R.id.printer_btn_test_print);
            switchPosPrint = (SwitchButton) findViewById(R.id.switchPosPrint);
            llIpSetFram = (LinearLayout) findViewById(R.id.llIpSetFram);
            modelRg = (RadioGroup) findViewById(R.id.model_rg);
            fiftyEightRb = (RadioButton) findViewById(R.id.fifty_eight_rb);
            eightyRb = (RadioButton) findViewById(R.id.eighty_rb);

            btnPrint.setOnClickListener(this);

            String ip;
            // The IP settings frame is hidden whenever the POS-print switch is on, both here and
            // in the switch listener.
            if (type == 0) {
                ip = SharedPreferencesUtil.getData("Ip", "");

                switchPosPrint.setChecked(SettingStore.isPosPrint());
                if (SettingStore.isPosPrint()) {
                    llIpSetFram.setVisibility(View.GONE);
                } else {
                    llIpSetFram.setVisibility(View.VISIBLE);
                }
            } else {
                ip = SharedPreferencesUtil.getData("kitchenIp", "");

                switchPosPrint.setChecked(SettingStore.isKitchenPosPrint());
                if (SettingStore.isKitchenPosPrint()) {
                    llIpSetFram.setVisibility(View.GONE);
                } else {
                    llIpSetFram.setVisibility(View.VISIBLE);
                }
            }

            // Both types share the port key, which defaults to "9100", while the IP key differs
            // per type.
            String port = SharedPreferencesUtil.getData("Port", "9100");
            // Toggling the switch saves the new state at once, separately from the save button.
            switchPosPrint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                    if (isChecked) {
                        llIpSetFram.setVisibility(View.GONE);
                    } else {
                        llIpSetFram.setVisibility(View.VISIBLE);
                    }
                    if (type == 0) {
                        SettingStore.setPosPrint(isChecked);
                    } else {
                        SettingStore.setKitchenPosPrint(isChecked);
                    }
                }
            });

            edtIp.setText(ip);
            edtPort.setText(port);
            setEditable(true);
            if (type == 0) {
                model = SharedPreferencesUtil.getData("model", 1);
            } else {
                model = SharedPreferencesUtil.getData("kitchenModel", 1);
            }
            // A stored model of 0 checks eightyRb; any other value, including the default 1,
            // checks fiftyEightRb.
            if (model == 0) {
                fiftyEightRb.setChecked(false);
                eightyRb.setChecked(true);
            } else {
                fiftyEightRb.setChecked(true);
                eightyRb.setChecked(false);
            }

            modelRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // fiftyEightRb is saved as model 1 and eightyRb as 0, the same mapping used
                    // when restoring the selection above.
                    int radioButtonId = group.getCheckedRadioButtonId();

                    switch (radioButtonId) {

                        case R.id.fifty_eight_rb:
                            if (type == 0)
                                SharedPreferencesUtil.saveData("model", 1);
                            else
                                SharedPreferencesUtil.saveData("kitchenModel", 1);
                            break;
                        case R.id.eighty_rb:
                            if (type == 0)
                                SharedPreferencesUtil.saveData("model", 0);
                            else
                                SharedPreferencesUtil.saveData("kitchenModel", 0);
                            break;
                    }
                }
            });
        }

        /**
         * Enables or disables the IP and port fields together with the print button.
         */
        private void setEditable(boolean editable) {
            edtIp.setEnabled(editable);
            edtPort.setEnabled(editable);
            btnPrint.setEnabled(editable);
        }

        private void setState(int resId) {
            tvState.setText(resId);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The test-print button only validates and saves the settings here, then closes
                // the dialog.
                case R.id.printer_btn_test_print:
                    save();
                    break;
            }
        }

        /**
         * Field initialisers run before the constructor body, so this 0 is always replaced by the
         * value read from the type's model key.
         */
        int model = 0;

        /**
         * Validates in order: a non-empty IP, an IP accepted by StringUtils.isIp, a non-empty
         * port, then a port from 0 to 65535. Each failure shows its own toast, clears the field if
         * its content was invalid, reopens the keyboard on that field and returns without saving.
         */
        private void save() {
            String ip = edtIp.getText().toString().trim();
            if (ip.length() <= 0) {
                Toast.makeText(getContext(), R.string.printer_edit_toast_1, Toast.LENGTH_SHORT).show();
                InputMethodUtils.openInputMethod(edtIp);
                return;
            } else if (!StringUtils.isIp(ip)) {
                Toast.makeText(getContext(), R.string.printer_edit_toast_2, Toast.LENGTH_SHORT).show();
                edtIp.setText(null);
                InputMethodUtils.openInputMethod(edtIp);
                return;
            }
            String portStr = edtPort.getText().toString().trim();
            if (portStr.length() <= 0) {
                Toast.makeText(getContext(), R.string.printer_edit_toast_3, Toast.LENGTH_SHORT).show();
                InputMethodUtils.openInputMethod(edtPort);
                return;
            }
            // A non-numeric port leaves -1 and fails the range check, so "abc" and "70000" are
            // both rejected while "9100" passes.
            int port = -1;
            try {
                port = Integer.valueOf(portStr);
            } catch (Exception e) {
            }
            if (port < 0 || port > 65535) {
                Toast.makeText(getContext(), R.string.printer_edit_toast_4, Toast.LENGTH_SHORT).show();
                edtPort.setText(null);
                InputMethodUtils.openInputMethod(edtPort);
                return;
            }
            // The keyboard is closed only for whichever field has focus before the dialog goes
            // away.
            if (edtIp.isFocused()) {
                InputMethodUtils.closeInputMethod(edtIp);
            }
            if (edtPort.isFocused()) {
                InputMethodUtils.closeInputMethod(edtPort);
            }
            if (type == 0)
                SharedPreferencesUtil.saveData("Ip", ip);
            else
                SharedPreferencesUtil.saveData("kitchenIp", ip);

            // The port is saved as the trimmed text rather than the parsed number, e.g. "09100" is
            // stored as typed.
            SharedPreferencesUtil.saveData("Port", portStr);
            dismiss();
        }

        /**
         * A state outside the five handled values leaves the status text as it was.
         */
        @Override
        public void onStateChanged(int state) {
            // socket states 0..4
            switch (state) {
                case 0:
                    dialog.setState(R.string.printer_test_message_1);
                    break;
                case 1:
                    dialog.setState(R.string.printer_test_message_2);
                    break;
                case 2:
                    dialog.setState(R.string.printer_test_message_3);
                    break;
                case 3:
                    dialog.setState(R.string.printer_test_message_4);
                    break;
                case 4:
                    dialog.setState(R.string.printer_test_message_5);
                    break;
            }
        }

        /**
         * Error codes -5 to 0 each show their own message. Whatever the code, the controls are
         * then re-enabled and the dialog becomes cancellable again, including by touching outside.
         */
        @Override
        public void onResult(int errorCode) {
            switch (errorCode) {
                case -5:
                    dialog.setState(R.string.printer_result_message_6);
                    break;
                case -4:
                    dialog.setState(R.string.printer_result_message_5);
                    break;
                case -3:
                    dialog.setState(R.string.printer_result_message_4);
                    break;
                case -2:
                    dialog.setState(R.string.printer_result_message_3);
                    break;
                case -1:
                    dialog.setState(R.string.printer_result_message_2);
                    break;
                case 0:
                    dialog.setState(R.string.printer_result_message_1);
                    break;
            }
            dialog.setEditable(true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        @Override
        public void cancel() {
            super.cancel();
            if (executor != null) {
                executor.closeSocket();
            }
        }
    }
}
