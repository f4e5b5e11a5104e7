package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.BookContributeModel;

import java.util.List;

/**
 * 功能描述：学术专著列表
 */
public class BookAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BookContributeModel.ContriButeBook> bookList;

    public BookAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void SetBookData(List<BookContributeModel.ContriButeBook> books) {
        this.bookList = books;
    }

    @Override
    public int getCount() {
        return bookList == null ? 0 : bookList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.achievement_item, null);
            holder = new ViewHolder();
            holder.tv_achievement_name = (TextView) convertView.findViewById(R.id.tv_achievement_name);
            holder.tv_achievement_info = (TextView) convertView.findViewById(R.id.tv_achievement_info);
            holder.tv_achievement_date = (TextView) convertView.findViewById(R.id.tv_achievement_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookContributeModel.ContriButeBook book = bookList.get(position);
        holder.tv_achievement_name.setText(book.bookName);
        holder.tv_achievement_info.setText(book.publishDept);
        holder.tv_achievement_date.setText(book.publishDate);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_achievement_name, tv_achievement_info, tv_achievement_date;
    }
}
