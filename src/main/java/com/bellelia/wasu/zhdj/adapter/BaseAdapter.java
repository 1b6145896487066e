/*
 * Base for list adapters: it keeps the Context and an item list that getCount and getItem read
 * directly, and gives each row an id equal to its position.
 */
package com.bellelia.wasu.zhdj.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 列表适配器的基类, 持有 Context 和数据.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter
{
	protected Context mContext;
	/**
	 * Subclasses fill this list; getItem throws IndexOutOfBoundsException for a position outside
	 * it.
	 */
	protected List<T> data = new ArrayList<>();

	public BaseAdapter(Context context)
	{
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public T getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
}
