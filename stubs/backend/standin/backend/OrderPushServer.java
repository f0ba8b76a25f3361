/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the order-push socket the background service keeps open.
 */
package standin.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A terminal connects and sends its store code as a heartbeat (no terminator, about once a
 * second, so reads may hold several). The server answers nothing to heartbeats; it writes one
 * byte to every terminal of a store when that store has news: 2 = paid online orders to pull.
 */
final class OrderPushServer {

    static final byte NEW_ORDER = 2;

    private final BackendData d;
    private final ServerSocket server;
    private final Map<String, List<Socket>> byStore = new HashMap<>();
    private final Map<String, Long> lastHeartbeat = new HashMap<>();
    private volatile boolean running = true;

    OrderPushServer(BackendData d, int port) throws IOException {
        this.d = d;
        server = new ServerSocket();
        server.setReuseAddress(true);
        final java.net.InetSocketAddress address = new java.net.InetSocketAddress(InetAddress.getByName("socket.example"), port);
        BackendStandIn.bindRetrying(new BackendStandIn.Bind() {
            @Override
            public void bind() throws IOException {
                server.bind(address);
            }
        });
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "standin-push-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readLoop(s);
                    }
                }, "standin-push-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void readLoop(Socket s) {
        String store = null;
        try {
            InputStream in = s.getInputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                String text = new String(buf, 0, n, StandardCharsets.UTF_8);
                String code = storeOf(text);
                if (code == null) {
                    continue;
                }
                synchronized (this) {
                    if (!code.equals(store)) {
                        if (store != null) {
                            byStore.get(store).remove(s);
                        }
                        store = code;
                        if (!byStore.containsKey(code)) {
                            byStore.put(code, new ArrayList<Socket>());
                        }
                        byStore.get(code).add(s);
                    }
                    lastHeartbeat.put(code, System.currentTimeMillis());
                }
            }
        } catch (IOException e) {
            // connection gone
        } finally {
            synchronized (this) {
                if (store != null && byStore.containsKey(store)) {
                    byStore.get(store).remove(s);
                }
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The longest known store code the heartbeat text starts with (a read may hold it repeated). */
    private String storeOf(String text) {
        String found = null;
        synchronized (d) {
            for (com.alibaba.fastjson.JSONObject s : d.table("stores")) {
                String code = s.getString("store_no");
                if (text.startsWith(code) && (found == null || code.length() > found.length())) {
                    found = code;
                }
            }
        }
        return found;
    }

    /** Writes one byte to every terminal of the store; returns how many got it. */
    synchronized int notifyStore(String storeCode, byte message) {
        int sent = 0;
        List<Socket> sockets = byStore.get(storeCode);
        if (sockets == null) {
            return 0;
        }
        for (Socket s : new ArrayList<>(sockets)) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(message);
                out.flush();
                sent++;
            } catch (IOException e) {
                sockets.remove(s);
            }
        }
        return sent;
    }

    synchronized int connections(String storeCode) {
        List<Socket> sockets = byStore.get(storeCode);
        return sockets == null ? 0 : sockets.size();
    }

    synchronized Long lastHeartbeat(String storeCode) {
        return lastHeartbeat.get(storeCode);
    }

    void close() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (List<Socket> sockets : byStore.values()) {
                for (Socket s : sockets) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            byStore.clear();
        }
    }
}
