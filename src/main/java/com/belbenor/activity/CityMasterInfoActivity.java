/*
 * Shows who currently holds a province/city/area slot and that holder's advert, and lets the user
 * switch location or open the trade, record, pay or ad-editing screens. The location arrives as
 * intent extras, which processLogic stores before it precomputes the picker indexes. Each onResume
 * posts the location to the cityMaster endpoint and fills the views from the parsed
 * CityMasterBean. viewCityMasterRecommend then uses the stored uid to choose between the pay and
 * edit buttons, and sizes the image grid from the ad area's width. Choosing a location in the
 * picker overwrites the names and indexes and reloads the page the same way.
 */
package com.belbenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.belbenor.R;
import com.belbenor.adapter.GuangboImagesAdapter;
import com.belbenor.bean.CityMasterBean;
import com.belbenor.bean.JsonBean;
import com.belbenor.net.LoadingResponseHandler;
import com.belbenor.net.RestClient;
import com.belbenor.utils.CityPickViewUtil;
import com.belbenor.utils.GlideRoundTransform;
import com.belbenor.utils.Log;
import com.belbenor.utils.StringUtil;
import com.belbenor.utils.UrlUtils;
import com.belbenor.view.GridViewInScrollView;
import com.belbenor.view.TopView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示主城信息的页面
 */
public class CityMasterInfoActivity extends BaseActivity {

    private static final String TAG = "CityMasterInfoActivity";
    /**
     * The selected location. It is filled from the intent and replaced by the picker, sent with
     * every request, and passed on to the record, pay and ad-publish screens.
     */
    String province, city, area;
    /**
     * Latest parsed server reply; it is null until the first successful getData, and the ad-link
     * listener reads it again when tapped.
     */
    CityMasterBean cityMasterBean;
    /**
     * Sent unchanged as the state parameter on every cityMaster request.
     */
    String state = "6";

    @BindView(R.id.tv_city_master_location)
    TextView tv_city_master_location;
    @BindView(R.id.iv_city_master_header)
    ImageView iv_city_master_header;
    @BindView(R.id.tv_city_master_name)
    TextView tv_city_master_name;
    @BindView(R.id.tv_city_master_price)
    TextView tv_city_master_price;
    @BindView(R.id.iv_city_master_record)
    ImageView iv_city_master_record;
    @BindView(R.id.tv_city_master_power_1)
    TextView tv_city_master_power_1;
    @BindView(R.id.tv_city_master_power_2)
    TextView tv_city_master_power_2;
    @BindView(R.id.tv_order_city)
    TextView tv_order_city;
    @BindView(R.id.tv_to_be_city_master)
    TextView tv_to_be_city_master;
    @BindView(R.id.llt_city_master_recommend)
    LinearLayout llt_city_master_recommend;
    @BindView(R.id.tv_recommend_edit)
    TextView tv_recommend_edit;
    @BindView(R.id.tv_recommend_title)
    TextView tv_recommend_title;
    @BindView(R.id.gv_recommend_image)
    GridViewInScrollView gv_recommend_image;
    /**
     * Rebuilt on each reply that carries images, and given the current ad width so it can size its
     * cells.
     */
    GuangboImagesAdapter guangboImagesAdapter;
    @BindView(R.id.tv_ad_link)
    TextView tv_ad_link;

