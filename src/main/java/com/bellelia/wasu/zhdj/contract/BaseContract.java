/*
 * MVP contract: the View side shows empty, loading and error states, and a Presenter is attached
 * to a View and later detached from it.
 */
package com.bellelia.wasu.zhdj.contract;

/**
 * 描述: MVP的基础契约. View 为界面层, Presenter 持有 View.
 */
public interface BaseContract
{
	interface View
	{
		void showEmptyView(int imgId, String text);

		void hideEmptyView();

		void showLoadingView();

		void stopLoadingView();

		void showErrorMessage(String message);
	}

	interface Presenter<V extends View>
	{
		void attachView(View view);

		void detachView();
	}
}
