/*
 * Fills grid cells for live items in a list-style adapter built on the app's BaseAdapter, showing
 * cover, title, hot count and new count in the same cell layout VideoCourseAdapter uses. getView
 * inflates a cell only when no view is handed in for reuse, and it keeps the child views in a
 * holder stored as the view's tag, so reused cells skip the lookups.
 */
package com.bellelia.wasu.zhdj.wasuview.wasuadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.adapter.BaseAdapter;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_LiveBean;

public class VideoCourseGridAdapter extends BaseAdapter<WASU_LiveBean>{
    private VideoCourseAdapter.VideoCourseAdapterOnItemClickListener onItemClickListener;
    public VideoCourseGridAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no cell to reuse, so one is inflated with its holder
        // set as the tag; otherwise the holder from that earlier inflation is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wasu_adapter_video_gridtype, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_videoAdapter_gridType);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.readCount = (TextView) convertView.findViewById(R.id.readCount);
            holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final WASU_LiveBean item = data.get(position);
        // Without a link, any pending load is cancelled and the image cleared, so a reused cell
        // never shows an earlier item's cover.
        if(!TextUtils.isEmpty(item.getIMAGELINK())){
            ImageLoader.getInstance().displayImage(item.getIMAGELINK(),holder.image);
        }else{
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.title.setText(item.getTITLE());
        holder.readCount.setText(""+item.getHOT());
        // The like-count field shows the item's NEWCOUNT value, turned into text by the
        // empty-string prefix.
        holder.likeCount.setText(""+item.getNEWCOUNT());

        return convertView;
    }
    private class ViewHolder {
        public TextView title;
        public TextView date;
        public TextView amount;
        private ImageView image;
        public TextView readCount;
        public TextView likeCount;
    }
}
