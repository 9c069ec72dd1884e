/*
 * Serializable user profile whose nickname and avatar HongbaoDialog reads from Hawk when opening;
 * also holds amounts, account fields, string coordinates and a long creation time.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{

    public String nickname;
    public String headimgurl;
    public String totalrice;
    public String tipprice;
    public String AccountName;
    public long createtime;
    public String Account;
    public String msg;
    public String lat;
    public String lng;
}
