/*
 * Shows each string of a folder-path list as the text of one row. Inflated rows are reused through
 * a ViewHolder kept in the view's tag, and the list reference from the constructor is read on
 * every call, with the position used as the item id.
 */
package com.zentavo.inn_powermrs_n;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterSelectRecordPath extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> array_folder;

    // constructor
    public AdapterSelectRecordPath(Context c, ArrayList<String> arr) {
        mContext = c;
        array_folder = arr;
    }

    @Override
    public int getCount() {
        return array_folder.size();
    }

    @Override
    public Object getItem(int i) {
        return array_folder.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Last-bound holder only; it is reassigned at the start of each getView before it is read.
     */
    private ViewHolder mViewHolder;

    public class ViewHolder {

        private TextView txt_name;

        public ViewHolder(View convertView) {
            txt_name = convertView.findViewById(R.id.txtPath);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_select_record_path_item, parent, false);

            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every bind so a recycled row never keeps a previous path.
        mViewHolder.txt_name.setText(array_folder.get(position));

        return convertView;
    }
}
