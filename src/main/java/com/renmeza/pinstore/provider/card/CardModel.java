package com.renmeza.pinstore.provider.card;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renmeza.pinstore.provider.base.BaseModel;

/**
 * Pin card
 */
public interface CardModel extends BaseModel {

    /**
     * Card number
     * <p/>
     * Cannot be {@code null}.
     */
    @NonNull
    String getCardNumber();

    /**
     * PIN number
     * <p/>
     * Cannot be {@code null}.
     */
    @NonNull
    String getPinNumber();

    /**
     * Bank name
     * <p/>
     * Can be {@code null}.
     */
    @Nullable
    String getBankName();
}
