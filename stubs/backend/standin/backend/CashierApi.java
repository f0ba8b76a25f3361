/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the calls of the cashier / boss API.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import static standin.backend.BackendData.md5;
import static standin.backend.BackendData.money;
import static standin.backend.BackendData.now;
import static standin.backend.BackendData.parseTime;
import static standin.backend.BackendData.text;
import static standin.backend.Reply.fail;
import static standin.backend.Reply.ok;

/**
 * Account calls need the log-in token (header "bizToken"); store calls (store info, member cards)
 * need the store's access token (header "accessToken"); registration calls need a valid "ck".
 */
final class CashierApi {

    private final BackendData d;

    CashierApi(BackendData d) {
        this.d = d;
    }

    /** PNG of the store's mini-program QR code; null when the caller may not have it. */
    byte[] mpQrcode(Req r) throws IOException {
        synchronized (d) {
            JSONObject account = d.accountOfToken(r.header("bizToken"));
            JSONObject store = account == null ? null : d.find("stores", "store_no", r.param("storeCode"));
            if (store == null || store.getIntValue("account_id") != account.getIntValue("id")) {
                return null;
            }
            String content = "https://" + r.header("Host") + "/mp?store=" + store.getString("store_no")
                    + (r.param("page") == null || r.param("page").isEmpty() ? "" : "&page=" + r.param("page"));
            try {
                BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (WriterException e) {
                throw new IOException(e);
            }
        }
    }

    JSONObject handle(Req r) {
        synchronized (d) {
            switch (r.path) {
                case "loginUser":
                    return login(r);
                case "sendSmsCode":
                    return sendSmsCode(r);
                case "checkMobile":
                    return checkMobile(r);
                case "registUser":
                    return regist(r);
                case "fetchAreaCodeList":
                    return ok(d.areaCodes);
                case "uploadImg":
                    return upload(r);
                case "fetchInfo":
                case "updateStoreInfo":
                case "findCrad":
                case "consumeCrad":
                case "rechargeCrad":
                case "checkoutCrad":
                    return storeCall(r);
                default:
                    return accountCall(r);
            }
        }
    }

    // ---- log-in and registration ----

    private JSONObject login(Req r) {
        JSONObject b = r.body();
        String expectedSign = md5("A0MSL" + b.getString("ts") + d.app.getString("app_secret"));
        if (!d.app.getString("app_id").equals(b.getString("app_id")) || !expectedSign.equalsIgnoreCase(b.getString("sign"))) {
            return fail(403, "签名错误");
        }
        JSONObject account = d.find("accounts", "mobile", b.getString("mobile"));
        if (account == null || !account.getString("password").equals(b.getString("password"))) {
            return fail(401, "账号或密码错误");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", d.openSession(account));
        data.put("bind_ent", account.getBooleanValue("bind_ent"));
        return ok(data, "登录成功");
    }

    /**
     * The ck of Constants.getCk: "A0" followed by the hex time stamp (seconds) interleaved with the
     * MD5 of "k=v&...&ts=T" over the signed fields.
     */
    private boolean validCk(String ck, String signedPrefix) {
        if (ck == null || !ck.startsWith("A0") || ck.length() < 4 || (ck.length() - 2) % 2 != 0) {
            return false;
        }
        StringBuilder tsHex = new StringBuilder();
        StringBuilder digest = new StringBuilder();
        for (int i = 2; i < ck.length(); i += 2) {
            tsHex.append(ck.charAt(i));
            digest.append(ck.charAt(i + 1));
        }
        long ts;
        try {
            ts = Long.parseLong(tsHex.toString(), 16);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - ts) > 600) {
            return false;
        }
        String expected = md5(signedPrefix + "ts=" + ts);
        return expected.substring(0, digest.length()).equalsIgnoreCase(digest.toString());
    }

    private static boolean mobileOk(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private JSONObject sendSmsCode(Req r) {
        if (!validCk(r.header("ck"), "")) {
            return fail(403, "签名错误");
        }
        String mobile = r.body().getString("mobile");
        if (!mobileOk(mobile)) {
            return fail(400, "手机号格式错误");
        }
        d.smsCodes.put(mobile, d.randomDigits(6));
        return ok(null, "验证码已发送");
    }

    private JSONObject checkMobile(Req r) {
        String mobile = r.param("mobile");
        if (!validCk(r.header("ck"), "mobile=" + mobile + "&")) {
            return fail(403, "签名错误");
        }
        if (!mobileOk(mobile)) {
            return fail(400, "手机号格式错误");
        }
        if (d.find("accounts", "mobile", mobile) != null) {
            return fail(500, "该手机号已注册");
        }
        return ok(null, "手机号可用");
    }

    private JSONObject regist(Req r) {
        if (!validCk(r.header("ck"), "")) {
            return fail(403, "签名错误");
        }
        JSONObject b = r.body();
        String mobile = b.getString("mobile");
        if (!mobileOk(mobile)) {
            return fail(400, "手机号格式错误");
        }
        if (d.find("accounts", "mobile", mobile) != null) {
            return fail(500, "该手机号已注册");
        }
        String code = d.smsCodes.get(mobile);
        if (code == null || !code.equals(b.getString("sms_code"))) {
            return fail(400, "验证码错误");
        }
        String password = b.getString("password");
        if (password == null || password.length() < 6) {
            return fail(400, "密码至少6位");
        }
        if (!password.equals(b.getString("confirm_pwd"))) {
            return fail(400, "两次密码不一致");
        }
        JSONObject account = new JSONObject(true);
        account.put("id", d.newId());
        account.put("mobile", mobile);
        account.put("password", password);
        account.put("ent_contact", b.getString("ent_contact"));
        account.put("bind_ent", false);
        d.table("accounts").add(account);
        d.smsCodes.remove(mobile);
        return ok(null, "注册成功");
    }

    private JSONObject upload(Req r) {
        Req.Part part = r.parts.get("upload_image");
        if (part == null || part.bytes.length == 0) {
            return fail(400, "请选择图片");
        }
        String name = part.fileName == null ? "" : part.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "/uploads/" + d.randomHex(8) + ext;
        d.uploads.put(path, part.bytes);
        JSONArray data = new JSONArray();
        data.add(path);
        return ok(data, "上传成功");
    }

    // ---- store calls (access token) ----

    private JSONObject storeCall(Req r) {
        JSONObject store = d.storeOfAccessToken(r.header("accessToken"));
        if (store == null) {
            return fail(401, "门店令牌无效，请重新登录");
        }
        switch (r.path) {
            case "fetchInfo":
                return ok(storeInfo(store));
            case "updateStoreInfo":
                return updateStoreInfo(r, store);
            case "findCrad":
                return findCard(r, store);
            case "consumeCrad":
                return consumeCard(r, store);
            case "rechargeCrad":
                return rechargeCard(r, store);
            default:
                return checkoutCard(r, store);
        }
    }

    private static JSONObject storeInfo(JSONObject store) {
        JSONObject info = store.getJSONObject("info");
        JSONObject out = new JSONObject(true);
        out.putAll(info);
        out.put("store_no", store.getString("store_no"));
        out.put("store_id", store.getIntValue("store_id"));
        JSONArray hours = info.getJSONArray("business_hours");
        out.put("business_hours", hours == null ? "" : hours.toJSONString());
        return out;
    }

    private JSONObject updateStoreInfo(Req r, JSONObject store) {
        JSONObject b = r.body();
        if (b.containsKey("store_s_name") && (b.getString("store_s_name") == null || b.getString("store_s_name").trim().isEmpty())) {
            return fail(400, "请输入门店名称");
        }
        JSONObject info = store.getJSONObject("info");
        for (String k : new String[]{"store_logo", "store_s_name", "telephone", "province_code", "city_code", "region_code",
                "longitude", "latitude", "address", "is_open"}) {
            if (b.containsKey(k)) {
                info.put(k, b.get(k));
            }
        }
        if (b.containsKey("business_hours")) {
            JSONArray in = b.getJSONArray("business_hours");
            JSONArray hours = new JSONArray();
            for (int i = 0; in != null && i < in.size(); i++) {
                String[] range = in.getString(i).split(",");
                if (range.length != 2) {
                    return fail(400, "营业时间格式错误");
                }
                JSONArray item = new JSONArray();
                item.add(String.valueOf(i + 1));
                item.add(range[0].trim());
                item.add(range[1].trim());
                hours.add(item);
            }
            info.put("business_hours", hours);
        }
        store.put("name", info.getString("store_s_name"));
        store.put("logo", info.getString("store_logo"));
        return ok(null, "保存成功");
    }

    /** Member cards of every store of the account that owns this store. */
    private List<JSONObject> cardsOf(JSONObject store) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject card : d.table("memberCards")) {
            JSONObject owner = d.find("stores", "store_no", card.getString("storeCode"));
            if (owner != null && owner.getIntValue("account_id") == store.getIntValue("account_id")) {
                out.add(card);
            }
        }
        return out;
    }

