/*
 * Shows a fixed screen: onCreateView inflates fragment_city_master with no parent view and binds
 * ButterKnife to the result, and the class keeps no state beyond an unused log tag.
 */
package com.belbenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belbenor.R;

public class CityMasterFragment extends Fragment {

    private static final String TAG="ShopFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_master, null);
        ButterKnife.bind(this, view);
        return view;
    }
}
