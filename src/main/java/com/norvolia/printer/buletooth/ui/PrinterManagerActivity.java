/*
 * Settings screen for the Bluetooth printer, built in code rather than from a layout. onCreate
 * lays out the controls, then showDevices lists the bonded devices and showConfig fills the
 * controls from the saved config. save checks the copies field, stores a new config and, when a
 * device is selected, its address, then closes the screen.
 */
package com.norvolia.printer.buletooth.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolia.printer.buletooth.BluetoothPrintManager;
import com.norvolia.printer.buletooth.PrinterConfig;

import java.util.Set;

/**
 * Bluetooth printer settings: pick one of the printers bonded in the system settings, and set
 * whether Bluetooth printing is used, the copies, the paper width and which slips (checkout,
 * kitchen) print. Nothing is kept until Save.
 */
public class PrinterManagerActivity extends Activity implements View.OnClickListener {

    private RadioGroup rgDevices;
    private CheckBox cbUse;
    private EditText edtCopies;
    private RadioButton rb58;
    private RadioButton rb80;
    private CheckBox cbCheckOut;
    private CheckBox cbKitchen;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("蓝牙打印机设置");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: on a screen with density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        root.addView(label("选择打印机（已配对的蓝牙设备）"));
        rgDevices = new RadioGroup(this);
        root.addView(rgDevices);

        cbUse = new CheckBox(this);
        cbUse.setText("启用蓝牙打印");
        root.addView(cbUse);

        root.addView(label("打印份数"));
        edtCopies = new EditText(this);
        edtCopies.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(edtCopies);

        root.addView(label("打印纸宽度"));
        RadioGroup rgWidth = new RadioGroup(this);
        rgWidth.setOrientation(RadioGroup.HORIZONTAL);
        rb58 = new RadioButton(this);
        // Each button gets a distinct id, which RadioGroup uses to record and report the checked
        // button.
        rb58.setId(View.generateViewId());
        rb58.setText("58mm");
        rb80 = new RadioButton(this);
        rb80.setId(View.generateViewId());
        rb80.setText("80mm");
        rgWidth.addView(rb58);
        rgWidth.addView(rb80);
        root.addView(rgWidth);

        cbCheckOut = new CheckBox(this);
        cbCheckOut.setText("打印结账单");
        root.addView(cbCheckOut);
        cbKitchen = new CheckBox(this);
        cbKitchen.setText("打印厨房单");
        root.addView(cbKitchen);

        btnSave = new Button(this);
        btnSave.setText("保存");
        btnSave.setOnClickListener(this);
        root.addView(btnSave);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(root);
        setContentView(scrollView);

        // Both run after every control exists, since they add and check radio buttons and set the
        // fields.
        showDevices();
        showConfig();
    }

    private TextView label(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        return textView;
    }

    private void showDevices() {
        String saved = BluetoothPrintManager.getInstance().getPrinterAddress(this);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth missing or off only a message is shown, so no device can be checked and a
        // save keeps the previously saved address.
        if (adapter == null || !adapter.isEnabled()) {
            rgDevices.addView(label("蓝牙未打开"));
            return;
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices == null || devices.isEmpty()) {
            rgDevices.addView(label("没有已配对的蓝牙设备，请先在系统设置中配对打印机"));
            return;
        }
        for (BluetoothDevice device : devices) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            // A device without a name shows only its address; the tag keeps the bare address for
            // save to read back.
            rb.setText((device.getName() == null ? "" : device.getName()) + "\n" + device.getAddress());
            rb.setTag(device.getAddress());
            rgDevices.addView(rb);
            // Pre-selects the saved printer, comparing addresses without regard to letter case.
            if (device.getAddress().equalsIgnoreCase(saved)) {
                rgDevices.check(rb.getId());
            }
        }
    }

    private void showConfig() {
        PrinterConfig config = BluetoothPrintManager.getInstance().getPrinterConfig(this);
        cbUse.setChecked(config.isUse());
        edtCopies.setText(String.valueOf(config.getPrintCount()));
        // Only a stored 80 shows as 80 mm; any other width, including the default config's, shows
        // as 58 mm.
        if (config.getPagerWidth() == 80) {
            rb80.setChecked(true);
        } else {
            rb58.setChecked(true);
        }
        cbCheckOut.setChecked(config.isCheckOut());
        cbKitchen.setChecked(config.isKitchen());
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            save();
        }
    }

    private void save() {
        int copies = 0;
        try {
            // Blank or non-numeric text leaves copies at 0 and fails the check below; then nothing
            // is saved, not even the device choice.
            copies = Integer.parseInt(edtCopies.getText().toString().trim());
        } catch (NumberFormatException e) {
        }
        if (copies < 1) {
            Toast.makeText(this, "打印份数至少为1", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh config is filled from the controls, so every stored setting is replaced rather
        // than merged.
        PrinterConfig config = new PrinterConfig();
        config.setUse(cbUse.isChecked());
        config.setPrintCount(copies);
        config.setPagerWidth(rb80.isChecked() ? 80 : 58);
        config.setCheckOut(cbCheckOut.isChecked());
        config.setKitchen(cbKitchen.isChecked());
        BluetoothPrintManager.getInstance().savePrinterConfig(this, config);
        // getCheckedRadioButtonId gives -1 when nothing is checked, findViewById then finds no
        // view, and the saved address stays as it was.
        View checked = rgDevices.findViewById(rgDevices.getCheckedRadioButtonId());
        if (checked != null) {
            BluetoothPrintManager.getInstance().savePrinterAddress(this, (String) checked.getTag());
        }
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
