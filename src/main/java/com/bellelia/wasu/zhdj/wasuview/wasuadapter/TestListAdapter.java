/*
 * Lists tests with a title, an action button and a line of text. The button label and color come
 * from comparing the current time with each test's end time, and isComplete picks between showing
 * the user's score and showing how many people have completed the test. A row click and a button
 * click go to the same listener with the position, and the view passed along tells them apart.
 * setData replaces the list and addData appends to it, and each redraws all rows.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestListItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.ViewHolder> {
    private List<TestListItem> mData;
    /**
     * Read only while binding; setComplete alone does not redraw, so a new mode shows after the
     * next rebind.
     */
    private boolean isComplete = false;
    private Context context;
    private TestListAdapter.TestListAdapterOnItemClickListener onItemClickListener;
    public TestListAdapter(Context context){
        this.context = context;
        mData = new ArrayList<TestListItem>();
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setData(List<TestListItem> list){
        mData = list;
        this.notifyDataSetChanged();
    }

    public void addData(List<TestListItem> list){
        // Appends to the current list, which must be non-null and modifiable.
        mData.addAll(list);
        this.notifyDataSetChanged();
    }

    public TestListItem getItem(int position){
        return mData!=null?mData.get(position):null;
    }

    public void setOnItemClickListener(TestListAdapter.TestListAdapterOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface TestListAdapterOnItemClickListener{
        void onTestListItemClick(View view,int position);
    }
    @Override
    public TestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_activity_testlist, parent, false);
        return new TestListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TestListAdapter.ViewHolder holder, final int position) {
        final TestListItem item = getItem(position);
        if(item!=null){
            holder.title.setText(item.getSubject());
            // Visibility and the first background color are reset on every bind, so a row reused
            // from an ended test does not keep the ended color.
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setBackgroundColor(Color.parseColor("#DC143C"));
            // Compares now with the end time parsed by Util: a positive result marks the test as
            // ended, and a negative one lets the mode choose the start or retest label. With zero,
            // no label is set in this method.
            long dateCompareResult = Util.compareDateNoExtra(new Date(),Util.getDateTimeNoZone(item.getEndTime()));
            if(dateCompareResult>0){
                // "考试结束" means the exam has ended; the second background color replaces the one
                // set above.
                holder.button.setText("考试结束");
                holder.button.setBackgroundColor(Color.parseColor("#BEBEBE"));
            }
            if(isComplete){
                if(dateCompareResult<0){
                    // Completed mode: an open test offers a retest, and the text shows the score,
                    // so a score of 85 gives "成绩: 85 分".
                    holder.button.setText("重新测试");
                }
                holder.testScore.setVisibility(View.VISIBLE);
                holder.testScore.setText("成绩: "+item.getScore()+" 分");
            }else{
                if(dateCompareResult<0){
                    // Open test in the other mode offers "开始测试" to start, and the text shows the
                    // completion count, so 12 gives "已完成人数: 12 人".
                    holder.button.setText("开始测试");
                }

                holder.testScore.setVisibility(View.VISIBLE);
                holder.testScore.setText("已完成人数: "+item.getConpelteNum()+" 人");
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onTestListItemClick(v,position);
                    }
                }
            });
            // The button gets its own handler because a Button takes its own clicks, which would
            // never reach the row's handler. Passing v lets the listener check whether the row or
            // the button was clicked.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onTestListItemClick(v,position);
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
        protected ImageView image;
        protected TextView title;
        private Button button;
        protected TextView testScore;
        protected TextView startTime;
        /**
         * Finds the row's views once per inflated row for reuse in every later bind.
         */
        public ViewHolder(View view){
            super(view);
            item = view;
            image = (ImageView) view.findViewById(R.id.testImg);
            title = (TextView) view.findViewById(R.id.testTitle);
            button = (Button) view.findViewById(R.id.startBtn);
            testScore = (TextView) view.findViewById(R.id.testScore);
        }
    }
}
