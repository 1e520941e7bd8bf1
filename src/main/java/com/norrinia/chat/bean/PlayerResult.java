package com.norrinia.chat.bean;

/**
 * The outcome of one ad: whether it counts, whether it was clicked, its price and any error.
 */
public class PlayerResult {
    private boolean valid;
    private boolean click;
    /**
     * The ad's eCPM as the SDK reports it when a video closes.
     */
    private double price;
    private String error;

    public PlayerResult() {
    }

    /**
     * A failure result: valid and click stay false and price stays 0, so it never counts as a
     * reward.
     */
    public PlayerResult(String error) {
        this.error = error;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
