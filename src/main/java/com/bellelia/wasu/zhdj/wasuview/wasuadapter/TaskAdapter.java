/*
 * Shows task entries as rows of a name and a description taken from the list passed to setData,
 * which replaces the list and redraws all rows. The list stays null until setData is called, and
 * getItemCount reports zero until then, so nothing is bound. A click listener can be registered,
 * and each bound row gets a click handler that checks whether a listener exists.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TaskBean;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private List<TaskBean> mData;
    private Context context;
    private TaskAdapter.TaskAdapterOnItemClickListener onItemClickListener;
    public TaskAdapter(Context context){
        this.context = context;
    }
    public void setData(List<TaskBean> list){
        // Keeps the caller's list itself; passing null makes the view empty.
        mData = list;
        this.notifyDataSetChanged();
    }

    public TaskBean getItem(int position){
        // Null only when no list is set; any other position comes straight from List.get and
        // throws if out of range.
        return mData!=null?mData.get(position):null;
    }

    public void setOnItemClickListener(TaskAdapter.TaskAdapterOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * Package-private, so only classes in this package can implement it and pass it to
     * setOnItemClickListener.
     */
    interface TaskAdapterOnItemClickListener{
        void onTaskItemClick(View view,int position);
    }
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_taskcenter, parent, false);
        return new TaskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskAdapter.ViewHolder holder, final int position) {
        TaskBean item = getItem(position);
        // Bind fills both texts on every call, so a recycled row never keeps the previous task's
        // name or description.
        if(item!=null){
            holder.title.setText(item.getName());
            holder.describe.setText(item.getContent());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){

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
        protected TextView title;
        protected TextView describe;
        /**
         * Looks up the name and content views once per inflated row, for reuse in every later
         * bind.
         */
        public ViewHolder(View view){
            super(view);
            item = view;
            title = (TextView) view.findViewById(R.id.name);
            describe = (TextView) view.findViewById(R.id.content);
        }
    }
}
