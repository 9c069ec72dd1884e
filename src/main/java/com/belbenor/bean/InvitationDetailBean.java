/*
 * Serializable holder of nickname, avatar URL, creation time and shamuber.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class InvitationDetailBean implements Serializable {

   public String nickname;
   public String headimgurl;
   public String createtime;
   public String shamuber;

}