    private JSONObject card(JSONObject store, Object cardId) {
        for (JSONObject card : cardsOf(store)) {
            if (cardId != null && card.getString("id").equals(cardId.toString())) {
                return card;
            }
        }
        return null;
    }

    private JSONObject findCard(Req r, JSONObject store) {
        JSONObject b = r.body();
        String[] keys = {"cardNo", "memberNo", "mobile", "vipNo"};
        boolean asked = false;
        for (String k : keys) {
            asked |= b.getString(k) != null && !b.getString(k).isEmpty();
        }
        if (!asked) {
            return fail(400, "请输入查询条件");
        }
        for (JSONObject card : cardsOf(store)) {
            for (String k : keys) {
                String v = b.getString(k);
                if (v != null && !v.isEmpty() && v.equals(card.getString(k))) {
                    return ok(card);
                }
            }
        }
        return fail(404, "未找到会员卡");
    }

    private JSONObject consumeCard(Req r, JSONObject store) {
        JSONObject b = r.body();
        JSONObject card = card(store, b.get("cardId"));
        if (card == null) {
            return fail(404, "未找到会员卡");
        }
        if (card.getIntValue("state") != 1) {
            return fail(500, "会员卡不可用");
        }
        BigDecimal amount = money(b.get("consumeMoney"));
        if (amount.signum() < 0) {
            return fail(400, "金额无效");
        }
        BigDecimal surplus = money(card.get("surplusMoney"));
        if (amount.compareTo(surplus) > 0) {
            return fail(500, "会员卡余额不足");
        }
        int credits = money(b.get("creditsUse")).intValue();
        int surplusCredits = money(card.get("surplusCredists")).intValue();
        if (credits > surplusCredits) {
            return fail(500, "积分不足");
        }
        card.put("surplusMoney", surplus.subtract(amount).doubleValue());
        card.put("surplusCredists", String.valueOf(surplusCredits - credits));
        card.put("consumeTime", now());
        card.put("operateStoreCode", store.getString("store_no"));
        card.put("operateTime", now());
        JSONObject rec = record("consume", card, b, store);
        rec.put("money", text(amount));
        rec.put("credits", credits);
        return ok(card, "消费成功");
    }

