/*
 * Lists recent courses, one row per CourseBaseBean showing a cover image, title, hot count and
 * praise count. setData replaces the list, addData appends to it, and both refresh every row.
 * Tapping a row reports its position to the listener. Tapping the praise icon sends a praise
 * request for that course with the current category and shows a toast with the outcome.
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新课程数据列表
 */

public class RecentlyAdapter extends RecyclerView.Adapter<RecentlyAdapter.ViewHolder> {

    private List<CourseBaseBean> mData;
    private Context context;
    /**
     * Sent with every praise request and changed only through setCate. It is read at click time,
     * so a new value also applies to rows that are already bound.
     */
    private String cate = "";
    private RecentlyCourseAdapterOnItemClickListener onItemClickListener;


    public RecentlyAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets addData work before any setData call, and getItemCount
        // gives zero.
        mData = new ArrayList<>();
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setData(List<CourseBaseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public CourseBaseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }


    /**
     * Appends to whatever list is held, which after setData is the caller's own list object.
     */
    public void addData(List<CourseBaseBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecentlyCourseAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_recently_listtype, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseBaseBean bean = getItem(position);
        if (bean != null) {
            // Universal Image Loader fetches and sets the image asynchronously. The call is
            // skipped when the link is null or empty.
            if (!TextUtils.isEmpty(bean.getIMAGELINK())) {
                ImageLoader.getInstance().displayImage(bean.getIMAGELINK(), holder.image);
            }
            holder.title.setText(bean.getTITLE());
            // Appending to "" turns the value into text, so setText receives a CharSequence. Were
            // it an int, setText(int) would look it up as a string resource id.
            holder.readCount.setText(bean.getHOT() + "");
            holder.likeCount.setText(bean.getPRAISE() + "");
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRecentlyCourseItemClick(v, position);
                    }
                }
            });

            holder.parseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again from the current list at the bound position instead
                    // of using bean, so a list swapped in since binding gives that list's item.
                    // The reply arrives through APIUtils.Result: error shows the message it is
                    // given and success shows a fixed toast. Neither path updates likeCount.
                    WASU_PageApi.praise(mData.get(position).getID(), cate).subscribe(new APIUtils.Result<Object>() {
                        @Override
                        public void error(String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(Object body) {
                            Toast.makeText(context, "点赞成功!", Toast.LENGTH_SHORT).show();
                        }
                    });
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
        protected ImageView image;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;
        protected ImageView parseImg;

        public ViewHolder(View v) {
            super(v);
            item = v;
            // The praise tap target wired up in onBindViewHolder.
            parseImg = (ImageView) v.findViewById(R.id.parseImg);

            image = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
            title = (TextView) v.findViewById(R.id.title);
            readCount = (TextView) v.findViewById(R.id.readCount);
            likeCount = (TextView) v.findViewById(R.id.likeCount);
        }
    }


    /**
     * 设置Item的事件监听
     */
    public interface RecentlyCourseAdapterOnItemClickListener {
        void onRecentlyCourseItemClick(View view, int postion);
    }
}
