/*
 * Collects a letter in a form (department, name, phone, title, content and sex) and posts it to
 * the server. The commit button runs sendMail, which rejects the form if any of the five text
 * fields is empty. Otherwise it copies the fields into postMailBean, submits it, and closes the
 * screen on success. The two sex icons work as a radio pair that sets sex.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.PostMailBean;

public class WriteMailActivity extends BaseActivity implements View.OnClickListener{
    private TextView commit;
    private EditText depertment;
    private EditText name;
    private EditText phone;
    private EditText title;
    private EditText content;
    private ImageView man;
    private ImageView woman;
    /**
     * A single bean for the screen, overwritten field by field on every submit attempt.
     */
    private PostMailBean postMailBean = new PostMailBean();
    /**
     * Sex code, sent as text: 2 by default and when the man icon is tapped, 3 when the woman icon
     * is tapped.
     */
    private int sex = 2;

    public static void open(Context context){
        Intent intent = new Intent(context,WriteMailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_mailbox);

        TextView commonTitle = (TextView) findViewById(R.id.tv_common_title);
        commonTitle.setText("书记信箱");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit = (TextView) findViewById(R.id.commit_wasu_mailBox);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });


        depertment = (EditText) findViewById(R.id.office_wasu_mailBox);
        name = (EditText) findViewById(R.id.name_wasu_mailBox);
        phone = (EditText) findViewById(R.id.phoneNum_wasu_mailBox);
        title = (EditText) findViewById(R.id.mailTheme_wasu_mailBox);
        content = (EditText) findViewById(R.id.content_wasu_mailBox);
        man = (ImageView) findViewById(R.id.selectMan_wasu_mailBox);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this icon selected and clears the other, so only one appears chosen at a
                // time.
                man.setImageResource(R.drawable.select_selected);
                woman.setImageResource(R.drawable.select_normal);
                sex = 2;
            }
        });
        woman = (ImageView) findViewById(R.id.selectWoman_wasu_mailBox);
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man.setImageResource(R.drawable.select_normal);
                woman.setImageResource(R.drawable.select_selected);
                sex = 3;
            }
        });
    }

    public void sendMail(){
        // A field counts as filled if its text has any character, spaces included. If even one of
        // the five is empty, the prompt is shown and nothing is sent.
        if (TextUtils.isEmpty(depertment.getText().toString())||
                TextUtils.isEmpty(name.getText().toString())||
                TextUtils.isEmpty(phone.getText().toString())||
                TextUtils.isEmpty(title.getText().toString())||
                TextUtils.isEmpty(content.getText().toString())
                ){
            showErrorMessage("请完善信息");
        }else {
            postMailBean.setDepertment(depertment.getText().toString());
            // The anonymous flag is always sent as "0".
            postMailBean.setAnonymous("0");
            postMailBean.setContent(content.getText().toString());
            postMailBean.setName(name.getText().toString());
            postMailBean.setPhone(phone.getText().toString());
            postMailBean.setSex(String.valueOf(sex));
            postMailBean.setTitle(title.getText().toString());
            // On success a message is shown through showErrorMessage and the screen closes. On
            // error the form stays open with its input, so the user can submit again.
            WASU_PageApi.addMail(postMailBean).subscribe(new APIUtils.Result<Object>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                }

                @Override
                public void success(Object body) {
                    showErrorMessage("提交成功！");
                    finish();
                }
            });
        }
    }


    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
