/*
 * Serializable entry of profile, amount, province, city, area and creation time, all strings.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class CityMasterTopBean implements Serializable {
    public String headimgurl;
    public String nickname;
    public String sendpaypice;
    public String province;
    public String city;
    public String area;
    public String createtime;
}
