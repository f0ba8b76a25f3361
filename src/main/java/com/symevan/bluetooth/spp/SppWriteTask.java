/*
 * Sends commands given as hex strings: write converts the text to bytes, writes and flushes them,
 * and prints failures instead of throwing. The running flag only tracks startWriting and close,
 * and write ignores it.
 */
package com.symevan.bluetooth.spp;

import android.util.Log;

import com.symevan.utils.StringUtils;

import java.io.IOException;
import java.io.OutputStream;

public class SppWriteTask {
	private OutputStream outputStream;

	private boolean running;

	public SppWriteTask(SppHandler handler, OutputStream output) {
		this.running = false;
		this.outputStream = output;
	}

	public void startWriting() {
		this.running = true;
	}

	public void write(String data) {
		Log.d("BLE SerialWriter", "Command ==>"+data);
		
		try {
			// A null command is still logged and the stream is still flushed.
			if (data != null) {
				byte[] cmd = StringUtils.convertHexToBytes(data);
				outputStream.write(cmd);
			}
			outputStream.flush();
		} catch (Exception e) {
			System.out.println("Write data fail! " + e.getMessage());
		}
	}


	public void close() {
		this.running = false;
		try {
			outputStream.close();
		} catch (IOException e) {
		}

		outputStream = null;
	}

	public boolean isRunning() {
		return running;
	}

}
