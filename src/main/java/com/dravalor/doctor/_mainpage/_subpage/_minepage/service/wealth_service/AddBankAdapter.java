/*
 * Supplies rows for a bank-card list built on the pop_select_bank_item layout. Each BankCardList
 * entry shows its bank logo loaded by Picasso, the bank name, and the last four characters of the
 * card number. Rows are recycled through a holder kept in the view's tag. No click handling or
 * selection marker is set here.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * <p>
 * 功能描述：修改银行卡适配器
 */

public class AddBankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BankCardListModel.BankCardList> cardLists;
    private Context context;

    public AddBankAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    /**
     * Keeps the caller's list by reference; null makes getCount return zero.
     */
    public void SetBankCardListData(List<BankCardListModel.BankCardList> bankCardLists) {

        this.cardLists = bankCardLists;
    }

    @Override
    public int getCount() {

        return cardLists == null ? 0 : cardLists.size();
    }

    @Override
    public Object getItem(int position) {

        return cardLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are just positions and change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; the holder is then stored as
        // its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.pop_select_bank_item, null);
            holder = new ViewHolder();
            holder.image_bank_icon_item = (ImageView) convertView.findViewById(R.id.image_bank_icon_item);
            holder.tv_bank_name_item = (TextView) convertView.findViewById(R.id.tv_bank_name_item);
            holder.tv_card_num_item = (TextView) convertView.findViewById(R.id.tv_card_num_item);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // Keeps the last four characters: an accountCard of "12345678" has length 8, so
        // substring(4, 8) gives "5678". A value shorter than four characters makes the start index
        // negative and throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        String num = cardLists.get(position).accountCard.substring(cardLists.get(position).accountCard.length() - 4, cardLists.get(position).accountCard.length());
        holder.tv_card_num_item.setText(String.format("尾号(%s)", num));
        // Picasso loads bankLogo asynchronously. Binding a recycled ImageView again replaces any
        // earlier request aimed at that view, so a late image cannot land in the wrong row.
        Picasso.with(context).load(cardLists.get(position).bankLogo).into(holder.image_bank_icon_item);
        holder.tv_bank_name_item.setText(cardLists.get(position).bankName);

        return convertView;
    }


    /**
     * Holds the icon, bank name and card-number views looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView image_bank_icon_item;
        private TextView tv_bank_name_item;
        private TextView tv_card_num_item;
    }
}
