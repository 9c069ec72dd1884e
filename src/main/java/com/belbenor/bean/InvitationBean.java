/*
 * Serializable holder of three ulevel strings plus totalnumber and usersize.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class InvitationBean implements Serializable {

    public String ulevel1;
    public String ulevel2;
    public String ulevel3;
    public String totalnumber;
    public String usersize;
}
