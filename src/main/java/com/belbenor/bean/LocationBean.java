/*
 * Serializable location whose string fields all start as "0", except fanwei, which starts as "4".
 */
package com.belbenor.bean;

import java.io.Serializable;

public class LocationBean implements Serializable{

    public String province = "0";
    public String city = "0";
    public String district = "0";
    public String latitude = "0";
    public String longitude = "0";
    public String fanwei = "4";
    public String detailAddress = "0";

    /**
     * Joins province, city and district with no separator, so the defaults give "000".
     */
    @Override
    public String toString() {
        return  province + city  + district  ;
    }
}
