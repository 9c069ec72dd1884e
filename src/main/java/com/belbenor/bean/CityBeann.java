/*
 * Serializable entry holding buyer profile, amount fields, upload time and province, city and area
 * strings.
 */
package com.belbenor.bean;

public class CityBeann implements java.io.Serializable{
    public String headimgurl;
    public String nickname;
    public String sendpaypice;
    public String Fencheng2;
    public String Fencheng3;
    public String uptime;
    public String province;
    public String city;
    public String area;
}
