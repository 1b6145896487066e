/*
 * Builds the profile page: it fills name, job number and role from PreferManager, shows the login
 * or logout entries by login status, loads the avatar with Glide and shows an unread-message
 * count. The view is inflated once and kept in rootView, so later onCreateView calls return it
 * unchanged, and only onResume refreshes the unread count. onClick routes each entry to its
 * screen, runs the avatar pick through the host WASU_MainActivity, clears the image disk cache
 * after confirmation, or logs out.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.fragment.BaseFragment;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.UnReadBody;

public class WASU_UserFragment extends BaseFragment implements View.OnClickListener {

        /**
         * Cached root view; when it is non-null, the fields below are already bound and their
         * listeners set.
         */
        private View rootView;
        private TextView versionCode;
        private View login;
        private ImageView head;
        private TextView userName;
        private View message;
        private View studyHistory;
        private View studyTask;
        private View myActivities;
        private View myCollection;
        private View changePassword;
        private View clearCache;
        private View exit;
        private View about;
        private TextView unReadNum;
        private TextView userLevel;
        private TextView userPlace;
        private final short PICK_CITY = 0;
        /**
         * Request code for the image picker. The result goes to the host activity, because
         * startActivityForResult is called on it rather than on this fragment.
         */
        private final short PICK_IMAGE = 1;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Setup runs only when no view is cached, so binding, listeners and the first unread
            // request happen once per fragment instance.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.wasu_fragment_mine,container,false);
                login = rootView.findViewById(R.id.toLogin);
                login.setOnClickListener(this);
                exit = rootView.findViewById(R.id.exit);
                exit.setOnClickListener(this);
                userName = rootView.findViewById(R.id.name);
                userLevel = rootView.findViewById(R.id.userLevel);
                userPlace = rootView.findViewById(R.id.userPlace);
                // Text is filled whatever the login status; the check further down decides which
                // of these views are visible.
                userName.setText(PreferManager.getInstance().getUserBean().getUserInfo().getName());
                userLevel.setText(PreferManager.getInstance().getUserBean().getUserInfo().getJobNumber());
                userPlace.setText(PreferManager.getInstance().getUserBean().getDutiesAndRole());
                versionCode = rootView.findViewById(R.id.versionCode);
                versionCode.setText("版本号: v1.1.5");
                unReadNum = rootView.findViewById(R.id.unReadNum);
                head = rootView.findViewById(R.id.head);
                message = rootView.findViewById(R.id.message);
                studyHistory = rootView.findViewById(R.id.studyHistory);
                studyTask = rootView.findViewById(R.id.studyTask);
                myActivities = rootView.findViewById(R.id.myActivities);
                myCollection = rootView.findViewById(R.id.myCollection);
                changePassword = rootView.findViewById(R.id.changePassword);
                clearCache = rootView.findViewById(R.id.clearCache);
                about = rootView.findViewById(R.id.about);
                head.setOnClickListener(this);
                message.setOnClickListener(this);
                studyHistory.setOnClickListener(this);
                studyTask.setOnClickListener(this);
                myActivities.setOnClickListener(this);
                myCollection.setOnClickListener(this);
                // The collection entry keeps its listener but is hidden, so it cannot be tapped.
                myCollection.setVisibility(View.GONE);
                changePassword.setOnClickListener(this);
                clearCache.setOnClickListener(this);
                about.setOnClickListener(this);

                // Logged in: hide the login entry and show logout, the name and the place. Logged
                // out: the reverse, with the level text also hidden.
                if (PreferManager.getInstance().getLoginStatus()) {
                    login.setVisibility(View.GONE);
                    exit.setVisibility(View.VISIBLE);
                    userName.setVisibility(View.VISIBLE);
                    userPlace.setVisibility(View.VISIBLE);
                }else {
                    login.setVisibility(View.VISIBLE);
                    exit.setVisibility(View.GONE);
                    userName.setVisibility(View.GONE);
                    userLevel.setVisibility(View.GONE);
                    userPlace.setVisibility(View.GONE);
                }
                // If the stored icon fails to load, Glide shows the head placeholder instead.
                Glide.with(getContext()).load(PreferManager.getInstance().getIcon()).error(R.drawable.wasu_head_placeholder).into(head);
                getUnReadNum();
            }
            return rootView;
        }

        /**
         * The count arrives as text and is compared with the string "0". For "3" the badge reads
         * 未读+3; for "0" it is emptied, so no badge shows. A failure shows the message and leaves
         * the previous badge in place.
         */
        public void getUnReadNum() {
            WASU_PageApi.msgUnRead().subscribe(new APIUtils.Result<UnReadBody>() {
                @Override
                public void error(String msg) {
                    showErrorMessage(msg);
                }

                @Override
                public void success(UnReadBody body) {
                    if (!body.getNum().equals("0")) {
                        unReadNum.setText("未读+" + body.getNum());
                    } else {
                        unReadNum.setText("");
                    }
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            getUnReadNum();
        }

        public ImageView getHeadImage() {
            return head;
        }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The context is cast to WASU_MainActivity, so this fragment must be hosted there. The
            // host prepares the picker and then launches ImageGridActivity with PICK_IMAGE.
            case R.id.head :
                ((WASU_MainActivity) getContext()).initImagePicker();
                ((WASU_MainActivity) getContext()).startActivityForResult(new Intent(getContext(), ImageGridActivity.class), PICK_IMAGE);
                break;
            case R.id.toLogin :
                WASU_LoginActivity.open(getContext());
                break;
            case R.id.message :
                MessageActivity.open(getContext());
                break;
            case R.id.studyHistory :
                WASU_StudyRecordActivity.open(getContext());
                break;
            case R.id.studyTask :
                WASU_TaskCenterActivity.open(getContext());
                break;
            case R.id.myActivities :
                MyActActivity.open(getContext());
                break;
            case R.id.myCollection :
                WASU_CollectionActivity.open(getContext());
                break;
            case R.id.changePassword :
                WASU_ChangePasswordActivity.open(getContext());
                break;
            case R.id.clearCache :
                // Asks for confirmation first; the negative button has no listener, so it only
                // dismisses the dialog. Only the Universal Image Loader disk cache is cleared.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("清除缓存?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ImageLoader.getInstance().clearDiskCache();
                        showErrorMessage("缓存清理完成");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
            case R.id.about :
                WASU_AboutActivity.open(getContext());
                break;
            case R.id.exit :
                // Saved login state and the API token are cleared first. Then the login screen
                // opens with FLAG_ACTIVITY_CLEAR_TOP and the host activity finishes, so back does
                // not return to this page.
                PreferManager.getInstance(getContext()).setLogout();
                APIUtils.clearToken();
                startActivity(new Intent(getContext(),WASU_LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                ((Activity)getContext()).finish();
                break;
        }
    }
}
