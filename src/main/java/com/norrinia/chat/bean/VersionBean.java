package com.norrinia.chat.bean;

/**
 * The app's latest version; passed on to the caller as it came.
 */
public class VersionBean {
}
