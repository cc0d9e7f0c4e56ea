/*
 * Serializable holder of two prices, two spec ids and names, three selected positions, cart ids
 * and a count; each field has a plain getter and setter with no checks, so callers keep the values
 * consistent.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Description:详情页面提交订单的数据
 */

public class DtailRemerBean implements Serializable{

    /**
     * 市场价
     */
    private double markPrice;
    /**
     * 售卖价
     */
    private double salePrice;

    /**
     * 规格一id
     */
    private String speciOneId;
    /**
     * 规格一name
     */
    private String speciOneName;
    /**
     * 规格2id
     */
    private String speciTwoId;
    /**
     * 规格2name
     */
    private String speciTwoName;

    /**
     * 颜色规格position
     */
    private int position;
    /**
     * 规格1规格position
     */
    private int position1;
    /**
     * 规格2规格position
     */
    private int position2;
    /**
     * 购物车id
     */
    private String cartIds;

    /**
     * Prices are doubles, so amounts like 0.1 are stored as binary approximations, and sums of
     * several can differ from the exact decimal.
     */
    public double getMarkPrice() {
        return markPrice;
    }

    public void setMarkPrice(double markPrice) {
        this.markPrice = markPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Spec ids and names are set separately, so nothing keeps an id matched with its name.
     */
    public String getSpeciOneId() {
        return speciOneId;
    }

    public void setSpeciOneId(String speciOneId) {
        this.speciOneId = speciOneId;
    }

    public String getSpeciOneName() {
        return speciOneName;
    }

    public void setSpeciOneName(String speciOneName) {
        this.speciOneName = speciOneName;
    }

    public String getSpeciTwoId() {
        return speciTwoId;
    }

    public void setSpeciTwoId(String speciTwoId) {
        this.speciTwoId = speciTwoId;
    }

    public String getSpeciTwoName() {
        return speciTwoName;
    }

    public void setSpeciTwoName(String speciTwoName) {
        this.speciTwoName = speciTwoName;
    }

    /**
     * position, position1 and position2 are ints that default to 0, which cannot be told apart
     * from an unset selection.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * cartIds is a single String; nothing here splits or validates it.
     */
    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public int getPosition1() {
        return position1;
    }

    public void setPosition1(int position1) {
        this.position1 = position1;
    }

    public int getPosition2() {
        return position2;
    }

    public void setPosition2(int position2) {
        this.position2 = position2;
    }

    /**
     * count is declared at the end of the class but behaves like the other fields; it defaults to
     * 0 until setCount runs.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * 加入购物车的前提， 一个主体的商品购买数量，用于动态计算
     */
    private int count;

}
