/*
 * Supplies a list view with praise records, each shown in the same row layout as the notice list.
 * A row shows the praising user's avatar, profession, name and date, a sentence chosen by the
 * shared item's type, and the item's title, short description and title image. Tapping a row
 * starts SubscriptionDetailActivity with the shared item's id and type as extras. Rows are
 * recycled through a ViewHolder kept in the tag, and SetPraiseList only swaps the list reference.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.controller.SubscriptionDetailActivity;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.systemmodel.RecivePraiseModel;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class RecivePraiseAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * This is null until SetPraiseList runs, and getCount then reports 0.
	 */
	private List<RecivePraiseModel.praise> PraiseList;
	
	public void SetPraiseList(List<RecivePraiseModel.praise> PraiseList){
		this.PraiseList = PraiseList;
	}
	public RecivePraiseAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return PraiseList==null?0:PraiseList.size();
	}

	@Override
	public Object getItem(int position) {
		return PraiseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.activity_recive_praise, null);
			vh = new ViewHolder();
			
			// The icon view in the shared layout has to be a RoundImageView for this cast to
			// succeed.
			vh.image_rn_pager_icon = (RoundImageView) convertView.findViewById(R.id.image_rn_pager_icon);
			vh.tv_rn_pager_duties = (TextView) convertView.findViewById(R.id.tv_rn_pager_duties);
			vh.tv_rn_pager_text = (TextView) convertView.findViewById(R.id.tv_rn_pager_text);
			vh.tv_rn_pager_medical = (TextView) convertView.findViewById(R.id.tv_rn_pager_medical);
			vh.tv_rn_pager_medical_answer = (TextView) convertView.findViewById(R.id.tv_rn_pager_medical_answer);
			vh.image_rn = (ImageView) convertView.findViewById(R.id.image_rn);
			vh.tv_rn_pager_name = (TextView) convertView.findViewById(R.id.tv_rn_pager_name);
			vh.tv_rn_pager_time = (TextView) convertView.findViewById(R.id.tv_rn_pager_time);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		//显示数据
		final RecivePraiseModel.praise praiseListItem = PraiseList.get(position);
		
		// A null or empty path shows the personno drawable. Otherwise PicassoLoadImage.hasewifi
		// gets the URL, the test_p2 drawable and the target view.
		if((praiseListItem.headPicPath != null)&&(!"".equals(praiseListItem.headPicPath))){
			// 更换头像
			PicassoLoadImage.hasewifi(context, praiseListItem.headPicPath, R.drawable.test_p2, vh.image_rn_pager_icon);
		}else{
			vh.image_rn_pager_icon.setImageResource(R.drawable.personno);
		}
		
		// The profession text is written only when present. A null or empty value leaves the
		// view's current text.
		if((praiseListItem.workProfess != null)&&(!"".equals(praiseListItem.workProfess))){
			vh.tv_rn_pager_duties.setText(praiseListItem.workProfess);
		}
		
		// A missing or empty name falls back to the no_name_user string resource, so the name view
		// is set on every bind.
		if((praiseListItem.realName != null)&&(!"".equals(praiseListItem.realName))){
			vh.tv_rn_pager_name.setText(praiseListItem.realName);
		}else{
			vh.tv_rn_pager_name.setText(R.string.no_name_user);
		}
		
		// praiseTime is formatted with a day-only pattern, for example a row dated year-month-day
		// with no time.
		String time = DataMode.getInstance().
				TimeStamp2Date(praiseListItem.praiseTime, "yyyy-MM-dd");
		vh.tv_rn_pager_time.setText(time);
		
		// Type "1" gives a sentence about a video, "2" about a viewpoint, "3" about a medical case
		// and "4" about a library entry. Any other value leaves the text view unchanged.
		switch(praiseListItem.shareType){
		case "1":
			vh.tv_rn_pager_text.setText("赞了这个视频");
			break;
		case "2":
			vh.tv_rn_pager_text.setText("赞了这个观点");
			break;
		case "3":
			vh.tv_rn_pager_text.setText("赞了这个病例");
			break;
		case "4":
			vh.tv_rn_pager_text.setText("赞了这个文库");
			break;
		}
		
		vh.tv_rn_pager_medical.setText(praiseListItem.shareTitle);
		vh.tv_rn_pager_medical_answer.setText(praiseListItem.shareSimpleDesc);
		
		// The image view is shown again here because the else branch may have hidden it while the
		// row held an earlier item.
		if((praiseListItem.titleImgURL != null)&&(!"".equals(praiseListItem.titleImgURL))){
			vh.image_rn.setVisibility(View.VISIBLE);
			PicassoLoadImage.hasewifi(context, praiseListItem.titleImgURL, R.drawable.test_p2, vh.image_rn);
		}else{
			// Hidden here; the branch above shows it again when a recycled row gets an item
			// with an image.
			vh.image_rn.setVisibility(View.GONE);
		}
		
		// These values are copied into final locals so the anonymous listener captures this item's
		// id and type, not whatever the list holds when the click happens.
		final String shareId = praiseListItem.shareId;
		final String shareType = praiseListItem.shareType;
		
		// A fresh listener is set on every bind, so a recycled row opens the item it currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SubscriptionDetailActivity.class);
				// The extras are keyed by these literal strings, which the detail activity has to
				// read under the same names.
				intent.putExtra("INTENT_POST_DATA_SHARE_ID", shareId);
				intent.putExtra("INTENT_POST_DATA_SHARE_TYPE", shareType);
				// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
				// which is not set here. The context given to the constructor therefore has to be
				// an Activity.
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class ViewHolder{
    	private RoundImageView image_rn_pager_icon;
    	private TextView tv_rn_pager_duties;
    	private TextView tv_rn_pager_text;
    	private TextView tv_rn_pager_medical;
    	private TextView tv_rn_pager_medical_answer;
    	private ImageView image_rn;
    	private TextView tv_rn_pager_name;
    	private TextView tv_rn_pager_time;
    }
}
