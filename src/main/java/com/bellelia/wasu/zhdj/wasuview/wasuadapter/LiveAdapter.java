/*
 * Shows live entries using the course row layout, with the live logo as the picture and the live
 * name as the title. setData sets the list and addData appends to it, and each redraws every row.
 * The layout's counters, read label and collection icon get text but are then hidden. A tap
 * reports only the row position to the listener, without the view.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {

    private Context context;
    /**
     * An empty list at first, so addData works before setData. setData stores the caller's list
     * itself.
     */
    private List<LiveBean> mData;

    public LiveAdapter(Context context) {
        this.context = context;
        this.mData=new ArrayList<>();
    }

    public void setData(List<LiveBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addData(List<LiveBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null only after setData(null). An invalid position throws from List.get.
     */
    public LiveBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }


    public void setOnItemClickListener(LiveAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface LiveAdapterOnItemClickListener{
        /**
         * Unlike the other adapters' listeners, this one receives only the position.
         */
        void onLiveItemClick(int position);
    }
    private LiveAdapter.LiveAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView image;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;
        protected TextView read;
        protected ImageView collectionImageView;
        public ViewHolder(View v) {
            super(v);
            item = v;
            // The collection icon and read label are looked up only so that onBindViewHolder can
            // hide them.
            collectionImageView=v.findViewById(R.id.collection);
            image = v.findViewById(R.id.iv_videoAdapter_gridType);
            title = v.findViewById(R.id.title);
            readCount = v.findViewById(R.id.readCount);
            likeCount = v.findViewById(R.id.likeCount);
            read=v.findViewById(R.id.read);
        }
    }


    @Override
    public LiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_coursebaseadapter, parent, false);
        return new LiveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveAdapter.ViewHolder holder, final int position) {
        final LiveBean data= getItem(position);
        if(data != null) {
            if(!TextUtils.isEmpty(data.getLive_logo())){
                ImageLoader.getInstance().displayImage(data.getLive_logo(),holder.image);
            }else {
                // Cancels any pending load for this recycled view, so a previous item's logo
                // cannot arrive after the view is cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.title.setText(data.getLive_name());
            holder.readCount.setText("99");
            holder.likeCount.setText("1001");
            // the shared course layout's counters and collection icon are not used for live items
            holder.read.setVisibility(View.INVISIBLE);
            // INVISIBLE, unlike GONE, keeps the space these views take up, so the row's layout
            // stays the same size with them hidden.
            holder.readCount.setVisibility(View.INVISIBLE);
            holder.likeCount.setVisibility(View.INVISIBLE);
            holder.collectionImageView.setVisibility(View.INVISIBLE);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Only the position captured at this bind is passed on.
                        onItemClickListener.onLiveItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return mData ==null ? 0: mData.size();
    }

}
