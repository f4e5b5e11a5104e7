/*
 * Supplies grid cells for a list of Users in the team whose id is recentContact. Each cell shows a
 * name and an avatar, and inner cells may also show a delete icon. Tapping that icon asks the NIM
 * TeamService to remove the member. On success the entry is removed from the list and the grid
 * rebinds. The list reference from the constructor is kept as given, so removals change the
 * caller's list too. Cell views are recycled through a ViewHolder stored as the view's tag.
 */
package com.dravalor.doctor._mainpage._subpage._messagpage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._messagpage.modle.Users;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridViewAdapter extends BaseAdapter {
    List<Users> list;
    Context context;
    /**
     * Passed as the team id when a member is removed.
     */
    String recentContact;
    HashMap<Integer, View> map = new HashMap<>();
    List<Boolean> mChecked;
    Matcher m;

    public GridViewAdapter(Context context, List<Users> list, String recentContact) {
        this.list = list;
        this.context = context;
        this.recentContact = recentContact;

    }

    @Override
    public int getCount() {
        // The count is read straight from the list, so an entry removed in the success callback
        // drops out of the grid once notifyDataSetChanged runs.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when there is none to recycle; a recycled view brings its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridviewitem, null);
            holder = new ViewHolder();
            holder.imagegrid = (ImageView) convertView.findViewById(R.id.imagegrid);
            holder.textgrid = (TextView) convertView.findViewById(R.id.textgrid);
            holder.imageView = (ImageView) convertView.findViewById(R.id.deleimages);
            // gridtext is looked up from the same id as textgrid, so both fields hold the same
            // TextView.
            holder.gridtext = (TextView) convertView.findViewById(R.id.textgrid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name, icon visibility, listener and image are all set on every bind, because a recycled
        // view still shows the previous cell's state.
        holder.textgrid.setText(list.get(position).name);

        Pattern p = Pattern.compile("[0-9]*");
        map.put(position, convertView);
        mChecked = new ArrayList<>();
        for (int f = 0; f < list.size(); f++) {
            mChecked.add(false);
        }
        // The first and last positions never show the delete icon. Inner cells show it only when
        // Utiles.FLOT is not 0. With 5 items, only positions 1 to 3 can show it.
        if (position != 0 && position != list.size() - 1) {
            if (Utiles.FLOT == 0) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so the captured position always matches the
        // cell's current data.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is asynchronous. The callback later shows a toast for success, failure
                // or exception, and the list changes only on success.
                NIMClient.getService(TeamService.class).removeMember(recentContact, list.get(position).acid).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context, "踢人成功", Toast.LENGTH_LONG).show();
                        // Removes the entry at the captured position, then notifyDataSetChanged
                        // rebinds every cell against the shorter list.
                        list.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(context, "踢人失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(context, "踢人错误", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // A null or empty imageurl uses the default drawable. A value made only of digits, as
        // matches() requires of the whole string, is parsed and used as a resource id; "12"
        // becomes setImageResource(12). Any other value, such as "a/b.png", goes to
        // PicassoLoadImage.hasewifitwo.
        if (list.get(position).imageurl != null && !list.get(position).imageurl.equals("")) {
            m = p.matcher(list.get(position).imageurl);
            if (m.matches()) {
                holder.imagegrid.setImageResource(Integer.parseInt(list.get(position).imageurl));
            } else {
                PicassoLoadImage.hasewifitwo(context, list.get(position).imageurl, holder.imagegrid);
            }
        } else {
            holder.imagegrid.setImageResource(R.drawable.whatperson);
        }
        return convertView;
    }

    /**
     * Caches a cell's child views so a recycled view skips findViewById.
     */
    static class ViewHolder {
        ImageView imagegrid;
        TextView textgrid;
        ImageView imageView;
        TextView gridtext;
    }
}
