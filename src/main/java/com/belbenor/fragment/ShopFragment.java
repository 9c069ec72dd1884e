/*
 * Fragment that only inflates the fragment_shop layout and has no logic of its own.
 */
package com.belbenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbenor.R;

public class ShopFragment extends Fragment {

    private static final String TAG = "ShopFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed to the inflater, so the layout's root layout params are not
        // applied. The fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_shop, null);
    }
}
