/*
 * Runs a quiz screen for one exam: it loads the exam's questions, shows them one at a time with
 * their options in a list, and after each answer shows a dialog that says whether the answer was
 * right and explains it. Control flows from onCreate to getData, which shows the first question.
 * Each tap on the next button goes through onClick to showDialog, and the dialog's continue button
 * calls jumpToNext. The fields data, nowPosition and answerList carry the progress between these
 * steps. After the last question, jumpToNext submits every collected answer in postBody and
 * showFinishDialog shows the score.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.TestAnwserAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestAnwserPostBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestPostResponseBody;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestQuestionItem;
import com.bellelia.wasu.zhdj.wasuview.wasubean.TestSolutionBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private List<TestQuestionItem> data;
    private TextView titleContent;
    private TextView nextSubject;
    private RecyclerView recyclerView;
    private TestAnwserAdapter anwserAdapter;
    private int nowPosition = 0;
    private AlertDialog dialog;
    private AlertDialog finishDialog;
    private TestAnwserPostBody postBody = new TestAnwserPostBody();
    private List<TestAnwserPostBody.SubjectAnswer> answerList = new ArrayList<>();

    /**
     * Starts this screen with the exam id and the title as intent extras; onCreate and getData
     * read both back under the same keys.
     */
    public static void open(Context context, String examId, String title) {
        Intent intent = new Intent(context, TestDetailActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Caps the title at one line of about 12 ems, ending in an ellipsis when longer. It fills the
     * user id and exam id of postBody before any answer is added, sets up a vertical option list,
     * and then loads the questions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activitiy_testdetail);
        title = (TextView) findViewById(R.id.tv_common_title);
        title.setText(getIntent().getStringExtra("title"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxEms(12);
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        postBody.setUserId(PreferManager.getInstance().getUserBean().getUserId());
        postBody.setQuestionsId(getIntent().getStringExtra("examId"));
        data = new ArrayList<>();
        titleContent = (TextView) findViewById(R.id.titleContent);
        nextSubject = (TextView) findViewById(R.id.nextSubject);
        nextSubject.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.selectOptions);
        anwserAdapter = new TestAnwserAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(anwserAdapter);
        getData();
    }

    /**
     * Requests the questions for the exam id, which is passed as both arguments. On success it
     * replaces data and shows question 0, or shows a "no questions yet" message when the list is
     * empty. An error is only shown as a message, leaving data as the empty list created in
     * onCreate.
     */
    public void getData() {
        WASU_PageApi.questionsExam(getIntent().getStringExtra("examId"), getIntent().getStringExtra("examId")).subscribe(new APIUtils.Result<WASU_Data<TestQuestionItem>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<TestQuestionItem> body) {
                data = body.getQuestions();
                if (data.size() > 0) {
                    anwserAdapter.setData(data.get(0).getContent());
                    // Only type "check" lets the adapter accept more than one option; "radio",
                    // "judge" and any other type use single choice. The title is prefixed with
                    // multiple choice, single choice or true/false by type, and a title of any
                    // other type is not set at all.
                    if (data.get(0).getType().equals("check")) {
                        anwserAdapter.setCheck(true);
                    } else {
                        anwserAdapter.setCheck(false);
                    }
                    if (data.get(0).getType().equals("check")) {
                        titleContent.setText("(多选)" + data.get(0).getTitle());
                    } else if (data.get(0).getType().equals("radio")) {
                        titleContent.setText("(单选)" + data.get(0).getTitle());
                    } else if (data.get(0).getType().equals("judge")) {
                        titleContent.setText("(判断)" + data.get(0).getTitle());
                    }
                    nowPosition = 0;
                } else {
                    titleContent.setText("暂无考题");
                }
            }
        });
    }

    /**
     * An empty answer from the adapter blocks progress with a "please choose an answer" message.
     * Otherwise the answer is recorded for the current question before the dialog is shown, so
     * answerList gains one entry for each confirmed question, in order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextSubject:
                if (TextUtils.isEmpty(anwserAdapter.getAnswer())) {
                    showErrorMessage("请选择答案！");
                } else {
                    TestAnwserPostBody.SubjectAnswer subjectAnswer = new TestAnwserPostBody.SubjectAnswer();
                    subjectAnswer.setId(data.get(nowPosition).getId());
                    // The adapter's "/"-separated choices are sorted and rejoined, so "C/A" is
                    // stored and shown as "A/C".
                    subjectAnswer.setAnswer(arrayToString(anwserAdapter.getAnswer().split("/")));
                    answerList.add(subjectAnswer);
                    Log.i("answer", subjectAnswer.getAnswer());
                    showDialog(subjectAnswer.getAnswer(), data.get(nowPosition).getAnswer(), data.get(nowPosition).getId());
                }
                break;
        }
    }

    /**
     * This screen uses no presenter, so it returns null.
     */
    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    /**
     * Compares answers as sets of "/"-separated parts. Both sides are split and sorted, so "B/A"
     * against "A/B" gives {A,B} equal to {A,B} and counts as correct, while "A" against "A/B" does
     * not. The dialog cannot be cancelled by back or by an outside tap, so continue is the way
     * forward.
     */
    public void showDialog(String mineAnswer, String trueAnswer, String questionId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.wasu_dialog_test, null);
        builder.setView(v);
        builder.setCancelable(false);
        TextView answerTitle = (TextView) v.findViewById(R.id.testTitle_dialog);
        String[] mAnswerArray = mineAnswer.split("/");
        String[] tAnswerArray = trueAnswer.split("/");
        Arrays.sort(mAnswerArray);
        Arrays.sort(tAnswerArray);
        if (Arrays.equals(mAnswerArray, tAnswerArray))
            answerTitle.setText("回答正确");
        else
            answerTitle.setText("回答错误");
        TextView mAnswer = (TextView) v.findViewById(R.id.mineAnswer);
        mAnswer.setText(mineAnswer);
        TextView tAnswer = (TextView) v.findViewById(R.id.trueAnswer);
        tAnswer.setText(trueAnswer);
        final TextView solution = (TextView) v.findViewById(R.id.answerSolution);
        TextView continueBtn = (TextView) v.findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned below, after the builder is set up. Continue only
                // dismisses and advances once it is set.
                if (null != dialog) {
                    dialog.dismiss();
                    jumpToNext();
                }
            }
        });
        // The solution text is filled in when the request returns, which may be after the dialog
        // is already shown. On error this question's dialog, if still up, is dismissed and the
        // next question shown, as continue would.
        final int position = nowPosition;
        WASU_PageApi.getSolution(questionId).subscribe(new APIUtils.Result<TestSolutionBean>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                if (position == nowPosition && dialog.isShowing()) {
                    dialog.dismiss();
                    jumpToNext();
                }
            }

            @Override
            public void success(TestSolutionBean body) {
                solution.setText(body.getSolution());
            }
        });
        // Assigned only after the solution request is subscribed; the continue handler and the
        // error callback both read this field.
        dialog = builder.create();
        dialog.show();
    }

    // Sorts the given parts and joins them with "/".
    public String arrayToString(String[] array) {
        Arrays.sort(array);
        String temp = "";
        for (int i = 0; i < array.length; i++) {
            temp += array[i];
            // Appends "/" after every element except the last, so {"C","A","B"} becomes "A/B/C"
            // and a single element gets no separator. The sort above reorders the caller's array
            // in place.
            if (i == 0 && array.length > 1 || (i > 0 && i < array.length - 1)) {
                temp += "/";
            }
        }
        return temp;
    }

    /**
     * Advances when a further question exists, rendering it the same way getData renders question
     * 0. Otherwise the current question is the last one, and its answer is already in answerList
     * from onClick, so the whole list is attached to postBody and submitted.
     */
    public void jumpToNext() {
        // With five questions, indexes 0 to 3 advance, and index 4 leads to submission.
        if (nowPosition < data.size() - 1) {
            nowPosition++;
            anwserAdapter.setData(data.get(nowPosition).getContent());
            if (data.get(nowPosition).getType().equals("check")) {
                anwserAdapter.setCheck(true);
            } else {
                anwserAdapter.setCheck(false);
            }
            if (data.get(nowPosition).getType().equals("check")) {
                titleContent.setText("(多选)" + data.get(nowPosition).getTitle());
            } else if (data.get(nowPosition).getType().equals("radio")) {
                titleContent.setText("(单选)" + data.get(nowPosition).getTitle());
            } else if (data.get(nowPosition).getType().equals("judge")) {
                titleContent.setText("(判断)" + data.get(nowPosition).getTitle());
            }
        } else {
            // Shows a "submitting" notice through the same message method that is used for errors.
            showErrorMessage("提交中");
            postBody.setDetail(answerList);
            WASU_PageApi.checkExam(postBody).subscribe(new APIUtils.Result<TestPostResponseBody>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                    // answering the last question again adds its answer again and resubmits
                    answerList.remove(answerList.size() - 1);
                }

                // Shows "submitted successfully" even when the body is null, but the finish dialog
                // appears only when a body is returned.
                @Override
                public void success(TestPostResponseBody body) {
                    showErrorMessage("提交成功!");
                    if (body != null) {
                        showFinishDialog(body.getExamResult().getScore());
                    }
                }
            });
        }
    }

    /**
     * Shows the score followed by the points unit in a dialog that cannot be cancelled. Its
     * confirm button closes the dialog and then ends the activity.
     */
    public void showFinishDialog(String score) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.wasu_test_finish_dialog, null);
        builder.setView(v);
        builder.setCancelable(false);
        TextView scoreText = (TextView) v.findViewById(R.id.score);
        scoreText.setText(score + "分");
        TextView sureBtn = (TextView) v.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != finishDialog) {
                    finishDialog.dismiss();
                    finish();
                }
            }
        });
        // Kept in a field so the confirm listener created above can dismiss it.
        finishDialog = builder.create();
        finishDialog.show();
    }
}
