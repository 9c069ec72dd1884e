/*
 * Serializable listing of one hongbao, read by HongbaoDialog for the sender name and avatar, the
 * payment_no it posts when opening, and the fromtype and istype codes that pick the dialog's
 * label.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class HongbaoBean implements Serializable {
    public String julie;
    public String ispwd;
    public String payment_no;
    public String rowNum;
    public String fromtype;
    public String nickname;
    public String headimgurl;
    public String istype;
    public long atimestamp;
    public long createtime;

    /**
     * Prints only the string fields; the two long timestamps are left out.
     */
    @Override
    public String toString() {
        return "HongbaoBean{" +
                "julie='" + julie + '\'' +
                ", ispwd='" + ispwd + '\'' +
                ", payment_no='" + payment_no + '\'' +
                ", rowNum='" + rowNum + '\'' +
                ", fromtype='" + fromtype + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", istype='" + istype + '\'' +

                '}';
    }
}
