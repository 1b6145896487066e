/*
 * Shows SortCourseBean items as tag rows, and each row carries the bean's assortment name. A few
 * fixed names each get their own background drawable and left icon. Binding first resets the row
 * to a grey background and an empty icon, then picks a style by exact string match on the name.
 * This way a recycled holder is restyled on every bind. Data arrives whole through setData, and
 * taps go to the registered listener with the row's position.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;

import java.util.List;

public class StudyHotTagAdapter extends RecyclerView.Adapter<StudyHotTagAdapter.ViewHolder> {

    /**
     * Used during binding to load the tag drawables from resources; the inflater instead takes the
     * parent view's context.
     */
    private Context context;
    private List<SortCourseBean> mData;

    private StudyHotTagAdapterOnItemClickListener onItemClickListener;

    public void setData(List<SortCourseBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Null only when no list has been set, since getItemCount is then zero and no row asks for an
     * item.
     */
    public SortCourseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public interface StudyHotTagAdapterOnItemClickListener {
        void onStudyHotTagAdapterItemClick(View view, final int position);
    }

    public void setOnItemClickListener(StudyHotTagAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StudyHotTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StudyHotTagAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wasu_adapter_hottag_new, viewGroup, false);
        return new StudyHotTagAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudyHotTagAdapter.ViewHolder viewHolder, final int position) {
        SortCourseBean category = getItem(position);

        if (category != null) {
            viewHolder.title.setText(category.getAssortmentName());
            // Back to the layout's plain look first, so a holder that showed one of the names below
            // does not keep its background and icon for another name.
            viewHolder.layout.setBackgroundColor(0xFFEEEEEE);
            viewHolder.image.setImageDrawable(null);

            // Names are compared with equals, so any difference in spelling or spacing falls
            // through to the plain grey look set above; getAssortmentName must not return null
            // here or equals throws.
            if (category.getAssortmentName().equals("共产党员")) {
                // ResourcesCompat.getDrawable loads the drawable the same way across API levels;
                // passing null as the theme resolves it without theme attributes.
                viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wasu_hottag_gcdy, null));
                viewHolder.image.setImageResource(R.drawable.wasu_hottag_left_gcdy);
            } else if (category.getAssortmentName().equals("党建播报")) {
                viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wasu_hottag_djbb, null));
                viewHolder.image.setImageResource(R.drawable.wasu_hottag_left_djbb);
            } else if (category.getAssortmentName().equals("央视新闻联播")) {
                viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wasu_hottag_ysxwlb, null));
                viewHolder.image.setImageResource(R.drawable.wasu_hottag_left_ysxwlb);
            } else if (category.getAssortmentName().equals("时代先锋")) {
                viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wasu_hottag_sdxf_back, null));
                viewHolder.image.setImageResource(R.drawable.wasu_hottag_sdxf);
            }

            // This check stands apart from the chain above, but since all five names differ, at
            // most one style is applied to any row.
            if (category.getAssortmentName().equals("党建好声音")) {
                viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wasu_hottag_goodvoice, null));
                viewHolder.image.setImageResource(R.drawable.wasu_hottag_voiceleft);
            }

            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed on is the one this holder was bound with.
                    if (onItemClickListener != null)
                        onItemClickListener.onStudyHotTagAdapterItemClick(view, position);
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
        protected LinearLayout layout;
        protected TextView title;
        protected TextView startTime;
        protected ImageView image;

        public ViewHolder(View v) {
            super(v);
            item = v;
            // layout, image and title must exist in the inflated layout, because binding writes to
            // each of them without a null check.
            layout = (LinearLayout) v.findViewById(R.id.hottagLayout);
            image = (ImageView) v.findViewById(R.id.hotTagLeft);
            title = (TextView) v.findViewById(R.id.hotTagTitle);
        }
    }
}
