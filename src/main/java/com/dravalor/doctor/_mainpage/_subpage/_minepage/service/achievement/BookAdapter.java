/*
 * Lists academic books: the book name is the name line, the publishing department the info line
 * and the publish date the date line.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.BookContributeModel;

import java.util.List;

/**
 * 功能描述：学术专著列表
 */
public class BookAdapter extends AchievementAdapter<BookContributeModel.ContriButeBook> {

    public BookAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the list by reference and does not refresh; notifyDataSetChanged is needed
     * afterwards.
     */
    public void SetBookData(List<BookContributeModel.ContriButeBook> books) {
        this.list = books;
    }

    @Override
    protected String name(BookContributeModel.ContriButeBook item) {
        return item.bookName;
    }

    @Override
    protected String info(BookContributeModel.ContriButeBook item) {
        return item.publishDept;
    }

    @Override
    protected String date(BookContributeModel.ContriButeBook item) {
        return item.publishDate;
    }
}
