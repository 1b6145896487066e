/*
 * Tests exams from the list through the questions to the final score. The first test starts from
 * the study tab and refuses an exam that has ended. It answers a single-choice, a multiple-choice
 * and a true/false question, checking each result dialog, then checks that the score reaches the
 * finished list. The second test checks that a failed solution request still moves on to the next
 * question. The answer helper submits the current choice and checks the dialog that follows.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.wasuadapter.TestListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: exams, from the list through the questions to the score. */
public class WASU_TestListActivityTest extends AppTestBase {

    @Test
    public void answerQuestionsOneByOneThenScoreListsAsDone() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        run(300);
        click(main, R.id.ll_main_tab_tatsu);
        // The exam list is opened from the right-hand button of the study fragment, which is found
        // by its class-name tag.
        main.getSupportFragmentManager().findFragmentByTag(WASU_StudyFragment.class.getName()).getView()
                .findViewById(R.id.tv_common_right).performClick();
        WASU_TestListActivity exams = follow(main, WASU_TestListActivity.class);
        final RecyclerView list = exams.findViewById(R.id.rlv_wasu_news);
        waitUntil(() -> list.getAdapter().getItemCount() == 2); // 801 open, 802 ended
        rowView(list, 1).performClick();
        assertEquals("该考试已结束", toast());
        // An exam that has ended shows a toast and starts no activity.
        assertNull(nextStarted(exams));

        rowView(list, 0).performClick();
        final TestDetailActivity test = follow(exams, TestDetailActivity.class);
        final TextView question = test.findViewById(R.id.titleContent);
        RecyclerView options = test.findViewById(R.id.selectOptions);
        waitUntil(() -> question.getText().toString().startsWith("(单选)"));
        click(test, R.id.nextSubject);
        // Pressing next with nothing chosen only shows a toast, and the question does not change.
        assertEquals("请选择答案！", toast());

        rowView(options, 0).performClick(); // A
        final Dialog right = answer(test, "回答正确", "A", "A");
        // The solution text fills in after the dialog opens, so the test waits for it.
        waitUntil(() -> text(right, R.id.answerSolution).startsWith("党章总纲"));
        right.findViewById(R.id.continueBtn).performClick();

        assertTrue(question.getText().toString().startsWith("(多选)"));
        // C is clicked before A, yet the dialog shows A/C, so the chosen answers are listed in
        // option order, not click order.
        rowView(options, 2).performClick(); // C
        rowView(options, 0).performClick(); // A
        answer(test, "回答错误", "A/C", "A/B/C").findViewById(R.id.continueBtn).performClick();

        assertTrue(question.getText().toString().startsWith("(判断)"));
        rowView(options, 0).performClick();
        answer(test, "回答正确", "A", "A").findViewById(R.id.continueBtn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.score) != null);
        // Two of the three answers are right, and 67 matches 2/3 of 100 rounded up.
        assertEquals("67分", text(ShadowDialog.getLatestDialog(), R.id.score));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        assertTrue(test.isFinishing());

        // The finished tab lists the exam just taken, carrying the new score.
        click(exams, R.id.notificationLayout_wasu_news); // 已完成
        waitUntil(() -> list.getAdapter().getItemCount() == 2
                && "67".equals(((TestListAdapter) list.getAdapter()).getItem(0).getScore()));
        assertEquals("成绩: 67 分", ((TextView) rowView(list, 0).findViewById(R.id.testScore)).getText().toString());
    }

    @Test
    public void failedSolutionRequestStillMovesToTheNextQuestion() throws Exception {
        WASU_MainActivity main = login("zhangsan", "123456");
        TestDetailActivity.open(main, "801", "考试");
        final TestDetailActivity test = follow(main, TestDetailActivity.class);
        final TextView question = test.findViewById(R.id.titleContent);
        waitUntil(() -> question.getText().toString().startsWith("(单选)"));
        rowView((RecyclerView) test.findViewById(R.id.selectOptions), 0).performClick();
        // The answer is chosen while online; only the request that fetches the solution is made to
        // fail.
        offline();
        click(test, R.id.nextSubject);
        waitForToast(APIUtils.Result.MSG_NETWORK);
        online();
        // No result dialog stays open after the failure, and the next question is loaded anyway.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(question.getText().toString().startsWith("(多选)"));
    }

    private static Dialog answer(TestDetailActivity test, String verdict, String mine, String right) throws Exception {
        // Clicking next submits the current choice; the short run lets the result dialog appear.
        click(test, R.id.nextSubject);
        run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The activity must stay open after each answer, unlike after the final score.
        assertFalse(test.isFinishing());
        assertEquals(verdict, text(dialog, R.id.testTitle_dialog));
        assertEquals(mine, text(dialog, R.id.mineAnswer));
        assertEquals(right, text(dialog, R.id.trueAnswer));
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
