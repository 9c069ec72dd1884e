package com.belbenor.utils;

/**
 * 接口地址，服务器地址取自系统属性 hongbao.server
 */
public class UrlUtils {

    public static String server() {
        return System.getProperty("hongbao.server", "http://localhost:8090/");
    }

    public static String login() {
        return server() + "login";
    }

    public static String version() {
        return server() + "version";
    }

    public static String userInfo() {
        return server() + "userInfo";
    }

    public static String updateUserInfo() {
        return server() + "updateUserInfo";
    }
}
