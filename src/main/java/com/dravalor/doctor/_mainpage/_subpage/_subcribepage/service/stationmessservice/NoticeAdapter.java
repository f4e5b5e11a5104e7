/*
 * Supplies a list view with snapshot entries, each shown in the row layout the praise list also
 * uses. A row shows a notice sentence with the account name colored, the subscription's title, the
 * discussion text, the account name, the creation date, the head picture and the first thumbnail.
 * Rows are recycled through a ViewHolder kept in the view's tag, so anything getView does not set
 * on every call keeps the values of the item the row showed before. SetNoticeList only swaps the
 * list reference and sends no change notification.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service.stationmessservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.SubscribeSnapshotsMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.service.DataMode;
import com.dravalor.doctor._mainpage._subpage._subcribepage.wediget.StringFormatUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * This is null until SetNoticeList runs. getCount reports 0 in that state, so getView and
	 * getItem are not reached for an empty adapter.
	 */
	private List<SubscribeSnapshotsMode.SnapshotList> NoticeList;
	
	public void SetNoticeList(List<SubscribeSnapshotsMode.SnapshotList> NoticeList){
		this.NoticeList = NoticeList;
	}
	public NoticeAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return NoticeList==null?0:NoticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return NoticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied inside the list.
			convertView = inflater.inflate(R.layout.activity_recive_praise, null);
			vh = new ViewHolder();
			
			vh.image_rn_pager_icon = (ImageView) convertView.findViewById(R.id.image_rn_pager_icon);
			vh.tv_rn_pager_duties = (TextView) convertView.findViewById(R.id.tv_rn_pager_duties);
			vh.tv_rn_pager_text = (TextView) convertView.findViewById(R.id.tv_rn_pager_text);
			vh.image_rn = (ImageView) convertView.findViewById(R.id.image_rn);
			
			vh.tv_rn_pager_medical = (TextView) convertView.findViewById(R.id.tv_rn_pager_medical);
			vh.tv_rn_pager_medical_answer = (TextView) convertView.findViewById(R.id.tv_rn_pager_medical_answer);
			vh.rl_rn_pager_last = (RelativeLayout) convertView.findViewById(R.id.rl_rn_pager_last);
			vh.tv_rn_pager_name = (TextView) convertView.findViewById(R.id.tv_rn_pager_name);
			vh.tv_rn_pager_time = (TextView) convertView.findViewById(R.id.tv_rn_pager_time);
			vh.tv_rn_pager_reply = (TextView) convertView.findViewById(R.id.tv_rn_pager_reply);
			
			// Keeping the holder on the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		//显示数据
		SubscribeSnapshotsMode.SnapshotList Notice = NoticeList.get(position);
		// The sentence joins a fixed prefix, the account name, a fixed joining word and the
		// subscription type. The account name is also passed on its own as the part to color.
		String originStr = "提醒你看"+Notice.accountName+"发布的"+Notice.subscribeInfo.type;
		String hightLightStr= Notice.accountName;
		// createDate is formatted with a day-only pattern, so the row shows the date without a
		// time.
		String time = DataMode.getInstance().
				TimeStamp2Date(Notice.createDate, "yyyy-MM-dd");

		// tv_rn_pager_reply is looked up when the row is inflated.
		vh.tv_rn_pager_reply.setVisibility(View.GONE);
		vh.tv_rn_pager_duties.setText(Notice.subscribeInfo.doctorTitle);
		// StringFormatUtil receives the whole sentence, the account name and the greenrs color
		// resource. Its result becomes the row's text.
		StringFormatUtil mDrawable = new StringFormatUtil(context, originStr,hightLightStr, R.color.greenrs).fillColor();
		vh.tv_rn_pager_text.setText(mDrawable.getResult());
		vh.tv_rn_pager_medical.setText(Notice.subscribeInfo.title);
		vh.tv_rn_pager_medical_answer.setText(Notice.discussContent);
		vh.tv_rn_pager_name.setText(Notice.accountName);
		vh.tv_rn_pager_time.setText(time);
		
		// The head picture is loaded only when its path is not empty. Otherwise the icon view is
		// left untouched.
		if(!Notice.subscribeInfo.headPicPath.equals("")){
			Picasso.with(context).load(Notice.subscribeInfo.headPicPath).into(vh.image_rn_pager_icon);
		}
		
		// Only index 0 of the thumbnail list is ever used. An empty list hides the image view so a
		// recycled row doesn't keep the previous thumbnail visible.
		if(Notice.subscribeInfo.thumbnailList.size()!=0){
			// Shows the first thumbnail.
			if(!Notice.subscribeInfo.thumbnailList.get(0).equals("")){
				vh.image_rn.setVisibility(View.VISIBLE);
				Picasso.with(context).load(Notice.subscribeInfo.thumbnailList.get(0)).into(vh.image_rn);
			}else{
				// image_rn is hidden here and shown again when a thumbnail is loaded.
				vh.image_rn.setVisibility(View.GONE);
			}
		}else{
			vh.image_rn.setVisibility(View.GONE);
		}
		
		// A new listener carrying this row's position replaces the one set for the row's previous
		// item on every bind.
		vh.rl_rn_pager_last.setOnClickListener(new MyRlClick(position));
		return convertView;
	}
	
	private class MyRlClick implements View.OnClickListener {
		public int position;
		public MyRlClick(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			
		}
	}
	
    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class ViewHolder{
    	private ImageView image_rn_pager_icon;
    	private TextView tv_rn_pager_duties;
    	private TextView tv_rn_pager_text;
    	private ImageView image_rn;
    	private TextView tv_rn_pager_medical;
    	private TextView tv_rn_pager_medical_answer;
    	private RelativeLayout rl_rn_pager_last;
    	private TextView tv_rn_pager_name;
    	private TextView tv_rn_pager_time;
    	private TextView tv_rn_pager_reply;
    }
}
