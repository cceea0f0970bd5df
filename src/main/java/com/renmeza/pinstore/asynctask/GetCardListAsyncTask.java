/*
 * Loads the card list through CardManager on a background thread and hands it to
 * GetCardListAsyncHandler on the main thread. A caught PinStoreException is kept in a field and
 * sends control to the error callback instead.
 */
package com.renmeza.pinstore.asynctask;

import android.os.AsyncTask;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.GetCardListAsyncHandler;
import com.renmeza.pinstore.manager.CardManager;
import com.renmeza.pinstore.model.Card;

import java.util.ArrayList;

public class GetCardListAsyncTask extends AsyncTask<Void, Void, ArrayList<Card>> {
	
	private PinStoreException pinStoreException;
	
	private GetCardListAsyncHandler asyncHandler;
	
	/**
	 * Initializing handler.
	 * 
	 * @param asyncHandler GetCardListAsyncHandler
	 */
	public GetCardListAsyncTask(GetCardListAsyncHandler asyncHandler) {
		this.asyncHandler = asyncHandler;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ArrayList<Card> doInBackground(Void... params) {
		// Stays null when getCardList throws, so onPostExecute then receives null and takes the
		// error path.
		ArrayList<Card> cardList = null;
		try {
			cardList = CardManager.getCardList();
		} catch (PinStoreException exception) {
			this.pinStoreException = exception;
		}
		
		// The result of doInBackground is what AsyncTask passes to onPostExecute.
		return cardList;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(ArrayList<Card> cardList) {
		super.onPostExecute(cardList);
		
		if (pinStoreException == null) {
			// Whatever getCardList returned, including null or an empty list, is passed on
			// unchanged.
			asyncHandler.onSuccessGetCardList(cardList);
		} else {
			asyncHandler.onErrorGetCardList(pinStoreException);
		}
	}
}
