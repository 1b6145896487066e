/*
 * Lists the answer options of one test question and tracks which ones the user has chosen, in
 * single-choice or multiple-choice mode set by isCheck. setData takes the first question's
 * options, sorts them and clears the choices. Each row click calls the listener, updates the
 * choice map and redraws all rows, and getAnswer joins the chosen option keys into one string. The
 * choice map is keyed by row position, so it stays valid only while the option list keeps its
 * order.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestQuestionContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestAnwserAdapter extends RecyclerView.Adapter<TestAnwserAdapter.ViewHolder> {
    private List<TestQuestionContent> mData;
    /**
     * true lets several options be chosen at once; false makes each click leave at most one
     * chosen.
     */
    private boolean isCheck = false;
    /**
     * Maps a row position to the key of the option chosen there; a row shows the selected icon
     * exactly when its position is a key here.
     */
    private Map<Integer,String> selectPosition;
    private Context context;
    private TestAnwserAdapter.TestAnwserAdapterOnItemClickListener onItemClickListener;
    public TestAnwserAdapter(Context context){
        this.context = context;
        mData = new ArrayList<TestQuestionContent>();
        selectPosition = new HashMap<Integer,String>();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setData(List<TestQuestionContent> list){
        // Uses only the first element's options, so an empty list throws
        // IndexOutOfBoundsException. Collections.sort orders them in place by their natural
        // ordering, so TestQuestionContent must be Comparable.
        mData = list.get(0).getAllOptions();
        Collections.sort(mData);
        Log.i("selectOptionsSize:",""+mData.size());
        // The old choices name positions in the previous list, so they are dropped before the new
        // options are shown.
        selectPosition.clear();
        this.notifyDataSetChanged();
    }

    public void addData(List<TestQuestionContent> list){
        // Appends without sorting and keeps current choices, since existing positions do not move.
        mData.addAll(list);
        this.notifyDataSetChanged();
    }

    public TestQuestionContent getItem(int position){
        return mData!=null?mData.get(position):null;
    }

    public void setOnItemClickListener(TestAnwserAdapter.TestAnwserAdapterOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface TestAnwserAdapterOnItemClickListener{
        void onAnswerItemClick(View view,int position);
    }
    @Override
    public TestAnwserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_selectanwser, parent, false);
        return new TestAnwserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TestAnwserAdapter.ViewHolder holder, final int position) {
        TestQuestionContent item = getItem(position);
        if(item!=null){
            Log.i("options:",item.getKey()+" : "+item.getContent());
            holder.title.setText(item.getKey()+" : "+item.getContent());
            if(selectPosition.containsKey(position)){
                holder.image.setImageResource(R.drawable.select_selected);
            }else{
                holder.image.setImageResource(R.drawable.select_normal);
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        // The listener runs before the choice map changes, so reading getAnswer or
                        // getSelectPosition inside it gives the choices as they were before this
                        // click.
                        onItemClickListener.onAnswerItemClick(v,position);
                    }
                    if(isCheck){
                        // Multiple-choice: a click toggles only this row; with A chosen at 0,
                        // clicking C at 2 gives {0:A, 2:C}, and clicking A again leaves {2:C}.
                        if(selectPosition.containsKey(position)){
                            selectPosition.remove(position);
                        }else{
                            selectPosition.put(position,mData.get(position).getKey());
                        }
                        notifyDataSetChanged();
                    }else{
                        // Single-choice: clicking the chosen row unchooses it and leaves nothing
                        // chosen; clicking another row clears the map first, so {0:A} becomes
                        // {2:C}.
                        if(selectPosition.containsKey(position)){
                            selectPosition.remove(position);
                        }else{
                            selectPosition.clear();
                            selectPosition.put(position,mData.get(position).getKey());
                        }
                        // Rebinds every row, not only the clicked one, so rows whose entries were
                        // just cleared switch back to the normal icon.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }
    /**
     * Joins the chosen keys with "/" in the order the map iterates its entries, which need not
     * follow row position.
     */
    public String getAnswer(){
        String answer = "";
        Iterator it = selectPosition.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry = (Map.Entry)it.next();
            answer+="/"+entry.getValue();
        }
        if(answer.length()>0){
            // Each value was added with a leading slash, so the first character is cut: "/A/C"
            // becomes "A/C". With no choices the answer stays "".
            answer = answer.substring(1);
        }
        return answer;
    }

    public Map<Integer, String> getSelectPosition() {
        // Returns the live map, so changes the caller makes affect which rows show as chosen at
        // the next bind.
        return selectPosition;
    }

    public void setSelectPosition(Map<Integer, String> selectPosition) {
        // Replaces the map without a redraw; its keys must be positions in the current option
        // order, and a later setData clears this same map.
        this.selectPosition = selectPosition;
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
        protected TextView startTime;
        /**
         * Finds the icon, text and button views once per inflated row for reuse in later binds.
         */
        public ViewHolder(View view){
            super(view);
            item = view;
            image = (ImageView) view.findViewById(R.id.selectImg);
            title = (TextView) view.findViewById(R.id.content_wasu_test);
            button = (Button) view.findViewById(R.id.startBtn);
        }
    }
}
