/*
 * Shows search results in the news row layout. Every row shows the subject, and only results of
 * type "vod" also show an image and a description. setData replaces the list, addData appends to
 * it, and both refresh every row. A tap is passed, with its position, to the listener.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.SearchResultBody;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private List<SearchResultBody> mData;
    private Context context;
    private SearchResultAdapterOnItemClickListener onItemClickListener;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchResultBody> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addData(List<SearchResultBody> mData) {
        // Needs a list set first through setData, since it appends to the stored list, which is
        // the caller's own object.
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public SearchResultBody getItem(int position) {
        // Returns null only when no list has been set. Otherwise an index outside the list throws
        // from List.get.
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(SearchResultAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_news, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchResultBody bean = getItem(position);
        if (bean != null) {

            holder.title.setText(bean.getSubject());
            // Both views are hidden on every bind to reset recycled rows. As a result, a non-vod
            // result never shows a description or image left over from an earlier vod row.
            holder.describe.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);

            // Calling equals on the constant means a null type counts as not vod instead of
            // throwing.
            if ("vod".equals(bean.getType())) {
                holder.describe.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                // An empty link loads nothing and shows the placeholder. Glide is tied to the
                // adapter's context.
                if (!TextUtils.isEmpty(bean.getImg())) {
                    Glide.with(context).load(bean.getImg()).into(holder.img);
                } else {
                    // Clearing cancels any Glide load still pending for this recycled view, so an
                    // earlier row's image cannot land over the placeholder.
                    Glide.clear(holder.img);
                    holder.img.setImageResource(R.drawable.bg_img_placeholder);
                }
                holder.describe.setText(bean.getContent());
            }


            // The position passed to the listener is the one captured when this row was bound.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onSearchResultItemClick(v, position);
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
        private ImageView img;

        public ViewHolder(View v) {
            super(v);
            item = v;
            title = (TextView) v.findViewById(R.id.title);
            describe = (TextView) v.findViewById(R.id.content);
            img = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
        }
    }


    /**
     * 设置Item的事件监听
     */
    public interface SearchResultAdapterOnItemClickListener {
        void onSearchResultItemClick(View view, int position);
    }
}
