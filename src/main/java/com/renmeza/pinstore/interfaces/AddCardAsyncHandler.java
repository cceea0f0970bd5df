package com.renmeza.pinstore.interfaces;

import com.renmeza.pinstore.exception.PinStoreException;

/**
 * A callback interface that a host activity can implement.
 * If a host activity implements this interface, it may response to
 * card add failed and success scenarios
 */
public interface AddCardAsyncHandler {

    void onSuccessAddCard();

    /**
     * Receives the failure as a coded PinStoreException instead of onSuccessAddCard.
     */
    void onErrorAddCard(PinStoreException pinStoreException);

}
