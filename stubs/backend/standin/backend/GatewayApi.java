/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the calls of the catering gateway.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static standin.backend.BackendData.money;
import static standin.backend.BackendData.now;
import static standin.backend.BackendData.parseTime;
import static standin.backend.BackendData.text;
import static standin.backend.Reply.fail;
import static standin.backend.Reply.ok;

/**
 * Every call but the store log-in and the customer's QR scan must carry the store's access token
 * (header "accessToken"); a storeCode it names must be a store of the same account.
 */
final class GatewayApi {

    private final BackendData d;
    private final OrderPushServer push;

    GatewayApi(BackendData d, OrderPushServer push) {
        this.d = d;
        this.push = push;
    }

    JSONObject handle(Req r) {
        synchronized (d) {
            if ("fetchClientLoginNew".equals(r.path)) {
                return clientLogin(r);
            }
            JSONObject store = d.storeOfAccessToken(r.header("accessToken"));
            if (store == null) {
                return fail(401, "门店令牌无效，请重新登录");
            }
            String sc = store.getString("store_no");
            String asked = r.param("storeCode");
            if (asked != null && !asked.isEmpty() && !asked.equals(sc)) {
                // a store's token serves every store of the same account
                JSONObject other = d.find("stores", "store_no", asked);
                if (other == null || other.getIntValue("account_id") != store.getIntValue("account_id")) {
                    return fail(403, "无权操作该门店");
                }
                sc = asked;
            }
            switch (r.path) {
                // pay modes
                case "fetchpayMode":
                case "fetchPayManagerMode":
                    return ok(storePayModes(sc));
                case "savePayMode":
                    return savePayMode(r, sc);
                case "updatePayMode":
                    return updatePayMode(r, sc);
                case "savePayManagerMode":
                    return savePayManagerMode(r, sc);
                case "updatePayManagerMode":
                    return updatePayManagerMode(r, sc);
                case "deletePayManagerMode":
                    return delete("storePayModes", r.param("id"), sc);
                // dish types
                case "fetchDishType":
                    return ok(dishTypes(sc));
                case "saveDishType":
                    return saveDishType(r, sc);
                case "updateDishType":
                    return updateDishType(r, sc);
                case "deleteDishType":
                    return delete("dishTypes", r.param("id"), sc);
                // dishes
                case "fetchDataDishInfoNew":
                    return ok(onShelf(sc));
                case "fetchDataDishInfoPage":
                    return dishPage(r, sc);
                case "saveDishInfo":
                    return saveDishInfo(r, sc);
                case "updateDishInfo":
                    return updateDishInfo(r, sc);
                case "shelveBatch":
                    return shelveBatch(r, sc);
                case "deleteBatch":
                    return deleteBatch(r, sc);
                case "updateBatch":
                    return updateBatch(r, sc);
                case "findDishUnitList":
                    return ok(new JSONArray(new ArrayList<Object>(d.ofStore("units", sc))));
                // packages
                case "fetchDishPackageData":
                    return ok(packages(sc));
                case "fetchDishPackageDetail":
                    return ok(packageDetails(sc, r.param("packageCode")));
                case "saveDishPackage":
                    return savePackage(r, sc, null);
                case "updateDishPackage":
                    return savePackage(r, sc, d.findOfStore("packages", r.body().get("id"), sc));
                case "deleteDishPackage":
                    return delete("packages", r.param("id"), sc);
                // make types
                case "fetchDishMakeType":
                    return ok(list(d.ofStore("makeTypes", sc)));
                case "findListByDishCode":
                    return ok(ofDish(d.ofStore("makeTypes", sc), r.param("dishCode")));
                case "saveDishMakeType":
                    return saveMakeType(r, sc, null);
                case "updateDishMakeType":
                    return saveMakeType(r, sc, d.findOfStore("makeTypes", r.body().get("id"), sc));
                case "deleteDishMakeType":
                    return delete("makeTypes", r.param("id"), sc);
                // garnishes
                case "fetchDishGarnish":
                    return ok(dishGarnishes(sc, null));
                case "findDishGarnishBase":
                    return ok(list(d.ofStore("garnishes", sc)));
                case "findDishGarnishList":
                    return ok(dishGarnishes(sc, r.param("dishCode")));
                case "saveDishGarnishBase":
                    return saveGarnish(r, sc, null);
                case "updateDishGarnishBase":
                    return saveGarnish(r, sc, d.findOfStore("garnishes", r.body().get("id"), sc));
                case "saveDishGarnishBatch":
                    return saveGarnishBatch(r, sc);
                case "deleteDishGarnish":
                    return deleteGarnish(r.param("id"), sc);
                // sizes, tastes, cashiers
                case "fetchDishSize":
                    return ok(list(d.ofStore("sizes", sc)));
                case "fetchDataDishTasteNew":
                    return ok(list(d.ofStore("tastes", sc)));
                case "fetchDataCashierNew":
                    return ok(list(d.ofStore("cashiers", sc)));
                // payments
                case "fetchWechatNative":
                    return nativePay(r, sc, "wechat");
                case "fetchAlipayNative":
                    return nativePay(r, sc, "alipay");
                case "fetchWechatMicropay":
                    return microPay(r, sc, "wechat");
                case "fetchAlipayMicropay":
                    return microPay(r, sc, "alipay");
                case "fetchPayFind":
                    return payFind(r, sc);
                case "fetchPayRefund":
                    return payRefund(r, sc);
                // orders
                case "fetchPush":
                    return push(r, sc);
                case "fetchReverse":
                    return reverse(r, sc);
                case "fetchPullOrder":
                    return pullOrder(sc);
                case "fetchPullPayOrder":
                    return pullPayOrder(sc);
                case "fetchOrderfdsChangeOne":
                    return orderChange(r, sc);
                case "findByOrder":
                    return findByOrder(sc, r.param("orderNo"));
                case "fetchPayStatusUpdate":
                    return payStatusUpdate(r, sc);
                // reports
                case "fetchOrderFlow":
                    return ok(Reports.page(Reports.orderFlow(period(r, sc), r.body()), r.body().getIntValue("pageNo"), r.body().getIntValue("pageSize")));
                case "fetchOrderTotal":
                    return ok(JSONArray.parseArray(JSON.toJSONString(new Object[]{Reports.orderTotal(period(r, sc))})));
                case "fetchFoodFlow":
                    return ok(Reports.page(Reports.foodFlow(period(r, sc), r.body()), r.body().getIntValue("pageNo"), r.body().getIntValue("pageSize")));
                case "fetchPayModeList":
                    return ok(list(Reports.payModeList(Reports.matching(period(r, sc), r.body()))));
                case "fetchOrderFoodDetail":
                    return orderPart(sc, r.param("orderNo"), "foodDetails");
                case "fetchOrderPayDetail":
                    return orderPart(sc, r.param("orderNo"), "payDetails");
                default:
                    return fail(404, "接口不存在: " + r.path);
            }
        }
    }

