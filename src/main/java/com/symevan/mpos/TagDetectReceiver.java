package com.symevan.mpos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

/**
 * Takes the NFC tag the Z91M system broadcasts (action com.ktesmart.send.tag, the tag in
 * NfcAdapter.EXTRA_TAG), so that card commands are served through it.
 */
class TagDetectReceiver extends BroadcastReceiver {

    private final MposHandler handler;

    TagDetectReceiver(MposHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.nfcTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }
}
