// Stand-in for com.symevan.serialport.SerialPort, the JNI serial port class of the POS terminal SDK
// (it opens a tty such as /dev/ttyHSL1 at a baud rate). This one opens no device file: it links the
// caller to the stand-in secure processor standin.pos.Terminal over in-memory byte pipes.
package com.symevan.serialport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import standin.pos.Pipe;
import standin.pos.Terminal;

public class SerialPort {

    private final Pipe toDevice = new Pipe();
    private final Pipe toHost = new Pipe();

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        Terminal.get().attach(toDevice.getInputStream(), toHost.getOutputStream());
    }

    public InputStream getInputStream() {
        return toHost.getInputStream();
    }

    public OutputStream getOutputStream() {
        return toDevice.getOutputStream();
    }

    public void close() {
        toDevice.close();
        toHost.close();
    }
}
