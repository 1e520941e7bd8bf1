package com.norrinia.chat.bean;

/**
 * The server's answer: a code (success or the reason it refused), a message and the data.
 */
public class BaseBean<T> {
    /**
     * The answers in the tests carry 200 here for success.
     */
    private int code;
    private String message;
    /**
     * T is fixed by the caller's type, as in BaseBean<UserInfo>.
     */
    private T data;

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

    public T getData() {
        return data;
    }
}
