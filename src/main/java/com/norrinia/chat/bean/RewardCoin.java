/*
 * Holds the balances that come back after a reward, as strings, together with the same video-ad
 * switch, ad-type list and two filter id lists that IndexInfo carries for the home page.
 */
package com.norrinia.chat.bean;

import java.util.List;

/**
 * Balances after a reward, with the video ad switch and ad filters.
 */
public class RewardCoin {
    private String my_coin;
    private String my_money;
    private String show_video_ad;
    private List<String> play_ad_type;
    private List<String> filter_ad;
    private List<String> filter_insert_ad;

    public String getMy_coin() {
        return my_coin;
    }

    public String getMy_money() {
        return my_money;
    }

    public String getShow_video_ad() {
        return show_video_ad;
    }

    public List<String> getPlay_ad_type() {
        return play_ad_type;
    }

    public List<String> getFilter_ad() {
        return filter_ad;
    }

    public List<String> getFilter_insert_ad() {
        return filter_insert_ad;
    }
}
