/*
 * Serializable holder of totals, rate, counts, an amount and two messages, all kept as text.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class MineHaveCityBean implements Serializable{
    public String totalnumber;
    public String rate;
    public String jirnumber;
    public String Fencheng3;
    public String totalmoney;
    public String msg2;
    public String msg1;
    public String sendpaypice;
}
