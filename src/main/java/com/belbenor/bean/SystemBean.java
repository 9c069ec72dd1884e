/*
 * Serializable settings record with region strings, androidkey, button text, type and id, title,
 * remak, phone, link and image URL.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class SystemBean implements Serializable {

    public String area;
    public String androidkey;
    public String btntxt;
    public String remak;
    public String phone;
    public String linkurl;
    public String btntype;
    public String city;
    public String title;
    public String btnid;
    public String imgurl;
    public String province;

}
