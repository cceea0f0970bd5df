/*
 * Deletes one card through CardManager on a background thread, then reports to
 * DeleteCardAsyncHandler on the main thread. The card and any PinStoreException are kept in
 * fields, so onPostExecute can pass the deleted card to the success callback or the exception to
 * the error callback.
 */
package com.renmeza.pinstore.asynctask;

import android.os.AsyncTask;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.DeleteCardAsyncHandler;
import com.renmeza.pinstore.manager.CardManager;
import com.renmeza.pinstore.model.Card;

public class DeleteCardAsyncTask extends AsyncTask<Card, Void, Void> {
	
	private PinStoreException pinStoreException;
	
	/**
	 * Kept so the success callback receives the card that was deleted.
	 */
	private Card card;
	
	private DeleteCardAsyncHandler asyncHandler;
	
	/**
	 * Initializing handler.
	 * 
	 * @param asyncHandler DeleteCardAsyncHandler
	 */
	public DeleteCardAsyncTask(DeleteCardAsyncHandler asyncHandler) {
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
			
			CardManager.deleteCard(card);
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
		
		// A null exception means deleteCard completed without throwing PinStoreException.
		if (pinStoreException == null) {
			asyncHandler.onSuccessDeleteCard(card);
		} else {
			asyncHandler.onErrorDeleteCard(pinStoreException);
		}
	}
}
