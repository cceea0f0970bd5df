package com.renmeza.pinstore.interfaces;

import android.view.View;

import com.renmeza.pinstore.model.Card;

/**
 * A callback interface that a host activity can implement.
 * If a host activity implements this interface, it could be notified
 * in case the user clicks on the options for a given card in the list.
 */
public interface CardItemOptionsHandler {

    /**
     * view is the options control that was clicked for this card.
     */
    void handleCardItemOptions(Card card, View view);

}