    // ---- log-in ----

    private JSONObject clientLogin(Req r) {
        JSONObject account = d.find("accounts", "mobile", r.param("username"));
        if (account == null || !account.getString("password").equals(r.param("password"))) {
            return fail(401, "账号或密码错误");
        }
        List<JSONObject> stores = d.storesOf(account);
        if (stores.isEmpty()) {
            return fail(404, "该账号下没有门店");
        }
        JSONObject store = stores.get(0);
        JSONObject data = new JSONObject(true);
        data.put("token", store.getString("btl_token"));
        data.put("storeCode", store.getString("store_no"));
        data.put("storeName", store.getString("name"));
        return ok(data, "登录成功");
    }

    // ---- helpers ----

    private static JSONArray list(List<JSONObject> rows) {
        return new JSONArray(new ArrayList<Object>(rows));
    }

    private static JSONArray ofDish(List<JSONObject> rows, String dishCode) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            if (dishCode != null && dishCode.equals(row.getString("dishCode"))) {
                out.add(row);
            }
        }
        return out;
    }

    private JSONObject delete(String table, String id, String sc) {
        JSONObject row = d.findOfStore(table, id, sc);
        if (row == null) {
            return fail(404, "记录不存在");
        }
        d.table(table).remove(row);
        return ok(null, "删除成功");
    }

    /** Copies the given keys of the body that are present into the record. */
    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.containsKey(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- pay modes ----

    private JSONArray storePayModes(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject link : d.ofStore("storePayModes", sc)) {
            JSONObject base = d.find("payModes", "id", link.get("payModeId"));
            if (base == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.putAll(link);
            copy(base, row, "payModeName", "payModeNick", "decs", "isNet", "isShow", "isSys", "status");
            out.add(row);
        }
        return out;
    }

    private JSONObject savePayMode(Req r, String sc) {
        JSONObject b = r.body();
        if (blank(b.getString("payModeName"))) {
            return fail(400, "请输入支付方式名称");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", d.newId());
        copy(b, row, "payModeName", "payModeNick", "decs", "isNet", "isShow", "status", "delFlag");
        row.put("isSys", 0);
        row.put("storeCode", sc);
        row.put("createTime", now());
        row.put("updateTime", now());
        d.table("payModes").add(row);
        JSONObject data = new JSONObject();
        data.put("id", row.getIntValue("id"));
        return ok(data, "保存成功");
    }

    private JSONObject updatePayMode(Req r, String sc) {
        JSONObject base = d.find("payModes", "id", r.body().get("id"));
        if (base == null) {
            return fail(404, "支付方式不存在");
        }
        if (!sc.equals(base.getString("storeCode"))) {
            return fail(403, "系统支付方式不可修改");
        }
        copy(r.body(), base, "payModeName", "payModeNick", "decs", "isNet", "isShow", "status", "delFlag");
        base.put("updateTime", now());
        return ok(null, "修改成功");
    }

    private JSONObject savePayManagerMode(Req r, String sc) {
        JSONObject b = r.body();
        JSONObject base = d.find("payModes", "id", b.get("payModeId"));
        if (base == null) {
            return fail(404, "支付方式不存在");
        }
        for (JSONObject link : d.ofStore("storePayModes", sc)) {
            if (link.getIntValue("payModeId") == base.getIntValue("id")) {
                return fail(500, "门店已有该支付方式");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", d.newId());
        row.put("storeCode", sc);
        row.put("payModeId", base.getIntValue("id"));
        row.put("sortId", b.getIntValue("sortId"));
        row.put("storePayStatus", b.containsKey("storePayStatus") ? b.getIntValue("storePayStatus") : 1);
        copy(b, row, "frontSettle", "integralMultiples", "memberRecharge", "payConfig", "payModeRemark", "delFlag");
        row.put("createTime", now());
        row.put("updateTime", now());
        d.table("storePayModes").add(row);
        return ok(null, "保存成功");
    }

    private JSONObject updatePayManagerMode(Req r, String sc) {
        JSONObject row = d.findOfStore("storePayModes", r.body().get("id"), sc);
        if (row == null) {
            return fail(404, "门店支付方式不存在");
        }
        JSONObject b = r.body();
        if (b.containsKey("sortId")) {
            row.put("sortId", b.getIntValue("sortId"));
        }
        copy(b, row, "storePayStatus", "frontSettle", "integralMultiples", "memberRecharge", "payConfig", "payModeRemark", "delFlag");
        row.put("updateTime", now());
        return ok(null, "修改成功");
    }

    // ---- dish types ----

    private JSONArray dishTypes(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject t : d.ofStore("dishTypes", sc)) {
            if (t.getIntValue("delFlag") == 0) {
                out.add(t);
            }
        }
        return out;
    }

    private JSONObject saveDishType(Req r, String sc) {
        JSONObject b = r.body();
        if (blank(b.getString("typeName"))) {
            return fail(400, "请输入分类名称");
        }
        for (JSONObject t : d.ofStore("dishTypes", sc)) {
            if (b.getString("typeName").equals(t.getString("typeName"))) {
                return fail(500, "分类名称已存在");
            }
        }
        JSONObject row = new JSONObject(true);
        int id = d.newId();
        row.put("id", id);
        row.put("typeCode", String.valueOf(id));
        row.put("typeName", b.getString("typeName"));
        row.put("sortId", b.getIntValue("sortId"));
        row.put("delFlag", 0);
        row.put("printSendBill", b.getIntValue("printSendBill"));
        row.put("printSignBill", b.getIntValue("printSignBill"));
        row.put("storeCode", sc);
        d.table("dishTypes").add(row);
        return ok(row, "保存成功");
    }

    private JSONObject updateDishType(Req r, String sc) {
        JSONObject t = d.findOfStore("dishTypes", r.body().get("id"), sc);
        if (t == null) {
            return fail(404, "分类不存在");
        }
        JSONObject b = r.body();
        if (!blank(b.getString("typeName"))) {
            t.put("typeName", b.getString("typeName"));
            for (JSONObject dish : d.ofStore("dishes", sc)) {
                if (t.getString("typeCode").equals(dish.getString("dishTypeCode"))) {
                    dish.put("dishTypeName", t.getString("typeName"));
                }
            }
        }
        if (b.containsKey("sortId")) {
            t.put("sortId", b.getIntValue("sortId"));
        }
        return ok(null, "修改成功");
    }

    // ---- dishes ----

    private JSONArray onShelf(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject dish : d.ofStore("dishes", sc)) {
            if (dish.getIntValue("deleteShow") == 0) {
                out.add(dish);
            }
        }
        return out;
    }

    private JSONObject dishPage(Req r, String sc) {
        JSONObject b = r.body();
        String type = b.getString("dishTypeCode");
        String query = b.getString("fastQuery");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject dish : d.ofStore("dishes", sc)) {
            if (!blank(type) && !type.equals(dish.getString("dishTypeCode"))) {
                continue;
            }
            if (!blank(query) && !dish.getString("dishName").contains(query) && !dish.getString("dishCode").contains(query)) {
                continue;
            }
            rows.add(dish);
        }
        int pageSize = b.getIntValue("pageSize");
        JSONObject data = new JSONObject(true);
        data.put("list", Reports.page(rows, b.getIntValue("page") + (b.getIntValue("page") == 0 ? 1 : 0), pageSize));
        data.put("total", rows.size());
        data.put("page", b.getIntValue("page"));
        data.put("pageSize", pageSize);
        return ok(data);
    }

    private static final String[] DISH_FIELDS = {"dishName", "unitName", "unitId", "dishTypeCode", "dishTypeName", "dishPrice",
            "sortId", "vipPrice", "boxPrice", "dishRemark", "dishPicture", "takeoutPrice"};

    private JSONObject saveDishInfo(Req r, String sc) {
        JSONObject b = r.body();
        if (blank(b.getString("dishName"))) {
            return fail(400, "请输入菜品名称");
        }
        JSONObject type = d.find("dishTypes", "typeCode", b.getString("dishTypeCode"));
        if (type == null || !sc.equals(type.getString("storeCode"))) {
            return fail(400, "请选择菜品分类");
        }
        JSONObject dish = new JSONObject(true);
        int id = d.newId();
        dish.put("id", id);
        dish.put("dishCode", String.valueOf(id));
        dish.put("storeCode", sc);
        dish.put("delFlag", 0);
        dish.put("deleteShow", 0);
        dish.put("selfserviceFlag", 0);
        dish.put("discount", 1);
        dish.put("eatinFlag", 1);
        dish.put("takeoutFlag", 1);
        dish.put("costPrice", 0.0);
        dish.put("barcode", "");
        dish.put("englishName", "");
        dish.put("createTime", now());
        copy(b, dish, DISH_FIELDS);
        dish.put("dishTypeName", type.getString("typeName"));
        d.table("dishes").add(dish);
        return ok(dish, "保存成功");
    }

    private JSONObject updateDishInfo(Req r, String sc) {
        JSONObject dish = d.findOfStore("dishes", r.body().get("id"), sc);
        if (dish == null) {
            return fail(404, "菜品不存在");
        }
        JSONObject b = r.body();
        if (b.containsKey("dishName") && blank(b.getString("dishName"))) {
            return fail(400, "请输入菜品名称");
        }
        copy(b, dish, DISH_FIELDS);
        JSONObject type = d.find("dishTypes", "typeCode", dish.getString("dishTypeCode"));
        if (type != null) {
            dish.put("dishTypeName", type.getString("typeName"));
        }
        return ok(dish, "修改成功");
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv == null) {
            return out;
        }
        for (String s : csv.replace("[", "").replace("]", "").split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private JSONObject shelveBatch(Req r, String sc) {
        int flag = Integer.parseInt(r.param("shelveFlag"));
        int changed = 0;
        for (String id : split(r.param("ids"))) {
            JSONObject dish = d.findOfStore("dishes", id, sc);
            if (dish != null) {
                dish.put("deleteShow", flag);
                changed++;
            }
        }
        return changed == 0 ? fail(404, "未找到菜品") : ok(null, flag == 0 ? "上架成功" : "下架成功");
    }

    private JSONObject deleteBatch(Req r, String sc) {
        int removed = 0;
        for (Object id : r.bodyArray()) {
            JSONObject dish = d.findOfStore("dishes", id, sc);
            if (dish != null) {
                d.table("dishes").remove(dish);
                removeOfDish("makeTypes", sc, dish.getString("dishCode"));
                removeOfDish("dishGarnishes", sc, dish.getString("dishCode"));
                removed++;
            }
        }
        return removed == 0 ? fail(404, "未找到菜品") : ok(null, "删除成功");
    }

    private void removeOfDish(String table, String sc, String dishCode) {
        for (Iterator<JSONObject> it = d.table(table).iterator(); it.hasNext(); ) {
            JSONObject row = it.next();
            if (sc.equals(row.getString("storeCode")) && dishCode.equals(row.getString("dishCode"))) {
                it.remove();
            }
        }
    }

    private JSONObject updateBatch(Req r, String sc) {
        JSONArray items = r.bodyArray();
        for (int i = 0; i < items.size(); i++) {
            String itemStore = items.getJSONObject(i).getString("storeCode");
            if (itemStore != null && !itemStore.equals(sc)) {
                return fail(403, "无权操作该门店");
            }
        }
        int changed = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (JSONObject dish : d.ofStore("dishes", sc)) {
                if (dish.getString("dishCode").equals(item.getString("dishCode"))) {
                    dish.put("selfserviceFlag", item.getIntValue("selfserviceFlag"));
                    changed++;
                }
            }
        }
        return changed == 0 ? fail(404, "未找到菜品") : ok(null, "修改成功");
    }

    // ---- packages ----

    private JSONArray packages(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject p : d.ofStore("packages", sc)) {
            JSONObject row = new JSONObject(true);
            row.putAll(p);
            row.remove("groups");
            out.add(row);
        }
        return out;
    }

    private JSONArray packageDetails(String sc, String packageCode) {
        JSONArray out = new JSONArray();
        for (JSONObject p : d.ofStore("packages", sc)) {
            if (!blank(packageCode) && !packageCode.equals(p.getString("packageCode"))) {
                continue;
            }
            JSONArray groups = p.getJSONArray("groups");
            for (int i = 0; groups != null && i < groups.size(); i++) {
                JSONObject g = groups.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                row.put("id", g.getIntValue("id"));
                row.put("packageCode", p.getString("packageCode"));
                row.put("groupNo", g.getIntValue("groupNo"));
                row.put("groupName", g.getString("groupName"));
                if (g.getIntValue("required") != 1) {
                    row.put("chooseNum", g.getIntValue("chooseNum"));
                }
                row.put("totalNum", g.getIntValue("totalNum"));
                row.put("required", g.getIntValue("required"));
                row.put("storeCode", sc);
                JSONArray detail = new JSONArray();
                JSONArray items = g.getJSONArray("detail");
                for (int j = 0; items != null && j < items.size(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    JSONObject dish = d.find("dishes", "dishCode", item.getString("dishCode"));
                    JSONObject out1 = new JSONObject(true);
                    out1.put("dishCode", item.getString("dishCode"));
                    out1.put("dishName", dish == null ? "" : dish.getString("dishName"));
                    out1.put("dishNum", item.containsKey("dishNum") ? item.get("dishNum") : 1);
                    out1.put("addPrice", item.getDoubleValue("addPrice"));
                    out1.put("checked", item.getIntValue("checked"));
                    out1.put("repeat", item.getIntValue("repeat"));
                    detail.add(out1);
                }
                row.put("detail", detail);
                out.add(row);
            }
        }
        return out;
    }

    private JSONObject savePackage(Req r, String sc, JSONObject existing) {
        JSONObject b = r.body();
        if (existing == null && b.containsKey("id")) {
            return fail(404, "套餐不存在");
        }
        if (blank(b.getString("packageName"))) {
            return fail(400, "请输入套餐名称");
        }
        JSONObject p = existing;
        if (p == null) {
            p = new JSONObject(true);
            int id = d.newId();
            p.put("id", id);
            p.put("packageCode", "P" + id);
            p.put("storeCode", sc);
            p.put("delFlag", 0);
            p.put("deleteShow", 0);
            p.put("discount", 1);
            p.put("eatinFlag", 1);
            p.put("takeoutFlag", 1);
            p.put("selfFlag", 0);
            p.put("englishName", "");
            d.table("packages").add(p);
        }
        copy(b, p, "packageName", "unitId", "unitName", "vipPrice", "packagePrice", "sortId", "packagePicture", "remark", "boxPrice");
        p.put("takeoutPrice", p.get("packagePrice"));
        JSONArray groups = new JSONArray();
        JSONArray details = b.getJSONArray("dishPackageDetails");
        for (int i = 0; details != null && i < details.size(); i++) {
            JSONObject in = details.getJSONObject(i);
            JSONObject g = new JSONObject(true);
            g.put("id", in.getIntValue("id") != 0 ? in.getIntValue("id") : d.newId());
            g.put("groupNo", i + 1);
            g.put("groupName", in.getString("groupName"));
            g.put("chooseNum", in.getIntValue("chooseNum"));
            g.put("totalNum", in.getIntValue("totalNum"));
            g.put("required", in.getIntValue("required"));
            Object detail = in.get("detail");
            g.put("detail", detail instanceof String ? JSON.parseArray((String) detail) : detail);
            groups.add(g);
        }
        p.put("groups", groups);
        return ok(null, existing == null ? "保存成功" : "修改成功");
    }

    // ---- make types ----

    private JSONObject saveMakeType(Req r, String sc, JSONObject existing) {
        JSONObject b = r.body();
        if (existing == null && b.containsKey("id")) {
            return fail(404, "做法不存在");
        }
        if (blank(b.getString("maketypeName"))) {
            return fail(400, "请输入做法名称");
        }
        JSONObject dish = d.find("dishes", "dishCode", b.getString("dishCode"));
        if (dish == null || !sc.equals(dish.getString("storeCode"))) {
            return fail(404, "菜品不存在");
        }
        JSONObject m = existing;
        if (m == null) {
            m = new JSONObject(true);
            int id = d.newId();
            m.put("id", id);
            m.put("maketypeNo", "M" + id);
            m.put("storeCode", sc);
            m.put("checked", b.getIntValue("checked"));
            m.put("remarks", b.getString("remarks") == null ? "" : b.getString("remarks"));
            d.table("makeTypes").add(m);
        }
        m.put("dishCode", b.getString("dishCode"));
        m.put("maketypeName", b.getString("maketypeName"));
        return ok(null, existing == null ? "保存成功" : "修改成功");
    }

    // ---- garnishes ----

    private JSONArray dishGarnishes(String sc, String dishCode) {
        JSONArray out = new JSONArray();
        for (JSONObject link : d.ofStore("dishGarnishes", sc)) {
            if (dishCode != null && !dishCode.equals(link.getString("dishCode"))) {
                continue;
            }
            JSONObject base = null;
            for (JSONObject g : d.ofStore("garnishes", sc)) {
                if (g.getString("garnishCode").equals(link.getString("garnishCode"))) {
                    base = g;
                }
            }
            if (base == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", link.getIntValue("id"));
            row.put("dishCode", link.getString("dishCode"));
            row.put("garnishCode", base.getString("garnishCode"));
            row.put("garnishName", base.getString("garnishName"));
            row.put("price", base.getDoubleValue("price"));
            row.put("displaySeq", base.getIntValue("displaySeq"));
            row.put("storeCode", sc);
            out.add(row);
        }
        return out;
    }

    private JSONObject saveGarnish(Req r, String sc, JSONObject existing) {
        JSONObject b = r.body();
        if (existing == null && b.containsKey("id")) {
            return fail(404, "配料不存在");
        }
        if (blank(b.getString("garnishName"))) {
            return fail(400, "请输入配料名称");
        }
        if (b.getDoubleValue("price") < 0) {
            return fail(400, "价格不能为负");
        }
        JSONObject g = existing;
        if (g == null) {
            g = new JSONObject(true);
            int id = d.newId();
            g.put("id", id);
            g.put("garnishCode", "G" + id);
            g.put("displaySeq", b.getIntValue("sortId"));
            g.put("createBy", b.getString("createBy"));
            g.put("storeCode", sc);
            d.table("garnishes").add(g);
        }
        g.put("garnishName", b.getString("garnishName"));
        g.put("price", b.getDoubleValue("price"));
        return ok(null, existing == null ? "保存成功" : "修改成功");
    }

    private JSONObject saveGarnishBatch(Req r, String sc) {
        List<String> dishCodes = split(r.body().getString("dishCodes"));
        List<String> garnishCodes = split(r.body().getString("garnishCodes"));
        for (String code : garnishCodes) {
            boolean known = false;
            for (JSONObject g : d.ofStore("garnishes", sc)) {
                known |= code.equals(g.getString("garnishCode"));
            }
            if (!known) {
                return fail(404, "配料不存在: " + code);
            }
        }
        for (String dishCode : dishCodes) {
            JSONObject dish = d.find("dishes", "dishCode", dishCode);
            if (dish == null || !sc.equals(dish.getString("storeCode"))) {
                return fail(404, "菜品不存在: " + dishCode);
            }
        }
        for (String dishCode : dishCodes) {
            removeOfDish("dishGarnishes", sc, dishCode);
            for (String code : garnishCodes) {
                JSONObject link = new JSONObject(true);
                link.put("id", d.newId());
                link.put("dishCode", dishCode);
                link.put("garnishCode", code);
                link.put("storeCode", sc);
                d.table("dishGarnishes").add(link);
            }
        }
        return ok(null, "保存成功");
    }

    private JSONObject deleteGarnish(String id, String sc) {
        JSONObject base = d.findOfStore("garnishes", id, sc);
        if (base != null) {
            d.table("garnishes").remove(base);
            for (Iterator<JSONObject> it = d.table("dishGarnishes").iterator(); it.hasNext(); ) {
                JSONObject link = it.next();
                if (sc.equals(link.getString("storeCode")) && base.getString("garnishCode").equals(link.getString("garnishCode"))) {
                    it.remove();
                }
            }
            return ok(null, "删除成功");
        }
        return delete("dishGarnishes", id, sc);
    }

    // ---- payments ----

    private JSONObject nativePay(Req r, String sc, String channel) {
        JSONObject b = r.body();
        String busiOrderNum = b.getString("busiOrderNum");
        BigDecimal amount = money(b.get("actualPrice"));
        if (blank(busiOrderNum) || amount.signum() <= 0) {
            return fail(400, "订单号或金额无效");
        }
        JSONObject previous = d.payment("busiOrderNum", busiOrderNum);
        if (previous != null && "PAID".equals(previous.getString("status"))) {
            return fail(500, "该订单已支付");
        }
        JSONObject p = newPayment(sc, busiOrderNum, channel, "native", amount, b);
        p.put("status", "WAIT");
        JSONObject data = new JSONObject(true);
        data.put("codeUrl", "http://" + r.header("Host") + "/payScan?payOrderNum=" + p.getString("payOrderNum"));
        data.put("payOrderNum", p.getString("payOrderNum"));
        return ok(data);
    }

    private JSONObject microPay(Req r, String sc, String channel) {
        JSONObject b = r.body();
        String busiOrderNum = b.getString("busiOrderNum");
        BigDecimal amount = money(b.get("actualPrice"));
        if (blank(busiOrderNum) || amount.signum() <= 0) {
            return fail(400, "订单号或金额无效");
        }
        String code = b.getString("authCode") == null ? "" : b.getString("authCode").trim();
        // The payment is marked PAID at once, after only a pattern check on the auth code, and no
        // charge is made. A real WeChat Pay or Alipay code-scan payment debits the payer's
        // account, and it can stay pending while the customer confirms in the app, so the caller
        // then has to query for the result.
        boolean valid = "wechat".equals(channel) ? code.matches("1[0-5]\\d{16}") : code.matches("(2[5-9]|30)\\d{14,22}");
        if (!valid) {
            return fail(500, "付款码无效");
        }
        JSONObject previous = d.payment("busiOrderNum", busiOrderNum);
        if (previous != null && "PAID".equals(previous.getString("status"))) {
            return fail(500, "该订单已支付");
        }
        JSONObject p = newPayment(sc, busiOrderNum, channel, "micropay", amount, b);
        p.put("authCode", code);
        p.put("status", "PAID");
        p.put("payTime", now());
        JSONObject data = new JSONObject(true);
        data.put("payOrderNum", p.getString("payOrderNum"));
        return ok(data, "支付成功");
    }

    private JSONObject newPayment(String sc, String busiOrderNum, String channel, String kind, BigDecimal amount, JSONObject b) {
        JSONObject p = new JSONObject(true);
        p.put("payOrderNum", d.newPayOrderNum());
        p.put("busiOrderNum", busiOrderNum);
        p.put("storeCode", sc);
        p.put("channel", channel);
        p.put("kind", kind);
        p.put("amount", text(amount));
        p.put("operatePerson", b.getString("operatePerson"));
        p.put("createTime", now());
        d.payments.add(p);
        return p;
    }

    /** The customer's wallet paying a QR code: GET payScan?payOrderNum=... (no token). */
    String customerScan(String payOrderNum) {
        synchronized (d) {
            JSONObject p = d.payment("payOrderNum", payOrderNum);
            if (p == null) {
                return "未找到支付订单";
            }
            if (!"WAIT".equals(p.getString("status"))) {
                return "订单状态: " + p.getString("status");
            }
            p.put("status", "PAID");
            p.put("payTime", now());
            return "支付成功";
        }
    }

    private JSONObject payFind(Req r, String sc) {
        JSONObject p = d.payment("busiOrderNum", r.body().getString("busiOrderNum"));
        if (p == null || !sc.equals(p.getString("storeCode"))) {
            return fail(404, "未找到支付订单");
        }
        if ("WAIT".equals(p.getString("status"))) {
            return fail(202, "等待用户支付");
        }
        if (!"PAID".equals(p.getString("status"))) {
            return fail(500, "订单已退款");
        }
        JSONObject data = new JSONObject(true);
        data.put("payOrderNum", p.getString("payOrderNum"));
        data.put("busiOrderNum", p.getString("busiOrderNum"));
        data.put("payPrice", p.getString("amount"));
        data.put("channel", p.getString("channel"));
        data.put("payTime", p.getString("payTime"));
        return ok(data, "支付成功");
    }

    private JSONObject payRefund(Req r, String sc) {
        String num = r.body().getString("busiOrderNum");
        JSONObject p = d.payment("payOrderNum", num);
        if (p == null) {
            p = d.payment("busiOrderNum", num);
        }
        if (p == null || !sc.equals(p.getString("storeCode"))) {
            return fail(404, "未找到支付订单");
        }
        if (!"PAID".equals(p.getString("status"))) {
            return fail(500, "该订单不能退款");
        }
        p.put("status", "REFUNDED");
        p.put("refundTime", now());
        for (JSONObject o : d.orders) {
            if (!sc.equals(o.getString("storeCode"))) {
                continue;
            }
            JSONArray pays = o.getJSONArray("payDetails");
            for (int i = 0; pays != null && i < pays.size(); i++) {
                if (p.getString("payOrderNum").equals(pays.getJSONObject(i).getString("paySign"))) {
                    o.put("state", "refunded");
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("payOrderNum", p.getString("payOrderNum"));
        data.put("refundPrice", p.getString("amount"));
        return ok(data, "退款成功");
    }

    // ---- orders ----

    private JSONObject push(Req r, String sc) {
        JSONObject b = r.body();
        JSONObject order = b.getJSONObject("order");
        if (order == null || blank(order.getString("orderNo"))) {
            return fail(400, "订单数据不完整");
        }
        if (order.getString("storeCode") != null && !sc.equals(order.getString("storeCode"))) {
            return fail(403, "无权操作该门店");
        }
        if (parseTime(order.getString("businessTime")) == null) {
            return fail(400, "订单时间无效");
        }
        JSONObject kept = d.keptOrder(sc, order.getString("orderNo"));
        if (kept != null && !"normal".equals(kept.getString("state"))) {
            return fail(500, "订单已退款");
        }
        if (kept == null) {
            kept = new JSONObject(true);
            kept.put("storeCode", sc);
            kept.put("source", "pos");
            kept.put("state", "normal");
            d.orders.add(kept);
        }
        kept.put("order", order);
        kept.put("orderExtra", b.getJSONObject("orderExtra"));
        kept.put("foodDetails", b.getJSONArray("foodDetails") == null ? new JSONArray() : b.getJSONArray("foodDetails"));
        JSONArray pays = b.getJSONArray("payDetails") == null ? new JSONArray() : b.getJSONArray("payDetails");
        for (int i = 0; i < pays.size(); i++) {
            // a pay detail without a name is named from the pay-mode table (system and store modes)
            JSONObject pay = pays.getJSONObject(i);
            JSONObject mode = d.find("payModes", "id", pay.get("payMode"));
            if (blank(pay.getString("payName")) && mode != null) {
                pay.put("payName", mode.getString("payModeName"));
            }
        }
        kept.put("payDetails", pays);
        kept.put("discounts", b.getJSONArray("netDiscounts") == null ? new JSONArray() : b.getJSONArray("netDiscounts"));
        kept.put("uploadTime", now());
        return ok(null, "上传成功");
    }

    private JSONObject reverse(Req r, String sc) {
        JSONObject order = r.body().getJSONObject("order");
        String original = order == null ? null : order.getString("reverseOrder");
        JSONObject kept = d.keptOrder(sc, original);
        if (kept == null) {
            return fail(404, "原订单不存在");
        }
        if (!"normal".equals(kept.getString("state"))) {
            return fail(500, "订单已反结账");
        }
        kept.put("state", "reversed");
        kept.put("reverse", r.body());
        return ok(null, "反结账成功");
    }

    private List<JSONObject> online(String sc, String status) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : d.orders) {
            if (sc.equals(o.getString("storeCode")) && "online".equals(o.getString("source")) && status.equals(o.getString("onlineStatus"))) {
                out.add(o);
            }
        }
        return out;
    }

    private JSONObject pullOrder(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject o : online(sc, "NEW")) {
            JSONObject row = new JSONObject(true);
            row.put("order", o.getJSONObject("order"));
            row.put("foodDetails", o.getJSONArray("foodDetails"));
            row.put("batchNum", o.getIntValue("batchNum"));
            out.add(row);
        }
        return ok(out);
    }

    private JSONObject pullPayOrder(String sc) {
        JSONArray out = new JSONArray();
        for (JSONObject o : online(sc, "PAID")) {
            JSONObject row = new JSONObject(true);
            row.put("order", o.getJSONObject("order"));
            JSONArray batch = new JSONArray();
            batch.add(o.getIntValue("batchNum"));
            row.put("batchNum", batch);
            row.put("payDetails", o.getJSONArray("payDetails"));
            out.add(row);
        }
        return ok(out);
    }

    private JSONObject orderChange(Req r, String sc) {
        JSONObject o = d.keptOrder(sc, r.body().getString("orderNo"));
        if (o == null || !"online".equals(o.getString("source"))) {
            return fail(404, "订单不存在");
        }
        o.put("orderStatus", r.body().getString("orderStatus"));
        if ("3".equals(r.body().getString("orderStatus")) && "NEW".equals(o.getString("onlineStatus"))) {
            o.put("onlineStatus", "ACCEPTED");
        }
        return ok(null);
    }

    private JSONObject findByOrder(String sc, String orderNo) {
        JSONObject o = d.keptOrder(sc, orderNo);
        if (o == null) {
            return fail(404, "订单不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("order", o.getJSONObject("order"));
        data.put("orderExtra", o.getJSONObject("orderExtra"));
        data.put("foodDetails", o.getJSONArray("foodDetails"));
        data.put("payDetails", o.getJSONArray("payDetails"));
        data.put("discounts", o.getJSONArray("discounts"));
        return ok(data);
    }

    private JSONObject payStatusUpdate(Req r, String sc) {
        JSONObject o = d.keptOrder(sc, r.body().getString("orderNo"));
        if (o == null || !"online".equals(o.getString("source"))) {
            return fail(404, "订单不存在");
        }
        if ("TAKEN".equals(o.getString("onlineStatus"))) {
            return ok(null, "订单已接收");
        }
        if (!"PAID".equals(o.getString("onlineStatus"))) {
            return fail(500, "订单未支付");
        }
        o.put("onlineStatus", "TAKEN");
        o.put("takenTime", now());
        return ok(null, "接单成功");
    }

    /** Places an order from the mini-program: paid ones wait for fetchPullPayOrder, the store's terminals are told over the socket. */
    JSONObject placeOnlineOrder(String sc, String tableNo, java.util.Map<String, Integer> dishCounts, boolean paid) {
        synchronized (d) {
            JSONObject store = d.find("stores", "store_no", sc);
            if (store == null) {
                throw new IllegalArgumentException("no store " + sc);
            }
            String time = now();
            int seq = 1;
            for (JSONObject o : d.orders) {
                if (sc.equals(o.getString("storeCode")) && "online".equals(o.getString("source"))
                        && time.substring(0, 10).equals(o.getJSONObject("order").getString("businessTime").substring(0, 10))) {
                    seq++;
                }
            }
            String orderNo = sc + time.replaceAll("[^0-9]", "") + String.format("%03d", seq);
            BigDecimal total = BigDecimal.ZERO;
            JSONArray foods = new JSONArray();
            for (java.util.Map.Entry<String, Integer> e : dishCounts.entrySet()) {
                JSONObject dish = d.find("dishes", "dishCode", e.getKey());
                if (dish == null || !sc.equals(dish.getString("storeCode"))) {
                    throw new IllegalArgumentException("no dish " + e.getKey());
                }
                BigDecimal price = money(dish.get("dishPrice"));
                BigDecimal line = price.multiply(BigDecimal.valueOf(e.getValue()));
                total = total.add(line);
                JSONObject f = new JSONObject(true);
                f.put("foodNumber", dish.getString("dishCode"));
                f.put("foodName", dish.getString("dishName"));
                f.put("ename", dish.getString("englishName"));
                f.put("count", e.getValue());
                f.put("price", price.doubleValue());
                f.put("foodMoney", line.doubleValue());
                f.put("paidin", line.doubleValue());
                f.put("preferentialMoney", 0.0);
                f.put("rebateMoney", 0.0);
                f.put("priceMode", 1);
                f.put("rebate", 0);
                f.put("sign", 1);
                f.put("remark", "");
                f.put("taste", "");
                f.put("unit", dish.getString("unitName"));
                f.put("bigClass", dish.getString("dishTypeName"));
                f.put("orderNo", orderNo);
                f.put("orderTime", time);
                foods.add(f);
            }
            JSONObject order = new JSONObject(true);
            order.put("orderNo", orderNo);
            order.put("storeCode", sc);
            order.put("businessTime", time);
            order.put("orderType", 3);
            order.put("peopleNumber", 1);
            order.put("money", total.doubleValue());
            order.put("realMoney", total.doubleValue());
            order.put("preferentialMoney", 0.0);
            order.put("freeMoney", 0.0);
            order.put("rebateMoney", 0.0);
            order.put("debtFlag", 1);
            order.put("debtMoney", 0.0);
            order.put("tableNo", tableNo);
            order.put("vipNumber", "");
            order.put("dayWater", "#" + String.format("%03d", seq));
            JSONObject extra = new JSONObject(true);
            extra.put("orderNo", orderNo);
            extra.put("tableNo", tableNo);
            extra.put("consumerName", "顾客");
            extra.put("consumerPhone", "");
            JSONArray pays = new JSONArray();
            JSONObject kept = new JSONObject(true);
            kept.put("storeCode", sc);
            kept.put("source", "online");
            kept.put("state", "normal");
            kept.put("batchNum", 1);
            kept.put("order", order);
            kept.put("orderExtra", extra);
            kept.put("foodDetails", foods);
            kept.put("discounts", new JSONArray());
            kept.put("payDetails", pays);
            if (paid) {
                JSONObject p = newPayment(sc, orderNo, "wechat", "mini-program", total, new JSONObject());
                p.put("status", "PAID");
                p.put("payTime", time);
                JSONObject pay = new JSONObject(true);
                pay.put("orderNo", orderNo);
                pay.put("payMode", 3);
                pay.put("payName", "微信支付");
                pay.put("payMoney", text(total));
                pay.put("paySign", p.getString("payOrderNum"));
                pay.put("payTime", time);
                pays.add(pay);
                kept.put("onlineStatus", "PAID");
            } else {
                kept.put("onlineStatus", "NEW");
            }
            d.orders.add(kept);
            push.notifyStore(sc, OrderPushServer.NEW_ORDER);
            return kept;
        }
    }

    // ---- reports ----

    private List<JSONObject> period(Req r, String sc) {
        Date begin = parseTime(r.body().getString("beginTime"));
        Date end = parseTime(r.body().getString("endTime"));
        return d.ordersIn(sc, begin, end);
    }

    private JSONObject orderPart(String sc, String orderNo, String part) {
        JSONObject o = d.keptOrder(sc, orderNo);
        if (o == null) {
            return fail(404, "订单不存在");
        }
        return ok(o.getJSONArray(part));
    }
}
