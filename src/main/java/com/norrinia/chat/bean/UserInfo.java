/*
 * Holds the signed-in user read-only: ids, token, share and mentor values, site and WeChat
 * binding. When the tests feed it {userid:'42'} through UserInfoCallback, it supplies the user_id
 * "42" that is later placed in the reward ad's extras.
 */
package com.norrinia.chat.bean;

/**
 * The signed-in user.
 */
public class UserInfo {
    private String userid;
    private String usertoken;
    private String share_vip;
    private String mentor_id;
    private String site_id;
    private BindWxBean bind_wx;

    public String getUserid() {
        return userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String getShare_vip() {
        return share_vip;
    }

    public String getMentor_id() {
        return mentor_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public BindWxBean getBind_wx() {
        return bind_wx;
    }

    /**
     * The WeChat binding; wx_bind is "1" when bound.
     */
    public static class BindWxBean {
        private String wx_bind;

        public String getWx_bind() {
            return wx_bind;
        }
    }
}
