/*
 * Profile page for the signed-in user. initView fills the avatar, name and ID from values cached
 * with Hawk. getData posts state 3 to the system list endpoint and shows the returned SystemBean
 * items in lv_mine. An item click is routed by its btntype and btnid to a web page, a group join
 * link, the dialer or another activity. Logout asks for confirmation, then clears Hawk storage,
 * closes activities and opens LoginActivity.
 */
package com.belbenor.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.adapter.MineListAdapter;
import com.belbenor.bean.SystemBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.dialog.ButtonDialogFragment;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineActivity extends BaseActivity {

    private final static String TAG = "MineActivity";
    @BindView(R.id.rlt_mine)
    RelativeLayout rlt_mine;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.lv_mine)
    ListView lv_mine;

    UserInfoBean userInfoBean;
    /**
     * Set only by a successful getData response. It is the same list handed to the adapter, so
     * list positions index straight into it.
     */
    List mSystemList;

    MineListAdapter mineListAdapter;

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        btn_logout.setOnClickListener(this);
        lv_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SystemBean systemBean = (SystemBean) mSystemList.get(position);

                // "webbt" opens linkurl in WebViewActivity, and "appbt" branches on btnid. Any
                // other btntype, or an unmatched btnid, does nothing. Putting the constant first
                // keeps a null field from throwing.
                if ("webbt".equals(systemBean.btntype)) {
                    Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
                    intent.putExtra("url", systemBean.linkurl);
                    startActivity(intent);
                } else if ("appbt".equals(systemBean.btntype)) {
                    if ("my_qq".equals(systemBean.btnid)) {
                        joinQQGroup(systemBean.androidkey);
                    } else if ("my_fk".equals(systemBean.btnid)) {
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemBean.phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if ("my_yijian".equals(systemBean.btnid)) {
                        Intent intent = new Intent(MineActivity.this, FankuiActivity.class);
                        intent.putExtra("imageUrl", systemBean.imgurl);
                        startActivity(intent);
                    } else if ("my_zhuchen".equals(systemBean.btnid)) {
                        Intent intent = new Intent(MineActivity.this, MyCityActivity.class);

                        startActivity(intent);
                    } else if ("my_hbdt".equals(systemBean.btnid)) {
                        Intent intent = new Intent(MineActivity.this, MyHongbaoActivity.class);
                        startActivity(intent);
                    }else if ("my_yq".equals(systemBean.btnid)){
                        Intent intent = new Intent(MineActivity.this,InvitationActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Appends key unencoded to the end of the URI. It returns true when the intent starts. When no
     * app handles the intent or any other exception occurs, it shows a toast and returns false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "您尚未安装QQ或当前版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Copies mingzi to the clipboard, then launches the launcher activity of a fixed package. The
     * success path returns early, so the not-installed toast shows only after
     * ActivityNotFoundException.
     */
    private void openWeixin(String mingzi) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mingzi);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            Toast.makeText(this, "微信号已复制到粘贴板，请使用", Toast.LENGTH_LONG).show();
            return;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "您还没有安装微信，请安装后使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void processLogic() {
        // initView runs first, so the header is filled before the list request starts.
        initView();

        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Hawk.get("uid"));
        map.put("state", 3);
        map.put("style", "android");

        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.systemList(), params, this, new LoadingResponseHandler(MineActivity.this, false, null) {
            @Override
            protected void success(String json) {
                String result = StringUtil.convertResultData(json);
                mSystemList = JSONObject.parseArray(result, SystemBean.class);
                // A null parse result leaves lv_mine without an adapter, so the list stays empty.
                if (mSystemList != null) {
                    mineListAdapter = new MineListAdapter(MineActivity.this, mSystemList);
                    lv_mine.setAdapter(mineListAdapter);
                }
            }
        });
    }

    private void initView() {
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("我");

        // Expects a UserInfoBean stored under "userinfo". The uid is read separately under its own
        // key.
        userInfoBean = Hawk.get("userinfo");

        // The logo shows while the avatar loads and again if loading fails.
        Glide.with(this)
                .load(userInfoBean.headimgurl)
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(iv_header);
        tv_id.setText("ID:  " + Hawk.get("uid"));
        tv_name.setText(userInfoBean.nickname);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // The negative listener is empty, so only the positive button leads to logout.
                new ButtonDialogFragment().show("友情提示", "要退出该账号吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, getSupportFragmentManager());
                break;
        }
    }

    /**
     * Order matters. deleteAll drops uid and userinfo, exitActivity closes the tracked activities,
     * and then LoginActivity starts before this one finishes.
     */
    private void logout() {
        Hawk.deleteAll();
        HongbaoApplication.instance.exitActivity();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


}
