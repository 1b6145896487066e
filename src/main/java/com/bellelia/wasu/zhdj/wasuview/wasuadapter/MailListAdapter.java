/*
 * Shows MailListBean entries as rows with a name and a creation time. The list is null until
 * setData supplies it, then addData appends to it, and both redraw all rows. Taps go to the
 * listener with the view and the position.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MailListBean;

import java.util.List;

public class MailListAdapter extends RecyclerView.Adapter<MailListAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData, and after that the caller's own list rather than a copy.
     */
    private List<MailListBean> mData;

    public MailListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MailListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * setData must come first: with no list yet, addAll throws a NullPointerException.
     */
    public void addData(List<MailListBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null before any list is set. An invalid position throws from List.get.
     */
    public MailListBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }


    public void setOnItemClickListener(MailListAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface MailListAdapterOnItemClickListener{
        void onMailListItemClick(View view, int position);
    }
    private MailListAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected TextView title;
        protected TextView describe;
        protected TextView time;
        public ViewHolder(View v) {
            super(v);
            item = v;
            // Only the name and time views are looked up, and nothing else in the row is bound.
            title =  item.findViewById(R.id.title_mail);
            time=item.findViewById(R.id.time_mail);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_maillist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MailListBean data= getItem(position);
        if(data != null) {

            holder.title.setText(data.getName());
            holder.time.setText(data.getCreatetime());
            // Set anew on every bind, so a recycled holder reports the position it was bound to
            // most recently.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMailListItemClick(view, position);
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
