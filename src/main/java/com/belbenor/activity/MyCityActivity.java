/*
 * Shows the user's city holdings on one screen: a summary panel and two paged lists, one of cities
 * held and one of cities sold, switched by a radio group. processLogic styles the top bar and
 * sends three posts to the same cityMaster URL, told apart by the state parameter. The summary
 * request carries no paging, while the two list requests carry page and rows. Pull-to-refresh
 * reloads the summary and page 1 of the checked tab. Load-more asks for the next page of that tab
 * and rolls the counter back if the request fails. Tapping a row opens a detail screen with that
 * row's province, city and area.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.HongbaoApplication;
import com.belbenor.R;
import com.belbenor.adapter.LvMyCityAdapter;
import com.belbenor.bean.CityBeann;
import com.belbenor.bean.MyCityBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shihao.library.XRadioGroup;

/**
 *主城市占股
 */
public class MyCityActivity extends BaseActivity {
    private static final String TAG = "MyCityActivity";

    /**
     * Shown instead of llt_has_city when the summary request returns no data.
     */
    @BindView(R.id.llt_no_city)
    LinearLayout llt_no_city;
    @BindView(R.id.tv_city_master_power_1)
    TextView tv_city_master_power_1;
    @BindView(R.id.tv_city_master_power_2)
    TextView tv_city_master_power_2;
    @BindView(R.id.tv_to_be_city_master)
    TextView tv_to_be_city_master;

    /**
     * Its refresh and load-more callbacks drive all reloading, and every request handler is also
     * given this layout.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //拥有的城市
    @BindView(R.id.llt_my_city)
    LinearLayout llt_my_city;
    /**
     * The checked state of rb_own_city decides which list refresh and load-more act on.
     */
    @BindView(R.id.rg_city)
    XRadioGroup rg_city;
    @BindView(R.id.rb_own_city)
    RadioButton rb_own_city;
    @BindView(R.id.rb_sell_city)
    RadioButton rb_sell_city;
    @BindView(R.id.lv_own_city)
    ListView lv_own_city;
    @BindView(R.id.lv_sell_city)
    ListView lv_sell_city;
    @BindView(R.id.tv_hb_gujiazhi)
    TextView tv_hb_gujiazhi;
    @BindView(R.id.tv_hb_gushu)
    TextView tv_hb_gushu;
    @BindView(R.id.tv_hb_zonggushu)
    TextView tv_hb_zonggushu;
    @BindView(R.id.iv_city_master_record)
    ImageView iv_city_master_record;
    @BindView(R.id.tv_my_city_tip)
    TextView tv_my_city_tip;
    @BindView(R.id.llt_own_sell_city)
    LinearLayout llt_own_sell_city;
    @BindView(R.id.llt_has_city)
    LinearLayout llt_has_city;
    @BindView(R.id.tv_nomore_own_city)
    TextView tv_nomore_own_city;
    @BindView(R.id.tv_no_own_city)
    TextView tv_no_own_city;
    @BindView(R.id.tv_nomore_sell_city)
    TextView tv_nomore_sell_city;
    @BindView(R.id.tv_no_sell_city)
    TextView tv_no_sell_city;
    @BindView(R.id.llt_own_city)
    LinearLayout llt_own_city;
    @BindView(R.id.llt_sell_city)
    LinearLayout llt_sell_city;
    /**
     * Each adapter is created on the first non-null result and then reused. The lists are filled
     * by the success handlers and indexed by row clicks.
     */
    LvMyCityAdapter myCitySellAdapter;
    List mCitySellList = new ArrayList();
    LvMyCityAdapter mCityOwnAdapter;
    List mCityOwnList = new ArrayList();
    /**
     * Next page to request for each tab, counted from 1. Load-more raises it before the request,
     * and a failed request lowers it back.
     */
    int ownCityPage = 1;
    int sellCityPage = 1;

    /**
     * Binding must follow setContentView, because the bindings look views up under the window's
     * decor view and each one is required.
     */
    @Override
    protected void loadViewLayout(Bundle bundle) {
        setContentView(R.layout.activity_my_city);
        ButterKnife.bind(this);
    }

