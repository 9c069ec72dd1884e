/*
 * Builds each endpoint URL by appending a fixed path to the server base. The base is read from the
 * system property on every call, so a changed property applies to the next URL built.
 */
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

    /**
     * UpgradeAppHelper posts its version check to this address.
     */
    public static String version() {
        return server() + "version";
    }

    public static String userInfo() {
        return server() + "userInfo";
    }

    public static String updateUserInfo() {
        return server() + "updateUserInfo";
    }

    public static String hongbaoData() {
        return server() + "hongbaoData";
    }

    public static String systemList() {
        return server() + "systemList";
    }

    public static String invitation() {
        return server() + "invitation";
    }

    public static String myHongbaoList() {
        return server() + "myHongbaoList";
    }

    public static String qianbaoData() {
        return server() + "qianbaoData";
    }

    public static String recordList() {
        return server() + "recordList";
    }

    public static String tixian() {
        return server() + "tixian";
    }

    public static String uploadImages() {
        return server() + "uploadImages";
    }

    public static String faguangbohongbao() {
        return server() + "faguangbohongbao";
    }

    public static String cityMaster() {
        return server() + "cityMaster";
    }

    public static String qianbaoPay() {
        return server() + "qianbaoPay";
    }

    public static String openHongbaoUrl() {
        return server() + "openHongbaoUrl";
    }

    public static String hongbaoDetail() {
        return server() + "hongbaoDetail";
    }

    public static String hongbaoPinglun() {
        return server() + "hongbaoPinglun";
    }

    public static String hongbaoFaPinglun() {
        return server() + "hongbaoFaPinglun";
    }

    public static String hongbaoDianzan() {
        return server() + "hongbaoDianzan";
    }

    public static String receiverList() {
        return server() + "receiverList";
    }
}
