/*
 * Supplies list rows for SelectManualSend_Item entries: a checkbox from m_bChkSend, a fixed label
 * shown only when m_bAlreadySend is set, and the file name. getView inflates a row only when no
 * recycled view is given and caches its child views in a CustomViewHolder stored as the view's
 * tag, so later binds skip the lookups. The list passed to the constructor is kept by reference,
 * so getCount and getView always read its current contents.
 */
package com.zentavo.inn_powermrs_n;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterSelectRecordFile extends BaseAdapter {

    private Context mContext;
    private ArrayList<SelectManualSend_Item> array_file;

    // constructor
    public AdapterSelectRecordFile(Context c, ArrayList<SelectManualSend_Item> arr) {
        mContext = c;
        array_file = arr;
    }

    @Override
    public int getCount() {
        return array_file.size();
    }

    @Override
    public Object getItem(int i) {
        return array_file.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not stay with an item when the list is
        // reordered or changed.
        return i;
    }

    /**
     * Holds only the holder of the row bound most recently; every getView call reassigns it before
     * use.
     */
    private CustomViewHolder mViewHolder;

    public class CustomViewHolder {

        CheckBox chkSend;
        private TextView txtAlreadySend;
        private TextView txtFilename;

        public CustomViewHolder(View convertView) {
            chkSend = convertView.findViewById(R.id.checkBox);
            txtAlreadySend = convertView.findViewById(R.id.txtAlreadySend);
            txtFilename = convertView.findViewById(R.id.txtFilename);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.layout_select_record_file_item, parent, false);

            mViewHolder = new CustomViewHolder(convertView);
            convertView.setTag(mViewHolder);

        } else {
            // A recycled view carries the holder set when it was inflated, so the cast holds as
            // long as only this adapter's rows are passed back in.
            mViewHolder = (CustomViewHolder) convertView.getTag();
        }

        SelectManualSend_Item item = array_file.get(position);

        mViewHolder.chkSend.setChecked(item.m_bChkSend);

        // Both branches set the text so that a recycled row that last showed a sent item does not
        // keep the label.
        if (item.m_bAlreadySend) {
            mViewHolder.txtAlreadySend.setText("\uc774\ubbf8\n\ubcf4\ub0c4");
        } else {
            mViewHolder.txtAlreadySend.setText("");
        }

        mViewHolder.txtFilename.setText(item.m_strFilename);

        return convertView;
    }
}
