package com.norrinia.chat.bean;

/**
 * The answer to a WeChat binding; passed on to the caller as it came.
 */
public class WxBindBean {
}
