/*
 * Lists categories, each with a name and a checkbox, and writes checkbox changes straight back
 * into the CategoryModel objects in the caller's list. getView reuses a view's holder and its
 * single CheckBoxListener through view tags. It points the listener at the current position before
 * setting the checkbox state from the model.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.data_controller.model.CategoryModel;

import java.util.List;

public class TypePickAdapter extends BaseAdapter {

    /**
     * The caller's list. Checked state is stored in its items, so the caller reads selections from
     * this list.
     */
    private List<CategoryModel> mListItems;


    private Context context;
    private int layoutId;

    public TypePickAdapter(List<CategoryModel> mediaList, Context context, int layoutId) {
        this.mListItems = mediaList;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public CategoryModel getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        CheckBoxListener checkBoxListener;
        if (view != null && view.getTag(R.id.viewHolder) != null) {
            holder = (ViewHolder) view.getTag(R.id.viewHolder);
            checkBoxListener = (CheckBoxListener) view.getTag(R.id.checkBoxListener);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(view);
            view.setTag(R.id.viewHolder, holder);
            checkBoxListener = new CheckBoxListener();
            view.setTag(R.id.checkBoxListener, checkBoxListener);

        }
        // The position must be set before setChecked below. setChecked can fire this listener, and
        // with a stale position it would copy the new row's state onto the previous item.
        checkBoxListener.position = position;
        holder.checkBox.setOnCheckedChangeListener(checkBoxListener);
        holder.name.setText(getItem(position).getName());
        holder.checkBox.setChecked(getItem(position).isChecked());
        return view;
    }

    private class ViewHolder {

        private TextView name;
        private CheckBox checkBox;
        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // This is the same as checking whether isChecked differs from the model. The echo from
            // setChecked in getView already matches the model, so it writes nothing.
            if (isChecked && !mListItems.get(position).isChecked() ||
                    !isChecked && mListItems.get(position).isChecked()) {
                mListItems.get(position).setChecked(isChecked);
            }
        }
    }
}
