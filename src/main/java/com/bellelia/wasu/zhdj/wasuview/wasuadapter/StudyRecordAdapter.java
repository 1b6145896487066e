/*
 * Lists StudyHistoryBody records and offers a selection mode: after setSelecting(true), each row
 * shows a toggle icon. Selected rows are kept in a map from row position to record id. Tapping the
 * toggle adds or removes that entry and reports the change to the SelectListener. selectAll fills
 * in every missing position, clearSelectRecord empties the map and removeData drops records by id.
 * Callers read the chosen ids from getSelectData, and a tap elsewhere on a row goes to the item
 * listener.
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
import com.bellelia.wasu.zhdj.wasuview.wasubean.StudyHistoryBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyRecordAdapter extends RecyclerView.Adapter<StudyRecordAdapter.ViewHolder> {

    private Context context;
    private List<StudyHistoryBody> mData;
    /**
     * Keys are row positions at the time of selection and values are the matching record ids;
     * getSelectData returns this same map, so callers see later changes.
     */
    private Map<Integer, String> selectData;

    /**
     * Read only during binding; setSelecting does not notify, so the toggles appear or vanish on
     * the next rebind.
     */
    private boolean isSelecting = false;

    public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private VideoCourseAdapterOnItemClickListener onItemClickListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private SelectListener selectListener;

    public interface SelectListener {
        void select(int position);

        void deselect(int position);
    }

    public void setData(List<StudyHistoryBody> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addData(List<StudyHistoryBody> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public StudyHistoryBody getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public Map<Integer, String> getSelectData() {
        return selectData;
    }

    /**
     * Empties the map and rebinds, so every toggle shows the normal icon again.
     */
    public void clearSelectRecord() {
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes every record whose id equals studyId, and each record's getId must be non-null.
     * After a removal, i steps back so the element that slid into slot i is checked too. Example:
     * ids [a, b, b, c] with "b" gives [a, c]. selectData is left unchanged.
     */
    public void removeData(String studyId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId().equals(studyId)) {
                mData.remove(i);
                i--;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only positions missing from the map are added and reported. Example: with three rows and row
     * 1 already selected, select fires for 0 and 2 only.
     */
    public void selectAll() {
        for (int i = 0; i < mData.size(); i++) {
            if (!selectData.containsKey(i)) {
                selectData.put(i, mData.get(i).getId());
                notifyDataSetChanged();
                if (selectListener != null) selectListener.select(i);
            }
        }
    }

    public interface VideoCourseAdapterOnItemClickListener {
        void onVideoCourseItemClick(View view, final int position);
    }

    /**
     * Both collections start empty, so addData, selectAll and removeData can run before any
     * setData.
     */
    public StudyRecordAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        selectData = new HashMap<>();
    }


    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    @Override
    public StudyRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wasu_adapter_studyrecord, viewGroup, false);
        return new StudyRecordAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StudyRecordAdapter.ViewHolder viewHolder, final int position) {
        StudyHistoryBody record = getItem(position);

        if (record != null) {
            // Cancels any Glide request still pending on this recycled view before the placeholder
            // is set, so an earlier row's image cannot arrive after rebinding.
            Glide.clear(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.bg_img_placeholder);
            if (!TextUtils.isEmpty(record.getImg()))
                Glide.with(context).load(record.getImg()).into(viewHolder.image);
            viewHolder.title.setText(record.getTitle());
            viewHolder.readCount.setText("" + record.getHot());
            viewHolder.likeCount.setText("" + record.getPraiseCount());

            // GONE rather than INVISIBLE, so outside selection mode the toggle takes no space.
            if (isSelecting) viewHolder.select.setVisibility(View.VISIBLE);
            else viewHolder.select.setVisibility(View.GONE);

            // The icon is derived from the map on every bind, so a recycled holder shows the state
            // of its current position.
            if (selectData.containsKey(position))
                viewHolder.select.setImageResource(R.drawable.wasu_select_selected);
            else viewHolder.select.setImageResource(R.drawable.wasu_select_normal);
            viewHolder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!selectData.containsKey(position)) {//在选中的集合里没有这个课程，放入集合
                        selectData.put(position, mData.get(position).getId());
                        viewHolder.select.setImageResource(R.drawable.wasu_select_selected);
                        if (selectListener != null) selectListener.select(position);
                    } else {//在选中的集合里已经有这个课程，从集合中移除
                        // The int position is boxed to an Integer, which matches the map's keys,
                        // so Map.remove finds the entry.
                        selectData.remove(position);
                        viewHolder.select.setImageResource(R.drawable.wasu_select_normal);
                        if (selectListener != null) selectListener.deselect(position);
                    }

                }
            });

            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been registered.
                    if (onItemClickListener != null)
                        onItemClickListener.onVideoCourseItemClick(view, position);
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
        protected ImageView select;
        protected TextView title;
        protected TextView surplus;
        protected TextView readCount;
        protected TextView likeCount;

        public ViewHolder(View v) {
            super(v);
            item = v;
            select = (ImageView) v.findViewById(R.id.select_wasu_adapter_studyRecord);
            image = (ImageView) v.findViewById(R.id.iv_wasu_adapter_studyRecord);
            title = (TextView) v.findViewById(R.id.title_wasu_adapter_studyRecord);
            surplus = (TextView) v.findViewById(R.id.surplus_wasu_adapter_studyRecord);
            readCount = (TextView) v.findViewById(R.id.readCount);
            likeCount = (TextView) v.findViewById(R.id.likeCount);
        }
    }
}
