/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket), which cannot be had here. It runs in-process on this machine; the program's own host
 * names reach it through the hosts file handed to the JVM (-Djdk.net.hosts.file=stubs/backend/hosts).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves the catering gateway over http (port 80), the cashier API over https (port 443, with a
 * certificate made at start for the host names of the hosts file) and the order-push socket (port
 * 10201), all on 127.0.0.1, from data loaded from the seed file (stubs/backend/seed.json, or the
 * file named by -Dstandin.backend.seed).
 *
 * <pre>
 *   BackendStandIn backend = BackendStandIn.start();
 *   ... run the program ...
 *   backend.orders("1001");            // what it holds
 *   BackendStandIn.stop();
 * </pre>
 */
public final class BackendStandIn {

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    /** The port BackService connects to. */
    public static final int PUSH_PORT = 10201;

    private static BackendStandIn running;

    private final BackendData data;
    private final OrderPushServer push;
    private final GatewayApi gateway;
    private final CashierApi cashier;
    private HttpServer http;
    private HttpsServer https;
    private final ExecutorService executor;

    /** Starts the stand-in from the default seed file, or returns the one already running. */
    public static synchronized BackendStandIn start() throws IOException {
        return start(new File(System.getProperty("standin.backend.seed", "stubs/backend/seed.json")));
    }

    public static synchronized BackendStandIn start(File seed) throws IOException {
        if (running == null) {
            // one left running by another class loader (another test sandbox) holds the ports
            Object other = System.getProperties().get(STOPPER);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            running = new BackendStandIn(BackendData.load(seed));
            System.getProperties().put(STOPPER, OWN_STOPPER);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
            System.getProperties().remove(STOPPER, OWN_STOPPER);
        }
    }

    private static final String STOPPER = "standin.backend.stopper";
    private static final Runnable OWN_STOPPER = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    /** The running stand-in, or null. */
    public static synchronized BackendStandIn get() {
        return running;
    }

    private BackendStandIn(BackendData data) throws IOException {
        this.data = data;
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }
        });
        // where the program's host names point (stubs/backend/hosts)
        InetAddress loopback = InetAddress.getByName("gateway.catering-platform.example");
        push = new OrderPushServer(data, PUSH_PORT);
        gateway = new GatewayApi(data, push);
        cashier = new CashierApi(data);
        try {
            Tls tls = new Tls(hostNames());
            tls.trustInThisJvm();
            http = HttpServer.create();
            final InetSocketAddress httpAddress = new InetSocketAddress(loopback, HTTP_PORT);
            bindRetrying(new Bind() {
                @Override
                public void bind() throws IOException {
                    http.bind(httpAddress, 0);
                }
            });
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serveGateway(ex);
                }
            });
            http.setExecutor(executor);
            https = HttpsServer.create();
            final InetSocketAddress httpsAddress = new InetSocketAddress(loopback, HTTPS_PORT);
            bindRetrying(new Bind() {
                @Override
                public void bind() throws IOException {
                    https.bind(httpsAddress, 0);
                }
            });
            https.setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
            https.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serveCashier(ex);
                }
            });
            https.setExecutor(executor);
        } catch (GeneralSecurityException e) {
            close();
            throw new IOException(e);
        } catch (IOException e) {
            close();
            throw e;
        }
        http.start();
        https.start();
    }

    /** Every host name of the hosts file the JVM resolves with. */
    private static List<String> hostNames() throws IOException {
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/backend/hosts"));
        List<String> names = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(hosts), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                int hash = line.indexOf('#');
                String[] fields = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) {
                    names.add(fields[i]);
                }
            }
        } finally {
            in.close();
        }
        return names;
    }

    private void close() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        push.close();
        executor.shutdownNow();
    }

    interface Bind {
        void bind() throws IOException;
    }

    /** A port just given up may stay taken for a moment (a closing socket's last reader leaving): try again for a while. */
    static void bindRetrying(Bind bind) throws IOException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                bind.bind();
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    // ---- serving ----

    private void serveGateway(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if ("payScan".equals(r.path)) {
                send(ex, 200, "text/plain; charset=utf-8", gateway.customerScan(r.param("payOrderNum")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendJson(ex, gateway.handle(r));
        } catch (RuntimeException e) {
            sendJson(ex, 500, Reply.fail(500, "服务器错误: " + e));
        }
    }

    private void serveCashier(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("uploads/")) {
                byte[] img;
                synchronized (data) {
                    img = data.uploads.get("/" + r.path);
                }
                if (img == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "image/*", img);
                }
                return;
            }
            if ("getMpQrcode".equals(r.path)) {
                byte[] png = cashier.mpQrcode(r);
                if (png == null) {
                    sendJson(ex, 401, Reply.fail(401, "无权获取该门店二维码"));
                } else {
                    send(ex, 200, "image/png", png);
                }
                return;
            }
            sendJson(ex, cashier.handle(r));
        } catch (RuntimeException e) {
            sendJson(ex, 500, Reply.fail(500, "服务器错误: " + e));
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        sendJson(ex, 200, reply);
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    // ---- what a test can read or do ----

    /** All tables and kept records; lock on it while reading. */
    public BackendData data() {
        return data;
    }

    /** A copy of a seed-backed table ("accounts", "stores", "dishes", "memberCards", ...). */
    public List<JSONObject> table(String name) {
        synchronized (data) {
            return new ArrayList<>(data.table(name));
        }
    }

    public JSONObject store(String storeCode) {
        synchronized (data) {
            return data.find("stores", "store_no", storeCode);
        }
    }

    public JSONObject account(String mobile) {
        synchronized (data) {
            return data.find("accounts", "mobile", mobile);
        }
    }

    /** The kept orders of a store (uploaded ones and online ones), each {order, orderExtra, foodDetails, payDetails, state, ...}. */
    public List<JSONObject> orders(String storeCode) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (data) {
            for (JSONObject o : data.orders) {
                if (storeCode.equals(o.getString("storeCode"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** QR and payment-code payments, each {payOrderNum, busiOrderNum, channel, kind, amount, status}. */
    public List<JSONObject> payments() {
        synchronized (data) {
            return new ArrayList<>(data.payments);
        }
    }

    /** Member-card consumption, recharge and refund records. */
    public List<JSONObject> cardRecords() {
        synchronized (data) {
            return new ArrayList<>(data.cardRecords);
        }
    }

    /** Problem feedback received, oldest first. */
    public List<JSONObject> feedback() {
        synchronized (data) {
            return new ArrayList<>(data.feedback);
        }
    }

    /** The SMS code last sent to a mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (data) {
            return data.smsCodes.get(mobile);
        }
    }

    /** The customer pays a QR payment (what scanning its codeUrl does); returns the page text. */
    public String customerPays(String payOrderNum) {
        return gateway.customerScan(payOrderNum);
    }

    /**
     * A customer orders from the mini-program: dish code -> count. A paid order waits for the
     * store's terminals to pull it, and they are told over the push socket.
     */
    public JSONObject placeOnlineOrder(String storeCode, String tableNo, Map<String, Integer> dishes, boolean paid) {
        return gateway.placeOnlineOrder(storeCode, tableNo, dishes, paid);
    }

    /** Terminals of the store connected to the push socket. */
    public int pushConnections(String storeCode) {
        return push.connections(storeCode);
    }

    /** When the store's last heartbeat arrived (epoch ms), or null. */
    public Long lastHeartbeat(String storeCode) {
        return push.lastHeartbeat(storeCode);
    }
}