    private JSONObject rechargeCard(Req r, JSONObject store) {
        JSONObject b = r.body();
        JSONObject card = card(store, b.get("cardId"));
        if (card == null) {
            return fail(404, "未找到会员卡");
        }
        BigDecimal recharge = money(b.get("rechargeMoney"));
        BigDecimal give = money(b.get("giveMoney"));
        if (recharge.signum() <= 0 || give.signum() < 0) {
            return fail(400, "充值金额无效");
        }
        card.put("surplusMoney", money(card.get("surplusMoney")).add(recharge).add(give).doubleValue());
        card.put("giveMoney", money(card.get("giveMoney")).add(give).doubleValue());
        card.put("operateStoreCode", store.getString("store_no"));
        card.put("operateTime", now());
        JSONObject rec = record("recharge", card, b, store);
        rec.put("money", text(recharge));
        rec.put("giveMoney", text(give));
        return ok(card, "充值成功");
    }

    /** Member refund: gives back what the card paid for checkoutOrderNo. */
    private JSONObject checkoutCard(Req r, JSONObject store) {
        JSONObject b = r.body();
        JSONObject card = card(store, b.get("cardId"));
        if (card == null) {
            return fail(404, "未找到会员卡");
        }
        String orderNo = b.getString("checkoutOrderNo");
        BigDecimal back = BigDecimal.ZERO;
        int credits = 0;
        boolean found = false;
        for (JSONObject rec : d.cardRecords) {
            if ("consume".equals(rec.getString("type")) && card.getString("id").equals(rec.getString("cardId"))
                    && orderNo != null && orderNo.equals(rec.getString("orderNo")) && !rec.getBooleanValue("refunded")) {
                back = back.add(money(rec.get("money")));
                credits += rec.getIntValue("credits");
                rec.put("refunded", true);
                found = true;
            }
        }
        if (!found) {
            return fail(404, "未找到该订单的会员消费记录");
        }
        card.put("surplusMoney", money(card.get("surplusMoney")).add(back).doubleValue());
        card.put("surplusCredists", String.valueOf(money(card.get("surplusCredists")).intValue() + credits));
        JSONObject kept = d.keptOrder(store.getString("store_no"), orderNo);
        if (kept != null) {
            kept.put("state", "refunded");
        }
        JSONObject rec = record("refund", card, b, store);
        rec.put("money", text(back));
        JSONObject data = new JSONObject(true);
        data.put("refundMoney", text(back));
        return ok(data, "退款成功");
    }

