/*
 * Binds a list of collected posts to list-view rows: the list comes in through SetCollectionList,
 * and getCount and getView read it. getView fills each recycled row with a cover image, an author
 * avatar, a title, a name and a count. Each row's layout_is_collection gets its own listener
 * holding that row's record, and a click opens SubscriptionDetailActivity with the record's
 * shareId and shareType. The context given to the constructor both inflates rows and starts the
 * detail screen.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.CollectionModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class CollectionAdaptert extends BaseAdapter {
    /**
     * Null until SetCollectionList runs, and getCount reports zero rows while it is null.
     */
    private List<CollectionModel.CollectList> CollectionList;
    private LayoutInflater inflater;
    private Context context;

    public CollectionAdaptert(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller must
     * do that for a list already on screen to refresh.
     */
    public void SetCollectionList(List<CollectionModel.CollectList> Lists) {

        CollectionList = Lists;
    }

    @Override
    public int getCount() {
        return (CollectionList == null) ? 0 : CollectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return CollectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and its child views looked up. A recycled row reuses the
        // ViewHolder stored in its tag, which avoids repeating findViewById on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mycollection_item, null);
            holder = new ViewHolder();
            holder.image_article_icon = (RoundImageView) convertView.findViewById(R.id.image_article_icon);
            holder.image_collection_pager = (ImageView) convertView.findViewById(R.id.image_collection_pager);
            holder.tv_collection_pager_title = (TextView) convertView.findViewById(R.id.tv_collection_pager_title);
            holder.tv_autor_name = (TextView) convertView.findViewById(R.id.tv_autor_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.layout_is_collection = (LinearLayout) convertView.findViewById(R.id.layout_is_collection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CollectionModel.CollectList data = CollectionList.get(position);
        // Both branches set visibility because a recycled row can still carry the cover state of
        // its previous item. An empty titleImgURL hides the cover; any other value shows it and
        // hands it to PicassoLoadImage.hasewifi with the systest drawable.
        if (!"".equals(data.titleImgURL)) {
            holder.image_collection_pager.setVisibility(View.VISIBLE);
            PicassoLoadImage.hasewifi(context, data.titleImgURL, R.drawable.systest, holder.image_collection_pager);
        } else {
            holder.image_collection_pager.setVisibility(View.GONE);
        }
        // A null or empty headUrl sets the personno drawable, which also replaces any avatar left
        // over from a recycled row.
        if (data.headUrl != null && !"".equals(data.headUrl)) {
            PicassoLoadImage.hasewifi(context, data.headUrl, R.drawable.systest, holder.image_article_icon);

        } else {
            holder.image_article_icon.setImageResource(R.drawable.personno);
        }
        holder.tv_autor_name.setText(data.realName);
        holder.tv_collection_pager_title.setText(data.shareTitle);
        holder.tv_num.setText(data.commentNum);
        // A fresh listener per bind captures this position's record, so a recycled row never opens
        // the item it showed earlier.
        holder.layout_is_collection.setOnClickListener(new MyItemClick(data));
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout layout_is_collection;
        private RoundImageView image_article_icon;
        private ImageView image_collection_pager;
        private TextView tv_collection_pager_title;
        private TextView tv_autor_name;
        private TextView tv_num;
    }

    private class MyItemClick implements View.OnClickListener {
        CollectionModel.CollectList collectList;

        public MyItemClick(CollectionModel.CollectList data) {
            collectList = data;
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SubscriptionDetailActivity.class);
            // These two extra keys are the same ones every adapter in this package uses to open
            // SubscriptionDetailActivity.
            intent.putExtra("INTENT_POST_DATA_SHARE_ID", collectList.shareId);
            intent.putExtra("INTENT_POST_DATA_SHARE_TYPE", collectList.shareType);
            // Logs shareId and shareType under a fixed tag before the screen starts.
            Log.i("CCCCCCCCCCCC",collectList.shareId+"----------"+collectList.shareType);
            context.startActivity(intent);
        }
    }
}
