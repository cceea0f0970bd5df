/*
 * Adds one card through CardManager on a background thread, then reports the outcome to
 * AddCardAsyncHandler on the main thread. A PinStoreException is caught into a field, and
 * onPostExecute uses it to pick the success or error callback.
 */
package com.renmeza.pinstore.asynctask;

import android.os.AsyncTask;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.AddCardAsyncHandler;
import com.renmeza.pinstore.manager.CardManager;
import com.renmeza.pinstore.model.Card;

public class AddCardAsyncTask extends AsyncTask<Card, Void, Void> {
	
	private PinStoreException pinStoreException;
	
	private AddCardAsyncHandler asyncHandler;
	
	/**
	 * Initializing handler.
	 * 
	 * @param asyncHandler AddCardAsyncHandler
	 */
	public AddCardAsyncTask(AddCardAsyncHandler asyncHandler) {
		this.asyncHandler = asyncHandler;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Card... cards) {
		try {
			// Only the first card passed to execute is used.
			Card card = cards[0];
			
			CardManager.addCard(card);
		} catch (PinStoreException exception) {
			// Set on the background thread and read in onPostExecute, which AsyncTask runs after
			// doInBackground has finished.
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
		
		// A null exception means addCard completed without throwing PinStoreException.
		if (pinStoreException == null) {
			asyncHandler.onSuccessAddCard();
		} else {
			asyncHandler.onErrorAddCard(pinStoreException);
		}
	}
}
