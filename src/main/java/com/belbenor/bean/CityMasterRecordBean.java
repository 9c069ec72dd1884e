/*
 * Serializable record of profile, amount, the IsMaiChu string and creation time.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class CityMasterRecordBean implements Serializable {
    public String headimgurl;
    public String nickname;
    public String sendpaypice;
    public String Fencheng2;
    public String IsMaiChu;
    public String createtime;

}
