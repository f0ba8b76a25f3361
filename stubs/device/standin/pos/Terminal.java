// Stand-in for the POS terminal's secure processor (Z90/Z91 family) that the SDK reaches over its
// serial port, and for a Bluetooth SPP card reader (new Terminal(true)): the device at the other end
// of MposHandler's and SppHandler's link. It speaks the SDK's frames (host and device alike:
// 02, two length bytes, the payload, an XOR check byte over length and payload), answers the
// commands of com.symevan.Constants and MposHandler, reports card and key events as hex of their
// ASCII codes, and the built-in one has a 58 mm receipt printer (32 columns) whose printed text is
// kept for reading (tearOff()). It holds no keys: the kernel-reader handshake (SYS_SHAKE) is
// refused, and card data is given out only in the plain key mode.
package standin.pos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class Terminal {

    /** A chip card in the contact slot: its answer to reset (null when it stays mute) and APDUs. */
    public interface Card {
        byte[] atr();

        byte[] exchange(byte[] apdu);
    }

    private static final Terminal BUILT_IN = new Terminal(false);
    private static final String ERROR = "fe";
    private static final Charset GBK = Charset.forName("GBK");
    private static final int COLUMNS = 32;

    private final boolean bluetoothReader;
    private OutputStream toHost;
    private boolean transparent, printing, outOfPaper;
    private String keyMode = "00", pinMode = "0000";
    private long counter;
    private String swiped;
    private Card card;
    private int paperLines = 100000;
    private final StringBuilder paper = new StringBuilder();
    private int align, mag = 1;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /**
     * @param bluetoothReader true for an SPP card reader, which sends the card data right after a
     *                        swipe and has no printer
     */
    public Terminal(boolean bluetoothReader) {
        this.bluetoothReader = bluetoothReader;
    }

    /** The terminal's built-in secure processor, the one behind the serial port. */
    public static Terminal get() {
        return BUILT_IN;
    }

    /** Links the host's streams; the device serves them on its own thread until the link closes. */
    public void attach(final InputStream fromHost, OutputStream toHost) {
        synchronized (this) {
            this.toHost = toHost;
            transparent = false;
            printing = false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(fromHost);
            }
        }, "stand-in terminal");
        thread.setDaemon(true);
        thread.start();
    }

    // ---- what a person does at the terminal

    public synchronized void swipe(String track1, String track2, String track3) {
        int format = (track1 != null ? 1 : 0) | (track2 != null ? 2 : 0) | (track3 != null ? 4 : 0);
        swiped = (char) format + (track1 != null ? "%" + track1 + "?" : "")
                + (track2 != null ? ";" + track2 + "?" : "") + (track3 != null ? ";" + track3 + "?" : "");
        if (bluetoothReader) {
            send("4d", cardData());
        } else {
            send("4d");
        }
    }

    /** Reports the card, then whether its chip answered to reset ("ICOK") or not ("ICERR"). */
    public synchronized void insert(Card card) {
        this.card = card;
        send("49");
        send(hex((card.atr() != null ? "ICOK" : "ICERR").getBytes()));
    }

    public synchronized void remove() {
        card = null;
        send("4f");
    }

    public synchronized void pressKey(boolean enter) {
        send(enter ? "53" : "43");
    }

    /** Loads a roll of paper that lasts the given number of printed lines. */
    public synchronized void loadPaper(int lines) {
        paperLines = lines;
    }

    /** Sets the transaction counter the terminal keeps. */
    public synchronized void setCounter(long value) {
        counter = value;
    }

    /** @return the text printed since the last tear-off, and tears it off */
    public synchronized String tearOff() {
        String text = paper.toString();
        paper.setLength(0);
        return text;
    }

    // ---- link

    private void serve(InputStream in) {
        byte[] buf = new byte[4096];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                synchronized (this) {
                    pending.write(buf, 0, n);
                    byte[] data = pending.toByteArray();
                    int used = receive(data);
                    pending.reset();
                    pending.write(data, used, data.length - used);
                }
            }
        } catch (IOException e) {
            // the host closed the link
        }
    }

    /** @return how many bytes of data were used; the rest waits for more */
    private int receive(byte[] data) {
        int i = 0;
        while (i < data.length) {
            if (printing) {
                int n = print(data, i);
                if (n == 0) {
                    break;
                }
                i += n;
            } else if (transparent) {
                // unframed: each read is one command
                send(answer(hex(data, i, data.length - i)));
                i = data.length;
            } else {
                if (data.length - i < 3) {
                    break;
                }
                int len = ((data[i + 1] & 0xff) << 8) | (data[i + 2] & 0xff);
                if (data.length - i < len + 4) {
                    break;
                }
                int check = 0;
                for (int k = i + 1; k < i + 3 + len; k++) {
                    check ^= data[k];
                }
                String cmd = hex(data, i + 3, len);
                boolean valid = (byte) check == data[i + 3 + len];
                i += len + 4;
                if (!valid) {
                    send(ERROR);
                } else if (cmd.equals("250500")) {
                    // transparent mode: this answer still framed, the next ones not
                    send("00");
                    transparent = true;
                } else {
                    send(answer(cmd));
                }
            }
        }
        return i;
    }

    private String answer(String cmd) {
        if (cmd.equals("0903")) {
            return "00" + keyMode + pinMode;
        } else if (cmd.startsWith("2301") && cmd.length() == 6) {
            keyMode = cmd.substring(4);
            return "00";
        } else if (cmd.startsWith("0902") && cmd.length() == 8) {
            pinMode = cmd.substring(4);
            return "00";
        } else if (cmd.equals("0204")) {
            return cardData();
        } else if (cmd.startsWith("0101")) {
            // kernel-reader handshake: answering the kernel's token needs the terminal's key
            return ERROR;
        } else if (cmd.equals("0301" + "00")) {
            return card != null && card.atr() != null ? "00" + hex(card.atr()) : ERROR;
        } else if (cmd.startsWith("0302" + "00") && card != null) {
            byte[] rsp = card.exchange(bytes(cmd.substring(10)));
            return "00" + hex(new byte[]{(byte) (rsp.length >> 8), (byte) rsp.length}) + hex(rsp);
        } else if (cmd.equals("0303" + "00")) {
            return "00";
        } else if (bluetoothReader) {
            return ERROR;
        } else if (cmd.equals("0501")) {
            if (paperLines <= 0) {
                return "fa";
            }
            printing = true;
            outOfPaper = false;
            return "00";
        } else if (cmd.equals("0905")) {
            counter++;
            byte[] le = new byte[8];
            for (int k = 0; k < 8; k++) {
                le[k] = (byte) (counter >> (8 * k));
            }
            return hex(le);
        }
        return ERROR;
    }

    private String cardData() {
        if (swiped == null || !keyMode.equals("00")) {
            return ERROR;
        }
        return hex(swiped.getBytes());
    }

    /** Sends the contents, framed unless in transparent mode, in one write. */
    private void send(String... contents) {
        if (toHost == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String content : contents) {
            byte[] c = bytes(content);
            if (!transparent) {
                byte check = (byte) (c.length >> 8 ^ c.length);
                for (byte b : c) {
                    check ^= b;
                }
                out.write(0x02);
                out.write(c.length >> 8);
                out.write(c.length);
                out.write(c, 0, c.length);
                out.write(check);
            } else {
                out.write(c, 0, c.length);
            }
        }
        try {
            toHost.write(out.toByteArray());
            toHost.flush();
        } catch (IOException e) {
            // the host closed the link
        }
    }

    // ---- printer: ESC a n (align), GS ! n (size), GS v 0 (raster image), text in GBK, LF, FF (end)

    /** @return the bytes used from data[i], or 0 when a command is not complete yet */
    private int print(byte[] data, int i) {
        int left = data.length - i;
        int b = data[i] & 0xff;
        if (b == 0x1b || b == 0x1d) {
            if (left < 3) {
                return 0;
            }
            int op = data[i + 1], n = data[i + 2] & 0xff;
            if (b == 0x1b && op == 'a') {
                align = n;
            } else if (b == 0x1d && op == '!') {
                mag = ((n >> 4) & 7) + 1;
            } else if (b == 0x1d && op == 'v') {
                if (left < 8) {
                    return 0;
                }
                int width = (data[i + 4] & 0xff) | (data[i + 5] & 0xff) << 8;
                int height = (data[i + 6] & 0xff) | (data[i + 7] & 0xff) << 8;
                if (left < 8 + width * height) {
                    return 0;
                }
                feed("[bitmap " + width * 8 + "x" + height + "]");
                send(hex("BITMAP OK".getBytes()));
                return 8 + width * height;
            }
            return 3;
        } else if (b == 0x0a) {
            feed(new String(line.toByteArray(), GBK));
            line.reset();
        } else if (b == 0x0c) {
            if (line.size() > 0) {
                feed(new String(line.toByteArray(), GBK));
                line.reset();
            }
            printing = false;
            if (!outOfPaper) {
                send(hex("EXIT PRINT".getBytes()));
            }
        } else {
            line.write(b);
        }
        return 1;
    }

    /** Prints one line of text: wrapped at the paper width, then aligned. */
    private void feed(String text) {
        int width = COLUMNS / mag;
        do {
            int cols = 0, end = 0;
            while (end < text.length() && cols + columns(text.charAt(end)) <= width) {
                cols += columns(text.charAt(end++));
            }
            String part = text.substring(0, end);
            text = text.substring(end);
            if (outOfPaper) {
                return;
            }
            if (paperLines <= 0) {
                outOfPaper = true;
                send(hex("NO PAPER".getBytes()));
                return;
            }
            int pad = align == 1 ? (width - cols) / 2 : align == 2 ? width - cols : 0;
            for (int k = 0; k < pad; k++) {
                paper.append(' ');
            }
            paper.append(part).append('\n');
            paperLines--;
        } while (text.length() > 0);
    }

    private static int columns(char c) {
        return c < 0x80 ? 1 : 2;
    }

    static String hex(byte[] data) {
        return hex(data, 0, data.length);
    }

    static String hex(byte[] data, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int k = off; k < off + len; k++) {
            sb.append(String.format("%02x", data[k] & 0xff));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        return out;
    }
}
