/*
 * Shows the user's study history as a paged list and lets the user pick entries and delete them.
 * The refresh and load-more listeners set pageNumber and call getData, and getData passes the
 * reply to dataReceived, which either replaces the list (page 1) or appends to it. The edit button
 * toggles selection mode through onClick. The adapter reports each pick through select and
 * deselect, which keep selectCount and the delete label in step. Every page 1 load forces the
 * screen out of selection mode, and deleting the last row starts a new refresh.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyRecordAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.StudyHistoryBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.List;
import java.util.Map;

/**
 * Study history list with a selection mode for deleting records. Paging is driven by pageNumber,
 * and the selection count is kept in step with the adapter's select/deselect callbacks.
 */
public class WASU_StudyRecordActivity extends BaseActivity implements View.OnClickListener, StudyRecordAdapter.SelectListener,StudyRecordAdapter.VideoCourseAdapterOnItemClickListener{

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StudyRecordAdapter adapter;
    /**
     * Page last requested; it is 0 until the first refresh sets it to 1, and only the value 1
     * makes dataReceived replace the list instead of appending.
     */
    private int pageNumber = 0;
    private TextView rightTitle;
    /**
     * True while rows show selection state; onClick flips it, and dataReceived sets it to true on
     * purpose so that its simulated click always takes the leaving branch.
     */
    private boolean isSelecting = false;
    private LinearLayout deleteLayout;
    private TextView selectAll;
    private TextView deleteAll;
    /**
     * Number of picked rows, counted from adapter callbacks and delete replies and shown in the
     * delete label as 删除(n).
     */
    private int selectCount = 0;
    /**
     * Decides which branch the select-all button's click takes; true means the button currently
     * offers to undo the selection.
     */
    private boolean isAllSelect = false;


    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,WASU_StudyRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_studyrecord);
        rightTitle = (TextView) findViewById(R.id.tv_common_right);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("编辑");
        rightTitle.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_common_title)).setText("学习历史");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout_wasu_studyRecord);
        deleteLayout.setVisibility(View.GONE);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_wasu_studyRecord);
        adapter = new StudyRecordAdapter(this);
        adapter.setSelectListener(this);
        adapter.setOnItemClickListener(this);
        selectAll = (TextView) findViewById(R.id.selectAll_wasu_studyRecord);
        selectAll.setOnClickListener(this);
        deleteAll = (TextView) findViewById(R.id.deleteAll_wasu_studyRecord);
        deleteAll.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the header animation after a 2000 ms delay even if no reply comes, so a
                // failed request does not leave it running.
                refreshlayout.finishRefresh(2000);
                // Resetting to 1 makes dataReceived replace the adapter's rows instead of
                // appending them.
                pageNumber = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Moves to the next page; if a load-more runs while pageNumber is still 0, it
                // becomes 1 and the reply replaces the list.
                pageNumber++;
                getData();
            }
        });
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // autoRefresh runs the refresh listener above, so the first page loads without user
        // action.
        refreshLayout.autoRefresh();
    }

    public void getData(){
        // Requests the page held in pageNumber, with 10 as the other argument; a success hands the
        // reply's list to dataReceived.
        WASU_PageApi.quryRecordHistory(10,pageNumber).subscribe(new APIUtils.Result<WASU_Data<StudyHistoryBody>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                // a failed load-more asks for the same page next time
                if (pageNumber > 1) pageNumber--;
            }

            @Override
            public void success(WASU_Data<StudyHistoryBody> body) {
                dataReceived(body.getList());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, which also ends any selection
        // mode through dataReceived.
        refreshLayout.autoRefresh();
    }

    public void dataReceived(List<StudyHistoryBody> data){
        // Page 1 replaces the rows and any other page appends; e.g. a refresh sets 1 and shows its
        // rows, then a load-more sets 2 and adds its rows after them.
        if (pageNumber == 1){
            refreshLayout.finishRefresh(true);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            // leave selection mode after a fresh load
            isSelecting = true;
            rightTitle.performClick();
        }else {
            refreshLayout.finishLoadmore(true);
            adapter.addData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_common_right:
                // Leaving clears every selection record and resets selectCount and the select-all
                // state, so the next entry into selection mode starts from 删除(0).
                if (isSelecting){
                    isSelecting = false;
                    rightTitle.setText("编辑");
                    adapter.setSelecting(isSelecting);
                    adapter.clearSelectRecord();
                    selectCount = 0;
                    deleteLayout.setVisibility(View.GONE);
                    isAllSelect = false;
                    selectAll.setText("全选");
                }else {
                    isSelecting = true;
                    rightTitle.setText("取消");
                    adapter.setSelecting(isSelecting);
                    deleteLayout.setVisibility(View.VISIBLE);
                    // Shows the count kept so far, which is 0 after a previous exit from selection
                    // mode.
                    deleteAll.setText("删除("+selectCount+")");
                }
                // Rebinds all rows so they pick up the new selecting flag.
                adapter.notifyDataSetChanged();
                break;
            case R.id.selectAll_wasu_studyRecord:
                // The select branch changes neither selectCount nor the delete label in this
                // method; the clear branch sets both back to 0.
                if (!isAllSelect){
                    isAllSelect = true;
                    adapter.selectAll();
                    selectAll.setText("取消");
                }else {
                    isAllSelect = false;
                    adapter.clearSelectRecord();
                    selectCount = 0;
                    selectAll.setText("全选");
                    deleteAll.setText("删除("+selectCount+")");
                }
                break;
            case R.id.deleteAll_wasu_studyRecord:
                deleteAll();
                break;
        }
    }

    /**
     * Sends one delete request per selected entry. Each reply lowers the counter by one, and a
     * success also removes its row. When the last row is gone, the list reloads.
     */
    public void deleteAll(){
        // Walks the adapter's selection map, keyed by Integer with the record id as value; an
        // empty map sends no request and only resets the select-all state below.
        for (Map.Entry<Integer,String> entry : adapter.getSelectData().entrySet()){
            // Copied to a local so each callback removes the row for its own id, even after the
            // map is cleared below.
            String recordId = entry.getValue();
            WASU_PageApi.deleteRecoard(entry.getValue()).subscribe(new APIUtils.Result<Object>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // A failure still lowers the count because that request is finished; its row
                    // stays in the list.
                    selectCount--;
                    deleteAll.setText("删除("+selectCount+")");
                }

                @Override
                public void success(Object body) {
                    adapter.removeData(recordId);
                    // Example: with 3 rows selected, selectCount goes from 3 to 2 to 1 to 0 as the
                    // replies arrive, in whatever order they come.
                    selectCount--;
                    deleteAll.setText("删除("+selectCount+")");
                    // Once removals empty the list, autoRefresh reloads page 1.
                    if (adapter.getItemCount() == 0)
                        refreshLayout.autoRefresh();
                }
            });
        }
        // Runs right after the requests are sent, before any reply. The callbacks rely only on
        // their captured ids, not on the selection map. Select all selects again afterwards.
        adapter.clearSelectRecord();
        isAllSelect = false;
        selectAll.setText("全选");
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter is created; the screen calls WASU_PageApi directly.
        return null;
    }

    @Override
    public void select(int position) {
        // Called by the adapter for each newly picked row; e.g. picking two rows takes the label
        // from 删除(0) to 删除(2).
        selectCount++;
        deleteAll.setText("删除("+selectCount+")");
    }

    @Override
    public void deselect(int position) {
        // Reverse of select; the count falls by one for each unpicked row.
        selectCount--;
        deleteAll.setText("删除("+selectCount+")");
    }

    @Override
    public void onVideoCourseItemClick(View v, int position) {
        // Type "1" opens the news detail screen with "kj", type "2" opens the variety screen with
        // "XXKC" and the row's category, and any other type opens the video player with those same
        // two values. The "" + prefix passes the source id to the last two screens as a String.
        if (adapter.getItem(position).getType().equals("1")){
            //图文
            NewsDetailActivity.open(this,adapter.getItem(position).getSourceid(),"kj");
        }else if (adapter.getItem(position).getType().equals("2")){
            //综艺
            VarietyActivity.open(this,""+adapter.getItem(position).getSourceid(),"XXKC",adapter.getItem(position).getCate());
        }else {
            //视频
            PlayVideoActivity.open(this,""+adapter.getItem(position).getSourceid(),"XXKC",adapter.getItem(position).getCate());
        }
    }
}
