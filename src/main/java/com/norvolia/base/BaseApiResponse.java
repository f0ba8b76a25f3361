package com.norvolia.base;

/**
 * Reply envelope of the backend: {code, message, data, result}. code 200 means success; data is
 * left as whatever fastjson makes of it (JSONObject / JSONArray) when read as BaseApiResponse<*>.
 */
public class BaseApiResponse<T> {

    private int code;
    private String message;
    private T data;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same text as getMessage(): the reply carries a single message field.
     */
    public String getMsg() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseApiResponse{code=" + code + ", message='" + message + "', data=" + data + ", result='" + result + "'}";
    }
}
