/*
 * Holds the app's configuration read-only: dialog and button texts, banner images, the install
 * field and, nested, the ad placement ids that TipsManager keeps as adCodeConfig. With no setters
 * or constructors, values reach the private fields by reflection, as when Gson builds AdCodeConfig
 * in the tests.
 */
package com.norrinia.chat.bean;

/**
 * The app's configuration: dialog texts, banners and the ad placements.
 */
public class AppConfigBean {
    private String video_banners;
    private String banner_img;
    private String dialog_title;
    private String box_success;
    private String coin_success_btn;
    private String install;
    private AdCodeConfig ad_code_config;

    public String getVideo_banners() {
        return video_banners;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public String getDialog_title() {
        return dialog_title;
    }

    public String getBox_success() {
        return box_success;
    }

    public String getCoin_success_btn() {
        return coin_success_btn;
    }

    public String getInstall() {
        return install;
    }

    public AdCodeConfig getAd_code_config() {
        return ad_code_config;
    }

    /**
     * The ad placement ids: splash, native stream, banner, reward video and interstitial.
     */
    public static class AdCodeConfig {
        /**
         * Each id is read from the JSON key of the same name, and a key that is absent leaves its
         * id null, as {ad_insert:'p_insert'} does for the other four.
         */
        private String ad_splash;
        private String ad_stream;
        private String ad_banner;
        private String ad_video;
        private String ad_insert;

        public String getAd_splash() {
            return ad_splash;
        }

        public String getAd_stream() {
            return ad_stream;
        }

        public String getAd_banner() {
            return ad_banner;
        }

        public String getAd_video() {
            return ad_video;
        }

        public String getAd_insert() {
            return ad_insert;
        }
    }
}
