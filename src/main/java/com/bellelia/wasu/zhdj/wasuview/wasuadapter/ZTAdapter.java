/*
 * Shows a list of ZTBody items as RecyclerView rows with an image and a subject line, and reports
 * row taps to an optional listener by position. The list is only replaced through setData or
 * extended with addData, and each call is followed by a full redraw.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ZTBody;

import java.util.List;

public class ZTAdapter extends RecyclerView.Adapter<ZTAdapter.ViewHolder> {
	private List<ZTBody> mData;
	private Context context;
	private ZTAdapterOnItemClickListener onItemClickListener;

	/**
	 * No list is created here, so mData stays null until setData runs. Meanwhile getItemCount
	 * returns 0, and addData needs setData to have run first.
	 */
	public ZTAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<ZTBody> data) {
		mData = data;
		notifyDataSetChanged();
	}
	
	public void addData(List<ZTBody> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	public ZTBody getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}
	
	public void setOnItemClickListener(ZTAdapterOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_ztchannel, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final ZTBody item = getItem(position);
		if (item != null) {
			// The placeholder is set before any load so a recycled row never keeps the last item's
			// image. When img is empty the placeholder stays, and Glide shows book_bg if the load
			// fails.
			holder.image.setImageResource(R.drawable.bg_img_placeholder);
			if (!TextUtils.isEmpty(item.getImg()))
				Glide.with(context).load(item.getImg()).error(R.drawable.book_bg).into(holder.image);
			holder.title.setText(item.getSubject());
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null)
						onItemClickListener.onZTItemClick(v, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() { return mData == null ? 0 : mData.size(); }

	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected View item;
		protected ImageView image;
		protected TextView title;
		protected TextView startTime;

		public ViewHolder(View v) {
			super(v);
			item = v;
			image = v.findViewById(R.id.ztimg);
			title = v.findViewById(R.id.ztSubject);
		}
	}
	
	/**
	 * Receives the clicked view and the adapter position that was captured when the row was bound.
	 */
	public interface ZTAdapterOnItemClickListener {
		void onZTItemClick(View v, int position);
	}
	
}