    private JSONObject record(String type, JSONObject card, JSONObject body, JSONObject store) {
        JSONObject rec = new JSONObject(true);
        rec.put("type", type);
        rec.put("cardId", card.getString("id"));
        rec.put("orderNo", body.getString("orderNo"));
        rec.put("operatePerson", body.getString("operatePerson"));
        rec.put("storeCode", store.getString("store_no"));
        rec.put("time", now());
        d.cardRecords.add(rec);
        return rec;
    }

    // ---- account calls (log-in token) ----

    private JSONObject accountCall(Req r) {
        JSONObject account = d.accountOfToken(r.header("bizToken"));
        if (account == null) {
            return fail(401, "登录已失效，请重新登录");
        }
        switch (r.path) {
            case "getStoreList":
                return storeList(account);
            case "storeInfoAdd":
                return addStore(r, account);
            case "bindStore":
                return bind(r, account);
            case "eachStatus": {
                JSONObject data = new JSONObject();
                data.put("status", account.getBooleanValue("bind_ent") ? 0 : 1);
                return ok(data);
            }
            case "entCfg": {
                JSONObject data = new JSONObject();
                data.put("pay_channel_set", payChannel(account).getBooleanValue("has_apply"));
                return ok(data);
            }
            case "getPayChannel":
                return ok(payChannel(account));
            case "updatePayChannel":
                return updatePayChannel(r, account);
            case "getStoreConfig":
            case "updateStoreConfig": {
                JSONObject store = d.find("stores", "store_no", r.param("storeCode"));
                if (store == null || store.getIntValue("account_id") != account.getIntValue("id")) {
                    return fail(403, "无权操作该门店");
                }
                return "getStoreConfig".equals(r.path) ? ok(config(store)) : updateConfig(r, store);
            }
            case "eachPost":
                return ok(new JSONArray(new ArrayList<Object>(d.table("posts"))));
            case "servicePhone": {
                JSONObject data = new JSONObject();
                data.put("phone", d.servicePhone);
                return ok(data);
            }
            case "chargeBack":
                return chargeBack(r, account);
            case "addFeedback": {
                String content = r.body().getString("content");
                if (content == null || content.trim().isEmpty()) {
                    return fail(400, "请输入反馈内容");
                }
                JSONObject rec = new JSONObject(true);
                rec.put("accountId", account.getIntValue("id"));
                rec.put("storeCode", r.body().getString("storeCode"));
                rec.put("content", content);
                rec.put("time", now());
                d.feedback.add(rec);
                return ok(null, "提交成功");
            }
            case "fetchReportOverview":
            case "fetchReportOverview2":
            case "fetchReportPay":
            case "fetchReportFood":
            case "fetchReportVoucher":
            case "fetchReportVoucherBusiness":
                return report(r, account);
            default:
                return fail(404, "接口不存在: " + r.path);
        }
    }

    private JSONObject storeList(JSONObject account) {
        JSONArray out = new JSONArray();
        for (JSONObject s : d.storesOf(account)) {
            JSONObject row = new JSONObject(true);
            row.put("store_no", s.getString("store_no"));
            row.put("store_id", s.getIntValue("store_id"));
            row.put("name", s.getString("name"));
            row.put("logo", s.getString("logo"));
            row.put("btl_token", s.getString("btl_token"));
            row.put("btl_status", s.getIntValue("btl_status"));
            out.add(row);
        }
        return ok(out);
    }

