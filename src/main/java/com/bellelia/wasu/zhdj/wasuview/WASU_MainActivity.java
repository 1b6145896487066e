/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing rather
 * than replacing them. onCreate either finds the fragments again by their class-name tags after
 * recreation or creates and adds them hidden. It then wires the four tab views, posts
 * selectTab(0), and asks the version API whether a newer release exists. currentTab and
 * currentFragment record the visible tab for selectTab, onResume and onActivityResult. onResume
 * leaves the user tab once the login status is false, the back key needs two presses within two
 * seconds, and an image picker result updates the stored portrait and the user fragment's head
 * image.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.GlideImageLoader;
import com.lzy.imagepicker.view.CropImageView;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.VersionAPI;
import com.bellelia.wasu.zhdj.wasuview.wasubean.VersionBean;

import java.io.File;
import java.util.ArrayList;

public class WASU_MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tabs and fragments are parallel arrays of four: tab view i selects fragment i.
     */
    private View tabs[];
    private Fragment fragments[];
    private FragmentManager manager;
    /**
     * -1 means no tab has been selected yet; selectTab then skips deselecting an old tab view.
     */
    private int currentTab = -1;
    private Fragment currentFragment = null;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds; starting at 0 makes
     * the first press show the hint.
     */
    private long exitTime = 0;

    private String tempPortraitPath;
    /**
     * Request codes for onActivityResult; only PICK_IMAGE is handled there.
     */
    private final short PICK_CITY = 0;
    private final short PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragments = new Fragment[4];
        manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments under their
        // class-name tags, so they are looked up here; creating new ones would stack duplicates in
        // the container.
        if (savedInstanceState != null) {
            fragments[0] = manager.findFragmentByTag(WASU_IndexFragment.class.getName());
            fragments[1] = manager.findFragmentByTag(WASU_StudyFragment.class.getName());
            fragments[2] = manager.findFragmentByTag(WASU_ActivityFragment.class.getName());
            fragments[3] = manager.findFragmentByTag(WASU_UserFragment.class.getName());
        }

        FragmentTransaction trx = manager.beginTransaction();
        // Each missing fragment is added with its class name as tag, so the lookup above finds it
        // next time. It is hidden at once, leaving selectTab to decide which fragment shows.
        if (fragments[0] == null) {
            fragments[0] = new WASU_IndexFragment();
            trx.add(R.id.main_fragment_container, fragments[0], fragments[0].getClass().getName());
            trx.hide(fragments[0]);
        }
        if (fragments[1] == null) {
            fragments[1] = new WASU_StudyFragment();
            trx.add(R.id.main_fragment_container, fragments[1], fragments[1].getClass().getName());
            trx.hide(fragments[1]);
        }
        if (fragments[2] == null) {
            fragments[2] = new WASU_ActivityFragment();
            trx.add(R.id.main_fragment_container, fragments[2], fragments[2].getClass().getName());
            trx.hide(fragments[2]);
        }
        if (fragments[3] == null) {
            fragments[3] = new WASU_UserFragment();
            trx.add(R.id.main_fragment_container, fragments[3], fragments[3].getClass().getName());
            trx.hide(fragments[3]);
        }
        // commit() is asynchronous, so the transaction runs after setContentView below has created
        // the container view.
        trx.commit();

        setContentView(R.layout.activity_main);
        tabs = new View[4];
        tabs[0] = findViewById(R.id.ll_main_tab_route);
        tabs[1] = findViewById(R.id.ll_main_tab_tatsu);
        tabs[2] = findViewById(R.id.ll_main_tab_message);
        tabs[3] = findViewById(R.id.ll_main_tab_user);
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Posted rather than called directly, so the first tab is selected only after onCreate has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectTab(0);
            }
        });

        //更新版本
        VersionAPI.getVersionBodyByNewMethod().subscribe(new APIUtils.Result<VersionBean>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(VersionBean body) {
                final String url = body.getUrl();
                // When isVersionUpdated reports the server version as newer than the fixed local
                // string, a cancelable dialog offers to open the returned url with ACTION_VIEW.
                if (Util.isVersionUpdated("v1.1.5", body.getVersion())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WASU_MainActivity.this).setCancelable(true)
                            .setTitle("发现新版本").setMessage("是否更新?").setPositiveButton(R.string.confirm, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //打开新版本下载地址
                                    Uri uri = Uri.parse(url);
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    /**
     * Selecting the current tab again does nothing. Otherwise one transaction hides the current
     * fragment and every other added fragment, then shows the chosen one or adds it if it is not
     * attached. Example: the first call selectTab(0) has currentTab -1 and currentFragment null.
     * No tab view is deselected, fragments 1 to 3 are hidden if added, fragment 0 is shown, and
     * currentTab becomes 0 with tab 0 marked selected.
     */
    public void selectTab(int selectedTab) {
        if (currentTab == selectedTab) {
            return;
        }
        if (currentTab != -1) {
            tabs[currentTab].setSelected(false);
        }
        if (currentFragment != fragments[selectedTab]) {
            FragmentTransaction trx = manager.beginTransaction();
            if (currentFragment != null) {
                trx.hide(currentFragment);
            }
            for (int i = 0; i < fragments.length; ++i) {
                if (selectedTab != i && fragments[i].isAdded()) {
                    trx.hide(fragments[i]);
                }
            }
            if (fragments[selectedTab].isAdded()) {
                trx.show(fragments[selectedTab]);
            } else {
                trx.add(R.id.main_fragment_container, fragments[selectedTab], fragments[selectedTab].getClass()
                        .getName());
            }
            currentFragment = fragments[selectedTab];
            trx.commit();
        }
        currentTab = selectedTab;
        tabs[currentTab].setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the four tab views; clicks from any other
        // view are ignored.
        for (int i = 0; i < tabs.length; ++i) {
            if (v == tabs[i]) {
                selectTab(i);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is not logged in and the user tab is showing, the switch to the first tab
        // is posted to the decor view, so it runs after onResume has finished.
        if (!PreferManager.getInstance(this).getLoginStatus() && currentTab == 3) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    selectTab(0);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press, or one more than 2000 ms after the last hint, shows the exit
            // hint and records the time. A second press within 2000 ms finishes the activity, and
            // returning true consumes the back key in both cases.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_hint), Toast
                        .LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The settings are stored in the ImagePicker singleton, so they apply to every later picker
     * launch in the process until they are changed.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(false);   //单选
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        // dp2px converts 200 dp to pixels for this screen's density, so the crop frame keeps the
        // same physical size across devices while the saved file stays 140 by 140 pixels.
        imagePicker.setFocusWidth((int) Util.dp2px(200, this));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight((int) Util.dp2px(200, this));  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(140);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(140);//保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE:
                // Uses the first picked item's path. If that file is missing a toast is shown;
                // otherwise the path is stored as the icon and loaded through Glide into the user
                // fragment's head image.
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker
                            .EXTRA_RESULT_ITEMS);
                    tempPortraitPath = images.get(0).path;
                    File f = new File(tempPortraitPath);
                    if (!f.exists()) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        PreferManager.getInstance().setIcon(tempPortraitPath);
                        Glide.with(this).load(PreferManager.getInstance().getIcon()).into(((WASU_UserFragment)
                                fragments[3]).getHeadImage());
                    }
                }
                break;
            default:
                break;
        }
    }
}
