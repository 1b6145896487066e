/*
 * Draws a strip of category titles from SortCourseBean names and keeps one selected index. The
 * selected title gets #ffff4444 text and a visible bottom bar, and the rest get #B5B5B6 text and a
 * hidden bar. The selection changes either through setSelectPosition or through a tap, and both
 * tell the OnItemClickListener; a tap also rebinds every row. When autoScreen is on, each new row
 * is sized to a share of the screen width.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;

import java.util.List;

/**
 * 滚动标题
 */

public class ScrollTitleAdapter extends RecyclerView.Adapter<ScrollTitleAdapter.ViewHolder> {
    private List<SortCourseBean> mData;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * -1 matches no position, so nothing is highlighted until a selection is made.
     */
    private int selectPosition = -1;
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created. Rows already
     * built keep their width.
     */
    private boolean autoScreen = false;

    public ScrollTitleAdapter(Context context) {
        this.context = context;
    }

    public boolean isAutoScreen() {
        return autoScreen;
    }

    public void setAutoScreen(boolean autoScreen) {
        this.autoScreen = autoScreen;
    }

    public void setData(List<SortCourseBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Reports the new index to the listener but does not rebind rows. The highlight therefore
     * moves only on the next bind, for example after setData.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(selectPosition);
        }
    }

    public SortCourseBean getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_scrolltitle, parent, false);
        if (autoScreen) {

            suitScreen(itemView);

        }

        return new ViewHolder(itemView);
    }

    public void suitScreen(View itemView) {
        //屏幕自适应
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The integer division runs first, so the width is a quarter of the screen rounded down to
        // a multiple of 5. For example, 1080 gives 1080 / 20 = 54 and 54 × 5 = 270, while 1079
        // gives 53 × 5 = 265.
        int width = wm.getDefaultDisplay().getWidth();

        // The row was inflated against its parent, so it already carries layout params that can be
        // edited.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width / 20 * 5;
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SortCourseBean bean = getItem(position);
        if (bean != null) {
            holder.title.setText(bean.getName());

            // Both branches set the colour and the bar, because recycled rows would otherwise keep
            // the previous row's state.
            if (selectPosition == position) {
                holder.title.setTextColor(Color.parseColor("#ffff4444"));
                holder.bottomBar.setVisibility(View.VISIBLE);
            } else {
                holder.title.setTextColor(Color.parseColor("#B5B5B6"));
                holder.bottomBar.setVisibility(View.INVISIBLE);
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears every tap, including a tap on the title that is already
                    // selected.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(position);
                    }

                    // Showing the bar at once gives the tapped row immediate feedback.
                    // notifyDataSetChanged then rebinds all rows, so the old selection loses its
                    // bar and colour.
                    if (selectPosition != position) {

                        selectPosition = position;
                        holder.bottomBar.setVisibility(View.VISIBLE);

                        notifyDataSetChanged();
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
        protected TextView title;
        protected TextView startTime;
        protected View bottomBar;


        public ViewHolder(View v) {
            super(v);
            item = v;
            title = (TextView) v.findViewById(R.id.wasuNews_wasu_news);
            bottomBar = v.findViewById(R.id.wasuNewsBar_wasu_news);

        }
    }


    public interface OnItemClickListener {
        void OnItemClick(int postion);
    }
}
