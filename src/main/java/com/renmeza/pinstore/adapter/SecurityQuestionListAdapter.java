/*
 * Lists the questions from the array_security_questions string resource, one list_item_option row
 * each. Row 0 is coloured as a hint, the row at the index given at construction as selected, and
 * all others with the default colour.
 */
package com.renmeza.pinstore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.pinstore.R;

public class SecurityQuestionListAdapter extends BaseAdapter {
	private Activity activityContext;
	private LayoutInflater layoutInflater;
	/**
	 * Fixed for the adapter's lifetime; if it is 0, row 0 still gets the hint colour because the
	 * position 0 check comes first.
	 */
	private int selSecurityQuestionIndex;
	private String[] securityQuestionList;
	
	public SecurityQuestionListAdapter(Activity context, int selSecurityQuestionIndex) {
		this.activityContext = context;
		layoutInflater = context.getLayoutInflater();
		this.selSecurityQuestionIndex = selSecurityQuestionIndex;
		securityQuestionList = context.getResources().getStringArray(R.array.array_security_questions);
	}

	@Override
	public int getCount() {
		return securityQuestionList == null ? 0 : securityQuestionList.length;
	}

	@Override
	public String getItem(int position) {
		// A null or empty array gives a null item.
		return ((securityQuestionList == null) || (securityQuestionList.length == 0)) ? 
				null : securityQuestionList[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_option, parent, false);
		}
		
		final TextView textViewOptionName = (TextView) convertView.findViewById(R.id.textViewOptionName);
		textViewOptionName.setText(getItem(position));
		// The colour is set on every bind, so a recycled row never keeps a colour from an earlier
		// position. For example, with selSecurityQuestionIndex 3, row 0 is the hint colour, row 3
		// the selected colour, and rows 1, 2 and 4 onward the default colour.
		if (position == 0) {
			textViewOptionName.setTextColor(activityContext.getResources().getColor(R.color.hint_option_color));
		} else if (position == selSecurityQuestionIndex) {
			textViewOptionName.setTextColor(activityContext.getResources().getColor(R.color.selected_option_color));
		} else {
			textViewOptionName.setTextColor(activityContext.getResources().getColor(R.color.default_option_color));
		}
		
		return convertView;
	}
}
