/*
 * Shows DangResoureBean items as plain text rows that carry only the subject. setData sets the
 * list and addData extends it, and each is followed by a full redraw. A tap on a row goes to the
 * registered listener with the view and the position.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.DangResoureBean;

import java.util.ArrayList;
import java.util.List;

public class DJXX_Adapter  extends RecyclerView.Adapter<DJXX_Adapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so addData can run before setData. setData then swaps in the
     * caller's list itself.
     */
    private List<DangResoureBean> mData;


    public DJXX_Adapter(Context context) {
        this.context = context;
        this.mData=new ArrayList<>();
    }

    public void setData(List<DangResoureBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addData(List<DangResoureBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null only after setData(null). An invalid position throws from List.get.
     */
    public DangResoureBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }


    public void setOnItemClickListener(DJXX_Adapter.DJXXAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface DJXXAdapterOnItemClickListener{
        void onDJXXItemClick(View view, int position);
    }
    private DJXX_Adapter.DJXXAdapterOnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected TextView title;
        protected TextView describe;
        public ViewHolder(View v) {
            super(v);
            item = v;
            // Only the title view is looked up, so the row shows just the subject.
            title =  item.findViewById(R.id.title_wasu_adapter_text);
        }
    }


    @Override
    public DJXX_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_text, parent, false);
        return new DJXX_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DJXX_Adapter.ViewHolder holder, final int position) {
        final DangResoureBean data= getItem(position);
        if(data != null) {
            holder.title.setText(data.getSubject());
            // Set on every bind, replacing the click handler from the item this holder showed
            // before, so a tap reports the position bound most recently.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDJXXItemClick(view, position);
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
