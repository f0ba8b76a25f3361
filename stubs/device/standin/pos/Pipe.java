// Part of the stand-in POS terminal: a one-way byte pipe between the host (SDK) and the stand-in
// device, in place of a serial line. Unlike java.io's piped streams it is not tied to the threads
// that use it, and available() tells how much can be read without blocking, as on a tty.
package standin.pos;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Pipe {

    private byte[] buf = new byte[4096];
    private int head, count;
    private boolean closed;

    private final InputStream in = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            synchronized (Pipe.this) {
                while (count == 0 && !closed) {
                    try {
                        Pipe.this.wait();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                if (count == 0) {
                    return -1;
                }
                int n = Math.min(len, count);
                for (int i = 0; i < n; i++) {
                    b[off + i] = buf[(head + i) % buf.length];
                }
                head = (head + n) % buf.length;
                count -= n;
                return n;
            }
        }

        @Override
        public int available() {
            synchronized (Pipe.this) {
                return count;
            }
        }

        @Override
        public void close() {
            Pipe.this.close();
        }
    };

    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            synchronized (Pipe.this) {
                if (closed) {
                    throw new IOException("pipe closed");
                }
                // The buffer grows to fit each write, so a writer never waits for a reader, unlike
                // java.io.PipedOutputStream, which blocks while its fixed buffer is full.
                if (count + len > buf.length) {
                    byte[] bigger = new byte[Math.max(buf.length * 2, count + len)];
                    for (int i = 0; i < count; i++) {
                        bigger[i] = buf[(head + i) % buf.length];
                    }
                    buf = bigger;
                    head = 0;
                }
                for (int i = 0; i < len; i++) {
                    buf[(head + count + i) % buf.length] = b[off + i];
                }
                count += len;
                Pipe.this.notifyAll();
            }
        }

        @Override
        public void close() {
            Pipe.this.close();
        }
    };

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
