/*
 * Serializable wallet-style summary of amounts, a price, messages, titles and remark strings.
 */
package com.belbenor.bean;

import java.util.ArrayList;
import java.util.List;

public class QianbaoBean implements java.io.Serializable {
    public String shanumber;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before any list is
     * assigned.
     */
    public List<GujiaBean> dataarray = new ArrayList<GujiaBean>();
    public String totalmoney;
    public String dshaprice;
    public String msg1;
    public String msg2;
    public String msg3;
    public String msg4;
    public String title1;
    public String title2;
    public String title3;
    public String remark;
}