    /**
     * Views come from the binding in loadViewLayout, so nothing is looked up here.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected TopView getTopViews() {
        return new TopView(topbar_iv_back, topbar_tv_title, topbar_tv_right);
    }

    @Override
    protected void setListener() {
        tv_to_be_city_master.setOnClickListener(this);
        iv_city_master_record.setOnClickListener(this);
        // Only toggles which container is visible; neither list is reloaded on a switch.
        rg_city.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup radioGroup, int id) {
                switch (id) {
                    //拥有
                    case R.id.rb_own_city:
                        llt_own_city.setVisibility(View.VISIBLE);
                        llt_sell_city.setVisibility(View.GONE);
                        break;
                    case R.id.rb_sell_city:
                        llt_own_city.setVisibility(View.GONE);
                        llt_sell_city.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // The summary is always reloaded, but only the checked tab is reset to page 1; the other
        // tab keeps its rows and its page counter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyCityData();
                if (rb_own_city.isChecked()){
                    ownCityPage = 1;
                    getOwnCityData(ownCityPage);
                }else {
                    sellCityPage = 1;
                    getSellCityData(sellCityPage);
                }
            }
        });
        // Example: with ownCityPage at 2, load-more raises it to 3 and asks for page 3; if that
        // fails, onFailure sets it back to 2, so the next pull asks for page 3 again.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (rb_own_city.isChecked()){
                    ownCityPage++;
                    getOwnCityData(ownCityPage);
                }else {
                    sellCityPage++;
                    getSellCityData(sellCityPage);
                }
            }
        });
        // Held cities open MineHaveCity and sold cities open CityMasterInfoActivity; both read the
        // row from the list that backs the ListView.
        lv_own_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemToCityMasterInfo(mCityOwnList, position, MineHaveCity.class);
            }
        });
        lv_sell_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemToCityMasterInfo(mCitySellList, position,CityMasterInfoActivity.class);
            }
        });

    }

    /**
     * 点击列表项跳转到城市的详细信息界面
     * @param list 城市列表
     * @param position 点击项的下标
     * @param activity 要打开的界面
     */
    private void clickItemToCityMasterInfo(List list, int position,Class<?> activity) {
        // position is used directly as a list index, so it must match the row order the adapter
        // shows; each element is cast to CityBeann.
        CityBeann cityBean = (CityBeann) list.get(position);
        Intent intent = new Intent(MyCityActivity.this, activity);
        // These three extras, under the keys province, city and area, are all the data handed to
        // the next screen.
        intent.putExtra("province", cityBean.province);
        intent.putExtra("city", cityBean.city);
        intent.putExtra("area", cityBean.area);
        startActivity(intent);
    }

