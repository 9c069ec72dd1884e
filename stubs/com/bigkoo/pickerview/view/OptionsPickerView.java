// Stand-in for Android-PickerView 4.x, which no registry here serves: a bottom dialog with three linked option lists.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/** List 2 shows the second-level items of the one chosen in list 1, list 3 those chosen in list 2. */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final int[] selected = new int[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        // The picker sits in a plain Dialog pinned to the bottom of the screen, whereas the
        // library by default lays its picker view over the activity's own content.
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = builder.context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", density);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", density);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(builder.context);
        // Each level is a ListView column where a tap chooses an item, not a scroll wheel as in
        // the library, so a choice needs a tap rather than a fling.
        for (int i = 0; i < 3; i++) {
            final int level = i;
            ListView list = new ListView(builder.context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(level, position);
                }
            });
            lists[i] = list;
            // A level with no items still keeps its empty column at one third of the width, unlike
            // the library, which hides the wheel of a level given no list.
            row.addView(list, new LinearLayout.LayoutParams(0, (int) (220 * density), 1));
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (OptionsPickerView.this.builder.listener != null) {
                    OptionsPickerView.this.builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, float density) {
        TextView b = new TextView(builder.context);
        b.setText(text);
        b.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        int pad = (int) (12 * density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void show() {
        selected[0] = builder.option1;
        selected[1] = builder.option2;
        selected[2] = builder.option3;
        for (int level = 0; level < 3; level++) {
            fill(level);
        }
        dialog.show();
    }

    /** A tap on one list: marks it and starts the lists below it over at their first item. */
    private void choose(int level, int position) {
        selected[level] = position;
        lists[level].setItemChecked(position, true);
        ((Adapter) lists[level].getAdapter()).notifyDataSetChanged();
        for (int below = level + 1; below < 3; below++) {
            selected[below] = 0;
            fill(below);
        }
    }

    /** Puts a level's items on its list, keeping its chosen position in range. */
    private void fill(int level) {
        List<T> items = itemsOf(level);
        List<String> names = new ArrayList<String>();
        for (int i = 0; items != null && i < items.size(); i++) {
            T item = items.get(i);
            names.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        selected[level] = Math.max(0, Math.min(selected[level], names.size() - 1));
        lists[level].setAdapter(new Adapter(names, level));
        if (!names.isEmpty()) {
            lists[level].setItemChecked(selected[level], true);
            lists[level].setSelection(selected[level]);
        }
    }

    private List<T> itemsOf(int level) {
        if (level == 0) {
            return items1;
        }
        if (level == 1) {
            return items2 == null || items2.size() <= selected[0] ? null : items2.get(selected[0]);
        }
        if (items3 == null || items3.size() <= selected[0] || items3.get(selected[0]).size() <= selected[1]) {
            return null;
        }
        return items3.get(selected[0]).get(selected[1]);
    }

    /** The chosen item in the centre colour and size, the others grey. */
    private class Adapter extends ArrayAdapter<String> {
        private final int level;

        Adapter(List<String> names, int level) {
            super(builder.context, android.R.layout.simple_list_item_1, names);
            this.level = level;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            view.setTextColor(position == selected[level] ? builder.textColorCenter : Color.GRAY);
            return view;
        }
    }
}
