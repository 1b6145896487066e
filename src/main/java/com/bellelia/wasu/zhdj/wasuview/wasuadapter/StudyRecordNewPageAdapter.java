/*
 * Binds study records to rows of one layout, each showing a cover image, title, hot count and like
 * text, and reports row clicks to an optional listener with the clicked position. setData replaces
 * the list and addData appends to it, and both redraw every row. getItemCount and getItem read
 * that same list, so the count decides which positions get bound. Each record's displayed fields
 * are read through its getVod() value.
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

import com.bumptech.glide.Glide;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.StudyRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录界面新的页面适配器
 */
public class StudyRecordNewPageAdapter extends RecyclerView.Adapter<StudyRecordNewPageAdapter.ViewHolder>{
    /**
     * Used only to start the Glide request in onBindViewHolder; layouts are inflated from the
     * parent's context instead.
     */
    private Context context;
    /**
     * Starts as an empty list so addData works before any setData; setData stores the caller's
     * list itself, so later appends also change the caller's list.
     */
    private List<StudyRecordBean> mData;
    private String type="";
    private VideoCourseAdapterOnItemClickListener onItemClickListener;
    public StudyRecordNewPageAdapter(Context context){
        this.context = context;
        mData = new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 设置数据
     */
    public void setData(List<StudyRecordBean> list){
        mData = list;
        this.notifyDataSetChanged();
    }

    public StudyRecordBean getItem(int position){
        // Returns null only while the list is null; a position outside the list still throws from
        // List.get.
        return mData!=null?mData.get(position):null;
    }
    /**
     * 增加数据
     */
    public void addData(List<StudyRecordBean> list){
        // Appends to the current list, so that list must be non-null and modifiable, whether it
        // came from the constructor or the last setData.
        mData.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface VideoCourseAdapterOnItemClickListener{
        void onVideoCourseItemClick(View view,int position);
    }
    @Override
    public StudyRecordNewPageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_recently_listtype, parent, false);
        return new StudyRecordNewPageAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry in the list leaves the row showing whatever it was last bound with.
        final StudyRecordBean item = getItem(position);
        if(item!=null){
            // The row's pending load is dropped and the placeholder set before loading, so a
            // recycled row never keeps the previous item's picture. This also covers an empty
            // image link, where Glide is not called.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.bg_img_placeholder);
            if(!TextUtils.isEmpty(item.getVod().getImageLink())){
                Glide.with(context).load(item.getVod().getImageLink()).into(holder.image);
            }
            holder.title.setText(item.getVod().getTitle());
            // The empty-string prefix turns the hot value into text, so setText gets a
            // CharSequence and never treats a number as a resource id.
            holder.readCount.setText(""+item.getVod().getHot());
            holder.likeCount.setText("3");
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        // position is fixed when the row is bound; every data change in this
                        // adapter calls notifyDataSetChanged, which rebinds rows, so the value
                        // matches the current list.
                        onItemClickListener.onVideoCourseItemClick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView image;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;

        /**
         * Finds the row's child views once per inflated row, so each later bind reuses them
         * without searching the view tree.
         */
        public ViewHolder(View v) {
            super(v);
            item = v;
            image = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
            title = (TextView) v.findViewById(R.id.title);
            readCount = (TextView) v.findViewById(R.id.readCount);
            likeCount = (TextView) v.findViewById(R.id.likeCount);

        }
    }
}
