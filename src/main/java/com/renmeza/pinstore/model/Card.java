/*
 * A mutable card record whose five fields are written to a Parcel and read back in one fixed
 * order, so writeToParcel and the Parcel constructor must always change together. The tests set
 * previousCardNumber to the number the card had when it was loaded, then change cardNumber before
 * calling CardManager.updateCard.
 */
package com.renmeza.pinstore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card as the app shows and edits it; the PIN is held decrypted.
 * <p/>
 * Parcelable, so that it travels to UpdatePinActivity in an Intent.
 */
public class Card implements Parcelable {

    private long id;
    private String cardNumber;
    private String pin;
    private String bankName;
    /**
     * Set by callers before an update and carried along with the other fields when the card is
     * parcelled.
     */
    private String previousCardNumber;

    public Card() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, card number, PIN, bank name, previous
     * card number. Reordering only one side would move each value into the wrong field.
     */
    protected Card(Parcel in) {
        id = in.readLong();
        cardNumber = in.readString();
        pin = in.readString();
        bankName = in.readString();
        previousCardNumber = in.readString();
    }

    /**
     * Lets Parcel readers rebuild a single Card or allocate an array of them.
     */
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public int describeContents() {
        // No flag bits are returned for the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(cardNumber);
        dest.writeString(pin);
        dest.writeString(bankName);
        dest.writeString(previousCardNumber);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPreviousCardNumber() {
        return previousCardNumber;
    }

    public void setPreviousCardNumber(String previousCardNumber) {
        this.previousCardNumber = previousCardNumber;
    }
}