    private JSONObject newStore(JSONObject account, String name, JSONObject info, int btlStatus) {
        int maxId = 100;
        int maxNo = 1000;
        for (JSONObject s : d.table("stores")) {
            maxId = Math.max(maxId, s.getIntValue("store_id"));
            maxNo = Math.max(maxNo, Integer.parseInt(s.getString("store_no")));
        }
        JSONObject store = new JSONObject(true);
        store.put("store_id", maxId + 1);
        store.put("store_no", String.valueOf(maxNo + 1));
        store.put("account_id", account.getIntValue("id"));
        store.put("name", name);
        store.put("logo", info.getString("store_logo") == null ? "" : info.getString("store_logo"));
        store.put("btl_token", d.randomHex(16));
        store.put("btl_status", btlStatus);
        info.put("store_s_name", name);
        if (!info.containsKey("is_open")) {
            info.put("is_open", 1);
        }
        store.put("info", info);
        store.put("config", new JSONObject());
        d.table("stores").add(store);
        // the system pay modes, switched on
        int sort = 1;
        for (JSONObject mode : d.table("payModes")) {
            if (mode.getIntValue("isSys") == 1) {
                JSONObject link = new JSONObject(true);
                link.put("id", d.newId());
                link.put("storeCode", store.getString("store_no"));
                link.put("payModeId", mode.getIntValue("id"));
                link.put("sortId", sort++);
                link.put("storePayStatus", 1);
                d.table("storePayModes").add(link);
            }
        }
        return store;
    }

