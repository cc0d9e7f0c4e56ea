// Stand-in for the BeeCloud payment SDK (not served): a bill as a query returns it (tests fill it).
package cn.beecloud.entity;

import java.util.Map;

public class BCBillOrder {
    public String id;
    public String billNum;
    public Integer totalFee;
    public String channel;
    public String subChannel;
    public boolean payResult;
    public String tradeNum;
    public boolean revertResult;
    public long createdTime;
    public Map<String, Object> optional;
    public boolean refundResult;
    public String messageDetail;

    public String getId() {
        return id;
    }

    public String getBillNum() {
        return billNum;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public boolean getPayResult() {
        return payResult;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public boolean getRevertResult() {
        return revertResult;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }

    public boolean getRefundResult() {
        return refundResult;
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}
