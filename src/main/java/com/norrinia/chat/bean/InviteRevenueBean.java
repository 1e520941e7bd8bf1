package com.norrinia.chat.bean;

/**
 * The revenue from invitations; passed on to the caller as it came.
 */
public class InviteRevenueBean {
}
