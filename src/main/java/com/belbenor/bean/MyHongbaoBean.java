/*
 * Serializable entry for one of the user's own hongbao listings; istype and fromtype are ints
 * here, whereas HongbaoBean keeps them as strings compared with values like "1" and "100".
 */
package com.belbenor.bean;

import java.io.Serializable;

public class MyHongbaoBean implements Serializable {
    public String payment_no;
    public String remake;
    public String headimgurl;
    public String nickname;
    public int istype;
    public int fromtype;
    public String imgurl;//图片地址
    public String content;//内容
    public String createtime;//发布时间
    public String browsen;//浏览次数
    public String fabulous;//点赞数
    public String evaluate;//品论数
    public String totalprice;//当前红包金额
    public String tipprice;//红包库存
}
