/*
 * Serves as the base for fragments that act as the View of a presenter: onCreate takes the
 * presenter from the subclass's createPresenter and attaches this fragment, and onDestroy detaches
 * it. The empty and loading overlays are inflated on first use and added full size on top of the
 * host activity's content. Later calls only show or hide them by visibility. onDestroyView removes
 * both from the activity, so a new view starts without them. Errors show as a short toast.
 */
package com.bellelia.wasu.zhdj.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * 描述: View层的基类.封装了一些基本的方法.
 */
public abstract class BaseFragment<T extends BaseContract.Presenter<? extends BaseContract.View>> extends Fragment
		implements BaseContract.View
{
	/**
	 * Null when createPresenter returns null; every use here checks for that.
	 */
	protected T mPresenter;
	protected T getmPresenter(){ return mPresenter;}

	private View mEmptyView;
	private View mLoadingView;
	private boolean mIsShowLoading;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mPresenter = createPresenter();
		if (mPresenter!=null)
			mPresenter.attachView(this);
	}

	@Override
	public void onDestroy()
	{
		if (mPresenter != null)
			mPresenter.detachView();
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// The overlays sit in the activity's content, so they go with this fragment's view.
		for (View overlay : new View[]{mEmptyView, mLoadingView})
			if (overlay != null && overlay.getParent() != null)
				((ViewGroup) overlay.getParent()).removeView(overlay);
		mEmptyView = null;
		mLoadingView = null;
		super.onDestroyView();
	}

	@Override
	public void showEmptyView(int imgId,@Nullable String text)
	{
		if (mEmptyView != null)
		{
			mEmptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Added through addContentView, so it covers the activity's whole content, not only
			// this fragment's area.
			mEmptyView = View.inflate(getActivity(), R.layout.include_empty_view, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			getActivity().addContentView(mEmptyView, lp);
			mEmptyView.setVisibility(View.VISIBLE);
		}
		// Text and image are applied on every call, so a later call can show other ones.
		((TextView) mEmptyView.findViewById(R.id.empty_text)).setText(text);
		mEmptyView.findViewById(R.id.empty_text).setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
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

		// A reused loading view is only made visible; its refreshing state, set at creation, is
		// not touched again.
		if (mLoadingView != null)
		{
			mLoadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			mLoadingView = View.inflate(getActivity(), R.layout.include_loading_view, null);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			getActivity().addContentView(mLoadingView, lp);

			final SwipeRefreshLayout srl = (SwipeRefreshLayout) mLoadingView.findViewById(R.id.srl_loading);
			// Posted so the spinner starts once the view is attached; disabling it keeps a swipe
			// from triggering a refresh.
			srl.post(new Runnable()
			{
				@Override
				public void run()
				{
					srl.setRefreshing(true);
					srl.setEnabled(false);
				}
			});
			mIsShowLoading = true;
		}

	}

	@Override
	public void stopLoadingView()
	{
		if (mLoadingView != null)
		{
			// Hidden, not removed, so the next showLoadingView reuses it.
			mLoadingView.setVisibility(View.GONE);
			mIsShowLoading = false;
		}
	}

	@Override
	public void showErrorMessage(String message)
	{
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called once per onCreate; it may return null for a fragment without a presenter.
	 */
	protected abstract T createPresenter();
}
