package com.norrinia.chat.bean;

/**
 * The recommended games; passed on to the caller as they came.
 */
public class GameBean {
    /**
     * One game: its package and where its APK is downloaded from.
     */
    public static class ListBean {
        /**
         * Gson fills these from package_name and down_path. There are no setters.
         */
        private String package_name;
        private String down_path;

        public String getPackage_name() {
            return package_name;
        }

        public String getDown_path() {
            return down_path;
        }
    }
}
