package com.belbenor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbenor.AES.AES;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class StringUtil {

    /**
     * 请求参数转JSON，AES加密后作为data参数
     */
    public static RequestParams convertParams(Map map) {
        RequestParams params = new RequestParams();
        params.put("data", dataStrConvert(AES.Encrypt(JSON.toJSONString(map))));
        return params;
    }

    /**
     * 取出返回结果中的data并解密
     */
    public static String convertResultData(String result) {
        String data = JSONObject.parseObject(result).getString("data");
        if (data == null) {
            return null;
        }
        return AES.Decrypt(aesReplaceResp(data));
    }

    /**
     * 加密串中的 + / = 替换为 {1} {2} {3}
     */
    public static String dataStrConvert(String dataStr) {
        return dataStr.replace("+", "{1}").replace("/", "{2}").replace("=", "{3}");
    }

    /**
     * dataStrConvert 的逆转换
     */
    public static String aesReplaceResp(String dataStr) {
        return dataStr.replace("{1}", "+").replace("{2}", "/").replace("{3}", "=");
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
