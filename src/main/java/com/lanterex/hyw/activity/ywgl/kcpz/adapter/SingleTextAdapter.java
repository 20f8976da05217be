/*
 * ArrayAdapter over a fixed string array that inflates hyw_item_single_text for every row and
 * writes each string into that row's single_text_tv view.
 */
package com.lanterex.hyw.activity.ywgl.kcpz.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lanterex.hyw.R;

/**
 * One centred line of text per item, for the short option lists (edit / delete) of the stock
 * setup screens.
 */
public class SingleTextAdapter extends ArrayAdapter<String> {

    public SingleTextAdapter(Context context, String[] items) {
        super(context, R.layout.hyw_item_single_text, R.id.single_text_tv, items);
    }
}
