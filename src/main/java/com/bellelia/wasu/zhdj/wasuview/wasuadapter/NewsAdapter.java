/*
 * Shows news items in a RecyclerView, one row per NewsBean with its subject as the title. setData
 * replaces the list and refreshes all rows. While no list is set, getItemCount gives zero rows.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.NewsBean;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * Held by reference, so changes made to the caller's list show only after setData or another
     * notify call.
     */
    private List<NewsBean> mData;
    private Context context;
    private NewsAdapterOnItemClickListener onItemClickListener;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list has been set. Otherwise an index outside the list throws from
     * List.get.
     */
    public NewsBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(NewsAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_news, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsBean bean = getItem(position);
        if (bean != null) {

            // Rows are recycled, so the title is rewritten on every bind.
            holder.title.setText(bean.getSubject());

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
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
        protected TextView describe;

        public ViewHolder(View v) {
            super(v);
            item = v;
            // Only the title view is looked up in the wasu_adapter_news layout.
            title = (TextView) v.findViewById(R.id.title);


        }


    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface NewsAdapterOnItemClickListener {
        void onNewsItemClick(View view, int position);
    }
}
