// Stands in for the app's own backend server, which can't be had: one user's state.
package hongbao.server;

import java.math.BigDecimal;

/** Plain fields; change them while holding the Store's lock (synchronized (store) { ... }). */
public class User {
    public String uid;
    public String token;
    public String deviceid;
    public String nickname;
    /** A full URL, or a path on this server such as "upload/head.png". */
    public String headimgurl;
    public BigDecimal balance = BigDecimal.ZERO.setScale(2);
    public String invitedBy;
    /** When the next system packet comes, epoch ms. */
    public long createtime;
    /** Share diameter in metres, integer text. */
    public String totalrice;
    /** Withdrawal account; "0" means none given yet. */
    public String Account = "0";
    public String AccountName = "";
    public String lat = "";
    public String lng = "";
    public String province = "";
    public String city = "";
    public String area = "";

    public String balanceText() {
        return balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
