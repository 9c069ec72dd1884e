/*
 * Serializable pair of a price string and its creation time, listed inside QianbaoBean.
 */
package com.belbenor.bean;

public class GujiaBean implements java.io.Serializable{
    public String dshaprice;
    public String createtime;
}
