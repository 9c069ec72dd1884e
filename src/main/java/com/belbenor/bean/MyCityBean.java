/*
 * Serializable summary of totals, the maichuzhucheng and yongyouzhucheng values, counts, remak and
 * two messages as strings.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class MyCityBean implements Serializable{
    public String totalmoney;
    public String maichuzhucheng;
    public String yongyouzhucheng;
    public String jirnumber;
    public String totalnumber;
    public String remak;
    public String msg2;
    public String msg1;
}
