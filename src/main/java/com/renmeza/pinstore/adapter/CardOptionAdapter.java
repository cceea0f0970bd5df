/*
 * Lists option labels given at construction, one list_item_option row each, with count and items
 * read straight from that list.
 */
package com.renmeza.pinstore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.util.AppUtil;

import java.util.ArrayList;

public class CardOptionAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	
	private long cardId;
	private ArrayList<String> cardOptionList;
	
	public CardOptionAdapter(Activity context, long cardId, ArrayList<String> cardOptionList) {
		layoutInflater = context.getLayoutInflater();
		
		this.cardId = cardId;
		this.cardOptionList = cardOptionList;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return AppUtil.isCollectionEmpty(cardOptionList) ? 0 : cardOptionList.size();
	}

	@Override
	public String getItem(int position) {
		return AppUtil.isCollectionEmpty(cardOptionList) ? null : cardOptionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated. With no holder, the text view is looked up again on every
		// bind, recycled or new.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_option, parent, false);
		}
		
		final String optionName = getItem(position);
		final TextView textViewOptionName = (TextView) convertView.findViewById(R.id.textViewOptionName);
		textViewOptionName.setText(optionName);
		
		return convertView;
	}
}
