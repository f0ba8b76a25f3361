/*
 * Native bindings, backed by a library loaded at class initialization, to open, clear, write, read
 * and close serial ports and a finger device, and to switch native logging.
 */
package com.fentavel.base;

public class SmartPosJni {
	public static final byte SDK_COM0 = (byte) 0x00;
	public static final byte SDK_COM2 = (byte) 0x02;

	public native int sdkUartOpen(byte com, int baud); // 打开串口，应用可以指定串口号和波特率
	public native int sdkUartClose(byte com); // 关闭串口。传入打开的串口号
	public native int sdkUartClear(byte com);// 清空串口收发缓冲区
	public native int sdkUartSend(byte com, byte[] tx, int sendLen);// 向串口发送数据
	public native int sdkUartRecv(byte com, byte[] rx, int recvLen); // 从串口接收数据
	public	native int	sdkFingerOpen()	;
	public	native int	sdkFingerClose();	
	public	native int	sdkFingerSend(byte[] tx, int sendLen);	
	public	native int	sdkFingerRecv(byte[] rx, int recvLen, int delay);
	public	native int	sdkFingerOpenNew(String devName);
	
	//0:off  1: on
	public	native	void sdkShowLog(int mode);

	static {
		// Must succeed before any native method here can be called; if loading fails, class
		// initialization fails.
		System.loadLibrary("SmartPosJni");
	}
}
