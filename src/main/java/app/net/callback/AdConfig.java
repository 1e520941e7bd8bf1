/*
 * Immutable holder of a domain, a path, a save path and an enabled flag. Its values are filled in
 * through a mutable Builder and copied once when build is called.
 */
package app.net.callback;

public class AdConfig {

    /**
     * enabled is only set by assigning the field, and defaults to false.
     */
    public static class Builder {
        public String domain;
        public String path;
        public String savePath;
        public boolean enabled;

        public Builder(String domain, String path, String savePath) {
            this.domain = domain;
            this.path = path;
            this.savePath = savePath;
        }

        /**
         * Each call makes a new AdConfig from the builder's current values, so changing the
         * builder later does not affect configs already built.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }

    public final String domain;
    public final String path;
    public final String savePath;
    public final boolean enabled;

    private AdConfig(Builder builder) {
        this.domain = builder.domain;
        this.path = builder.path;
        this.savePath = builder.savePath;
        this.enabled = builder.enabled;
    }

}
