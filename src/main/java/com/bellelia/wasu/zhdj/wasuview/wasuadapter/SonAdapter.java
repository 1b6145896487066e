/*
 * Shows a course list, one row per CourseBaseBean titled by its list title. The selected row has
 * red text on a #C21E36 background, and the rest have black text on #E6E6E6. The selected index is
 * set from outside through setSelectPosition, which rebinds all rows. Taps only report their
 * position to the listener and do not change the selection.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;

import java.util.List;

/**
 * 课程表适配器
 */

public class SonAdapter extends RecyclerView.Adapter<SonAdapter.ViewHolder> {
    private List<CourseBaseBean> mData;
    private Context context;
    private SonAdapterOnItemClickListener onItemClickListener;

    /**
     * -1 matches no position, so no row is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public SonAdapter(Context context) {
        this.context = context;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;

        // Rebinds every row, so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public void setData(List<CourseBaseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public CourseBaseBean getItem(int position) {
        // Returns null only when no list has been set. Otherwise an index outside the list throws
        // from List.get.
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(SonAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_sonlist_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseBaseBean bean = getItem(position);
        if (bean != null) {

            holder.title.setText(bean.getList_title());

            // Both branches set the text colour and background, because recycled rows would
            // otherwise keep the last row's colours.
            if (position == selectPosition) {
                holder.title.setTextColor(Color.RED);
                holder.bg.setBackgroundColor(Color.parseColor("#C21E36"));
            } else {
                holder.title.setTextColor(Color.BLACK);
                holder.bg.setBackgroundColor(Color.parseColor("#E6E6E6"));
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // To move the highlight, the receiver has to call setSelectPosition itself.
                    if (onItemClickListener != null) {
                        onItemClickListener.onSonItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected View item;
        protected TextView title;
        protected TextView describe;
        protected LinearLayout bg;

        public ViewHolder(View v) {
            super(v);
            item = v;
            title = (TextView) v.findViewById(R.id.title);
            bg = (LinearLayout) v.findViewById(R.id.tv_bg);
        }
    }


    /**
     * 设置Item的事件监听
     */
    public interface SonAdapterOnItemClickListener {
        void onSonItemClick(View view, int postion);
    }
}
