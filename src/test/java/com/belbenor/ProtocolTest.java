/*
 * Checks the client's payload cipher against the test server's Cipher, and the reply handling that
 * LoadingResponseHandler applies. The first test encodes a map the way requests do and decrypts it
 * on the server side. It then wraps server-encrypted data in a reply and decodes it on the client.
 * The second test feeds raw reply bodies straight into onSuccess, counts which ones reach success,
 * and reads the toast shown for the rest.
 */
package com.belbenor;

import com.belbenor.activity.LoginActivity;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hongbao.server.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payload encoding against the server's side, and the reply codes every screen goes through. */
public class ProtocolTest extends AppTestCase {

    @Test
    public void payloadEncodingMatchesTheServer() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("remark", "恭喜发财+/=");
        // convertParams yields "data=" plus the URL-encoded payload. Removing the prefix and
        // URL-decoding leaves the wire text the server reads.
        String data = java.net.URLDecoder.decode(StringUtil.convertParams(map).toString().substring("data=".length()), "UTF-8");
        // The wire text contains no '+', '/' or '='. The remark contains all three, and decrypting
        // restores them unchanged.
        assertTrue(!data.contains("+") && !data.contains("/") && !data.contains("="));
        assertEquals("{\"remark\":\"恭喜发财+/=\"}", Cipher.decrypt(Cipher.fromWire(data)));

        String reply = "{\"code\":\"200\",\"msg\":\"成功\",\"data\":\"" + Cipher.toWire(Cipher.encrypt("[{\"a\":\"红包\"}]")) + "\"}";
        assertEquals("[{\"a\":\"红包\"}]", StringUtil.convertResultData(reply));
    }

    @Test
    public void replyCodes() {
        LoginActivity screen = launch(LoginActivity.class, null);
        List<String> results = new ArrayList<>();
        LoadingResponseHandler handler = new LoadingResponseHandler(screen, false, null) {
            @Override
            protected void success(String result) {
                results.add(result);
            }
        };
        // Code "200" as a string and 201 as a number both reach success. A bare JSON array does
        // not, so the count stays at 2. An object with no code does, bringing the count to 3.
        reply(handler, "{\"code\":\"200\",\"msg\":\"成功\"}");
        reply(handler, "{\"code\":201,\"msg\":\"成功\"}");
        reply(handler, "[]");
        assertEquals(2, results.size());
        reply(handler, "{\"list\":[]}");
        assertEquals(3, results.size());

        // Error codes toast the body's msg, or its message field when that is the one present.
        // Unparseable text and code -1 both toast the same data-format text and reach nothing.
        reply(handler, "{\"code\":\"500\",\"msg\":\"余额不足\"}");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        reply(handler, "{\"code\":\"400\",\"message\":\"参数错误\"}");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        reply(handler, "not json");
        assertEquals("数据格式异常", ShadowToast.getTextOfLatestToast());
        reply(handler, "{\"code\":\"-1\",\"msg\":\"服务器错误\"}");
        assertEquals("数据格式异常", ShadowToast.getTextOfLatestToast());
        assertEquals(3, results.size());

        // With a user logged in, code 202 removes the stored uid and starts LoginActivity. Its
        // toast is the handler's own text, not the server's msg.
        login();
        reply(handler, "{\"code\":\"202\",\"msg\":\"登录过期\"}");
        assertNull(Hawk.get("uid"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static void reply(LoadingResponseHandler handler, String body) {
        // The HTTP status is always 200 and the headers are null, so only the body decides the
        // outcome.
        handler.onSuccess(200, null, body.getBytes(StandardCharsets.UTF_8));
    }
}
