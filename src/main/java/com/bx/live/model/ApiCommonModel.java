/*
 * Holds a reply whose data part is kept as a raw Gson JsonElement, alongside user_id, flag, a
 * nested Result, code, msg and message. getData turns that element into text. getUser_id prefers
 * the explicit user_id field and only then looks inside data, so both getters draw on data.
 */
package com.bx.live.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ApiCommonModel {
    private JsonElement data;
    private String user_id;
    private int flag;
    private Result result;
    private int  code;
    private String msg;
    private String message;

    /**
     * A Java null gives null and a primitive gives its bare text, so the JSON string "abc" returns
     * abc and the number 5 returns 5. Objects and arrays return their JSON text, such as {"a":1}.
     */
    public String getData() {
        if (data==null)
            return null;
        if (data.isJsonPrimitive())
            return data.getAsString();
        return data.toString();

    }

    public String getUser_id(){
        if (this.user_id!=null){
            return this.user_id;
        }
        // Only a JSON object is searched; if data is a primitive or an array, or lacks the key,
        // the result is null. If the value under user_id is a nested object, getAsString throws
        // instead of returning. A JSON null under the key also gives null.
        if (data!=null&&data.isJsonObject()){
            JsonObject object=data.getAsJsonObject();
            if (object.has("user_id") && !object.get("user_id").isJsonNull())
                return object.get("user_id").getAsString();
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Result keeps its own user_id, and getUser_id above never reads it.
     */
    public static class Result {

        private int user_days;
        private String user_id;


        public int getUser_days() {
            return user_days;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_days(int user_days) {
            this.user_days = user_days;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
