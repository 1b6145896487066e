/*
 * Lists course categories, one row per SortCourseBean showing its assortment name. setData
 * replaces the list and refreshes all rows, and no list means zero rows. A tap passes the row's
 * position to the listener, and the receiver can map it back to the bean with getItem.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;

import java.util.List;

public class StudyCourseCneterAdapter extends RecyclerView.Adapter<StudyCourseCneterAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show only after setData or another notify
     * call.
     */
    private List<SortCourseBean> mData;
    private Context context;
    private StudyCourseCneterAdapterOnItemClickListener onItemClickListener;

    public StudyCourseCneterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SortCourseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is set. An index outside a set list throws from List.get.
     */
    public SortCourseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(StudyCourseCneterAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_study_coursecenter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SortCourseBean bean = getItem(position);
        if (bean != null) {
            holder.title.setText(bean.getAssortmentName());

            // The listener is read at click time, so one set after binding still gets taps. The
            // position is fixed when the row is bound and replaced on the next bind.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onStudyCourseCneterAdapterItemClick(v, position);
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
        protected ImageView image;
        protected TextView title;
        protected TextView startTime;


        public ViewHolder(View v) {
            super(v);
            item = v;
            // Only the title view is looked up in the row layout.
            title = (TextView) v.findViewById(R.id.title_wasuAdapter_study_courseCenter);
        }
    }


    /**
     * 设置Item的事件监听
     */
    public interface StudyCourseCneterAdapterOnItemClickListener {
        void onStudyCourseCneterAdapterItemClick(View view, int postion);
    }
}
