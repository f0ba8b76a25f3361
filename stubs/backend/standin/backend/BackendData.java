/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): everything it holds, in memory, loaded from the seed file.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON records (accounts, stores, pay modes, the catalogue of each store, cashiers,
 * member cards) plus what the running backend adds: log-in sessions, SMS codes, kept orders,
 * payments, member-card records and uploaded files. Callers lock on this object.
 */
public final class BackendData {

    /** Seed tables: each a list of records. */
    static final String[] TABLES = {"accounts", "stores", "payModes", "storePayModes", "dishTypes", "units", "dishes",
            "packages", "garnishes", "dishGarnishes", "makeTypes", "sizes", "tastes", "cashiers", "memberCards", "posts"};

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    JSONObject app = new JSONObject();
    JSONArray servicePhone = new JSONArray();
    JSONObject areaCodes = new JSONObject();

    /** log-in token -> account id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** mobile -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Kept orders: {storeCode, source, state, onlineStatus, order, orderExtra, foodDetails, payDetails, discounts}. */
    final List<JSONObject> orders = new ArrayList<>();
    /** QR and payment-code payments: {payOrderNum, busiOrderNum, storeCode, channel, kind, amount, status, ...}. */
    final List<JSONObject> payments = new ArrayList<>();
    /** Member-card consumption and recharge records. */
    final List<JSONObject> cardRecords = new ArrayList<>();
    /** Problem feedback sent from the terminals: {accountId, storeCode, content, time}. */
    final List<JSONObject> feedback = new ArrayList<>();
    /** Uploaded images: path -> bytes. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private int nextId = 1000;
    private int nextPayOrderNum = 100000;
    private final SecureRandom random = new SecureRandom();

    static BackendData load(File seed) throws IOException {
        InputStream in = new FileInputStream(seed);
        try {
            return new BackendData(JSON.parseObject(new String(Req.readAll(in), StandardCharsets.UTF_8)));
        } finally {
            in.close();
        }
    }

    BackendData(JSONObject seed) {
        for (String t : TABLES) {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray arr = seed.getJSONArray(t);
            if (arr != null) {
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject row = arr.getJSONObject(i);
                    rows.add(row);
                    Integer id = row.getInteger("id");
                    if (id != null && id >= nextId) {
                        nextId = id + 1;
                    }
                }
            }
            tables.put(t, rows);
        }
        if (seed.getJSONObject("app") != null) {
            app = seed.getJSONObject("app");
        }
        if (seed.getJSONArray("servicePhone") != null) {
            servicePhone = seed.getJSONArray("servicePhone");
        }
        if (seed.getJSONObject("areaCodes") != null) {
            areaCodes = seed.getJSONObject("areaCodes");
        }
    }

    // ---- tables ----

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return t;
    }

    /** Records of one store, ordered by sortId when they have one. */
    synchronized List<JSONObject> ofStore(String table, String storeCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (storeCode.equals(row.getString("storeCode"))) {
                out.add(row);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int sa = a.getIntValue("sortId");
                int sb = b.getIntValue("sortId");
                return sa != sb ? Integer.compare(sa, sb) : Integer.compare(a.getIntValue("id"), b.getIntValue("id"));
            }
        });
        return out;
    }

    synchronized JSONObject find(String table, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : table(table)) {
            Object v = row.get(key);
            if (v != null && v.toString().equals(value.toString())) {
                return row;
            }
        }
        return null;
    }

    /** A record of the given store by id, or null. */
    synchronized JSONObject findOfStore(String table, Object id, String storeCode) {
        JSONObject row = find(table, "id", id);
        return row != null && storeCode.equals(row.getString("storeCode")) ? row : null;
    }

    synchronized int newId() {
        return nextId++;
    }

    synchronized String newPayOrderNum() {
        return String.valueOf(nextPayOrderNum++);
    }

    synchronized String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    synchronized String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- accounts, stores, tokens ----

    synchronized JSONObject accountOfToken(String bizToken) {
        Integer id = bizToken == null ? null : sessions.get(bizToken);
        return id == null ? null : find("accounts", "id", id);
    }

    synchronized String openSession(JSONObject account) {
        String token = randomHex(16);
        sessions.put(token, account.getIntValue("id"));
        return token;
    }

    synchronized List<JSONObject> storesOf(JSONObject account) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : table("stores")) {
            if (s.getIntValue("account_id") == account.getIntValue("id")) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * The store whose access token this is: the JSON {storeCode, timeStamp, token} where token is
     * the MD5 of the time stamp's digits followed by the store's secret (btl_token).
     */
    synchronized JSONObject storeOfAccessToken(String accessToken) {
        if (accessToken == null || !accessToken.trim().startsWith("{")) {
            return null;
        }
        JSONObject t = JSON.parseObject(accessToken);
        JSONObject store = find("stores", "store_no", t.getString("storeCode"));
        if (store == null || t.getString("token") == null || t.get("timeStamp") == null) {
            return null;
        }
        String expected = md5(t.getString("timeStamp") + store.getString("btl_token"));
        return expected.equalsIgnoreCase(t.getString("token")) ? store : null;
    }

    // ---- orders ----

    synchronized JSONObject keptOrder(String storeCode, String orderNo) {
        for (JSONObject o : orders) {
            if (storeCode.equals(o.getString("storeCode")) && orderNo != null
                    && orderNo.equals(o.getJSONObject("order").getString("orderNo"))) {
                return o;
            }
        }
        return null;
    }

    /** Kept orders of a store in state "normal" whose business time lies in [begin, end] (either may be null). */
    synchronized List<JSONObject> ordersIn(String storeCode, Date begin, Date end) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            if (!storeCode.equals(o.getString("storeCode")) || !"normal".equals(o.getString("state"))) {
                continue;
            }
            if ("online".equals(o.getString("source"))
                    && !"PAID".equals(o.getString("onlineStatus")) && !"TAKEN".equals(o.getString("onlineStatus"))) {
                continue; // not paid yet
            }
            Date t = parseTime(o.getJSONObject("order").getString("businessTime"));
            if (t == null || (begin != null && t.before(begin)) || (end != null && t.after(end))) {
                continue;
            }
            out.add(o);
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return parseTime(b.getJSONObject("order").getString("businessTime"))
                        .compareTo(parseTime(a.getJSONObject("order").getString("businessTime")));
            }
        });
        return out;
    }

    synchronized JSONObject payment(String key, String value) {
        JSONObject found = null;
        for (JSONObject p : payments) {
            if (value != null && value.equals(p.getString(key))) {
                found = p; // the latest one wins
            }
        }
        return found;
    }

    // ---- helpers ----

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null for anything else. */
    static Date parseTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            ParsePosition pos = new ParsePosition(0);
            Date d = new SimpleDateFormat(p).parse(s.trim(), pos);
            if (d != null && pos.getIndex() == s.trim().length()) {
                return d;
            }
        }
        return null;
    }

    static BigDecimal money(Object v) {
        if (v == null || v.toString().trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String text(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
