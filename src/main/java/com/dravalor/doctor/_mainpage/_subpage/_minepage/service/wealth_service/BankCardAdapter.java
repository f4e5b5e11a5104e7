/*
 * Drives a single-choice bank-card list. Each row shows the bank logo, the name and the last four
 * digits of the card number. The chosen card is tracked in two places: each entry's Check field
 * ("1" checked, "0" not) and a card id saved under the "Select" key through Sharedpreference.
 * Tapping a row clears Check on every entry, toggles the tapped one, redraws the list, and saves
 * the tapped id when it differs from the stored one. When a row is bound, the saved id sets the
 * tick first, and a Check of "1" or "0" then overrides it.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.wealth_service;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.Sharedpreference;
import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.BankCardListModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * <p>
 * 功能描述：选择银行卡适配器
 */

public class BankCardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BankCardListModel.BankCardList> cardLists;
    private Context context;

    public BankCardAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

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

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.pop_select_bank_item, null);
            holder = new ViewHolder();
            holder.image_bank_icon_item = (ImageView) convertView.findViewById(R.id.image_bank_icon_item);
            holder.image_is_checked = (ImageView) convertView.findViewById(R.id.image_is_checked);
            holder.tv_bank_name_item = (TextView) convertView.findViewById(R.id.tv_bank_name_item);
            holder.tv_card_num_item = (TextView) convertView.findViewById(R.id.tv_card_num_item);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // The saved id is read again on every bind, so each row reflects the latest choice written
        // by the click handler.
        String selectID = Sharedpreference.getString(context, "Select", "");
        // Same last-four extraction as elsewhere: "12345678" gives "5678". Fewer than four
        // characters throws StringIndexOutOfBoundsException.
        String num = cardLists.get(position).accountCard.substring(cardLists.get(position).accountCard.length() - 4, cardLists.get(position).accountCard.length());
        holder.tv_card_num_item.setText(String.format("尾号(%s)信用卡", num));
        Picasso.with(context).load(cardLists.get(position).bankLogo).into(holder.image_bank_icon_item);
        holder.tv_bank_name_item.setText(cardLists.get(position).bankName);
        // A new listener is attached on every bind and captures this call's position, so a
        // recycled view always acts for the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing when the list is empty.
                if (cardLists.size() > 0) {

                    boolean select = false;

                    // Remembers whether the tapped card was already checked, so the second tap can
                    // turn it off.
                    if ("1".equals(cardLists.get(position).Check)) {

                        select = true;
                    }
                    String cardID = cardLists.get(position).id;
                    // Resetting every entry to "0" first leaves at most one entry with Check "1".
                    for (int i = 0; i < cardLists.size(); i++) {

                        cardLists.get(i).Check = "0";
                    }
                    // Example: tapping an unchecked card sets it to "1", and tapping it again sets
                    // it to "0", leaving no card checked.
                    cardLists.get(position).Check = select ? "0" : "1";
                    notifyDataSetChanged();
                    String isSelID = Sharedpreference.getString(context, "Select", "");
                    Log.i("TAG", isSelID + "------" + position);
                    // The id is written only when it changes. Unchecking a card leaves its id
                    // saved, but its Check of "0" still hides the tick.
                    if (!isSelID.equals(cardID)) {

                        isSelID = cardID;
                        Sharedpreference.saveString(context, "Select", isSelID);
                        Log.i("TAG------>", isSelID + "========" + position);
                    }
                }
            }
        });

        // Sets the tick from the saved id: visible for a match, GONE otherwise.
        if (selectID.equals(cardLists.get(position).id)) {

            holder.image_is_checked.setVisibility(View.VISIBLE);
            holder.image_is_checked.setImageResource(R.drawable.select_yes);
        } else {

            holder.image_is_checked.setVisibility(View.GONE);
        }


        // Check wins over the saved id. For example, if the saved id matches but Check is "0", the
        // tick is hidden; a null or other Check value keeps the saved-id result.
        if ("1".equals(cardLists.get(position).Check)) {

            holder.image_is_checked.setVisibility(View.VISIBLE);
            holder.image_is_checked.setImageResource(R.drawable.select_yes);

        } else if ("0".equals(cardLists.get(position).Check)) {

            holder.image_is_checked.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Row view cache; image_is_checked is the selection tick that both checks above toggle.
     */
    private class ViewHolder {
        private ImageView image_bank_icon_item;
        private ImageView image_is_checked;
        private TextView tv_bank_name_item;
        private TextView tv_card_num_item;

    }
}
