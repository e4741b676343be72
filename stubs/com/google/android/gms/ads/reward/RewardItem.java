// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): what a watched video rewards.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