    private JSONObject addStore(Req r, JSONObject account) {
        JSONObject b = r.body();
        String name = b.getString("store_s_name");
        if (name == null || name.trim().isEmpty()) {
            return fail(400, "请输入门店名称");
        }
        if (b.getString("address") == null || b.getString("address").trim().isEmpty()) {
            return fail(400, "请选择门店地址");
        }
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"store_logo", "mobile", "telephone", "contacts", "province_code", "city_code",
                "region_code", "longitude", "latitude", "address"}) {
            info.put(k, b.get(k));
        }
        JSONObject store = newStore(account, name.trim(), info, b.getIntValue("enable_btl"));
        JSONObject data = new JSONObject(true);
        data.put("store_no", store.getString("store_no"));
        data.put("store_id", store.getIntValue("store_id"));
        return ok(data, "保存成功");
    }

    private JSONObject bind(Req r, JSONObject account) {
        JSONObject b = r.body();
        String entName = b.getString("ent_name");
        if (entName == null || entName.trim().isEmpty()) {
            return fail(400, "请输入商户名称");
        }
        if (b.getString("address") == null || b.getString("address").trim().isEmpty()) {
            return fail(400, "请选择地址");
        }
        account.put("ent", b);
        account.put("bind_ent", true);
        if (d.storesOf(account).isEmpty()) {
            JSONObject info = new JSONObject(true);
            info.put("telephone", b.getString("ent_fix_phone"));
            info.put("province_code", b.getString("provid"));
            info.put("city_code", b.getString("cityid"));
            info.put("region_code", b.getString("regionid"));
            info.put("longitude", b.getString("longitude"));
            info.put("latitude", b.getString("latitude"));
            info.put("address", b.getString("address"));
            info.put("store_logo", "");
            newStore(account, entName.trim(), info, b.getIntValue("enable_btl"));
        }
        JSONObject data = new JSONObject();
        data.put("token", d.openSession(account));
        return ok(data, "开通成功");
    }

    private static JSONObject payChannel(JSONObject account) {
        JSONObject pc = account.getJSONObject("payChannel");
        if (pc == null) {
            pc = new JSONObject(true);
            pc.put("show_status", 0);
            pc.put("has_apply", false);
            pc.put("pay_channel_state", 0);
            pc.put("show_msg", "尚未提交资料");
            account.put("payChannel", pc);
        }
        return pc;
    }

    private JSONObject updatePayChannel(Req r, JSONObject account) {
        JSONObject b = r.body();
        for (String k : new String[]{"ent_name", "mobile", "bank_name", "bank_account"}) {
            if (b.getString(k) == null || b.getString(k).trim().isEmpty()) {
                return fail(400, "资料不完整: " + k);
            }
        }
        JSONObject pc = payChannel(account);
        pc.putAll(b);
        pc.put("has_apply", true);
        pc.put("pay_channel_state", 0);
        pc.put("show_status", 1);
        pc.put("show_msg", "资料已提交，正在审核");
        return ok(null, "提交成功");
    }

    private static JSONObject config(JSONObject store) {
        JSONObject c = store.getJSONObject("config");
        if (c == null) {
            c = new JSONObject(true);
            store.put("config", c);
        }
        if (c.getJSONObject("restaurant_decoration") == null) {
            JSONObject decoration = new JSONObject(true);
            decoration.put("popup_config", new JSONObject());
            decoration.put("load_config", "");
            JSONArray slots = new JSONArray();
            for (int n = 1; n <= 5; n++) {
                slots.add(JSON.parseObject("{\"sort_number\":" + n + ",\"rotation_chart_url\":\"\",\"page_url_type\":1,\"status\":0}"));
            }
            // as many banner slots as StoreRenovationActivity offers
            decoration.put("ordering_config", slots);
            c.put("restaurant_decoration", decoration);
        }
        if (c.getJSONArray("delivery_area") == null) {
            c.put("delivery_area", new JSONArray());
        }
        return c;
    }

    /** The caller sends the whole config with restaurant_decoration's parts at the top level. */
    private JSONObject updateConfig(Req r, JSONObject store) {
        JSONObject c = config(store);
        JSONObject decoration = c.getJSONObject("restaurant_decoration");
        for (Iterator<String> it = r.body().keySet().iterator(); it.hasNext(); ) {
            String k = it.next();
            Object v = r.body().get(k);
            if ("popup_config".equals(k) || "load_config".equals(k) || "ordering_config".equals(k)) {
                if (v != null) {
                    decoration.put(k, v);
                }
            } else if (!"restaurant_decoration".equals(k)) {
                c.put(k, v);
            }
        }
        return ok(null, "保存成功");
    }

    private JSONObject chargeBack(Req r, JSONObject account) {
        JSONObject b = r.body();
        JSONObject store = d.find("stores", "store_no", b.getString("storeCode"));
        if (store == null || store.getIntValue("account_id") != account.getIntValue("id")) {
            return fail(403, "无权操作该门店");
        }
        JSONObject kept = d.keptOrder(store.getString("store_no"), b.getString("orderNo"));
        if (kept == null) {
            return fail(404, "订单不存在");
        }
        if (!"normal".equals(kept.getString("state"))) {
            return fail(500, "订单已退款");
        }
        kept.put("state", "refunded");
        kept.put("refundBy", b.getString("operatePerson"));
        kept.put("refundTime", now());
        JSONArray pays = kept.getJSONArray("payDetails");
        for (int i = 0; pays != null && i < pays.size(); i++) {
            JSONObject p = d.payment("payOrderNum", pays.getJSONObject(i).getString("paySign"));
            if (p != null && "PAID".equals(p.getString("status"))) {
                p.put("status", "REFUNDED");
                p.put("refundTime", now());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("result", 1);
        data.put("trading_id", "R" + d.newPayOrderNum());
        data.put("msg", "退单成功");
        data.put("refund_amount", text(money(kept.getJSONObject("order").get("realMoney"))));
        return ok(data, "退单成功");
    }

    private JSONObject report(Req r, JSONObject account) {
        JSONObject store = d.find("stores", "store_id", r.param("storeId"));
        if (store == null || store.getIntValue("account_id") != account.getIntValue("id")) {
            return fail(403, "无权查看该门店");
        }
        String start = r.param("start");
        String end = r.param("end");
        if (parseTime(start) == null || parseTime(end) == null) {
            return fail(400, "时间格式错误");
        }
        List<JSONObject> orders = d.ordersIn(store.getString("store_no"), parseTime(start), parseTime(end));
        switch (r.path) {
            case "fetchReportOverview":
            case "fetchReportOverview2":
                return ok(Reports.overview(orders, start, end));
            case "fetchReportPay":
                return ok(JSON.toJSON(Reports.payReport(orders, store)));
            case "fetchReportFood":
                return ok(JSON.toJSON(Reports.foodReport(orders)));
            case "fetchReportVoucher":
                return ok(JSON.toJSON(Reports.vouchers(orders)));
            default:
                return ok(JSON.toJSON(Reports.businessVouchers(orders)));
        }
    }
}
