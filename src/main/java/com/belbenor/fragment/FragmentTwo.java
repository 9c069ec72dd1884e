/*
 * Page that loads one summary record for the stored user id from the server and spreads its fields
 * over text views, an animated amount and a line chart. getData is the single loading path. It
 * runs when the view is created, on pull-to-refresh, when TixianActivity returns result 1, and
 * once sixty seconds after each resume through MyHandler. The last loaded record is kept in
 * mQianbaoBean and is read again when tv_tixian is tapped.
 */
package com.belbenor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.belbenor.R;
import com.belbenor.activity.RecordsActivity;
import com.belbenor.activity.TixianActivity;
import com.belbenor.bean.GujiaBean;
import com.belbenor.bean.QianbaoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.ChartUtil;
import com.belbenor.utils.DateUtil;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.DancingNumberVieww;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTwo extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentTwo";
    List<GujiaBean> mGujiaList;
    /**
     * Chart labels and points are filled in step by index, so label i belongs to the entry whose x
     * value is i.
     */
    List<String> xDataList = new ArrayList<>();
    List<Entry> yDataList = new ArrayList<>();
    QianbaoBean mQianbaoBean;
    /**
     * Created in onCreateView, which runs before onResume, so onResume and onPause always find it
     * set.
     */
    MyHandler myHandler;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_myhongbao_price)
    DancingNumberVieww tv_myhongbao_price;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.tv_gujia_nmu)
    TextView tv_gujia_nmu;
    @BindView(R.id.tv_gujia_tip)
    TextView tv_gujia_tip;
    @BindView(R.id.tv_gushu_nmu)
    TextView tv_gushu_nmu;
    @BindView(R.id.tv_gushu_tip)
    TextView tv_gushu_tip;
    @BindView(R.id.lv_issue)
    ListView lv_issue;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_msg2_1)
    TextView tv_msg2_1;
    @BindView(R.id.tv_msg2_2)
    TextView tv_msg2_2;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.tv_msg3)
    TextView tv_msg3;
    @BindView(R.id.tv_msg4)
    TextView tv_msg4;

    @BindView(R.id.lc_hongbao)
    LineChart lc_hongbao;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.llt_gujia)
    LinearLayout llt_gujia;
    @BindView(R.id.llt_gushu)
    LinearLayout llt_gushu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_two, null);
        ButterKnife.bind(this, view);
        initView();
        setListener();
        getData();
        myHandler = new MyHandler();
        myHandler.sendEmptyMessageDelayed(1, 60000);
        return view;
    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The user id is read from Hawk storage on every call, so a changed id is picked up on the
        // next load.
        paramsMap.put("uid", Hawk.get("uid"));
        RequestParams params = StringUtil.convertParams(paramsMap);
        RestClient.post(UrlUtils.qianbaoData(), params, getActivity(), new LoadingResponseHandler(getActivity(), false, refreshLayout) {

            @Override
            protected void success(String json) {
                // The raw response first goes through convertResultData, and the result is parsed
                // into a QianbaoBean that replaces the one from any earlier load.
                String resultJson = StringUtil.convertResultData(json);
                mQianbaoBean = JSONObject.parseObject(resultJson, QianbaoBean.class);
                tv_myhongbao_price.setText(mQianbaoBean.totalmoney);
                tv_myhongbao_price.setDuration(1000);
                // The amount view gets a printf-style pattern with ten decimal places and a
                // one-second duration before dance() starts it.
                tv_myhongbao_price.setFormat("%.10f");
                tv_myhongbao_price.dance();
                tv_gujia_nmu.setText(mQianbaoBean.dshaprice);
                tv_gushu_nmu.setText(mQianbaoBean.shanumber);

                tv_title1.setText(mQianbaoBean.title1);
                tv_msg1.setText(mQianbaoBean.msg1);

                tv_title2.setText(mQianbaoBean.title2);
                // split takes a regular expression, so the bar is escaped to split on a literal
                // bar; for example "a|b" puts "a" in the first view and "b" in the second.
                tv_msg2_1.setText(mQianbaoBean.msg2.split("\\|")[0]);
                tv_msg2_2.setText(mQianbaoBean.msg2.split("\\|")[1]);

                tv_title3.setText(mQianbaoBean.title3);
                tv_msg3.setText(mQianbaoBean.msg3);

                tv_msg4.setText(mQianbaoBean.msg4);
                tv_remark.setText(mQianbaoBean.remark);
                mGujiaList = mQianbaoBean.dataarray;

                // With no chart data the method stops here, and the chart's visibility is left as
                // it was.
                if (mGujiaList == null || mGujiaList.size() == 0) {
                    return;
                }
                lc_hongbao.setVisibility(View.VISIBLE);
                initGujiaLineChart();

            }

        });
    }

    /**
     * Rebuilds the chart from mGujiaList. Point i has x value i and a y value parsed from that
     * record's dshaprice, and its label is createtime turned into a month-day string; for example,
     * three records give x values 0, 1 and 2.
     */
    private void initGujiaLineChart() {
        // Clearing first keeps a reload from appending to the previous points.
        xDataList.clear();
        yDataList.clear();
        for (int i = 0; i < mGujiaList.size(); i++) {
            GujiaBean gujiaBean = mGujiaList.get(i);
            xDataList.add(DateUtil.toMonthDay(gujiaBean.createtime));
            Entry entry = new Entry(i, Float.valueOf(gujiaBean.dshaprice));
            yDataList.add(entry);
        }
        ChartUtil.showChart(getActivity(), lc_hongbao, xDataList, yDataList, "", "", "");
    }

    private void setListener() {
        tv_tixian.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        llt_gujia.setOnClickListener(this);
        llt_gushu.setOnClickListener(this);
        tv_myhongbao_price.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The back button and its parent are shown only when the arguments carry "activity" set to
        // true; otherwise they keep their layout visibility.
        if (bundle != null) {
            boolean flag = bundle.getBoolean("activity");
            if (flag) {
                iv_back.setVisibility(View.VISIBLE);
                ((View) iv_back.getParent()).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian://提现
                Intent intent = new Intent(getActivity(), TixianActivity.class);
                // Passes the values from the last successful load; before one, the tap does nothing.
                if (mQianbaoBean == null) {
                    break;
                }
                intent.putExtra("gushu", mQianbaoBean.shanumber);
                intent.putExtra("price", mQianbaoBean.dshaprice);
                // Request code 2 is matched in onActivityResult, which reloads the data when the
                // result code is 1.
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_back:
                // Finishes the whole host activity rather than removing this fragment.
                getActivity().finish();
                break;
            case R.id.tv_myhongbao_price:
                intent = new Intent(getActivity(), RecordsActivity.class);
                // The records screen is opened with istate 1 from the amount, 4 from llt_gujia and
                // 2 from llt_gushu.
                intent.putExtra("istate", 1);
                startActivity(intent);
                break;
            case R.id.llt_gujia:
                intent = new Intent(getActivity(), RecordsActivity.class);
                intent.putExtra("istate", 4);
                startActivity(intent);
                break;
            case R.id.llt_gushu:
                intent = new Intent(getActivity(), RecordsActivity.class);
                intent.putExtra("istate", 2);
                startActivity(intent);
                break;


        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules one reload sixty seconds after the fragment resumes; it does not repeat, so
        // another timed reload needs another resume.
        myHandler.sendEmptyMessageDelayed(2, 60000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing pending message 2 keeps the timed reload from running while the fragment is
        // paused.
        myHandler.removeMessages(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            getData();
        }
    }


    /**
     * Bound to the looper of the thread that creates it, which is the main thread in onCreateView,
     * so getData in case 2 runs where views may be updated.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    getData();
                    break;
            }
        }
    }
}