    /**
     * Filled once in processLogic from the application's location.
     */
    String province;
    String city;
    String area;
    /**
     * 获取拥有城市的信息
     */
    private void getOwnCityData(final int page) {
        // Params: uid from Hawk storage, state "2" for this list, and a page counted from 1 with
        // 10 rows.
        Map map = new HashMap();
        map.put("uid",Hawk.get("uid"));
        map.put("state","2");
        map.put("page", page);
        map.put("rows", 10);
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.cityMaster(), params, this, new LoadingResponseHandler(this,false,refreshLayout) {
            @Override
            protected void success(String content) {
                // StringUtil unwraps the response before fastjson parses it into CityBeann rows; a
                // null parse result is what marks no data.
                String realData = StringUtil.convertResultData(content);
                List<CityBeann> cityBeans = JSONObject.parseArray(realData,CityBeann.class);
                // Page 1 replaces the list content. clear runs before the null check, so an empty
                // first page also drops the old rows.
                if (page == 1){
                    mCityOwnList.clear();
                    if (cityBeans !=null) {
                        mCityOwnList.addAll(cityBeans);
                        // The adapter is built on the first data and only notified after that.
                        if (mCityOwnAdapter == null) {
                            mCityOwnAdapter = new LvMyCityAdapter(MyCityActivity.this, mCityOwnList, 0);
                            lv_own_city.setAdapter(mCityOwnAdapter);
                        }
                        mCityOwnAdapter.notifyDataSetChanged();
                        lv_own_city.setVisibility(View.VISIBLE);
                        tv_no_own_city.setVisibility(View.GONE);
                        tv_nomore_own_city.setVisibility(View.GONE);
                    }else {
                        // No rows on page 1: hide the list and show the empty text.
                        lv_own_city.setVisibility(View.GONE);
                        tv_no_own_city.setVisibility(View.VISIBLE);
                        tv_nomore_own_city.setVisibility(View.GONE);
                    }
                }else {
                    // Later pages create the adapter if no page 1 load did.
                    if (cityBeans !=null) {
                        mCityOwnList.addAll(cityBeans);
                        lv_own_city.setVisibility(View.VISIBLE);
                        if (mCityOwnAdapter == null) {
                            mCityOwnAdapter = new LvMyCityAdapter(MyCityActivity.this, mCityOwnList, 0);
                            lv_own_city.setAdapter(mCityOwnAdapter);
                        }
                        mCityOwnAdapter.notifyDataSetChanged();
                    }else {
                        // A null later page marks the end: the no-more text and a toast appear,
                        // and rows already loaded stay.
                        tv_no_own_city.setVisibility(View.GONE);
                        tv_nomore_own_city.setVisibility(View.VISIBLE);
                        Toast.makeText(MyCityActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler's failure handling runs first. Only load-more pages then roll
                // the counter back, since page 1 has nothing before it.
                super.onFailure(statusCode, headers, responseBody, error);
                if (page > 1) {
                    // Sets the counter from the captured page rather than decrementing the field,
                    // so it lands on the page before the failed one.
                    MyCityActivity.this.ownCityPage = page - 1;
                }
            }
        });
    }
    /**
     * 获取已出售城市的信息
     */
    private void getSellCityData(final int page) {
        // Same request as getOwnCityData but with state "3"; it fills the sold list and uses its
        // own page counter.
        Map map = new HashMap();
        map.put("uid",Hawk.get("uid"));
        map.put("state","3");
        map.put("page", page);
        map.put("rows", 10);
        RequestParams params = StringUtil.convertParams(map);
        // Mirrors getOwnCityData on the sold-city list, adapter, views and sellCityPage; the
        // adapter here gets 1 where the held list passes 0.
        RestClient.post(UrlUtils.cityMaster(), params, this, new LoadingResponseHandler(this,false,refreshLayout) {
            @Override
            protected void success(String content) {
                String realData = StringUtil.convertResultData(content);
                List<CityBeann> cityBeans = JSONObject.parseArray(realData,CityBeann.class);
                if (page == 1){
                    mCitySellList.clear();
                    if (cityBeans !=null) {
                        mCitySellList.addAll(cityBeans);
                        if (myCitySellAdapter == null) {
                            myCitySellAdapter = new LvMyCityAdapter(MyCityActivity.this, mCitySellList, 1);
                            lv_sell_city.setAdapter(myCitySellAdapter);
                        }
                        myCitySellAdapter.notifyDataSetChanged();
                        lv_sell_city.setVisibility(View.VISIBLE);
                        tv_no_sell_city.setVisibility(View.GONE);
                        tv_nomore_sell_city.setVisibility(View.GONE);
                    }else {
                        lv_sell_city.setVisibility(View.GONE);
                        tv_no_sell_city.setVisibility(View.VISIBLE);
                        tv_nomore_sell_city.setVisibility(View.GONE);
                    }
                }else {
                    if (cityBeans !=null) {
                        mCitySellList.addAll(cityBeans);
                        lv_sell_city.setVisibility(View.VISIBLE);
                        if (myCitySellAdapter == null) {
                            myCitySellAdapter = new LvMyCityAdapter(MyCityActivity.this, mCitySellList, 1);
                            lv_sell_city.setAdapter(myCitySellAdapter);
                        }
                        myCitySellAdapter.notifyDataSetChanged();
                    }else {
                        tv_no_sell_city.setVisibility(View.GONE);
                        tv_nomore_sell_city.setVisibility(View.VISIBLE);
                        Toast.makeText(MyCityActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Rolls sellCityPage back after a failed load-more, as for the held list.
                if (page > 1) {
                    MyCityActivity.this.sellCityPage = page - 1;
                }
            }
        });
    }

    private void getMyCityData() {
        // Summary request: state "1", with no page or rows.
        Map map = new HashMap();
        map.put("uid",Hawk.get("uid"));
        map.put("state","1");
        RequestParams params = StringUtil.convertParams(map);
        RestClient.post(UrlUtils.cityMaster(), params, this, new LoadingResponseHandler(this,false,refreshLayout) {
            @Override
            protected void success(String content) {
                String realData = StringUtil.convertResultData(content);
                // Parsed as a single MyCityBean; null chooses the no-city layout.
                MyCityBean myCityBean = JSONObject.parseObject(realData, MyCityBean.class);
                if(myCityBean == null){
                    llt_no_city.setVisibility(View.VISIBLE);
                    llt_has_city.setVisibility(View.GONE);

                    // No summary came, so there is no powers text to show either.
                    myCityBean = new MyCityBean();
                    tv_city_master_power_1.setText(myCityBean.msg1);
                    tv_city_master_power_2.setText(myCityBean.msg2);
                }else {
                    // With data, the summary panel and both radio labels are filled.
                    llt_no_city.setVisibility(View.GONE);
                    llt_has_city.setVisibility(View.VISIBLE);

                    // Shown with a "￥" prefix; for example, totalmoney 1200 gives "￥1200".
                    tv_hb_gujiazhi.setText("￥"+ myCityBean.totalmoney);
                    tv_hb_gushu.setText(myCityBean.jirnumber);
                    tv_hb_zonggushu.setText(myCityBean.totalnumber);

                    tv_my_city_tip.setText(myCityBean.remak);
                    // The counts go into the tab labels; for example, yongyouzhucheng 3 gives
                    // "拥有主城(3)".
                    rb_own_city.setText("拥有主城("+myCityBean.yongyouzhucheng +")");
                    rb_sell_city.setText("卖出主城("+myCityBean.maichuzhucheng +")");
                }


            }
        });
    }

    @Override
    protected void processLogic() {
         // Location is read before the requests, and the first requests use page 1 from the field
         // initializers.
         province = HongbaoApplication.location.getProvince();
         city = HongbaoApplication.location.getCity();
         area = HongbaoApplication.location.getDistrict();
        // initView restyles the top bar before any data arrives.
        initView();
        getMyCityData();
        getOwnCityData(ownCityPage);
        getSellCityData(sellCityPage);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_to_be_city_master://成为城市合伙人
                // Reads the location again at click time to build the extras.
                Intent intent = new Intent(this, CityMasterInfoActivity.class);
                intent.putExtra("province", HongbaoApplication.location.getProvince());
                intent.putExtra("city", HongbaoApplication.location.getCity());
                intent.putExtra("area", HongbaoApplication.location.getDistrict());
                startActivity(intent);
                break;
            case R.id.iv_city_master_record://占股记录
                startActivity(new Intent(this, BuyRecordActivity.class));
                break;
            // The right top-bar button opens CityMasterTradeActivity.
            case R.id.topbar_tv_right:
                startActivity(new Intent(this,CityMasterTradeActivity.class));
                break;
        }

    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    private void initView() {
        // Makes the top bar transparent; colors come from resources.
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);
        topbar_tv_title.setText("我的主城");
        topbar_tv_right.setText("主城交易大厅");
        // setTextSize with one argument is in sp, so this gives 12sp.
        topbar_tv_right.setTextSize(12);
        topbar_tv_right.setTextColor(getResources().getColor(R.color.white));
        // The cast needs the button's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) topbar_tv_right.getLayoutParams();
        layoutParamsRight.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsRight.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParamsRight.rightMargin = 0;
        topbar_tv_right.setLayoutParams(layoutParamsRight);
        // Padding values are raw pixels: 40 left, 10 top, 25 right and 10 bottom.
        topbar_tv_right.setPadding(40, 10, 25, 10);
        topbar_tv_right.setBackgroundResource(R.drawable.bg_btn_red_style3);
    }

}
