/*
 * Serializable entry keyed by payment_no with profile, des text, ids and time; iszan is an int
 * here but a string in HongbaoInfoBean.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class HongbaoPinglunBean implements Serializable {
    public String payment_no;
    public String rowNum;
    public String headimgurl;
    public String nickname;
    public String createtime;
    public String uid;
    public String tipid;
    public String des;
    public String id;
    public int iszan;
}
