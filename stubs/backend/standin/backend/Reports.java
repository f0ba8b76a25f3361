/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the reports, computed from the kept orders.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendData.money;
import static standin.backend.BackendData.text;

/** Every figure is summed over kept orders in state "normal" (refunded and reversed ones are left out). */
final class Reports {

    /** Pay modes that are not income: 抹零, 免单, 会员优惠券, 优惠券. */
    static final List<Integer> NOT_INCOME = Arrays.asList(5, 6, 7, 8);
    static final int MEMBER = 4;
    static final List<Integer> VOUCHER = Arrays.asList(7, 8);

    private Reports() {
    }

    static JSONArray page(List<JSONObject> rows, int pageNo, int pageSize) {
        JSONArray out = new JSONArray();
        if (pageSize <= 0) {
            out.addAll(rows);
            return out;
        }
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static boolean matches(String wanted, String actual) {
        return wanted == null || wanted.isEmpty() || wanted.equals(actual);
    }

    /** The orders that the query's order number, table and receiver filters (each optional) let through. */
    static List<JSONObject> matching(List<JSONObject> orders, JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) {
            JSONObject order = o.getJSONObject("order");
            JSONObject extra = o.getJSONObject("orderExtra") == null ? new JSONObject() : o.getJSONObject("orderExtra");
            String orderNo = q.getString("orderNo");
            if (orderNo != null && !orderNo.isEmpty() && !order.getString("orderNo").contains(orderNo)) {
                continue;
            }
            if (!matches(q.getString("tableNo"), extra.getString("tableNo"))
                    || !matches(q.getString("tableName"), extra.getString("tableName"))
                    || !matches(q.getString("receiverNo"), extra.getString("receiverNo"))
                    || !matches(q.getString("receiverName"), extra.getString("receiverName"))) {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    /** 交易流水: one row per order. */
    static List<JSONObject> orderFlow(List<JSONObject> orders, JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : matching(orders, q)) {
            JSONObject order = o.getJSONObject("order");
            JSONObject extra = o.getJSONObject("orderExtra") == null ? new JSONObject() : o.getJSONObject("orderExtra");
            JSONObject row = new JSONObject(true);
            row.put("orderNo", order.getString("orderNo"));
            row.put("money", text(money(order.get("money"))));
            row.put("preferentialMoney", text(money(order.get("preferentialMoney"))));
            row.put("freeMoney", text(money(order.get("freeMoney"))));
            row.put("realMoney", text(money(order.get("realMoney"))));
            row.put("rebateMoney", text(money(order.get("rebateMoney"))));
            row.put("peopleNumber", String.valueOf(order.getIntValue("peopleNumber")));
            row.put("receiverName", extra.getString("receiverName") == null ? "" : extra.getString("receiverName"));
            row.put("tableNo", extra.getString("tableNo"));
            row.put("businessTime", order.getString("businessTime"));
            out.add(row);
        }
        return out;
    }

    /** 营业汇总: one row with the totals. */
    static JSONObject orderTotal(List<JSONObject> orders) {
        BigDecimal m = BigDecimal.ZERO, real = BigDecimal.ZERO, pref = BigDecimal.ZERO, free = BigDecimal.ZERO, rebate = BigDecimal.ZERO;
        int people = 0;
        for (JSONObject o : orders) {
            JSONObject order = o.getJSONObject("order");
            m = m.add(money(order.get("money")));
            real = real.add(money(order.get("realMoney")));
            pref = pref.add(money(order.get("preferentialMoney")));
            free = free.add(money(order.get("freeMoney")));
            rebate = rebate.add(money(order.get("rebateMoney")));
            people += order.getIntValue("peopleNumber");
        }
        JSONObject row = new JSONObject(true);
        row.put("money", text(m));
        row.put("realMoney", text(real));
        row.put("preferentialMoney", text(pref));
        row.put("freeMoney", text(free));
        row.put("rebateMoney", text(rebate));
        row.put("orders", String.valueOf(orders.size()));
        row.put("peopleNumber", String.valueOf(people));
        return row;
    }

    /** 菜品销售: food rows grouped by dish (number and name). Amounts as numbers. */
    static List<JSONObject> foodSales(List<JSONObject> orders, JSONObject q) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            JSONArray foods = o.getJSONArray("foodDetails");
            for (int i = 0; foods != null && i < foods.size(); i++) {
                JSONObject f = foods.getJSONObject(i);
                String name = f.getString("foodName");
                if (q != null) {
                    String wantedName = q.getString("foodName");
                    if (wantedName != null && !wantedName.isEmpty() && (name == null || !name.contains(wantedName))) {
                        continue;
                    }
                    if (!matches(q.getString("foodNumber"), f.getString("foodNumber"))
                            || !matches(q.getString("bigClass"), f.getString("bigClass"))
                            || !matches(q.getString("orderPeople"), f.getString("orderPeople"))) {
                        continue;
                    }
                }
                String key = f.getString("foodNumber") + "\u0000" + name;
                JSONObject g = groups.get(key);
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("foodNumber", f.getString("foodNumber"));
                    g.put("foodName", name);
                    g.put("bigClass", f.getString("bigClass"));
                    g.put("unit", f.getString("unit"));
                    g.put("count", BigDecimal.ZERO);
                    g.put("foodMoney", BigDecimal.ZERO);
                    g.put("paidin", BigDecimal.ZERO);
                    g.put("preferentialMoney", BigDecimal.ZERO);
                    g.put("rebateMoney", BigDecimal.ZERO);
                    groups.put(key, g);
                }
                g.put("count", g.getBigDecimal("count").add(money(f.get("count"))));
                g.put("foodMoney", g.getBigDecimal("foodMoney").add(money(f.get("foodMoney"))));
                g.put("paidin", g.getBigDecimal("paidin").add(money(f.get("paidin"))));
                g.put("preferentialMoney", g.getBigDecimal("preferentialMoney").add(money(f.get("preferentialMoney"))));
                g.put("rebateMoney", g.getBigDecimal("rebateMoney").add(money(f.get("rebateMoney"))));
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** 菜品流水 of the report screens: the food sales with every figure as text. */
    static List<JSONObject> foodFlow(List<JSONObject> orders, JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : foodSales(orders, q)) {
            JSONObject row = new JSONObject(true);
            row.put("foodNumber", g.getString("foodNumber"));
            row.put("foodName", g.getString("foodName"));
            row.put("count", g.getBigDecimal("count").stripTrailingZeros().toPlainString());
            row.put("foodMoney", text(g.getBigDecimal("foodMoney")));
            row.put("paidin", text(g.getBigDecimal("paidin")));
            row.put("preferentialMoney", text(g.getBigDecimal("preferentialMoney")));
            row.put("rebateMoney", text(g.getBigDecimal("rebateMoney")));
            out.add(row);
        }
        return out;
    }

    /** Pay rows grouped by pay mode: {payMode, payName, payCount, payMoney (BigDecimal)}. */
    static List<JSONObject> payGroups(List<JSONObject> orders) {
        Map<Integer, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            JSONArray pays = o.getJSONArray("payDetails");
            for (int i = 0; pays != null && i < pays.size(); i++) {
                JSONObject p = pays.getJSONObject(i);
                int mode = p.getIntValue("payMode");
                JSONObject g = groups.get(mode);
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("payMode", mode);
                    g.put("payName", p.getString("payName"));
                    g.put("payCount", 0);
                    g.put("payMoney", BigDecimal.ZERO);
                    groups.put(mode, g);
                }
                g.put("payCount", g.getIntValue("payCount") + 1);
                g.put("payMoney", g.getBigDecimal("payMoney").add(money(p.get("payMoney"))));
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** 支付方式 of the report screens: every figure as text. */
    static List<JSONObject> payModeList(List<JSONObject> orders) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : payGroups(orders)) {
            JSONObject row = new JSONObject(true);
            row.put("payMode", String.valueOf(g.getIntValue("payMode")));
            row.put("payName", g.getString("payName"));
            row.put("payCount", String.valueOf(g.getIntValue("payCount")));
            row.put("payMoney", text(g.getBigDecimal("payMoney")));
            out.add(row);
        }
        return out;
    }

