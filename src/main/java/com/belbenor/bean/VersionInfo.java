/*
 * Serializable version record held in private fields behind getter and setter pairs; version code,
 * APK name and path, version string and note are strings, and qzgx is the one int.
 */
package com.belbenor.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable {
        /**
         * Each string stays null until its setter runs; no setter checks or trims its argument.
         */
        private String android_versoncode;
        private String android_apk;
        private String android_apk_path;
        private String android_verson;
        /**
         * Stored as an int, unlike the other five fields, so getQzgx returns 0 until setQzgx is
         * called.
         */
        private int qzgx;
        private String android_verson_note;

        public int getQzgx() {
        return qzgx;
    }

        public void setQzgx(int qzgx) {
        this.qzgx = qzgx;
    }

        public String getAndroid_versoncode() {
        return android_versoncode;
    }

        public void setAndroid_versoncode(String android_versoncode) {
        this.android_versoncode = android_versoncode;
    }

        public String getAndroid_apk() {
        return android_apk;
    }

        public void setAndroid_apk(String android_apk) {
        this.android_apk = android_apk;
    }

        public String getAndroid_apk_path() {
        return android_apk_path;
    }

        public void setAndroid_apk_path(String android_apk_path) {
        this.android_apk_path = android_apk_path;
    }

        public String getAndroid_verson() {
        return android_verson;
    }

        public void setAndroid_verson(String android_verson) {
        this.android_verson = android_verson;
    }

        public String getAndroid_verson_note() {
        return android_verson_note;
    }

        public void setAndroid_verson_note(String android_verson_note) {
        this.android_verson_note = android_verson_note;
    }
}