    @BindView(R.id.llt_city_master_ad)
    LinearLayout llt_city_master_ad;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    protected void loadViewLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_master_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        iv_city_master_record.setOnClickListener(this);
        tv_order_city.setOnClickListener(this);
        tv_to_be_city_master.setOnClickListener(this);
        tv_recommend_edit.setOnClickListener(this);
        // onClickEvent has no case for this id; viewCityMasterRecommend replaces this listener
        // with one that opens the ad link when the reply carries a non-blank likeurl.
        tv_ad_link.setOnClickListener(this);
    }

    /**
     * Start positions in CityPickViewUtil's three nested lists. getDefaultCityChoise and each
     * picker selection set them, and setSelectOptions uses them so the picker opens on the current
     * location.
     */
    int provinceIndex, cityIndex, areaIndex;

    @Override
    protected void processLogic() {
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");

        // getDefaultCityChoise runs only here, so it searches only the intent's location; later
        // changes set the indexes directly in the picker callback.
        initView();
        getDefaultCityChoise();

    }

    /**
     * Walks the province list, then that province's cities, then that city's areas, comparing
     * names with equals and stopping at the first match at each level. For example, if the
     * province is the third entry and its city the first, provinceIndex becomes 2 and cityIndex 0.
     * A level with no match, including a null name, keeps its earlier index and skips the deeper
     * levels.
     */
    private void getDefaultCityChoise() {
        for (int i = 0; i < CityPickViewUtil.options1Items.size(); i++) {
            JsonBean jsonBean = CityPickViewUtil.options1Items.get(i);
            if (jsonBean.getName().equals(province)) {
                provinceIndex = i;

                //查询当前选择的市是第几个item
                for (int j = 0; j < jsonBean.getCityList().size(); j++) {
                    JsonBean.CityBean cityBean = jsonBean.getCityList().get(j);
                    if (cityBean.getName().equals(city)) {
                        cityIndex = j;

                        //查询当前选择的区是第几个item
                        for (int k = 0; k < cityBean.getArea().size(); k++) {
                            String areaName = cityBean.getArea().get(k);
                            if (areaName.equals(area)) {
                                // Only the first area whose name matches is taken. If nothing
                                // matches, areaIndex keeps its earlier value, which is 0 on the
                                // first pass.
                                areaIndex = k;
                                break;
                            }
                        }

                        break;
                    }
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the page, so changes made on the pay or ad-publish screens
        // show up without restarting the page.
        getData();
    }

    /**
     * Sends the current province, city and area fields; only the success override below touches
     * the views, so on any other outcome they keep what they showed before.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("state", state);

        RequestParams params = StringUtil.convertParams(map);

        RestClient.post(UrlUtils.cityMaster(), params, CityMasterInfoActivity.this
                , new LoadingResponseHandler(this, false, null) {
                    @Override
                    protected void success(String response) {
                        // The response passes through StringUtil.convertResultData before fastjson
                        // maps it onto CityMasterBean, and every field read below comes from that
                        // bean.
                        cityMasterBean = JSONObject.parseObject(StringUtil.convertResultData(response), CityMasterBean.class);

                        // The logo is shown as a placeholder while loading and stays if the load
                        // fails; the round transform applies only to the loaded bitmap.
                        Glide.with(CityMasterInfoActivity.this).load(cityMasterBean.headimgurl)
                                .bitmapTransform(new GlideRoundTransform(CityMasterInfoActivity.this))
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .into(iv_city_master_header);

                        tv_city_master_location.setText(city + area);
                        tv_city_master_name.setText(cityMasterBean.nickname);
                        tv_city_master_price.setText(cityMasterBean.sendpaypice);
                        tv_city_master_power_1.setText(cityMasterBean.msg1);
                        tv_city_master_power_2.setText(cityMasterBean.msg2);

                        // Must run after cityMasterBean is assigned, because it reads uid, imgurl,
                        // remake and likeurl from it.
                        viewCityMasterRecommend();
                    }
                });

    }

    private void viewCityMasterRecommend() {
        // The (Object) cast makes the call pick String.valueOf(Object) rather than the char[]
        // overload the generic Hawk.get could infer, so a null uid becomes the text "null" and
        // simply fails to match. The owner sees the edit button and anyone else sees the
        // become-master button.
        if ((String.valueOf((Object) Hawk.get("uid"))).equals(cityMasterBean.uid)) {
            tv_to_be_city_master.setVisibility(View.GONE);
            tv_recommend_edit.setVisibility(View.VISIBLE);
        } else {
            tv_to_be_city_master.setVisibility(View.VISIBLE);
            tv_recommend_edit.setVisibility(View.GONE);
        }

        // Only a null image list hides the ad block and shows tv_no. An empty non-null list takes
        // the else branch, where no column case matches and the height stays 0.
        if (cityMasterBean.imgurl == null) {
            llt_city_master_ad.setVisibility(View.GONE);

            tv_no.setVisibility(View.VISIBLE);

        } else {
            llt_city_master_ad.setVisibility(View.VISIBLE);

            tv_no.setVisibility(View.GONE);

            tv_recommend_title.setText(cityMasterBean.remake);

            // The link row shows only for a non-blank likeurl. The new listener reads
            // cityMasterBean at tap time, so it opens the URL from the latest reply in
            // WebViewActivity under the "url" extra.
            if (!StringUtil.isBlank(cityMasterBean.likeurl)) {
                tv_ad_link.setVisibility(View.VISIBLE);
                tv_ad_link.setText("广告链接: " + cityMasterBean.likeurl);

                tv_ad_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CityMasterInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("url", cityMasterBean.likeurl);
                        startActivity(intent);
                    }
                });
            } else {
                tv_ad_link.setVisibility(View.GONE);
            }
            // Every height and width below is derived from this width. Before the first layout it
            // is 0, so the page is measured at the screen's width first.
            int width = llt_city_master_ad.getWidth();
            if (width == 0) {
                findViewById(android.R.id.content).measure(View.MeasureSpec.makeMeasureSpec(
                        StringUtil.getDisplayMetrics(this).widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED);
                width = llt_city_master_ad.getMeasuredWidth();
            }
            int height = 0;
            // Picks the column count and grid height from the image count. With a width of 1080px
            // and 1dp = 3px, one image gives a height of 1080 − 90 = 990, two give (1080 − 105) /
            // 2 = 487 by integer division, and three or more give 1080 − 120 = 960. The grid width
            // is 990 in every case.
            if (cityMasterBean.imgurl.size() == 1) {
                //显示一列
                gv_recommend_image.setNumColumns(1);
                height = width - StringUtil.dip2px(this, 30);//每个图片的高度
            }
            if (cityMasterBean.imgurl.size() == 2) {
                //显示两列
                gv_recommend_image.setNumColumns(2);
                height = (width - StringUtil.dip2px(mContext, 35)) / 2;
            }
            if (cityMasterBean.imgurl.size() >= 3) {
                //最多显示三列
                gv_recommend_image.setNumColumns(3);
                height = width - StringUtil.dip2px(mContext, 40);
            }
            //设置图片控件的高度
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gv_recommend_image.getLayoutParams();
            linearParams.width = width - StringUtil.dip2px(this, 30);//宽度是广告区域的宽度-左右边距
            linearParams.height = height;
            // The adapter gets the full ad width, not the grid width reduced by the 30dp margin.
            guangboImagesAdapter = new GuangboImagesAdapter(this, cityMasterBean.imgurl, width);
            gv_recommend_image.setAdapter(guangboImagesAdapter);
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Opens the trade screen with no extras, unlike the other launches below, which all
            // pass the current province, city and area.
            case R.id.topbar_tv_right://主城交易

                Intent intent = new Intent(CityMasterInfoActivity.this, CityMasterTradeActivity.class);

                startActivity(intent);
                break;
            case R.id.iv_city_master_record://主城记录

                Intent intent2 = new Intent(CityMasterInfoActivity.this, CityMasterRecordActivity.class);
                intent2.putExtra("province", province);
                intent2.putExtra("city", city);
                intent2.putExtra("area", area);
                startActivity(intent2);
                break;
            case R.id.tv_order_city://选择城市

                // Opens the picker on the shared CityPickViewUtil lists, preset to the stored
                // indexes.
                showCityPickView(CityPickViewUtil.options1Items, CityPickViewUtil.options2Items, CityPickViewUtil.options3Items);

                break;
            case R.id.tv_to_be_city_master://成为主城

                Intent intent3 = new Intent(CityMasterInfoActivity.this, CityMasterPayActivity.class);
                intent3.putExtra("province", province);
                intent3.putExtra("city", city);
                intent3.putExtra("area", area);
                startActivity(intent3);

                break;
            case R.id.tv_recommend_edit://广告编辑

                Intent intent4 = new Intent(CityMasterInfoActivity.this, CityMasterAdPublishActivity.class);
                intent4.putExtra("province", province);
                intent4.putExtra("city", city);
                intent4.putExtra("area", area);
                startActivity(intent4);

                break;
        }

    }

    /**
     * 显示城市选择器
     *
     * @param options1Items      一级数据
     * @param options2Items      二级数据
     * @param options3Items      三级数据
     */
    private void showCityPickView(final ArrayList<JsonBean> options1Items,
                                  final ArrayList<ArrayList<String>> options2Items,
                                  final ArrayList<ArrayList<ArrayList<String>>> options3Items) {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(CityMasterInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String chosen = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                Log.d("选择的城市：", chosen);

                province = options1Items.get(options1).getPickerViewText();

                city = options2Items.get(options1).get(option2);

                area = options3Items.get(options1).get(option2).get(options3);

                // The chosen names and their picker indexes replace the current ones and the page
                // reloads, so the next opening starts from this selection.
                provinceIndex = options1;
                cityIndex = option2;
                areaIndex = options3;
                getData();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(provinceIndex, cityIndex, areaIndex)
                .build();

        // The picker gets the same three lists the callback indexes into, which keeps the returned
        // positions aligned with the names read there.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    protected BaseActivity getAct() {
        return this;
    }

    @Override
    protected TopView getTopViews() {
        // Hands the back icon and the right-hand text to the base class as this page's top-bar
        // views; initView styles both.
        return new TopView(topbar_iv_back, topbar_tv_right);
    }

    private void initView() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        topbar_iv_back.setImageResource(R.mipmap.ic_back_black);//设置返回按钮的小图标
        topbar_tv_right.setText("主城交易大厅");
        topbar_tv_right.setTextSize(12f);

        topbar_tv_right.setTextColor(getResources().getColor(R.color.white));
        //设置右边title的参数
        RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams)
                topbar_tv_right.getLayoutParams();
        layoutParamsRight.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsRight.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParamsRight.rightMargin = 0;
        topbar_tv_right.setLayoutParams(layoutParamsRight);
        // These values are raw pixels, as View.setPadding takes them, so the button's padding does
        // not scale with screen density.
        topbar_tv_right.setPadding(40, 10, 25, 10);

        topbar_tv_right.setBackgroundResource(R.drawable.bg_btn_red_style3);
    }
}
