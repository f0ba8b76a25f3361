/*
 * Reads a serial input stream on its own thread, turns each byte into two lowercase hex
 * characters, and cuts the stream into frames whose second and third bytes give a big-endian
 * content length. Each complete frame's content, joined as hex, goes to the handler's onParseData.
 * startReading sets the flag before starting the thread, and close clears it and closes the
 * stream, which ends the loop.
 */
package com.symevan.bluetooth.spp;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SppReadTask implements Runnable {

	private SppHandler handler;
	private InputStream inputStream;

	private volatile boolean running;
	private StringBuffer dataBuffer;
	private List<String> hexCache;

	public SppReadTask(SppHandler handler, InputStream input) {
		this.running = false;
		this.handler = handler;
		this.inputStream = input;
		this.dataBuffer = new StringBuffer();
		// This list is synchronized because it is shared with the thread that runs the reader.
		this.hexCache = Collections.synchronizedList(new LinkedList<String>());
	}

	public void startReading() {
		this.running = true;
		new Thread(this).start();
	}

	public void close() {
		this.running = false;
		try {
			inputStream.close();
		} catch (IOException e) {
		}

		inputStream = null;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		int len;
		// A local copy keeps the loop reading from the stream after close() nulls the field.
		InputStream input = inputStream;
		byte[] buff = new byte[8];

		while (running) {
			try {
				while ((len = input.read(buff)) > 0) {

					for (int i = 0; i < len; i++) {
						// Negative bytes sign-extend, e.g. (byte)0x9A gives ffffff9a, so the last
						// two characters are kept; values below 0x10 give one character and get a
						// leading zero.
						String hex = Integer.toHexString(buff[i]);
						if (hex.length() == 1) {
							hexCache.add("0" + hex);
						} else if (hex.length() == 2) {
							hexCache.add(hex);
						} else {
							hexCache.add(hex.substring(hex.length() - 2, hex.length()));
						}
					}

					// Nothing is parsed until five bytes are buffered. Every complete frame in the
					// buffer is handed on in turn.
					while (hexCache.size() >= 5) {
						// Example: cached bytes 02 00 05 give contentLen 5 and totalLen 9, so the
						// frame waits for nine bytes and its content is bytes 3 to 7.
						int contentLen = Integer.parseInt(hexCache.get(1), 16) * 256
								+ Integer.parseInt(hexCache.get(2), 16);

						// header.len=3 & checksum.len=1
						int totalLen = contentLen + 4;
						if (hexCache.size() >= totalLen) {
							StringBuffer cmd = new StringBuffer();
							for (int j = 0; j < hexCache.size(); j++) {
								cmd.append(hexCache.get(j));
							}

							for (int j = 0; j < contentLen; j++) {
								dataBuffer.append(hexCache.get(j + 3));
							}
							
							if(handler.isShowLog()) {
								Log.d("BLE Reader:", dataBuffer.toString());
							}

							handler.onParseData(dataBuffer.toString().trim());

							// This frame's bytes are removed, so a following frame starts at index 0.
							hexCache.subList(0, totalLen).clear();
							dataBuffer.setLength(0);
						} else {
							break;
						}
					}
				}
			} catch (IOException e) {
				System.out.println("Read data fail! " + e.getMessage());

				running = false;
			}

			try {
				Thread.sleep(20);
			} catch (Exception e) {
				
			}
		}

		hexCache.clear();
	}

}
