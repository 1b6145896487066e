/*
 * Builds the study tab: a header whose right-hand text opens WASU_TestListActivity, two
 * three-column category grids and a vertical tag list. Each time the view is requested, getData
 * fetches all categories through WASU_PageApi.quryList and sorts them by fatherId into the three
 * lists: "1" to the center grid, "2" to the expand grid and "3" to the tag list. Tapping an entry
 * opens WASU_LiveChannelActivity for that category, except the center entry named 专题课件, which
 * opens ZTActivity.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.fragment.BaseFragment;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyCourseCneterAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyExpandAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.StudyHotTagAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.SortCourseBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the item clicks of all three adapters; its View.OnClickListener onClick is empty.
 */
public class WASU_StudyFragment extends BaseFragment implements View.OnClickListener, StudyHotTagAdapter.StudyHotTagAdapterOnItemClickListener, StudyCourseCneterAdapter.StudyCourseCneterAdapterOnItemClickListener, StudyExpandAdapter.StudyExpandAdapterOnItemClickListener {
    private View rootView;
    private TextView title;
    private TextView rightTv;
    private RecyclerView center, expand, hotTag;
    private StudyCourseCneterAdapter centerAdapter;
    private StudyHotTagAdapter hotTagAdapter;
    private StudyExpandAdapter expandAdapter;
    /**
     * Each list is handed to its adapter once; after that getData only clears and refills it and
     * never swaps in a new list.
     */
    private List<SortCourseBean> centerData;
    private List<SortCourseBean> expandData;
    private List<SortCourseBean> hotTagData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Widgets and adapters are built only on the first call. Later calls return the cached
        // rootView with the same adapters, so this setup never runs twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wasu_fragment_study, container, false);
            title = (TextView) rootView.findViewById(R.id.tv_common_title);
            title.setText("学习");
            // INVISIBLE hides the back icon but, unlike GONE, keeps its space in the header.
            rootView.findViewById(R.id.iv_common_left).setVisibility(View.INVISIBLE);
            rightTv = (TextView) rootView.findViewById(R.id.tv_common_right);
            rightTv.setText("考试");
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WASU_TestListActivity.open(getContext());
                }
            });
            center = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_studyCenter_);
            expand = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_studyExpand);
            hotTag = (RecyclerView) rootView.findViewById(R.id.rlv_wasu_studyHotTag);

            centerData = new ArrayList<>();
            expandData = new ArrayList<>();
            hotTagData = new ArrayList<>();
            centerAdapter = new StudyCourseCneterAdapter(getContext());
            centerAdapter.setData(centerData);
            centerAdapter.setOnItemClickListener(this);
            expandAdapter = new StudyExpandAdapter(getContext());
            expandAdapter.setData(expandData);
            expandAdapter.setOnItemClickListener(this);
            hotTagAdapter = new StudyHotTagAdapter(getContext());
            hotTagAdapter.setData(hotTagData);
            hotTagAdapter.setOnItemClickListener(this);
            // Center and expand are three-column grids, e.g. seven categories fill rows of 3, 3
            // and 1.
            center.setLayoutManager(new GridLayoutManager(getContext(), 3));
            center.setNestedScrollingEnabled(false);
            center.setAdapter(centerAdapter);
            expand.setLayoutManager(new GridLayoutManager(getContext(), 3));
            expand.setNestedScrollingEnabled(false);
            expand.setAdapter(expandAdapter);
            LinearLayoutManager hotTagLinearLayoutManager = new LinearLayoutManager(getContext());
            hotTagLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            hotTag.setLayoutManager(hotTagLinearLayoutManager);
            hotTag.setNestedScrollingEnabled(false);
            hotTag.setAdapter(hotTagAdapter);

        }
        // Runs on every onCreateView, including when the cached rootView is returned. Each
        // response replaces what the lists held.
        init();
        return rootView;
    }


    /**
     * Only starts the category request; nothing changes on screen until success refills the lists.
     */
    public void init() {
        getData();
    }

    public void getData() {
        WASU_PageApi.quryList().subscribe(new APIUtils.Result<WASU_Data<SortCourseBean>>() {
            @Override
            public void error(String msg) {
                // On failure only a message is shown, and the lists keep what they held.
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<SortCourseBean> body) {
                // Clearing and notifying first means a reply with no matching items leaves all
                // three sections empty.
                centerData.clear();
                expandData.clear();
                hotTagData.clear();
                centerAdapter.notifyDataSetChanged();
                expandAdapter.notifyDataSetChanged();
                hotTagAdapter.notifyDataSetChanged();
                // Sort categories into the three sections by their parent id
                for (int i = 0; i < body.getList().size(); i++) {
                    // Items keep the server's order within each section, and a fatherId other than
                    // "1", "2" or "3" is shown nowhere; e.g. an item with fatherId "2" goes only
                    // to the expand grid.
                    if (body.getList().get(i).getFatherId().equals("1")) {
                        centerData.add(body.getList().get(i));
                        centerAdapter.notifyDataSetChanged();
                    } else if (body.getList().get(i).getFatherId().equals("2")) {
                        expandData.add(body.getList().get(i));
                        expandAdapter.notifyDataSetChanged();
                    } else if (body.getList().get(i).getFatherId().equals("3")) {
                        hotTagData.add(body.getList().get(i));
                        hotTagAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onStudyExpandAdapterItemClick(View v, int position) {
        // Expand and tag entries pass their name, their id and the "kc" tag.
        WASU_LiveChannelActivity.open(getContext(), expandAdapter.getItem(position).getAssortmentName(), expandAdapter.getItem(position).getId(), "kc");
    }

    @Override
    public void onStudyHotTagAdapterItemClick(View v, int position) {
        WASU_LiveChannelActivity.open(getContext(), hotTagAdapter.getItem(position).getAssortmentName(), hotTagAdapter.getItem(position).getId(), "kc");
    }

    @Override
    public void onStudyCourseCneterAdapterItemClick(View v, int position) {
        // Only the entry named 专题课件 goes to ZTActivity. Other center entries pass their code
        // rather than their id, with the "kj" tag, unlike the expand and tag lists.
        if (centerAdapter.getItem(position).getAssortmentName().equals("专题课件")) {
            ZTActivity.open(getContext());
        } else {
            WASU_LiveChannelActivity.open(getContext(), centerAdapter.getItem(position).getAssortmentName(), centerAdapter.getItem(position).getCode(), "kj");

        }
    }


}
