package com.bellelia.wasu.zhdj.api;

/**
 * The envelope every main-API reply comes in: {"code":200,"msg":"...","data":T}. Code 200 is
 * success; APIUtils.FlatBody unwraps data from a success and turns any other code into an error
 * carrying msg.
 */
public class Body<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
