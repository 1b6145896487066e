/*
 * Shows NewsBean items as rows with a picture, a subject and a creation time. The list is null
 * until setData, after which addData can append to it, and both redraw every row. Pictures load
 * through Universal Image Loader. Taps go to the listener with the view and the position.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;

import java.util.List;

public class ImageCourseAdapter extends RecyclerView.Adapter<ImageCourseAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData, and after that the caller's own list.
     */
    private List<NewsBean> mData;

    public ImageCourseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * setData must come first: while mData is still null, addAll throws a NullPointerException.
     */
    public void addData(List<NewsBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null before setData. A position outside the list throws from List.get.
     */
    public NewsBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }


    public void setOnItemClickListener(ImgAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface ImgAdapterOnItemClickListener{
        void onImgItemClick(View view, int position);
    }
    private ImgAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected TextView title;
        protected TextView describe;
        protected ImageView imageView_wasu_adapter;
        protected TextView time_wasu_adapter;
        public ViewHolder(View v) {
            super(v);
            item = v;
            imageView_wasu_adapter= v.findViewById(R.id.imageView_wasu_adapter);
            time_wasu_adapter = v.findViewById(R.id.time_wasu_adapter);
            title =  item.findViewById(R.id.title);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_img_listtype, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NewsBean data= getItem(position);
        if(data != null) {

            holder.title.setText(data.getSubject());
            holder.time_wasu_adapter.setText(data.getCreateTime());
            // Skips loading when the URL is empty; a reused row then drops the picture it showed.
            if(!TextUtils.isEmpty(data.getImg())){
                ImageLoader.getInstance().displayImage(data.getImg(),holder.imageView_wasu_adapter);
            }else {
                // Stops a load still pending for this recycled view, so an earlier item's picture
                // cannot land after the view is cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView_wasu_adapter);
                holder.imageView_wasu_adapter.setImageDrawable(null);
            }
            // Replaced on each bind, so the listener gets the position this holder was last bound
            // to.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onImgItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData.
        return mData == null ? 0 : mData.size();
    }

}
