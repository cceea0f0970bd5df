package com.renmeza.pinstore.interfaces;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.model.Card;

/**
 * A callback interface that a host activity can implement.
 * If a host activity implements this interface, it may respond to
 * card update failed and success scenarios
 */
public interface UpdateCardAsyncHandler {

    /**
     * Receives the rewritten card; failures, including a clashing card number, go to
     * onErrorUpdateCard.
     */
    void onSuccessUpdateCard(Card card);

    void onErrorUpdateCard(PinStoreException pinStoreException);

}
