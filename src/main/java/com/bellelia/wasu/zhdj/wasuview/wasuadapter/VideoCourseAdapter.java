/*
 * Shows video courses in a grid-cell layout with cover, title, hot count and praise count, and
 * lets the user praise a course from the row's praise icon. Images load through Universal Image
 * Loader's shared instance. A row click goes to the optional listener. A praise click calls
 * WASU_PageApi.praise, and on success the handler adds one to the course's praise count and
 * updates the row. The list stays null until setData, and getItemCount reports zero until then.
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

import java.util.List;

public final class VideoCourseAdapter extends RecyclerView.Adapter<VideoCourseAdapter.ViewHolder> {

    private List<CourseBaseBean> mData;
    /**
     * Held for callers through getCATE and setCATE; praise requests take the category from each
     * course instead.
     */
    private String CATE;
    private Context context;
    private VideoCourseAdapterOnItemClickListener onItemClickListener;

    public String getCATE() {
        return CATE;
    }

    public void setCATE(String CATE) {
        this.CATE = CATE;
    }

    public VideoCourseAdapter(Context context){
        // No list is created here, so getItem returns null and the count is zero until setData
        // runs.
        this.context = context;
    }
    /**
     * 设置数据
     */
    public void setData(List<CourseBaseBean> list){
        // Keeps the caller's list itself; null empties the grid.
        mData = list;
        this.notifyDataSetChanged();
    }

    public CourseBaseBean getItem(int position){
        return mData!=null?mData.get(position):null;
    }

   public void setOnItemClickListener(VideoCourseAdapterOnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface VideoCourseAdapterOnItemClickListener{
        void onVideoCourseItemClick(View view,int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasu_adapter_video_gridtype, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CourseBaseBean item = getItem(position);
        if(item!=null){
            // With a link the loader sets the cover. Without one, any pending load for this view
            // is cancelled and the image cleared, so a recycled cell never later shows the
            // previous course's cover.
            if(!TextUtils.isEmpty(item.getIMAGELINK())){
                ImageLoader.getInstance().displayImage(item.getIMAGELINK(),holder.image);
            }else{
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.title.setText(item.getTITLE());
            holder.readCount.setText(""+item.getHOT());
            // The praise value is shown as stored; the praise success handler parses this same
            // value as an integer.
            holder.likeCount.setText(""+item.getPRAISE());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onVideoCourseItemClick(v,position);
                    }
                }
            });
            holder.parseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When clicked, the handler reads the course at the bound position from the
                    // current list and sends its ID and category; the outcome arrives through
                    // error or success of APIUtils.Result.
                    WASU_PageApi.praise(mData.get(position).getID(),mData.get(position).getCATE())
                            .subscribe(new APIUtils.Result<Object>() {
                                @Override
                                public void error(String msg) {
                                    // Shows the message returned for the failed praise request.
                                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void success(Object body) {
                                    // "点赞成功!" tells the user the praise was accepted.
                                    Toast.makeText(context,"点赞成功!",Toast.LENGTH_SHORT).show();

                                    // Adds one to the course's number, for example "12" becomes "13",
                                    // and shows it if the row still shows this course. getPRAISE
                                    // parses as an integer, and the next bind shows the new number.
                                    item.setPRAISE(""+(Integer.parseInt(item.getPRAISE())+1));
                                    if(holder.getAdapterPosition()==position) holder.likeCount.setText(item.getPRAISE());
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        protected View item;
        protected ImageView parseImg;
        protected ImageView image;
        protected TextView title;
        protected TextView readCount;
        protected TextView likeCount;

        /**
         * Finds the praise icon and the other child views once per inflated row for reuse in later
         * binds.
         */
        public ViewHolder(View v) {
            super(v);
            item = v;
            parseImg = (ImageView) v.findViewById(R.id.parseImg);
            image = (ImageView) v.findViewById(R.id.iv_videoAdapter_gridType);
            title = (TextView) v.findViewById(R.id.title);
            readCount = (TextView) v.findViewById(R.id.readCount);
            likeCount = (TextView) v.findViewById(R.id.likeCount);

        }
    }

}
