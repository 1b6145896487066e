/*
 * Supplies a RecyclerView with one row per SortCourseBean, and each row shows only the bean's
 * assortment name. The caller hands over a whole list through setData, which triggers a full
 * rebind. A tap on a row goes to the listener set with setOnItemClickListener, along with the
 * row's position, and the caller can map that position back to a bean through getItem.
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

public class StudyExpandAdapter extends RecyclerView.Adapter<StudyExpandAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData is called; while it is null getItemCount reports zero, so no row is
     * bound.
     */
    private List<SortCourseBean> mData;

    private StudyExpandAdapterOnItemClickListener onItemClickListener;

    public void setData(List<SortCourseBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when no list has been set; a position outside a set list
     * still throws from List.get.
     */
    public SortCourseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public interface StudyExpandAdapterOnItemClickListener {
        void onStudyExpandAdapterItemClick(View view, final int position);
    }

    public void setOnItemClickListener(StudyExpandAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StudyExpandAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StudyExpandAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wasu_adapter_study_expand, viewGroup, false);
        return new StudyExpandAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudyExpandAdapter.ViewHolder viewHolder, final int position) {
        // A null bean means the row is left as inflated or recycled, with no text or click handler
        // set here.
        SortCourseBean category = getItem(position);

        if (category != null) {
            viewHolder.title.setText(category.getAssortmentName());

            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been registered.
                    if(onItemClickListener != null) onItemClickListener.onStudyExpandAdapterItemClick(view,position);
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
        protected TextView startTime;
        protected ImageView image;

        public ViewHolder(View v) {
            super(v);
            item = v;
            // Only the row root and its title are looked up, so binding may touch only those two
            // fields.
            title = (TextView) v.findViewById(R.id.title_wasuAdapter_study_expand);
        }
    }
}
