/*
 * Lists CourseBaseBean items in a single row layout, where a type string chooses which getters
 * fill the image, title, read count and like count. Some modes also hide the like button and
 * count. One row can be highlighted through selectPosition. Data is replaced with setData or
 * appended with addData. Tapping the like icon sends WASU_PageApi.praise with the item's id and
 * the cate string; on success it shows a toast and adds one to the like count shown.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class StudyPageChannelAdapter extends RecyclerView.Adapter<StudyPageChannelAdapter.ViewHolder> {

    private Context context;
    private List<CourseBaseBean> mData;

    private VideoCourseAdapterOnItemClickListener onItemClickListener;
    /**
     * Chooses which bean getters onBindViewHolder reads; the recognised values are "kj", "kc",
     * "recommend", "variety" and "zt". With any other value, including the empty default, a bind
     * only resets the placeholder image, the visibilities and the background.
     */
    private String type = "";
    /**
     * Passed unchanged as the second argument of every praise request.
     */
    private String cate = "";
    /**
     * -1 highlights no row, since adapter positions start at 0; setSelectPosition does not notify,
     * so the caller must trigger a rebind for the highlight to move.
     */
    private int selectPosition = -1;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(List<CourseBaseBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Null only after setData(null), because the constructor starts with an empty list.
     */
    public CourseBaseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    /**
     * Appends to whatever list setData last stored, so that list is itself changed and must accept
     * addAll.
     */
    public void addData(List<CourseBaseBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface VideoCourseAdapterOnItemClickListener {
        void onVideoCourseItemClick(View view, final int position);
    }

    public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StudyPageChannelAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets addData be called before any setData.
        mData = new ArrayList<>();
    }

    @Override
    public StudyPageChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wasu_adapter_recently_listtype, viewGroup, false);
        return new StudyPageChannelAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudyPageChannelAdapter.ViewHolder holder, final int position) {
        CourseBaseBean videoCourseBean = getItem(position);
        if (videoCourseBean != null) {
            // Visibilities, the placeholder image and the background are reset on every bind
            // because holders are recycled; the type branches below then hide what they don't use.
            holder.parseImg.setVisibility(View.VISIBLE);
            holder.likeCount.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.bg_img_placeholder);

            // Example: with selectPosition 3, only the fourth row gets the tinted background and
            // every other row is set back to white.
            if (position == selectPosition){
                holder.adapter_Layout.setBackgroundColor(Color.parseColor("#FFECEC"));
            }else {
                holder.adapter_Layout.setBackgroundColor(Color.WHITE);
            }

            // In "kj" mode, a bean whose type is "news" and whose subject is non-empty is shown as
            // news. Its subject replaces the title, its img replaces the image link and the like
            // controls are hidden. getType must be non-null here.
            if (type.equals("kj")) {
                if (!TextUtils.isEmpty(videoCourseBean.getIMAGELINK()))
                    Glide.with(context).load(videoCourseBean.getIMAGELINK()).into(holder.image);
                holder.title.setText(videoCourseBean.getTITLE());
                if (videoCourseBean.getType().equals("news") && !TextUtils.isEmpty(videoCourseBean.getSubject())) {
                    holder.parseImg.setVisibility(View.INVISIBLE);
                    holder.likeCount.setVisibility(View.INVISIBLE);
                    holder.title.setText(videoCourseBean.getSubject());
                    if (!TextUtils.isEmpty(videoCourseBean.getImg()))
                        Glide.with(context).load(videoCourseBean.getImg()).into(holder.image);
                }
                // Concatenating with "" yields a String whatever the getter returns, so setText
                // never treats a number as a resource id.
                holder.readCount.setText("" + videoCourseBean.getHot());
                holder.likeCount.setText("" + videoCourseBean.getPraiseCount());
            } else if (type.equals("kc")) {
                if (!TextUtils.isEmpty(videoCourseBean.getIMAGELINK()))
                    Glide.with(context).load(videoCourseBean.getIMAGELINK()).into(holder.image);
                holder.title.setText(videoCourseBean.getTITLE());
                holder.readCount.setText("" + videoCourseBean.getHot());
                // "kc" reads the upper-case getPRAISECOUNT getter for likes, unlike the other
                // modes.
                holder.likeCount.setText("" + videoCourseBean.getPRAISECOUNT());
            } else if (type.equals("recommend")) {
                if (!TextUtils.isEmpty(videoCourseBean.getIMAGELINK()))
                    Glide.with(context).load(videoCourseBean.getIMAGELINK()).into(holder.image);
                holder.title.setText(videoCourseBean.getCourseName());
                holder.readCount.setText("" + videoCourseBean.getHot());
                holder.likeCount.setText("" + videoCourseBean.getPraiseCount());
            } else if (type.equals("variety")) {
                // "variety" reads the list_-prefixed getters and always hides the like controls,
                // so its like count is set but not visible.
                if (!TextUtils.isEmpty(videoCourseBean.getList_imageLink()))
                    Glide.with(context).load(videoCourseBean.getList_imageLink()).into(holder.image);
                holder.title.setText(videoCourseBean.getList_title());
                holder.readCount.setText("" + videoCourseBean.getList_hot());
                holder.likeCount.setText("" + videoCourseBean.getList_favs());
                holder.likeCount.setVisibility(View.INVISIBLE);
                holder.parseImg.setVisibility(View.INVISIBLE);
            } else if (type.equals("zt")) {
                // "zt" takes img and subject directly; as in "kj", news-type items with a subject
                // hide the like controls.
                if (!TextUtils.isEmpty(videoCourseBean.getImg()))
                    Glide.with(context).load(videoCourseBean.getImg()).into(holder.image);
                holder.title.setText(videoCourseBean.getSubject());
                holder.readCount.setText("" + videoCourseBean.getHot());
                holder.likeCount.setText("" + videoCourseBean.getPraiseCount());
                if (videoCourseBean.getType().equals("news") && !TextUtils.isEmpty(videoCourseBean.getSubject())) {
                    holder.parseImg.setVisibility(View.INVISIBLE);
                    holder.likeCount.setVisibility(View.INVISIBLE);
                }
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) onItemClickListener.onVideoCourseItemClick(view, position);
                }
            });

            //给点赞按钮添加点击事件
            holder.parseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "zt" items are praised by getCourseId, and every other mode by getID; cate
                    // goes with both requests.
                    if (type.equals("zt")) {
                        // The request reports back through an APIUtils.Result; error shows the
                        // returned message in a short toast.
                        WASU_PageApi.praise(mData.get(position).getCourseId(), cate).subscribe(new APIUtils.Result<Object>() {
                            @Override
                            public void error(String err_msg) {
                                Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(Object body) {
                                Toast.makeText(context, "点赞成功!", Toast.LENGTH_SHORT).show();
                                // The new count is derived from the text on screen, so "12"
                                // becomes "13". Text that is not a plain integer makes
                                // Integer.parseInt throw NumberFormatException.
                                holder.likeCount.setText("" + (Integer.parseInt(holder.likeCount.getText().toString()) + 1));
                            }
                        });
                    } else {
                        WASU_PageApi.praise(mData.get(position).getID(), cate).subscribe(new APIUtils.Result<Object>() {
                            @Override
                            public void error(String err_msg) {
                                Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(Object body) {
                                Toast.makeText(context, "点赞成功!", Toast.LENGTH_SHORT).show();
                                holder.likeCount.setText("" + (Integer.parseInt(holder.likeCount.getText().toString()) + 1));
                            }
                        });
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
        protected ImageView image;
        protected ImageView parseImg;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;

        /**
         * Root layout whose background shows the selection highlight.
         */
        private LinearLayout adapter_Layout;


        public ViewHolder(View v) {
            super(v);
            item = v;
            parseImg = (ImageView) v.findViewById(R.id.parseImg);
            image = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
            title = (TextView) v.findViewById(R.id.title);
            readCount = (TextView) v.findViewById(R.id.readCount);
            likeCount = (TextView) v.findViewById(R.id.likeCount);

            adapter_Layout = (LinearLayout)v.findViewById(R.id.adapter_Layout);
        }
    }
}
