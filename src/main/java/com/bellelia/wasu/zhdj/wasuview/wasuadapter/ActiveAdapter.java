/*
 * Shows a list of activities in a RecyclerView, one row per WASU_ActivityList with its picture,
 * subject and start time. The caller fills it with setData and can then grow it with addData, and
 * both redraw every row. The isMyActivity flag is read at bind time and decides whether each row
 * also shows a signed/total count. Taps on a row go to the listener set with
 * setOnItemClickListener, together with the row's position.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_ActivityList;

import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData runs. The adapter keeps the caller's list itself rather than a copy, so
     * changes to that list, including those made by addData, are shared with the caller.
     */
    private List<WASU_ActivityList> mData;
    private boolean isMyActivity=false;

    public boolean isMyActivity() {
        return isMyActivity;
    }

    /**
     * Only stores the flag and does not notify. Rows already on screen change when they are next
     * bound, for example after setData.
     */
    public void setMyActivity(boolean myActivity) {
        isMyActivity = myActivity;
    }

    public ActiveAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WASU_ActivityList> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    /**
     * setData must be called first: mData starts null, and addAll would then throw a
     * NullPointerException.
     */
    public void addData(List<WASU_ActivityList> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is set. A position outside the list still throws from
     * List.get.
     */
    public WASU_ActivityList getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(ActiveCourseAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface ActiveCourseAdapterOnItemClickListener{
        void onActiveCourseItemClick(View view, int position);
    }
    private ActiveCourseAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView image;
        protected TextView title;
        protected TextView startTime;
        protected TextView signPeopleText;
        protected TextView signPeople;
        public ViewHolder(View v) {
            super(v);
            item = v;
            image = v.findViewById(R.id.iv_videoAdapter_gridType);
            title = v.findViewById(R.id.title);
            startTime=v.findViewById(R.id.startTime);
            signPeopleText=v.findViewById(R.id.signPeopleText);
            signPeople=v.findViewById(R.id.signPeople);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_activeimg_listtype, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final WASU_ActivityList data= getItem(position);
        if(data != null) {
            // Cancels any Glide request still tied to this recycled view and puts up the
            // placeholder. A late picture from the item shown before cannot land here, and rows
            // without an image URL keep the placeholder.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.bg_img_placeholder);
            if(!TextUtils.isEmpty(data.getImage())){
                Glide.with(context).load(data.getImage()).error(R.drawable.bg_img_placeholder).into(holder.image);
            }
            holder.title.setText(data.getSubject());
            holder.startTime.setText(data.getStartTime());
            if(isMyActivity){
                holder.signPeopleText.setVisibility(View.VISIBLE);
                holder.signPeople.setVisibility(View.VISIBLE);
                // Joins the two counts with a slash, so 12 signed out of 30 shows as "12/30".
                holder.signPeople.setText(data.getSignedPeople()+"/"+data.getTotalPeople());
            }else {
                holder.signPeopleText.setVisibility(View.GONE);
                holder.signPeople.setVisibility(View.GONE);
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onActiveCourseItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return mData == null ? 0 : mData.size();
    }

}
