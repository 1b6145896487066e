/*
 * Lists collected items as rows, each with a selection icon, and keeps a multi-select state for
 * them. selectData maps each selected adapter position to that item's id. A tap on a row's icon or
 * a call to selectAll fills it, and clearSelectRecord empties it. isSelecting controls only
 * whether the icon is visible. Each tap or selectAll addition is reported to the SelectListener
 * with the position, and getSelectData returns the live map.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.CollectionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter  extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private Context context;
    private List<CollectionBean> mData;
    private boolean isSelecting=false;
    private SelectListener selectListener;
    /**
     * Keys are positions in mData, not ids. setData and addData leave the map as it is, so after
     * the list is replaced the keys refer to whatever now sits at those positions, until
     * clearSelectRecord runs.
     */
    private Map<Integer,String> selectData;


    public CollectionAdapter(Context context) {
        this.context=context;
        // Starts empty rather than null, so addData and selectAll work before any setData.
        mData=new ArrayList<>();
        selectData=new HashMap<>();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(List<CollectionBean> mData) {
        this.mData =mData;
        notifyDataSetChanged();
    }

    public void addData(List<CollectionBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public CollectionBean getItem(int position){
        return  mData !=null? mData.get(position):null;
    }

    /**
     * Returns the adapter's own map, not a copy. Changes made through it show up when rows are
     * next bound.
     */
    public Map<Integer, String> getSelectData() {
        return selectData;
    }

    public void clearSelectRecord(){
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds only positions that are not yet selected, so the listener hears select once for each
     * newly added item and never for items already chosen. With 3 items and position 1 already
     * selected, it adds 0 and 2 and calls select(0), then select(2).
     */
    public void selectAll(){
        for(int i=0;i< mData.size();i++){
            if(!selectData.containsKey(i)){
                selectData.put(i,mData.get(i).getId());
                notifyDataSetChanged();
                if(selectListener!=null){
                    selectListener.select(i);
                }
            }
        }

    }

    /**
     * Only stores the flag. Icons appear or hide when rows are next bound, so a notify must follow
     * for rows already on screen.
     */
    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    public  interface SelectListener{
        void select(int position);
        void deselect(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView select;
        protected ImageView image;
        protected TextView title;
        protected TextView surplus;
        public ViewHolder(View v) {
            super(v);
            item=v;
            select=item.findViewById(R.id.select_wasu_adapter_studyRecord);
            image=item.findViewById(R.id.iv_wasu_adapter_studyRecord);
            title=item.findViewById(R.id.title_wasu_adapter_studyRecord);
            surplus=item.findViewById(R.id.surplus_wasu_adapter_studyRecord);
        }
    }


    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_studyrecord, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectionAdapter.ViewHolder holder, final int position) {
        final CollectionBean data= getItem(position);
        if(data != null) {

            if(isSelecting){
                holder.select.setVisibility(View.VISIBLE);
            }else {
                holder.select.setVisibility(View.GONE);
            }
            // Both branches set the image, so a recycled holder never keeps the icon state of the
            // item it showed before. The image is set even while the icon is hidden.
            if(selectData.containsKey(position)){
                holder.select.setImageResource(R.drawable.wasu_select_selected);
            }else {
                holder.select.setImageResource(R.drawable.wasu_select_normal);
            }
            // Toggles this position. The icon is updated in place rather than through a rebind,
            // and the listener gets select or deselect to match.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!selectData.containsKey(position)){
                        selectData.put(position, mData.get(position).getId());
                        holder.select.setImageResource(R.drawable.wasu_select_selected);
                        if(selectListener!=null){
                            selectListener.select(position);
                        }
                    }else {
                        selectData.remove(position);
                        holder.select.setImageResource(R.drawable.wasu_select_normal);
                        if(selectListener!=null){
                            selectListener.deselect(position);
                        }
                    }
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return mData ==null ? 0: mData.size();
    }
}
