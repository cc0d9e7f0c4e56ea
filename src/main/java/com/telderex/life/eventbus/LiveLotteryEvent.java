/*
 * Carries a LotteryInfo reference given at construction; getLotteryInfo returns that same object,
 * not a copy.
 */
package com.telderex.life.eventbus;

import com.telderex.life.bean.LotteryInfo;

public class LiveLotteryEvent {

    private LotteryInfo lotteryInfo;

    public LiveLotteryEvent(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }
}
