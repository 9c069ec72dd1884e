/*
 * Serializable holder of nickname, avatar URL, renshu, uid, remak, tipprice and creation time, all
 * strings.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class ReceiverBean implements Serializable {

    public String nickname;
    public String headimgurl;
    public String renshu;
    public String uid;
    public String remak;
    public String tipprice;
    public String createTime;

}
