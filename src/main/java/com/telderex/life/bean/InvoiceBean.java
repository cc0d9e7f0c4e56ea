/*
 * Holds invoice data, with invoiceType and invoiceContent as ints and title, email and duty number
 * as strings.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class InvoiceBean implements Serializable {


    /**
     * invoiceType : 1
     * invoiceTitle : invoiceTitle
     * invoiceContent : 1
     * receiveEmail : receiveEmail
     * invoiceDutyNo : 1
     */


    public int invoiceType;
    public String invoiceTitle;
    public int invoiceContent;
    public String receiveEmail;
    public String invoiceDutyNo;

}
