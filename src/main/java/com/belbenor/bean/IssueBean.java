/*
 * Serializable pair of a title and a message string.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class IssueBean implements Serializable {

    public String msg;
    public String title;

}
