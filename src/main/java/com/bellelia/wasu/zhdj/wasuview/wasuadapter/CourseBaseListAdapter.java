/*
 * Shows course entries as rows with a picture loaded through Universal Image Loader, the course
 * name, a hot count and a praise count. setData replaces the list and addData appends to it, and
 * each redraws every row. A tap on a row goes to the registered listener with the view and the
 * row's position.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class CourseBaseListAdapter extends RecyclerView.Adapter<CourseBaseListAdapter.ViewHolder> {

    private Context context;
    /**
     * Begins as an empty list so addData works before setData. After setData it holds the caller's
     * list itself, which addData then grows.
     */
    private List<CourseBaseBean> mData;

    public CourseBaseListAdapter(Context context) {
        this.context = context;
        this.mData=new ArrayList<>();
    }

    public void setData(List<CourseBaseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addData(List<CourseBaseBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null only after setData(null). A position outside the list throws from List.get.
     */
    public CourseBaseBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }


    public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface VideoCourseAdapterOnItemClickListener{
        void onVideoCourseItemClick(View view, int position);
    }
    private CourseBaseListAdapter.VideoCourseAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView image;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;
        public ViewHolder(View v) {
            super(v);
            item = v;
            image = v.findViewById(R.id.iv_videoAdapter_gridType);
            title = v.findViewById(R.id.title);
            readCount = v.findViewById(R.id.readCount);
            likeCount = v.findViewById(R.id.likeCount);
        }
    }


    @Override
    public CourseBaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_coursebaseadapter, parent, false);
        return new CourseBaseListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CourseBaseListAdapter.ViewHolder holder, final int position) {
        final CourseBaseBean data= getItem(position);
        if(data != null) {
            if(!TextUtils.isEmpty(data.getImg())){
                // Loading is skipped when there is no image URL, so nothing is requested for an
                // empty address; a reused row then drops the picture it showed.
                ImageLoader.getInstance().displayImage(data.getImg(),holder.image);
            }else {
                // Stops any load still running for this recycled view, so a picture from the item
                // it showed before cannot appear after the view is cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.title.setText(data.getCourseName());
            // Appending "" turns the hot value into text, so a value of 250 shows as "250".
            holder.readCount.setText(data.getHot()+"");
            holder.likeCount.setText(data.getPraiseCount());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoCourseItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData shows as zero rows.
        return mData ==null ? 0: mData.size();
    }

}
