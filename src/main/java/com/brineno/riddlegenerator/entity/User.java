/*
 * Holds one user's data: ids, mobile number, token, an Alipay value and a balance, with final
 * accessors that read or write each field directly.
 */
package com.brineno.riddlegenerator.entity;

public final class User {
    /**
     * A primitive double: it reads 0.0 until set and can't be null, and as binary floating point
     * it may not hold decimal amounts exactly.
     */
    public double balance;
    public String displayId;
    public String id;
    public String mobile;
    public Alipay newAlipay;
    /**
     * Stored as given, with no check for empty or null.
     */
    public String token;

    public final double getBalance() {
        return this.balance;
    }

    public final String getDisplayId() {
        return this.displayId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final Alipay getNewAlipay() {
        return this.newAlipay;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setBalance(final double balance) {
        this.balance = balance;
    }

    public final void setDisplayId(final String displayId) {
        this.displayId = displayId;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public final void setNewAlipay(final Alipay newAlipay) {
        this.newAlipay = newAlipay;
    }

    public final void setToken(final String token) {
        this.token = token;
    }
}
