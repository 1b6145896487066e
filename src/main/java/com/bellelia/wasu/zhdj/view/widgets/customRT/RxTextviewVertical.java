/*
 * Vertical text carousel built on a TextSwitcher. setText styles the views, and setTextList loads
 * the strings and shows the first one. A main-looper Handler reposts one Runnable every stillTime
 * ms to move to the next string, wrapping at the end. setTextStillTime must be called before
 * startAutoScroll, because it creates the Handler; without it, startAutoScroll does nothing.
 * Clicking the visible text reports the current index.
 */
package com.bellelia.wasu.zhdj.view.widgets.customRT;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 描述: 竖直滚动的文字轮播, 依次显示一组文字, 点击回调当前条目的位置.
 */
public class RxTextviewVertical extends TextSwitcher implements ViewSwitcher.ViewFactory
{
	public interface OnItemClickListener
	{
		void onItemClick(int position);
	}

	private float mTextSize = 14;
	private int mPadding = 0;
	private int mTextColor = Color.BLACK;
	private ArrayList<String> textList = new ArrayList<>();
	/**
	 * -1 until the first string is shown; clicks are ignored while it stays -1.
	 */
	private int currentIndex = -1;
	private long stillTime = 3000;
	private Handler handler;
	/**
	 * Stops startAutoScroll from posting the runnable twice. It also lets a run already queued end
	 * quietly after stopAutoScroll clears it.
	 */
	private boolean scrolling;
	private OnItemClickListener itemClickListener;

	public RxTextviewVertical(Context context)
	{
		this(context, null);
	}

	public RxTextviewVertical(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** 设置文字大小(sp), 内边距和颜色. */
	public void setText(float textSize, int padding, int textColor)
	{
		mTextSize = textSize;
		mPadding = padding;
		mTextColor = textColor;
		// setFactory is called only while there are no children: it adds the switcher's two views,
		// and a ViewSwitcher refuses a third.
		if (getChildCount() == 0)
			setFactory(this);
		for (int i = 0; i < getChildCount(); i++)
			style((TextView) getChildAt(i));
	}

	public void setAnimTime(long animDuration)
	{
		// animDuration serves both as the time in ms and as the pixel offset: 300 gives a 300 px
		// slide up from below in 300 ms, while the old text leaves 300 px upward.
		Animation in = new TranslateAnimation(0, 0, animDuration, 0);
		in.setDuration(animDuration);
		Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
		out.setDuration(animDuration);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/** 设置每条文字的停留时间, 并准备滚动用的 Handler. */
	public void setTextStillTime(long time)
	{
		stillTime = time;
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
	}

	public void setTextList(ArrayList<String> titles)
	{
		textList.clear();
		// Replacing the list always restarts the display at index 0.
		textList.addAll(titles);
		if (getChildCount() == 0)
			setFactory(this);
		if (!textList.isEmpty())
			showAt(0);
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	public void startAutoScroll()
	{
		if (handler == null || scrolling)
			return;
		scrolling = true;
		handler.postDelayed(scroller, stillTime);
	}

	public void stopAutoScroll()
	{
		scrolling = false;
		if (handler != null)
			handler.removeCallbacks(scroller);
	}

	private final Runnable scroller = new Runnable()
	{
		@Override
		public void run()
		{
			if (!scrolling)
				return;
			if (!textList.isEmpty())
				showAt(currentIndex + 1);
			// Reposts itself even when the list is empty, so scrolling picks up once strings are
			// set.
			handler.postDelayed(this, stillTime);
		}
	};

	private void showAt(int index)
	{
		// The modulo wraps the index: with 3 strings, index 3 shows entry 0 again.
		currentIndex = index % textList.size();
		setText(textList.get(currentIndex));
	}

	@Override
	public View makeView()
	{
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setMaxLines(1);
		style(t);
		t.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reads currentIndex at click time, so the callback gets the position of the text
				// on screen at that moment.
				if (itemClickListener != null && currentIndex >= 0)
					itemClickListener.onItemClick(currentIndex);
			}
		});
		return t;
	}

	private void style(TextView t)
	{
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
		t.setPadding(mPadding, mPadding, mPadding, mPadding);
		t.setTextColor(mTextColor);
	}
}
