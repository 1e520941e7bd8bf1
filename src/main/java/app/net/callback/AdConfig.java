package app.net.callback;

public class AdConfig {

    /**
     * The constructor's os argument becomes tag. enabled is only set by assigning the field, and
     * defaults to false.
     */
    public static class Builder {
        public String key;
        public String value;
        public String tag;
        public boolean enabled;

        public Builder(String key, String value, String os) {
            this.key = key;
            this.value = value;
            this.tag = os;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }

    public final String key;
    public final String value;
    public final String tag;
    public final boolean enabled;

    /**
     * The fields are final, so later changes to the builder do not reach a built instance.
     */
    private AdConfig(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        this.tag = builder.tag;
        this.enabled = builder.enabled;
    }

}
