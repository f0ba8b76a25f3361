/*
 * Stand-in for the program's backend (the catering gateway, the cashier API and the order-push
 * socket): the reply envelope.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/** {code, message, data, result}: code 200 is success, any other code carries the reason in message. */
final class Reply {

    private Reply() {
    }

    static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JSONObject ok(Object data, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", 200);
        r.put("message", message);
        r.put("result", "success");
        r.put("data", data);
        return r;
    }

    static JSONObject fail(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        r.put("result", "fail");
        r.put("data", null);
        return r;
    }
}
