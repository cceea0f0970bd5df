/*
 * Updates one card through CardManager on a background thread, then reports to
 * UpdateCardAsyncHandler on the main thread. The card and any PinStoreException are kept in fields
 * between doInBackground and onPostExecute, so the success callback gets the card and the error
 * callback gets the exception.
 */
package com.renmeza.pinstore.asynctask;

import android.os.AsyncTask;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.UpdateCardAsyncHandler;
import com.renmeza.pinstore.manager.CardManager;
import com.renmeza.pinstore.model.Card;

public class UpdateCardAsyncTask extends AsyncTask<Card, Void, Void> {
	
	private PinStoreException pinStoreException;
	
	/**
	 * Kept so the success callback receives the card that was updated.
	 */
	private Card card;
	
	private UpdateCardAsyncHandler asyncHandler;
	
	/**
	 * Initializing handler.
	 * 
	 * @param asyncHandler UpdateCardAsyncHandler
	 */
	public UpdateCardAsyncTask(UpdateCardAsyncHandler asyncHandler) {
		this.asyncHandler = asyncHandler;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Card... params) {
		try {
			// Only the first argument is used.
			this.card = params[0];
			
			CardManager.updateCard(card);
		} catch (PinStoreException exception) {
			this.pinStoreException = exception;
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// A null exception means updateCard completed without throwing PinStoreException.
		if (pinStoreException == null) {
			asyncHandler.onSuccessUpdateCard(card);
		} else {
			asyncHandler.onErrorUpdateCard(pinStoreException);
		}
	}
}
