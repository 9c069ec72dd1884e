// Stands in for the app's own backend server, which can't be had: one wallet record.
package hongbao.server;

/** istate: 1 money movements, 2 share count, 3 sent-packet payments, 4 price, 5 withdrawals. */
public class Record {
    public final String uid;
    public final int istate;
    public final String title;
    public final String money;
    public final long createtime;

    public Record(String uid, int istate, String title, String money, long createtime) {
        this.uid = uid;
        this.istate = istate;
        this.title = title;
        this.money = money;
        this.createtime = createtime;
    }
}
