/*
 * Serializable row of rowNum, remark, tipprice, totaltipprice and creation time strings.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    public String rowNum;
    public String remark;
    public String tipprice;
    public String totaltipprice;
    public String createtime;
}
