/*
 * Shows the detail of one hongbao, named by the payment_no intent extra, and lets the user like
 * it, post comments and page through them. processLogic sends two independent requests. The detail
 * response fills hongbaoInfoBean and runs initView, which binds the header, may start a countdown
 * and picks at most one of three content panels from fromtype and istype. The comment response
 * fills mHongbaoPinglunList page by page: pull-to-refresh repeats both requests, load-more
 * advances page, and posting a comment reloads page 1. A Handler ticks the countdown once a
 * second, and while it runs the back button is hidden and back presses are refused.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.adapter.GuangboImagesAdapter;
import com.belbenor.adapter.LvPinglunAdapter;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.HongbaoPinglunBean;
import com.belbenor.bean.SystemBean;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.GlideRoundTransform;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.GridViewInScrollView;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the native express ad listener so refreshAd can pass itself to NativeExpressAD. The
 * callbacks log, put the first loaded ad view into flt_guanggao_container, and request a new ad
 * when the ad or its overlay is closed.
 */
public class HongbaoInfoActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_hongbao_logo)
    ImageView iv_hongbao_logo;
    @BindView(R.id.tv_hongbao_name)
    TextView tv_hongbao_name;
    @BindView(R.id.tv_hongbao_money)
    TextView tv_hongbao_money;
    @BindView(R.id.iv_zhufu_image)
    ImageView iv_zhufu_image;
    @BindView(R.id.rlt_pinglun)
    RelativeLayout rlt_pinglun;
    @BindView(R.id.et_fabu)
    EditText et_fabu;
    @BindView(R.id.tv_fabu)
    TextView tv_fabu;
    @BindView(R.id.lv_pinglun_content)
    ListView lv_pinglun_content;
    @BindView(R.id.tv_zanwupinglun)
    TextView tv_zanwupinglun;
    @BindView(R.id.llt_lingquren_images)
    LinearLayout llt_lingquren_images;
    @BindView(R.id.tv_zhufu_content)
    TextView tv_zhufu_content;
    @BindView(R.id.rlt_hongbao_info_zhufu)
    RelativeLayout rlt_hongbao_info_zhufu;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_jishiqi)
    TextView tv_jishiqi;
    @BindView(R.id.tv_hongbao_fanwei)
    TextView tv_hongbao_fanwei;
    @BindView(R.id.tv_hongbao_gu)
    TextView tv_hongbao_gu;
    @BindView(R.id.tv_chaozan)
    TextView tv_chaozan;
    @BindView(R.id.tv_liuyan_num)
    TextView tv_liuyan_num;
    @BindView(R.id.tv_lingquren_num)
    TextView tv_lingquren_num;
    @BindView(R.id.rlt_hongbao_info_guangbo)
    RelativeLayout rlt_hongbao_info_guangbo;
    @BindView(R.id.rlt_lingquren)
    LinearLayout rlt_lingquren;
    @BindView(R.id.tv_tell_zan)
    TextView tv_tell_zan;
    @BindView(R.id.tv_tell_content)
    TextView tv_tell_content;
    @BindView(R.id.gv_guangbo_images)
    GridViewInScrollView gv_guangbo_images;
    @BindView(R.id.rlt_pinglun_content)
    RelativeLayout rlt_pinglun_content;
    @BindView(R.id.rlt_pinglun_top)
    RelativeLayout rlt_pinglun_top;
    @BindView(R.id.tv_ad_link)
    TextView tv_ad_link;
    @BindView(R.id.tv_qianbao)
    TextView tv_qianbao;
    @BindView(R.id.flt_guanggao_container)
    FrameLayout flt_guanggao_container;
    @BindView(R.id.iv_guanggao)
    ImageView iv_guanggao;
    @BindView(R.id.tv_guanggao)
    TextView tv_guanggao;
    @BindView(R.id.llt_guanggao_container_new)
    LinearLayout llt_guanggao_container_new;
    @BindView(R.id.tv_pinglun_content_nomore)
    TextView tv_pinglun_content_nomore;

    private LvPinglunAdapter lvPinglunAdapter;
    private GuangboImagesAdapter guangboImagesAdapter;
    private int adWidth, adHeight;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;

    /**
     * Read once from the intent in processLogic and sent by the detail, comment, like and post
     * requests.
     */
    String payment_no;
    /**
     * Screen width in pixels, cached in processLogic and used to size the square zhufu panel.
     */
    int mScreenWidth;
    /**
     * Intent extra sent with the detail and post requests; it also gates the receiver list click.
     * Panel choice uses hongbaoInfoBean.fromtype instead.
     */
    String fromtype;
    /**
     * Both like icons get explicit bounds in processLogic, because setCompoundDrawables draws with
     * the bounds a drawable already has.
     */
    Drawable unlikedDrawable;
    Drawable likedDrawable;
    /**
     * Seconds left in the countdown. It starts at 0, so back works normally when no countdown has
     * run.
     */
    int mTimeJishuqi;
    HongbaoInfoHandler mHongbaoInfoHandler;
    /**
     * Comments shown so far, across all loaded pages; handed to LvPinglunAdapter and refreshed
     * with notifyDataSetChanged after each change.
     */
    private List mHongbaoPinglunList = new ArrayList();
    /**
     * 1-based page of the next comment request; load-more raises it first and a failed request
     * rolls it back.
     */
    private int page = 1;
    /**
     * Page size, sent as "rows".
     */
    private int row = 5;
    /**
     * Intent extra, false when absent; with it unset startDaojishi returns at once.
     */
    boolean isJishi;
    /**
     * Null until the first detail response arrives; each later detail response replaces it.
     */
    HongbaoInfoBean hongbaoInfoBean;

    private static final String TAG = "HongbaoInfoActivity";

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hongbao_info);
        ButterKnife.bind(this);

    }

    /**
     * The six views registered here with setOnClickListener(this) are exactly the ids handled in
     * onClickEvent's switch.
     */
    @Override
    protected void setListener() {
        tv_ad_link.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both refresh calls send the payment_no the screen was opened with, so they work
                // before the first detail request has succeeded too.
                refreshHongbaoInfo(payment_no);
                // Resetting to 1 makes the comment handler clear the list, so a refresh replaces
                // the comments instead of appending.
                page = 1;
                refreshHongbaoPinglun(page, payment_no);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; onFailure lowers it again so the next
                // load-more asks for the same page.
                page++;
                refreshHongbaoPinglun(page, payment_no);
            }
        });
        et_fabu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the input has focus, the like button gives way to the send button and the
                // input stretches up to tv_fabu. Without focus it falls back to a fixed 160dp
                // width at the left.
                if (hasFocus) {
                    tv_chaozan.setVisibility(View.GONE);
                    tv_fabu.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et_fabu.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.addRule(RelativeLayout.LEFT_OF, R.id.tv_fabu);
                } else {
                    tv_chaozan.setVisibility(View.VISIBLE);
                    tv_fabu.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) et_fabu.getLayoutParams();
                    params.width = StringUtil.dip2px(HongbaoInfoActivity.this, 160);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            }
        });
        gv_guangbo_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole bean and the tapped index, so ImagesActivity can open the
                // grid's images at that position.
                Intent intent = new Intent(HongbaoInfoActivity.this, ImagesActivity.class);
                intent.putExtra("bean", hongbaoInfoBean);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(this);
        tv_qianbao.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        tv_chaozan.setOnClickListener(this);
        llt_lingquren_images.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // Created before the requests because initView calls startDaojishi, which posts to this
        // handler.
        mHongbaoInfoHandler = new HongbaoInfoHandler();
        // 获取屏幕宽度
        mScreenWidth = StringUtil.getDisplayMetrics(mContext).widthPixels;
        unlikedDrawable = getResources().getDrawable(R.mipmap.ic16_love);
        likedDrawable = getResources().getDrawable(R.mipmap.ic16_love_fill);
        unlikedDrawable.setBounds(0, 0, unlikedDrawable.getMinimumWidth(), unlikedDrawable.getMinimumHeight());
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(), likedDrawable.getMinimumHeight());
        // Extras are read before the two requests below because both send them.
        fromtype = getIntent().getStringExtra("fromtype");
        payment_no = getIntent().getStringExtra("payment_no");
        isJishi = getIntent().getBooleanExtra("isJishi", false);
        // The two requests run in parallel; neither success handler depends on the other having
        // finished.
        refreshHongbaoInfo(payment_no);
        refreshHongbaoPinglun(page, payment_no);
    }

    @Override
    protected void findViewById() {

    }

    /**
     * Runs after every detail response, refreshes included, so all bindings and the panel choice
     * are redone each time.
     */
    private void initView() {
        Glide.with(mContext)
                .load(hongbaoInfoBean.writeheadimgurl)
                .bitmapTransform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(iv_hongbao_logo);
        tv_hongbao_name.setText(hongbaoInfoBean.writenickname + "的红包");
        tv_hongbao_money.setText(hongbaoInfoBean.tipprice);
        tv_hongbao_gu.setText("+" + hongbaoInfoBean.shanumber + "红包股");
        tv_liuyan_num.setText(hongbaoInfoBean.pinlun);
        // The tag keeps the iszan string so the like click can read the current state without the
        // bean; "0" shows the empty heart and any other value the filled one.
        tv_chaozan.setTag(hongbaoInfoBean.iszan);
        tv_chaozan.setCompoundDrawables("0".equals(hongbaoInfoBean.iszan) ? unlikedDrawable : likedDrawable, null, null, null);
        String liebie = hongbaoInfoBean.liebie;
        // One liebie value gets a prefix; any other value is shown unchanged.
        if ("公里".equals(liebie)) {
            tv_hongbao_fanwei.setText("一" + liebie);
        } else {
            tv_hongbao_fanwei.setText(liebie);
        }
        // Fills at most as many avatars as there are children in llt_lingquren_images. For
        // example, with 8 URLs and 5 children, 5 are shown. Each child must be a RelativeLayout
        // holding iv_receiver_header.
        for (int i = 0; i < hongbaoInfoBean.redheadimgurl.size() && i <= (llt_lingquren_images.getChildCount() - 1); i++) {
            RelativeLayout rltItem = (RelativeLayout) llt_lingquren_images.getChildAt(i);
            rltItem.setVisibility(View.VISIBLE);
            ImageView receiverHeader = rltItem.findViewById(R.id.iv_receiver_header);
            Glide.with(mContext)
                    .load(hongbaoInfoBean.redheadimgurl.get(i))
                    .placeholder(R.mipmap.logo)
                    .error(R.mipmap.logo)
                    .into(receiverHeader);

        }
        startDaojishi();
        //101 主要是广告
        if ("101".equals(hongbaoInfoBean.fromtype)) {
            refreshADNew();
        } else {
            // When fromtype is not "101" and istype is neither "1" nor "2", none of the three
            // panel methods runs.
            if ("1".equals(hongbaoInfoBean.istype)) {
                refreshGBHongbao();
            } else if ("2".equals(hongbaoInfoBean.istype)) {
                refreshZFHongbao();
            }
        }
    }

    private void startDaojishi() {
        // The countdown runs only when isJishi is set and the packet is either fromtype "101" or
        // istype "1"; for example, isJishi true with istype "2" returns here.
        if (!isJishi || !("101".equals(hongbaoInfoBean.fromtype) || "1".equals(hongbaoInfoBean.istype))) {
            return;
        }
        // Five ticks one second apart, so the back button stays hidden for about five seconds.
        mTimeJishuqi = 5;
        iv_back.setVisibility(View.GONE);
        ((View) iv_back.getParent()).setVisibility(View.GONE);
        tv_jishiqi.setVisibility(View.VISIBLE);
        tv_jishiqi.setText(mTimeJishuqi + "");
        // The first tick arrives after one second. Until the count hits 0, iv_back stays hidden
        // and onBackPressed only shows a toast. A tick still queued from an earlier start (a
        // pull-to-refresh) is dropped, so one chain runs.
        mHongbaoInfoHandler.removeMessages(1);
        mHongbaoInfoHandler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * The page parameter hides the field; the callbacks use this captured value, so a slow
     * response is handled as the page it asked for.
     */
    private void refreshHongbaoPinglun(int page, String payment_no) {
        Map<String, Object> params = new HashMap<>();
        params.put("payment_no", payment_no);
        params.put("page", page);
        params.put("rows", row);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.hongbaoPinglun(), requestParams, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String response) {
                response = StringUtil.convertResultData(response);
                List<HongbaoPinglunBean> pinglunBeans = JSONObject.parseArray(response, HongbaoPinglunBean.class);
                // Page 1 replaces the list. A null parse result counts as empty.
                if (page == 1) {
                    mHongbaoPinglunList.clear();
                    if (pinglunBeans != null) {
                        mHongbaoPinglunList.addAll(pinglunBeans);
                    }
                    // The adapter is created on the first successful load. Later page-1 loads only
                    // notify it and hide both hint views, and the empty hint then comes back if
                    // the list is empty.
                    if (lvPinglunAdapter == null) {
                        lvPinglunAdapter = new LvPinglunAdapter(HongbaoInfoActivity.this, mHongbaoPinglunList);
                        lv_pinglun_content.setAdapter(lvPinglunAdapter);
                    } else {
                        lvPinglunAdapter.notifyDataSetChanged();
                        tv_zanwupinglun.setVisibility(View.GONE);
                        tv_pinglun_content_nomore.setVisibility(View.GONE);
                    }

                    if (mHongbaoPinglunList.size() == 0) {
                        tv_zanwupinglun.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Later pages append, then one of three states is shown: no comments at all
                    // gives the empty hint; an empty page after earlier ones gives the no-more
                    // hint; otherwise the list is shown. For example, with rows 5 and 10 comments
                    // loaded, an empty page 3 shows the no-more hint.
                    if (pinglunBeans != null) {
                        mHongbaoPinglunList.addAll(pinglunBeans);
                    }
                    if (mHongbaoPinglunList.size() == 0) {
                        tv_zanwupinglun.setVisibility(View.VISIBLE);
                        tv_pinglun_content_nomore.setVisibility(View.GONE);
                    } else if (pinglunBeans == null || pinglunBeans.size() == 0) {
                        tv_zanwupinglun.setVisibility(View.GONE);
                        tv_pinglun_content_nomore.setVisibility(View.VISIBLE);
                    } else {
                        lv_pinglun_content.setVisibility(View.VISIBLE);
                        // The page-1 response may have failed before the adapter was created.
                        if (lvPinglunAdapter == null) {
                            lvPinglunAdapter = new LvPinglunAdapter(HongbaoInfoActivity.this, mHongbaoPinglunList);
                            lv_pinglun_content.setAdapter(lvPinglunAdapter);
                        }
                        lvPinglunAdapter.notifyDataSetChanged();
                    }

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only pages above 1 roll back. For example, if page 3 fails the field returns to
                // 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    HongbaoInfoActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Shows the zhufu panel and hides the other two. The panel becomes a square as wide as the
     * screen minus 50dp. For example, on a 1080-pixel screen where 50dp is 150px, it is 930 by
     * 930.
     */
    private void refreshZFHongbao() {
        rlt_hongbao_info_zhufu.setVisibility(View.VISIBLE);
        rlt_hongbao_info_guangbo.setVisibility(View.GONE);
        llt_guanggao_container_new.setVisibility(View.GONE);
        String strResult = " ···  <font color=\"#FAE3B7\">" + hongbaoInfoBean.renshu + "</font><font color=\"#FAE3B7\">祝福</font>";
        tv_lingquren_num.setText(Html.fromHtml(strResult));
        //主要这里要重新定义 宽高 为一致。
        int side = mScreenWidth - StringUtil.dip2px(mContext, 25 * 2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlt_hongbao_info_zhufu.getLayoutParams();
        params.width = side;
        params.height = side;
        rlt_hongbao_info_zhufu.setLayoutParams(params);
        // Only the first imgurl entry is shown in this panel.
        Glide.with(mContext)
                .load(hongbaoInfoBean.imgurl.get(0))
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(iv_zhufu_image);
        tv_zhufu_content.setText(hongbaoInfoBean.remake);
    }

    /**
     * Shows the guangbo panel and hides the other two. The image grid is sized by image count: one
     * image gives 1 column with height equal to the grid width; two give 2 columns with height
     * (screen - 35dp) / 2; three or more give 3 columns with height screen - 40dp; zero images
     * leave height 0.
     */
    private void refreshGBHongbao() {
        rlt_hongbao_info_guangbo.setVisibility(View.VISIBLE);
        rlt_hongbao_info_zhufu.setVisibility(View.GONE);
        llt_guanggao_container_new.setVisibility(View.GONE);
        String strResult = " ···  <font color=\"#000000\">" + hongbaoInfoBean.renshu + "</font><font color=\"#9B9B9B\">人领取</font>";
        tv_lingquren_num.setText(Html.fromHtml(strResult));
        tv_tell_content.setText(hongbaoInfoBean.remake);
        tv_tell_zan.setText(hongbaoInfoBean.zannumber);
        // The link row appears only for a non-empty likeurl; tapping it opens that URL in
        // WebViewActivity through onClickEvent.
        if (hongbaoInfoBean.likeurl != null && !"".equals(hongbaoInfoBean.likeurl)) {
            tv_ad_link.setVisibility(View.VISIBLE);
            tv_ad_link.setText("广告链接: " + hongbaoInfoBean.likeurl);
        }
        int screenWidth = StringUtil.getDisplayMetrics(this).widthPixels;
        int gridWidth = screenWidth - StringUtil.dip2px(this, 15 * 2);
        int gridHeight = 0;
        // Worked example at 1080px and 3px per dp: the grid is 990 wide; one image gives height
        // 990, two give (1080 - 105) / 2 = 487, three or more give 1080 - 120 = 960.
        if (hongbaoInfoBean.imgurl.size() == 1) {
            gv_guangbo_images.setNumColumns(1);
            gridHeight = gridWidth;
        }
        if (hongbaoInfoBean.imgurl.size() == 2) {
            gv_guangbo_images.setNumColumns(2);
            gridHeight = (screenWidth - StringUtil.dip2px(mContext, 35)) / 2;
        }
        if (hongbaoInfoBean.imgurl.size() >= 3) {
            gv_guangbo_images.setNumColumns(3);
            gridHeight = screenWidth - StringUtil.dip2px(mContext, 20 * 2);
        }
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) gv_guangbo_images.getLayoutParams();
        gridParams.width = gridWidth;
        gridParams.height = gridHeight;
        // The adapter gets the full screen width, not gridWidth, to size its cells.
        guangboImagesAdapter = new GuangboImagesAdapter(this, hongbaoInfoBean.imgurl, screenWidth);
        gv_guangbo_images.setAdapter(guangboImagesAdapter);

    }

    /**
     * Shows the newer ad container and hides the other panels, then asks the system list endpoint
     * (state 5, style android) for entries, of which only the first is used.
     */
    private void refreshADNew() {
        llt_guanggao_container_new.setVisibility(View.VISIBLE);
        rlt_hongbao_info_zhufu.setVisibility(View.GONE);
        rlt_hongbao_info_guangbo.setVisibility(View.GONE);
        String strResult = " ···  <font color=\"#000000\">" + hongbaoInfoBean.renshu + "</font><font color=\"#9B9B9B\">+人领取</font>";
        tv_lingquren_num.setText(Html.fromHtml(strResult));
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        params.put("state", 5);
        params.put("style", "android");
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.systemList(), requestParams, this, new LoadingResponseHandler(this, false, refreshLayout) {
            @Override
            protected void success(String data) {
                data = StringUtil.convertResultData(data);
                List<SystemBean> systemBeans = JSONObject.parseArray(data, SystemBean.class);
                //只显示1条广告
                if (systemBeans != null && systemBeans.size() > 0) {
                    final SystemBean systemBean = systemBeans.get(0);
                    Glide.with(HongbaoInfoActivity.this)
                            .load(systemBean.imgurl)
                            .into(iv_guanggao);
                    tv_guanggao.setText(systemBean.remak);
                    // The click listener is attached only when the first entry has a non-blank
                    // linkurl; it opens that entry's URL captured in the final local.
                    if (!StringUtil.isBlank(systemBean.linkurl)) {
                        llt_guanggao_container_new.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HongbaoInfoActivity.this, WebViewActivity.class);
                                intent.putExtra("url", systemBean.linkurl);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a new NativeExpressAD each time and asks for one ad; the result arrives through
     * onADLoaded or onNoAD. The ad or overlay close callbacks call this.
     */
    private void refreshAd() {
        flt_guanggao_container.setVisibility(View.VISIBLE);
        String strResult = " ···  <font color=\"#000000\">" + hongbaoInfoBean.renshu + "</font><font color=\"#9B9B9B\">+人领取</font>";
        tv_lingquren_num.setText(Html.fromHtml(strResult));
        try {
            adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            ADSize adSize = new ADSize(adWidth, adHeight);

            // The two string arguments are the app id and the ad position id that the ad library
            // expects.
            nativeExpressAD = new NativeExpressAD(this, adSize, "YOUR_APP_ID", "YOUR_POS_ID", this);

            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());

            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            Log.w("refreshAd", "ad size invalid. 请输入合法的宽高数值");
        }
    }

    /**
     * 拉取广告失败回调函数。
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG,
                String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    /**
     * 拉取广告成功回调函数。广告将会返回一个包含<code>NativeExpressADView</code>广告的列表。
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (flt_guanggao_container.getVisibility() != View.VISIBLE) {
            flt_guanggao_container.setVisibility(View.VISIBLE);
        }
        if (flt_guanggao_container.getChildCount() > 0) {
            flt_guanggao_container.removeAllViews();
        }

        nativeExpressADView = adList.get(0);
        flt_guanggao_container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    /**
     * 当广告模板渲染出错时的回调函数。
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    /**
     * 当广告模板预渲染成功时的回调函数。
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    /**
     * 当广告曝光时的回调函数。
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    /**
     * 当广告被点击时的回调函数。
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
    }

    /**
     * 当用户关闭广告时的回调函数。
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        // Closing the ad requests a fresh one, so the container is refilled.
        refreshAd();
    }

    /**
     * 当广告点击以后即将离开应用时回调的函数。
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * 当广告打开浮层时的回调函数。
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    /**
     * 当广告关闭浮层时的回调函数。
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
        // Closing the overlay also triggers a fresh ad request.
        refreshAd();
    }


    /**
     * Releases the ad view and drops any pending countdown tick, so the handler does not touch
     * views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        mHongbaoInfoHandler.removeMessages(1);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.llt_lingquren_images:
                // The receiver list opens only for non-"101" packets. It reads the packet the
                // screen was opened with, so it works before the detail has loaded too.
                if (!"101".equals(fromtype)) {
                    Intent intent = new Intent(this, ReceiverListActivity.class);
                    intent.putExtra("payment_no", payment_no);
                    intent.putExtra("fromtype", fromtype);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chaozan:
                // Sends the opposite of the current state: a tag of "0" requests "1", any other
                // tag requests "0". The tag changes only when the request succeeds.
                hongbaoDianzan("0".equals(tv_chaozan.getTag()) ? "1" : "0");
                break;
            case R.id.tv_ad_link:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Reads the bean, so this needs a detail response first; the link row only becomes
                // visible after one.
                intent.putExtra("url", hongbaoInfoBean.likeurl);
                startActivity(intent);
                break;
            case R.id.tv_fabu:
                fapinglun();
                break;
            case R.id.tv_qianbao:
                startActivity(new Intent(this, QianbaoActivity.class));
                break;
        }
    }

    /**
     * Uses mContext and no refresh layout. Each success replaces the bean and reruns initView,
     * which also restarts the countdown when its conditions hold.
     */
    private void refreshHongbaoInfo(String payment_no) {
        Map<String, Object> params = new HashMap<>();
        params.put("payment_no", payment_no);
        params.put("fromtype", fromtype);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.hongbaoDetail(), requestParams, mContext, new LoadingResponseHandler(mContext, false, null) {
            @Override
            protected void success(String data) {
                data = StringUtil.convertResultData(data);
                hongbaoInfoBean = JSONObject.parseObject(data, HongbaoInfoBean.class);
                initView();
            }
        });
    }

    /**
     * tag is the state being requested. The icon and tag are updated only on success, so a failed
     * request leaves the button as it was. The bean's iszan is not changed, so the next detail
     * response resets the tag to the server's value.
     */
    private void hongbaoDianzan(final String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        params.put("iszan", tag);
        params.put("payment_no", payment_no);
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.hongbaoDianzan(), requestParams, this, new LoadingResponseHandler(this, false, null) {
            @Override
            protected void success(String data) {
                // Only the msg field of the response is read, and it is just logged.
                JSONObject object = JSONObject.parseObject(data);
                String msg = object.getString("msg");
                Log.d(TAG, msg);
                tv_chaozan.setTag(tag);
                tv_chaozan.setCompoundDrawables("0".equals(tag) ? unlikedDrawable : likedDrawable, null, null, null);
            }
        });
    }

    /**
     * Posts the input text as typed, with the user's nickname and avatar from the userinfo that
     * Hawk stores, which must be a UserInfoBean. iszan is fixed at "0" and imglist is sent empty.
     */
    private void fapinglun() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Hawk.get("uid"));
        params.put("iszan", "0");
        params.put("nickname", ((UserInfoBean) Hawk.get("userinfo")).nickname);
        params.put("headimgurl", ((UserInfoBean) Hawk.get("userinfo")).headimgurl);
        params.put("fromtype", fromtype);
        params.put("payment_no", payment_no);
        params.put("des", et_fabu.getText().toString());
        params.put("imglist", "");
        RequestParams requestParams = StringUtil.convertParams(params);
        RestClient.post(UrlUtils.hongbaoFaPinglun(), requestParams, this, new LoadingResponseHandler(this, true, null) {
            @Override
            protected void success(String data) {
                JSONObject dataJson = JSONObject.parseObject(data);
                String msg = dataJson.getString("msg");
                Log.d(TAG, msg);
                Toast.makeText(HongbaoInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                //清空text内容。发消息成功。
                et_fabu.setText("");
                et_fabu.clearFocus();
                // Reloading page 1 replaces the list, so the new comment shows in its server
                // order.
                page = 1;
                refreshHongbaoPinglun(page, payment_no);
            }
        });
    }


    /**
     * Back is refused with a toast while the countdown is above zero. Otherwise the avatar row is
     * emptied before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (mTimeJishuqi > 0) {
            Toast.makeText(this, "请观看片刻", Toast.LENGTH_SHORT).show();
        } else {
            llt_lingquren_images.removeAllViews();
            super.onBackPressed();
        }
    }


    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected TopView getTopViews() {
        return null;
    }


    /**
     * Created in processLogic with the no-argument constructor, so it runs on the main thread's
     * looper and may update views. Each message 1 lowers the count and shows it: a start of 5
     * shows 4, 3, 2, 1, then 0, over five seconds. At 0 it hides the counter and restores the back
     * button and its parent.
     */
    class HongbaoInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tv_jishiqi.setText((--mTimeJishuqi) + "");
                    if (mTimeJishuqi > 0) {
                        // Each tick schedules the next one only while time remains, so one chain
                        // of messages runs at a time.
                        mHongbaoInfoHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // No tick should be pending here.
                        mHongbaoInfoHandler.removeMessages(1);
                        tv_jishiqi.setVisibility(View.GONE);
                        iv_back.setVisibility(View.VISIBLE);
                        ((View) iv_back.getParent()).setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }
}
