/*
 * Serializable purchase record whose public string fields hold order and payment numbers, buyer
 * profile, amounts, region and time.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class BuyRecordBean implements Serializable {

    public String payordercode;
    public String payment_no;
    public String nickname;
    public String headimgurl;
    public String sendpaypice;
    public String Fencheng2;
    public String Fencheng3;
    public String province;
    public String city;
    public String area;
    public String opTime;
    public String tipprice;


}
