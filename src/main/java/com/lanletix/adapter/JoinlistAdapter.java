/*
 * Shows the people who joined an outing, one row per JSON object in the list. Each row displays
 * the member's face, nickname, mobile number and headcount. Rows are recycled through ViewHolder,
 * whose fields are filled by the matching injector class.
 */
package com.lanletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.adapter.MyBaseAdapter;
import com.zenvero.commons.utils.ImageUtil;
import com.zenvero.commons.widget.RoundImageView;
import com.lanletix.shan.R;

public class JoinlistAdapter extends MyBaseAdapter {

    public JoinlistAdapter(Context ctx, JSONArray list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and binds a row only when none is being recycled. Otherwise the holder comes
        // back from the row's tag.
        if (convertView == null) {
            convertView = inflate(R.layout.item_joinlist);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject obj = dataList.getJSONObject(position);
        // Face images are loaded at 200×200, with a default avatar drawable as the placeholder.
        ImageUtil.display(obj.getString("member_face"), holder.rigHead, 200, 200,R.drawable.ic_morentpuxiang);
        holder.tvNickname.setText(obj.getString("member_nickname"));
        holder.tvPhone.setText(obj.getString("mobile"));
        // The headcount is shown after the R.string.renshu label, using the "num" field as text.
        holder.tvCount.setText(getString(R.string.renshu)+obj.getString("num"));

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.rimg_head)
        RoundImageView rigHead;
        @InjectView(R.id.text_nickname)
        TextView tvNickname;
        @InjectView(R.id.text_phone)
        TextView tvPhone;
        @InjectView(R.id.text_count)
        TextView tvCount;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
