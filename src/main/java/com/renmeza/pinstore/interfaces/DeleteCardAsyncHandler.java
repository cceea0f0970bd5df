package com.renmeza.pinstore.interfaces;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.model.Card;

/**
 * A callback interface that a host activity can implement.
 * If a host activity implements this interface, it may respond to
 * card delete failed and success scenarios
 */
public interface DeleteCardAsyncHandler {

    /**
     * Receives the removed card so the host knows which entry to drop.
     */
    void onSuccessDeleteCard(Card card);

    void onErrorDeleteCard(PinStoreException pinStoreException);

}
