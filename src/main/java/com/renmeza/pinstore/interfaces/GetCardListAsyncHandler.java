package com.renmeza.pinstore.interfaces;

import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.model.Card;

import java.util.ArrayList;

/**
 * A callback interface that a host activity can implement.
 * If a host activity implements this interface, it may respond to
 * card list failed and success scenarios
 */
public interface GetCardListAsyncHandler {

    /**
     * An empty list is a valid result; failures arrive through onErrorGetCardList instead.
     */
    void onSuccessGetCardList(ArrayList<Card> cardList);

    void onErrorGetCardList(PinStoreException pinStoreException);

}
