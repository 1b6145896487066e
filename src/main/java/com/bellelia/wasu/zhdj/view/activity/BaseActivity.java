/*
 * Base Activity that implements the MVP View. onCreate builds the subclass's presenter and
 * attaches this Activity to it, and onDestroy detaches it before the super call. The empty and
 * loading views are inflated on their first show and laid over the content with addContentView.
 * After that they are only switched between visible and gone. Errors appear as short toasts.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.contract.BaseContract;

/**
 * 描述: Activity 的基类, 与 BaseFragment 对应.
 */
public abstract class BaseActivity<T extends BaseContract.Presenter<? extends BaseContract.View>> extends AppCompatActivity
		implements BaseContract.View
{
	/**
	 * Null when createPresenter returns null, and every use checks for that.
	 */
	protected T mPresenter;

	private View mEmptyView;
	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mPresenter = createPresenter();
		if (mPresenter != null)
			mPresenter.attachView(this);
	}

	@Override
	protected void onDestroy()
	{
		if (mPresenter != null)
			mPresenter.detachView();
		super.onDestroy();
	}

	@Override
	public void showEmptyView(int imgId, @Nullable String text)
	{
		// Once inflated, the empty view is reused: a later call only shows it again and keeps the
		// first text and image, ignoring new imgId and text.
		if (mEmptyView != null)
		{
			mEmptyView.setVisibility(View.VISIBLE);
			return;
		}
		mEmptyView = View.inflate(this, R.layout.include_empty_view, null);
		addContentView(mEmptyView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A null or empty text hides the label with INVISIBLE, which keeps its space, while the
		// image is still set.
		if (!TextUtils.isEmpty(text))
			((TextView) mEmptyView.findViewById(R.id.empty_text)).setText(text);
		else
			mEmptyView.findViewById(R.id.empty_text).setVisibility(View.INVISIBLE);
		((ImageView) mEmptyView.findViewById(R.id.empty_img)).setImageResource(imgId);
	}

	@Override
	public void hideEmptyView()
	{
		if (mEmptyView != null)
			mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void showLoadingView()
	{
		if (mLoadingView != null)
		{
			mLoadingView.setVisibility(View.VISIBLE);
			return;
		}
		mLoadingView = View.inflate(this, R.layout.include_loading_view, null);
		addContentView(mLoadingView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final SwipeRefreshLayout srl = (SwipeRefreshLayout) mLoadingView.findViewById(R.id.srl_loading);
		// Refreshing is set inside a Runnable queued on the view instead of right away. Disabling
		// the layout stops the user from pulling it while the spinner turns.
		srl.post(new Runnable()
		{
			@Override
			public void run()
			{
				srl.setRefreshing(true);
				srl.setEnabled(false);
			}
		});
	}

	@Override
	public void stopLoadingView()
	{
		if (mLoadingView != null)
			mLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void showErrorMessage(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * May return null for screens that have no presenter.
	 */
	protected abstract T createPresenter();
}
