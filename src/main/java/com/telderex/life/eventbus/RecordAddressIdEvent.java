/*
 * Event payload holding one address id, fixed at construction and read back through getAddressId.
 */
package com.telderex.life.eventbus;

/**
 * 收货地址新增、修改或选中后发出，带地址id
 */
public class RecordAddressIdEvent {
    private String addressId;

    public RecordAddressIdEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
