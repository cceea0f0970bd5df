/*
 * Binds a list of Card objects to a list view, one inflated card row each, showing the bank name
 * and the number formatted by AppUtil.getDisplayCardNumber. Rows are recycled through a
 * CardViewHolder kept as the row's tag. The options button passes the bound card to the hosting
 * activity when it implements CardItemOptionsHandler. A touch listener swaps the row's look and
 * text while it is pressed. Rows appear only after updateCardList supplies data.
 */
package com.renmeza.pinstore.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.interfaces.CardItemOptionsHandler;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.util.AppUtil;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {
	/**
	 * Null until updateCardList is first called; getCount and getItem treat a null or empty list
	 * as having no rows.
	 */
	private ArrayList<Card> cardList;
	
	/**
	 * Used for colour resources and for the instanceof check against CardItemOptionsHandler when
	 * options are clicked.
	 */
	private Activity activityContext;
	private LayoutInflater layoutInflater;
	
	public CardListAdapter(Activity context) {
		this.activityContext = context;
		layoutInflater = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// With a null list the count is 0, so the list view never calls getView or getItem.
		return AppUtil.isCollectionEmpty(cardList) ? 0 : cardList.size();
	}

	@Override
	public Card getItem(int position) {
		return AppUtil.isCollectionEmpty(cardList) ? null : cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder cardViewHolder = null;
		// Inflation and the findViewById lookups run only for a fresh row; a recycled row reuses
		// the holder saved in its tag at setTag below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.list_item_card, parent, false);
			cardViewHolder = new CardViewHolder();
			cardViewHolder.imageButtonCardItemOptions = (ImageButton) convertView.findViewById(R.id.imageButtonCardItemOptions);
			cardViewHolder.textViewCardItemBankName = (TextView) convertView.findViewById(R.id.textViewCardItemBankName);
			cardViewHolder.textViewCardItemNumber = (TextView) convertView.findViewById(R.id.textViewCardItemNumber);
			
			convertView.setTag(cardViewHolder);
		} else {
			cardViewHolder = (CardViewHolder)convertView.getTag();
		}
		
		// The listeners below capture this final card and are set again on every bind, so a
		// recycled row acts on its current card rather than the one it showed before.
		final Card card = getItem(position);
		cardViewHolder.textViewCardItemBankName.setText(card.getBankName());
		// The position is stored under the view's own id as key, separate from the holder tag on
		// the row.
		cardViewHolder.textViewCardItemBankName.setTag(R.id.textViewCardItemBankName, position);
		cardViewHolder.textViewCardItemNumber.setText(AppUtil.getDisplayCardNumber(card.getCardNumber()));
		
		cardViewHolder.imageButtonCardItemOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the hosting activity does not implement CardItemOptionsHandler, the click
				// does nothing.
				if (activityContext instanceof CardItemOptionsHandler) {
					((CardItemOptionsHandler)activityContext).handleCardItemOptions(card, v);
				}
			}
		});
		
		// Shows the PIN while the card is pressed, and the masked number again on release.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Children are found from the touched row v itself rather than from the holder.
				final View viewCardNumber = v.findViewById(R.id.textViewCardItemNumber);
				final View viewCardItemOptions = v.findViewById(R.id.imageButtonCardItemOptions);
				
				// Returning true on ACTION_DOWN consumes the press, which makes the row receive
				// the matching ACTION_UP or ACTION_CANCEL.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					 if ((viewCardNumber != null) && (viewCardNumber instanceof TextView)) {
						 viewCardItemOptions.setVisibility(View.GONE);
						 ((CardView)v).setCardBackgroundColor(activityContext.getResources().getColor(R.color.light_green));
						 ((TextView)viewCardNumber).setText(card.getPin());
						 
						 return true;
					 }
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					 // ACTION_CANCEL is handled too, so an interrupted press still restores the
					 // options button, the white background and the formatted number.
					 if ((viewCardNumber != null) && (viewCardNumber instanceof TextView)) {
						 viewCardItemOptions.setVisibility(View.VISIBLE);
						 ((CardView)v).setCardBackgroundColor(activityContext.getResources().getColor(R.color.white));
						 ((TextView)viewCardNumber).setText(AppUtil.getDisplayCardNumber(card.getCardNumber()));
						 
						 return true;
					 }
				}
				
				// Other actions, such as ACTION_MOVE, are not consumed.
				return false;
			}
		});
		
		return convertView;
	}
	
	/**
	 * Stores the given list itself; notifyDataSetChanged makes the list view ask again for the
	 * count and the rows.
	 */
	public void updateCardList(ArrayList<Card> cardList) {
		this.cardList = cardList;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Caches the three child views of a row, so a recycled row needs no findViewById calls.
	 */
	private class CardViewHolder {
		private TextView textViewCardItemBankName;
		private TextView textViewCardItemNumber;
		private ImageButton imageButtonCardItemOptions;
	}
}
