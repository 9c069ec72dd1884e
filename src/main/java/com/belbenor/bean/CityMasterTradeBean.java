/*
 * Serializable trade record whose begin and end field groups each hold a nickname, avatar URL and
 * price, alongside order and payment numbers, times and region strings.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class CityMasterTradeBean implements  Serializable {

    public String beginnickname;
    public String beginheadimgurl;
    public String province;
    public String beginpaypice;
    public String endnickname;
    public String endheadimgurl;
    public String endpaypice;
    public String nickname;
    public String payordercode;
    public String payment_no;
    public String Paytime;
    public String Fencheng2;
    public String atimestamp;
    public String area;
    public String city;

}
