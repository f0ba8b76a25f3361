// Stand-in for the terminal's fingerprint module, reached through libSmartPosJni's sdkFinger* calls
// (stubs/device/native/smartposjni.c hands each call of com.fentavel.base.SmartPosJni to the method
// of the same name here). It takes the packets FingerprintController builds (ef01, address ffffffff,
// type 01, length, content 0a 04 <command> <arguments>, 16-bit sum) and answers with acknowledge
// packets (type 07, content <result code> <data>) or, for the 40 image frames, data packets (type
// 02, 2304 pixels each). A finger is put on the sensor with place(name) and taken off with lift();
// its 256 x 360 grey image is a ridge pattern drawn from the name, and its template is the SHA-256
// of that image, so templates match exactly when the finger is the same. Result codes: 0 success,
// 1 bad packet or command, 2 no finger, 9 no match, 10 enrollment not complete, 11 empty slot.
package standin.pos;

import com.fentavel.base.SmartPosJni;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public final class FingerSensor {

    public static final int WIDTH = 256, HEIGHT = 360, FRAME = 2304;

    private static boolean open;
    private static String finger;
    private static byte[] image;
    private static byte[] enrolling;
    private static int captures;
    private static final Map<Integer, byte[]> TEMPLATES = new TreeMap<>();
    private static byte[] reply;

    private FingerSensor() {
    }

    public static synchronized void place(String name) {
        finger = name;
    }

    public static synchronized void lift() {
        finger = null;
    }

    public static synchronized int sdkFingerOpen(SmartPosJni sdk) {
        open = true;
        return 0;
    }

    public static synchronized int sdkFingerOpenNew(SmartPosJni sdk, String device) {
        return sdkFingerOpen(sdk);
    }

    public static synchronized int sdkFingerClose(SmartPosJni sdk) {
        open = false;
        reply = null;
        return 0;
    }

    /** @return the bytes sent, -1 when the module is not open */
    public static synchronized int sdkFingerSend(SmartPosJni sdk, byte[] tx, int len) {
        if (!open) {
            return -1;
        }
        reply = answer(Arrays.copyOf(tx, len));
        return len;
    }

    /** @return the bytes of the pending reply put into rx, 0 when there is none */
    public static synchronized int sdkFingerRecv(SmartPosJni sdk, byte[] rx, int len, int timeoutMs) {
        if (reply == null) {
            return 0;
        }
        int n = Math.min(Math.min(len, rx.length), reply.length);
        System.arraycopy(reply, 0, rx, 0, n);
        reply = null;
        return n;
    }

    private static byte[] answer(byte[] p) {
        int len = p.length >= 9 ? (p[7] & 0xff) << 8 | p[8] & 0xff : 0;
        if (p.length < 14 || p[0] != (byte) 0xef || p[1] != 0x01 || p.length != 9 + len
                || sum(p, 6, 7 + len) != ((p[p.length - 2] & 0xff) << 8 | p[p.length - 1] & 0xff)
                || p[9] != 0x0a || p[10] != 0x04) {
            return ack(1);
        }
        int cmd = p[11] & 0xff;
        byte[] args = Arrays.copyOfRange(p, 12, p.length - 2);
        if (args.length == 0 && cmd < 40) {
            if (image == null) {
                return ack(1);
            }
            return packet(0x02, Arrays.copyOfRange(image, cmd * FRAME, (cmd + 1) * FRAME));
        }
        byte[] feature = finger == null ? null : feature(imageOf(finger));
        switch (cmd) {
            case 115: // enroll capture: slot, step, capture number 1..3
                if (feature == null) {
                    return ack(2);
                }
                if (args[2] == 1 || enrolling == null) {
                    enrolling = feature;
                    captures = 0;
                } else if (!Arrays.equals(enrolling, feature)) {
                    enrolling = null;
                    return ack(10);
                }
                captures++;
                return ack(0);
            case 116: // store the enrolled template: buffer, slot
                if (enrolling == null || captures < 3) {
                    return ack(10);
                }
                TEMPLATES.put(args[1] & 0xff, enrolling);
                enrolling = null;
                return ack(0, 0, args[1]);
            case 117: // match the finger with a slot: slot, score
                int slot = args[0] & 0xff;
                if (feature != null && Arrays.equals(TEMPLATES.get(slot), feature)) {
                    return ack(0, slot >> 8, slot, 0, 100);
                }
                return ack(feature == null ? 2 : 9, 0, 0, 0, 0);
            case 121: // match the finger with a slot: 00, slot
                if (feature == null) {
                    return ack(2);
                }
                return ack(Arrays.equals(TEMPLATES.get(args[1] & 0xff), feature) ? 0 : 9);
            case 113: // take the image for upload
                if (feature == null) {
                    return ack(2);
                }
                image = imageOf(finger);
                return ack(0);
            case 114: // feature of the finger
                return feature == null ? ack(2) : packet(0x07, concat(new byte[]{0}, feature));
            case 98: // template of a slot
                byte[] template = TEMPLATES.get(args[0] & 0xff);
                return template == null ? ack(11) : packet(0x07, concat(new byte[]{0}, template));
            case 118: // number of templates
                return ack(0, TEMPLATES.size() >> 8, TEMPLATES.size());
            case 30: // occupied slots 0..63, one bit each, low bit first
                byte[] bits = new byte[9];
                for (int s : TEMPLATES.keySet()) {
                    if (s < 64) {
                        bits[1 + s / 8] |= 1 << (s % 8);
                    }
                }
                return packet(0x07, bits);
            case 120: // status: is a finger on the sensor
                return ack(feature == null ? 2 : 0);
            case 119: // fetch a slot into the buffer
                return ack(TEMPLATES.containsKey(args[0] & 0xff) ? 0 : 11);
            default:
                return ack(1);
        }
    }

    private static byte[] ack(int... content) {
        byte[] c = new byte[content.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = (byte) content[i];
        }
        return packet(0x07, c);
    }

    private static byte[] packet(int type, byte[] content) {
        byte[] p = new byte[11 + content.length];
        p[0] = (byte) 0xef;
        p[1] = 0x01;
        Arrays.fill(p, 2, 6, (byte) 0xff);
        p[6] = (byte) type;
        p[7] = (byte) ((content.length + 2) >> 8);
        p[8] = (byte) (content.length + 2);
        System.arraycopy(content, 0, p, 9, content.length);
        int s = sum(p, 6, 9 + content.length);
        p[p.length - 2] = (byte) (s >> 8);
        p[p.length - 1] = (byte) s;
        return p;
    }

    private static int sum(byte[] p, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += p[i] & 0xff;
        }
        return s & 0xffff;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** Concentric ridges around a centre, spacing and phase all taken from the finger's name. */
    static byte[] imageOf(String name) {
        int h = name.hashCode();
        double cx = 96 + (h & 63), cy = 150 + ((h >> 6) & 63), spacing = 6 + ((h >> 12) & 3), phase = (h >> 14) & 7;
        byte[] img = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double r = Math.hypot(x - cx, (y - cy) * 0.8);
                img[y * WIDTH + x] = (byte) (128 + 100 * Math.sin(r / spacing * Math.PI + phase));
            }
        }
        return img;
    }

    private static byte[] feature(byte[] img) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(img);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
