/*
 * Binds a list of CourseBaseBean items to RecyclerView rows that show an image, title, hot count
 * and praise count. setData swaps in a new list and addData appends to the current one, and both
 * redraw every row through notifyDataSetChanged. A tap on a row goes to the registered listener
 * with its position. A tap on the praise image sends a praise request through WASU_PageApi, and on
 * success the shown count goes up by one. The Context given to the constructor is used only for
 * toasts.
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.CourseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class WASU_Live_VerticalAdapter extends RecyclerView.Adapter<WASU_Live_VerticalAdapter.ViewHolder> {
	private Context context;
	private List<CourseBaseBean> mData;
	private VideoCourseAdapterOnItemClickListener onItemClickListener;
	
	public WASU_Live_VerticalAdapter(Context context) {
		this.context = context;
		// Starts with an empty list, so addData works before any setData call and getItemCount
		// returns 0 until data arrives.
		mData = new ArrayList<>();
	}
	
	/**
	 * Keeps the caller's list itself, not a copy. Passing null makes getItemCount 0 and getItem
	 * null, but addData then needs a non-null list to be set first.
	 */
	public void setData(List<CourseBaseBean> data) {
		this.mData = data;
		notifyDataSetChanged();
	}
	
	public CourseBaseBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}
	
	public void addData(List<CourseBaseBean> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	@Override public WASU_Live_VerticalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_recently_listtype, parent, false);
		return new WASU_Live_VerticalAdapter.ViewHolder(itemView);
	}
	
	@Override public void onBindViewHolder(final  ViewHolder holder, final int position) {
		
		final CourseBaseBean item = getItem(position);
		if (item != null) {
			// With no image link, the pending load is cancelled and the drawable cleared, so a
			// recycled row does not keep or later receive the previous item's image.
			if(!TextUtils.isEmpty(item.getIMAGELINK()))
				ImageLoader.getInstance().displayImage(item.getIMAGELINK(), holder.image);
			else {
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}
			holder.title.setText(item.getTITLE());
			// The empty-string concatenation turns the int into text, because
			// TextView.setText(int) would instead read the number as a string resource id.
			holder.readCount.setText(item.getHOT()+"");
			// getPRAISE returns PRAISE, or getPRAISECOUNT's value when PRAISE is "0".
			holder.likeCount.setText(item.getPRAISE() + "");
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null)
						onItemClickListener.onVideoCourseItemClick(v, position);
				}
			});
			holder.parseImg.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// The request sends the item's getID value, which falls back from id to ID to
					// list_id, together with its CATE. On error the returned message is shown as a
					// toast.
					WASU_PageApi.praise(mData.get(position).getID(),mData.get(position).getCATE()).subscribe(new APIUtils.Result<Object>() {
						@Override
						public void error(String msg) {
							Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void success(Object body) {
							Toast.makeText(context,"点赞成功!",Toast.LENGTH_SHORT).show();
							// On success the item's count goes up by one locally, for example "12"
							// becomes "13", with no reload, and shows if the row still shows this
							// item. getPRAISE must hold plain digits for parseInt.
							item.setPRAISE(""+(Integer.parseInt(item.getPRAISE())+1));
							if (holder.getAdapterPosition() == position) holder.likeCount.setText(item.getPRAISE());
						}
					});
				}
			});
		}
	}
	
	@Override
	public int getItemCount() { return  mData == null ? 0 : mData.size(); }
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		protected View item;
		protected ImageView image;
		protected ImageView parseImg;
		protected TextView title;
		protected TextView readCount;
		protected TextView likeCount;
		
		public ViewHolder(View v) {
			super(v);
			this.item = v;
			this.parseImg = (ImageView) v.findViewById(R.id.parseImg);
			this.image = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
			this.title = (TextView) v.findViewById(R.id.title);
			this.readCount = (TextView) v.findViewById(R.id.readCount);
			this.likeCount = (TextView) v.findViewById(R.id.likeCount);
		}
	}

	public interface VideoCourseAdapterOnItemClickListener {
		void onVideoCourseItemClick(View v, int position);
	}
	
}
