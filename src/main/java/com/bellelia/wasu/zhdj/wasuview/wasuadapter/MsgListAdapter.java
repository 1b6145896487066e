/*
 * Shows a list of messages, one row per MyMessageBody, with title, description and send time,
 * greyed out once the message is marked read. setData supplies the list and addData grows it, and
 * both refresh every row through notifyDataSetChanged. A tap on a row is passed, with its adapter
 * position, to the listener set by setOnItemClickListener.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MyMessageBody;

import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount reports zero rows while it is null. The list
     * is kept by reference, so addData appends into the caller's own list object.
     */
    private List<MyMessageBody> mData;
    private Context context;
    private MsgListAdapterOnItemClickListener onItemClickListener;

    public MsgListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyMessageBody> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setData with a non-null list, since it calls addAll on the stored list.
     */
    public void addData(List<MyMessageBody> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list has been set. With a list, an index outside it throws from
     * List.get.
     */
    public MyMessageBody getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(MsgListAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_msglist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyMessageBody bean = getItem(position);
        if (bean != null) {
            // Only the exact value "Y" counts as read, so "N" or "y" gives black text. Both
            // branches set all three colours because rows are recycled; a row last bound as read
            // would otherwise keep its #898989 text.
            if (bean.getIsRead().equals("Y")) {
                holder.title.setTextColor(Color.parseColor("#898989"));
                holder.content.setTextColor(Color.parseColor("#898989"));
                holder.sendTime.setTextColor(Color.parseColor("#898989"));
            } else {
                holder.title.setTextColor(Color.BLACK);
                holder.content.setTextColor(Color.BLACK);
                holder.sendTime.setTextColor(Color.BLACK);
            }

            holder.title.setText(bean.getName());
            holder.content.setText(bean.getDescription());
            holder.sendTime.setText(bean.getSendTime());
            // The listener is read at click time, so a listener set after binding still receives
            // taps. The position is the one captured when this row was bound.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMsgListItemClick(v, position);
                    }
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
        protected TextView content;
        protected TextView sendTime;


        public ViewHolder(View v) {
            super(v);
            item = v;
            title = (TextView) v.findViewById(R.id.msgTitle);
            content = (TextView) v.findViewById(R.id.msgContent);
            sendTime = (TextView) v.findViewById(R.id.msgSendTime);
        }
    }


    /**
     * 设置Item的事件监听
     */
    public interface MsgListAdapterOnItemClickListener {
        void onMsgListItemClick(View view, int position);
    }
}
