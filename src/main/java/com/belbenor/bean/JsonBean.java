/*
 * Parsed province record for the picker. It holds a province name and its cities, and each city
 * has a name and a list of area names. getPickerViewText gives the picker the province name.
 */
package com.belbenor.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份数据(assets/province.json)：省 → 市 → 区
 */
public class JsonBean implements IPickerViewData {
    public String name;
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    // 选择器上显示的文字
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        public String name;
        /**
         * CityPickViewUtil copies this list for every city, so it must not be null.
         */
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
