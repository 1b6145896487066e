/*
 * Shows the user's points summary and task progress, with two tabs that choose which request fills
 * the screen. onCreate binds the views and loads the current data once through getNowData. After
 * that, clicking the first tab runs getNowData again and clicking the second runs getLastData.
 * Both requests write into the same rank, total-people and total-score views, so whichever reply
 * arrives last decides what those views show. The month radio buttons only show a message naming
 * the chosen button.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.TaskAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.JFBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TaskBean;

/**
 * Task-center screen; it has no presenter and handles the two tab clicks in its own onClick.
 */
public class WASU_TaskCenterActivity extends BaseActivity implements View.OnClickListener{

    private TextView score;
    private TextView rank;
    private TextView loginTimes;
    private TextView joinActivityTimes;
    private TextView studyTime;
    private TextView visitDays;
    private TextView unJoinTimes;
    private RadioGroup radioGroup;
    private LinearLayout wasuNewsLayout_wasu_news;
    private LinearLayout notificationLayout_wasu_news;
    private TextView wasuNews_wasu_news;
    private TextView notification_wasu_news;
    private View wasuNewsBar_wasu_news;
    private View notificationBar_wasu_news;
    private TextView testScore;
    private TextView activeScore;
    private TextView studyScore;
    private TextView totalPeople_taskCenter;
    private RecyclerView taskRlv;
    private TaskAdapter taskAdapter;

    private boolean isNewest = true;
    private boolean isWasuNews = true;

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,WASU_TaskCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_taskcenter);
        ((TextView) findViewById(R.id.tv_common_title)).setText("任务中心");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        score = (TextView) findViewById(R.id.score_taskCenter);
        rank = (TextView) findViewById(R.id.range_taskCenter);
        loginTimes = (TextView) findViewById(R.id.loginTimes_wasu_taskCenter);
        joinActivityTimes = (TextView) findViewById(R.id.joinActivity_wasu_taskCenter);
        studyTime = (TextView) findViewById(R.id.studyTime_wasu_taskCenter);
        visitDays = (TextView) findViewById(R.id.visitDays_wasu_taskCenter);
        unJoinTimes = (TextView) findViewById(R.id.unJoinTimes_wasu_taskCenter);
        totalPeople_taskCenter = (TextView) findViewById(R.id.totalPeople_taskCenter);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_wasu_tasskCenter);
        // Checking either month button shows a text message naming it; neither branch requests
        // data.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.thisMonth_wasu_taskCenter:
                        showErrorMessage("thismonth");
                        break;
                    case R.id.lastMonth_wasu_taskCenter:
                        showErrorMessage("lastMonth");
                        break;
                }
            }
        });
        wasuNewsLayout_wasu_news = (LinearLayout) findViewById(R.id.wasuNewsLayout_wasu_news);
        wasuNewsLayout_wasu_news.setOnClickListener(this);
        notificationLayout_wasu_news = (LinearLayout) findViewById(R.id.notificationLayout_wasu_news);
        notificationLayout_wasu_news.setOnClickListener(this);
        wasuNews_wasu_news = (TextView) findViewById(R.id.wasuNews_wasu_news);
        notification_wasu_news = (TextView) findViewById(R.id.notification_wasu_news);
        wasuNewsBar_wasu_news = findViewById(R.id.wasuNewsBar_wasu_news);
        notificationBar_wasu_news = findViewById(R.id.notificationBar_wasu_news);
        taskRlv = (RecyclerView) findViewById(R.id.taskRlv);
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskRlv.setLayoutManager(linearLayoutManager);
        taskAdapter = new TaskAdapter(this);
        taskRlv.setAdapter(taskAdapter);
        testScore = (TextView) findViewById(R.id.testScore);
        activeScore = (TextView) findViewById(R.id.activeScore);
        studyScore = (TextView) findViewById(R.id.studyScore);
        // Loads the summary for the first tab, the one isWasuNews starts on.
        getNowData();
    }

    public void getNowData(){
        // On failure the fields keep their previous values, and the message is shown.
        WASU_PageApi.jfDetail().subscribe(new APIUtils.Result<JFBody>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(JFBody body) {
                // Fills only the rank, the people count, the three part scores and the total; the
                // progress rows and the task list keep whatever getLastData last wrote to them.
                rank.setText(body.getRank());
                totalPeople_taskCenter.setText(body.getTotalPeople());
                testScore.setText(body.getKsIntegral());
                activeScore.setText(body.getHdIntegral());
                studyScore.setText(body.getXxIntegral());
                score.setText(body.getTotalIntegral());
            }
        });
    }

    public void getLastData(){
        // The arguments are fixed at 10 and 1, so each switch to this tab repeats the same
        // request.
        WASU_PageApi.lastMonthMission(10,1).subscribe(new APIUtils.Result<TaskBean>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(TaskBean body) {
                rank.setText(body.getRank());
                totalPeople_taskCenter.setText(body.getTotalPeople());
                score.setText(body.getTotalIntegral());
                // Each progress row shows current/target with a unit; e.g. 3 logins against a
                // target of 5 read 3/5次, and study time uses 分.
                loginTimes.setText(body.getCurrentLoginTime() + "/" + body.getLoginTime() +"次");
                joinActivityTimes.setText(body.getCurrentActivityTime() + "/" + body.getActivityTime() + "次");
                studyTime.setText(body.getCurrentDuration() + "/" + body.getDuration() + "分");
                visitDays.setText(body.getCurrentDaysTime() + "/" + body.getDaysTime() + "次");
                unJoinTimes.setText(body.getCurrentUnActivityTime() + "/" +body.getUnActivityTime() + "次");
                // Replaces the task list with the reply's items.
                taskAdapter.setData(body.getList());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wasuNewsLayout_wasu_news:
                // The picked tab gets red text and a visible bar, and the other gets gray text;
                // INVISIBLE rather than GONE keeps the bar's space so the tabs do not shift.
                wasuNews_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                wasuNewsBar_wasu_news.setVisibility(View.VISIBLE);
                notification_wasu_news.setTextColor(Color.GRAY);
                notificationBar_wasu_news.setVisibility(View.INVISIBLE);
                isWasuNews = true;
                // Reloads on every click, even when this tab is already active.
                getNowData();
                break;
            case R.id.notificationLayout_wasu_news:
                wasuNews_wasu_news.setTextColor(Color.GRAY);
                wasuNewsBar_wasu_news.setVisibility(View.INVISIBLE);
                notification_wasu_news.setTextColor(Color.parseColor("#ffff4444"));
                notificationBar_wasu_news.setVisibility(View.VISIBLE);
                isWasuNews = false;
                // Loads the last-month task data shown under this tab.
                getLastData();
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter; requests go straight through WASU_PageApi.
        return null;
    }
}
