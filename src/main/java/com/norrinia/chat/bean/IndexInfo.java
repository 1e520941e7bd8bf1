/*
 * Carries the home page's data read-only: coin and money amounts as strings, a reward countdown as
 * an int, the video-ad switch, lists of ad types and filtered ad ids, and conversion tips, with
 * the nested InternalTestingBean for a test invitation. Values arrive by reflection from JSON keys
 * named like the fields, as the tests' {show_video_ad:'0'} shows.
 */
package com.norrinia.chat.bean;

import java.util.List;

/**
 * The home page's data: balances, the video ad switch, ad filters and tips.
 */
public class IndexInfo {
    private String video_coin_amount;
    private String video_money_amount;
    private int reward_countdown_time;
    /**
     * A string flag: after the value '0' arrives, a banner load is refused with "被禁止".
     */
    private String show_video_ad;
    private List<String> play_ad_type;
    private List<String> filter_ad;
    private List<String> filter_insert_ad;
    private String conversion_tips;

    public String getVideo_coin_amount() {
        return video_coin_amount;
    }

    public String getVideo_money_amount() {
        return video_money_amount;
    }

    public int getReward_countdown_time() {
        return reward_countdown_time;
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

    public String getConversion_tips() {
        return conversion_tips;
    }

    /**
     * The invitation to the internal test: what to show and the account to copy.
     */
    public static class InternalTestingBean {
        private String title;
        private String content;
        private String btn_text;
        private String account;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public String getAccount() {
            return account;
        }
    }
}
