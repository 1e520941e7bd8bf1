package com.norrinia.chat.bean;

/**
 * The answer to a reward: the new balances and the tips.
 */
public class Reward {
    /**
     * Null when the answer has no reward_coin, so check it before reading the balances.
     */
    private RewardCoin reward_coin;
    private String conversion_tips;

    public RewardCoin getReward_coin() {
        return reward_coin;
    }

    public String getConversion_tips() {
        return conversion_tips;
    }
}