    /** The cashier API's pay report: counts and amounts as numbers, income split out. */
    static List<JSONObject> payReport(List<JSONObject> orders, JSONObject store) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : payGroups(orders)) {
            JSONObject row = new JSONObject(true);
            boolean income = !NOT_INCOME.contains(g.getIntValue("payMode"));
            row.put("storeName", store.getString("name"));
            row.put("storeCode", store.getString("store_no"));
            row.put("payMode", g.getIntValue("payMode"));
            row.put("payName", g.getString("payName"));
            row.put("payCount", g.getIntValue("payCount"));
            row.put("payMoney", g.getBigDecimal("payMoney").doubleValue());
            row.put("incomeMoney", income ? g.getBigDecimal("payMoney").doubleValue() : 0.0);
            row.put("excludingIncomeMoney", income ? 0.0 : g.getBigDecimal("payMoney").doubleValue());
            out.add(row);
        }
        return out;
    }

    /** The cashier API's food report: amounts as numbers. */
    static List<JSONObject> foodReport(List<JSONObject> orders) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : foodSales(orders, null)) {
            JSONObject row = new JSONObject(true);
            row.put("bigClass", g.getString("bigClass"));
            row.put("foodNumber", g.getString("foodNumber"));
            row.put("foodName", g.getString("foodName"));
            row.put("unit", g.getString("unit"));
            row.put("count", g.getBigDecimal("count").intValue());
            row.put("foodMoney", g.getBigDecimal("foodMoney").doubleValue());
            row.put("paidin", g.getBigDecimal("paidin").doubleValue());
            row.put("preferentialMoney", g.getBigDecimal("preferentialMoney").doubleValue());
            row.put("rebateMoney", g.getBigDecimal("rebateMoney").doubleValue());
            out.add(row);
        }
        return out;
    }

    /** 报表概览. */
    static JSONObject overview(List<JSONObject> orders, String start, String end) {
        BigDecimal m = BigDecimal.ZERO, pref = BigDecimal.ZERO, food = BigDecimal.ZERO, give = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO, excluding = BigDecimal.ZERO, member = BigDecimal.ZERO;
        int people = 0;
        for (JSONObject o : orders) {
            JSONObject order = o.getJSONObject("order");
            m = m.add(money(order.get("money")));
            pref = pref.add(money(order.get("preferentialMoney")));
            people += order.getIntValue("peopleNumber");
            JSONArray foods = o.getJSONArray("foodDetails");
            for (int i = 0; foods != null && i < foods.size(); i++) {
                JSONObject f = foods.getJSONObject(i);
                if (f.getIntValue("sign") == 2) {
                    give = give.add(money(f.get("foodMoney")));
                } else {
                    food = food.add(money(f.get("paidin")));
                }
            }
            JSONArray pays = o.getJSONArray("payDetails");
            for (int i = 0; pays != null && i < pays.size(); i++) {
                JSONObject p = pays.getJSONObject(i);
                BigDecimal v = money(p.get("payMoney"));
                if (NOT_INCOME.contains(p.getIntValue("payMode"))) {
                    excluding = excluding.add(v);
                } else {
                    income = income.add(v);
                    if (p.getIntValue("payMode") == MEMBER) {
                        member = member.add(v);
                    }
                }
            }
        }
        int count = orders.size();
        JSONObject r = new JSONObject(true);
        r.put("title", "营业概况");
        r.put("sub_title", start + " 至 " + end);
        r.put("money", m.doubleValue());
        r.put("title_1", "营业额");
        r.put("title_1_ext", "");
        r.put("title_ext", "");
        r.put("title_2", "收入");
        r.put("incomeMoney", income.doubleValue());
        r.put("incomeMoneyTitle", "收入");
        r.put("foodMoney", food.doubleValue());
        r.put("foodMoneyTitle", "商品收入");
        r.put("boxMoney", 0.0);
        r.put("boxMoneyTitle", "打包费");
        r.put("serviceMoney", 0.0);
        r.put("serviceMoneyTitle", "服务费");
        r.put("preferentialMoney", pref.doubleValue());
        r.put("preferentialMoneyTitle", "优惠");
        r.put("orderCount", count);
        r.put("singleAverage", count == 0 ? 0.0 : m.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP).doubleValue());
        r.put("singleAverageTitle", "单均价");
        r.put("perCapita", people == 0 ? 0.0 : m.divide(BigDecimal.valueOf(people), 2, RoundingMode.HALF_UP).doubleValue());
        r.put("perCapitaTitle", "人均");
        r.put("peopleNumber", people);
        r.put("peopleNumberTitle", "用餐人数");
        r.put("excludingIncomeMoney", excluding.doubleValue());
        r.put("excludingIncomeMoneyTitle", "不计入收入");
        r.put("giveMoney", give.doubleValue());
        r.put("giveMoneyTitle", "赠送金额");
        r.put("nonMemberIncomeMoney", income.subtract(member).doubleValue());
        r.put("revenue_composition", "会员收入 " + text(member) + "，非会员收入 " + text(income.subtract(member)));
        return r;
    }

    /** 卡券: pays made with vouchers (pay modes 7 and 8), by voucher name. */
    static List<JSONObject> vouchers(List<JSONObject> orders) {
        Map<String, BigDecimal[]> groups = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            JSONArray pays = o.getJSONArray("payDetails");
            for (int i = 0; pays != null && i < pays.size(); i++) {
                JSONObject p = pays.getJSONObject(i);
                if (VOUCHER.contains(p.getIntValue("payMode"))) {
                    add(groups, p.getString("payName"), money(p.get("payMoney")));
                }
            }
        }
        return voucherRows(groups);
    }

    /** 商家券: the discounts kept with the orders, by discount name. */
    static List<JSONObject> businessVouchers(List<JSONObject> orders) {
        Map<String, BigDecimal[]> groups = new LinkedHashMap<>();
        for (JSONObject o : orders) {
            JSONArray discounts = o.getJSONArray("discounts");
            for (int i = 0; discounts != null && i < discounts.size(); i++) {
                JSONObject d = discounts.getJSONObject(i);
                add(groups, d.getString("discountName"), money(d.get("discountMoney")));
            }
        }
        return voucherRows(groups);
    }

    private static void add(Map<String, BigDecimal[]> groups, String name, BigDecimal v) {
        BigDecimal[] g = groups.get(name);
        if (g == null) {
            g = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
            groups.put(name, g);
        }
        g[0] = g[0].add(BigDecimal.ONE);
        g[1] = g[1].add(v);
    }

    private static List<JSONObject> voucherRows(Map<String, BigDecimal[]> groups) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : groups.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("equity_name", e.getKey());
            row.put("num", e.getValue()[0].toPlainString());
            row.put("deduction_amount", text(e.getValue()[1]));
            row.put("net_income", text(BigDecimal.ZERO));
            out.add(row);
        }
        return out;
    }
}
