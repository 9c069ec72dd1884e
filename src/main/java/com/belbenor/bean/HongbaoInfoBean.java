/*
 * Serializable detail of an opened hongbao, parsed by HongbaoDialog from the open reply; unless
 * istype is "2", its payment_no and fromtype go on to the detail screen.
 */
package com.belbenor.bean;

import java.io.Serializable;
import java.util.List;

public class HongbaoInfoBean implements Serializable {
    public String payment_no;
    public String remake;
    public String zannumber = "0";
    public String shanumber;
    public String renshu;
    public String liebie;
    public String tipprice;
    public String iszan;
    public List<String> redheadimgurl;
    public String likeurl;
    public List<String> imgurl;
    public String istype;
    public String fromtype;
    public String id;
    public String writeheadimgurl;
    public String writenickname;
    public String pinlun;
}
