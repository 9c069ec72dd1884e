/*
 * Serializable holder of uid, profile, an image URL list, amount, link, remake and two messages.
 */
package com.belbenor.bean;

import java.util.List;

public class CityMasterBean implements java.io.Serializable{
    public String uid;
    public String headimgurl;
    public String nickname;
    public List<String> imgurl;
    public String sendpaypice;
    public String likeurl;
    public String remake;
    public String msg1;
    public String msg2;
}
