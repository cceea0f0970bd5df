/*
 * Reads, inserts, deletes and updates rows of the card table through the application's
 * ContentResolver, encrypting PINs with Crypto on the way in and decrypting them on the way out.
 * Each method works inside a try block. A PinStoreException it raises itself passes through with
 * its own code, and any other exception goes through ExceptionManager.dispatchExceptionDetails,
 * which logs it and rethrows it as a PinStoreException with a method-specific code. Insert and
 * update first query by card number and refuse a number already stored; cursors opened for those
 * checks are closed in finally blocks.
 */
package com.renmeza.pinstore.manager;

import android.content.ContentResolver;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.provider.card.CardColumns;
import com.renmeza.pinstore.provider.card.CardContentValues;
import com.renmeza.pinstore.provider.card.CardCursor;
import com.renmeza.pinstore.provider.card.CardSelection;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.Crypto;

import java.util.ArrayList;

/**
 * Manager class that handles operations of card table
 */
public class CardManager {

    /**
     * Resolved when the class loads, so PinStoreApplication.onCreate must already have cached the
     * application context before CardManager is first used.
     */
    private static ContentResolver contentResolver = CachingManager.getApplicationContext().getContentResolver();
    private static Crypto crypto = Crypto.getInstance();

    /**
     * Method retrieves the list of cards stored in the Card table
     *
     * @return returns the card list
     * @throws PinStoreException
     */
    public static ArrayList<Card> getCardList() throws PinStoreException {
        // Starts empty, so a table with no rows yields an empty list rather than null.
        ArrayList<Card> cardList = new ArrayList<Card>();
        CardCursor cursor = null;
        try {
            CardSelection where = new CardSelection();
            // No conditions are added before this query, unlike addCard and updateCard, which
            // filter by card number.
            cursor = where.query(contentResolver);
            while (cursor.moveToNext()) {
                Card card = new Card();
                card.setId(cursor.getId());
                card.setCardNumber(cursor.getCardNumber());
                // The stored PIN is ciphertext and is decrypted here; a decryption failure on any
                // row abandons the whole read as ERROR_1001.
                card.setPin(crypto.decrypt(cursor.getPinNumber()));
                card.setBankName(cursor.getBankName());
                cardList.add(card);
            }
        } catch (Exception exception) {
            // dispatchExceptionDetails always throws, so the return below is reached only after
            // the loop completes.
            ExceptionManager.dispatchExceptionDetails(AppConstant.ERROR_1001,
                    exception.getMessage(), exception);
        } finally {
            // The cursor is still null if the query itself threw, hence the check.
            if (cursor != null) {
                cursor.close();
            }
        }
        return cardList;
    }

    /**
     * This Method inserts the card details in the Card table if it doesn't exists already
     *
     * @param card is the card object that needs to be added
     * @throws PinStoreException when exception occurs or passed card details already exists
     */
    public static void addCard(Card card) throws PinStoreException {
        CardCursor cursor = null;
        try {
            // A null card or an empty card number makes the method return without inserting
            // anything and without raising an error.
            if (card != null) {
                String cardNumber = card.getCardNumber();
                if (!AppUtil.isStringEmpty(cardNumber)) {
                    CardSelection where = new CardSelection();
                    where.cardNumber(cardNumber);
                    cursor = where.query(contentResolver);
                    // Any existing row with the same number refuses the insert with ERROR_1002,
                    // and the message shows the number in the form returned by
                    // AppUtil.getDisplayCardNumber.
                    if (cursor != null && cursor.getCount() > 0) {
                        throw new PinStoreException(AppConstant.ERROR_1002,
                                String.format(CachingManager.getApplicationContext().getString(R.string.text_card_exists),
                                        AppUtil.getDisplayCardNumber(cardNumber)), "");
                    } else {
                        String pinNumber = card.getPin();
                        pinNumber = crypto.encrypt(pinNumber);
                        // If encryption yields an empty string, the insert is skipped without an
                        // error.
                        if (!AppUtil.isStringEmpty(pinNumber)) {
                            CardContentValues values = new CardContentValues();
                            values.putCardNumber(cardNumber);
                            values.putPinNumber(pinNumber);
                            // Only the bank name is trimmed; a null bank name throws here and
                            // surfaces as ERROR_1003.
                            values.putBankName(card.getBankName().trim());
                            contentResolver.insert(CardColumns.CONTENT_URI, values.values());
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Rethrowing the PinStoreException unchanged keeps ERROR_1002 instead of relabelling
            // it as ERROR_1003.
            if (exception instanceof PinStoreException) {
                throw (PinStoreException) exception;
            } else {
                ExceptionManager.dispatchExceptionDetails(AppConstant.ERROR_1003,
                        exception.getMessage(), exception);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This Method deletes the card details from the Card table
     *
     * @throws PinStoreException when exception occurs or record cannot be deleted
     */
    public static void deleteCard(Card card) throws PinStoreException {
        try {
            CardSelection where = new CardSelection();
            where.id(card.getId());
            // delete returns the number of rows removed; zero means no row has this id, and that
            // case is reported as ERROR_1004 with the card's display number.
            int count = where.delete(contentResolver);
            if (count <= 0) {
                throw new PinStoreException(AppConstant.ERROR_1004,
                        String.format(CachingManager.getApplicationContext().getString(
                                R.string.text_not_delete_card), AppUtil.getDisplayCardNumber(card.getCardNumber())), "");
            }
        } catch (Exception exception) {
            if (exception instanceof PinStoreException) {
                throw (PinStoreException) exception;
            } else {
                // Other failures, including a null card reaching card.getId(), become ERROR_1005.
                ExceptionManager.dispatchExceptionDetails(AppConstant.ERROR_1005,
                        exception.getMessage(), exception);
            }
        }
    }

    /**
     * This Method updates the card details in the Card table if the updated details doesn't exists already
     *
     * @throws PinStoreException when exception occurs or passed card details already exists
     */
    public static void updateCard(Card card) throws PinStoreException {
        CardCursor cursor = null;
        try {
            if (card != null) {
                boolean canUpdateCard = false;
                String cardNumber = card.getCardNumber();
                String prevCardNumber = card.getPreviousCardNumber();
                // An unchanged number, compared ignoring case, skips the duplicate check because
                // the only match would be this card's own row. A null new number throws here and
                // becomes ERROR_1008.
                if (cardNumber.equalsIgnoreCase(prevCardNumber)) {
                    canUpdateCard = true;
                } else {
                    CardSelection where = new CardSelection();
                    where.cardNumber(cardNumber);
                    cursor = where.query(contentResolver);
                    // A changed number that some row already uses refuses the update with
                    // ERROR_1006.
                    if (cursor != null && cursor.getCount() > 0) {
                        throw new PinStoreException(AppConstant.ERROR_1006,
                                String.format(CachingManager.getApplicationContext().getString(R.string.text_card_exists),
                                        AppUtil.getDisplayCardNumber(cardNumber)), "");
                    } else {
                        canUpdateCard = true;
                    }
                }
                if (canUpdateCard) {
                    CardSelection cardSelection = new CardSelection();
                    cardSelection.id(card.getId());
                    CardContentValues values = new CardContentValues();
                    values.putCardNumber(cardNumber);
                    // The PIN is re-encrypted on every update, whether or not it changed.
                    values.putPinNumber(crypto.encrypt(card.getPin()));
                    values.putBankName(card.getBankName().trim());
                    // The row is matched by id: sel() is passed as the selection clause and the id
                    // as its one argument, so id 42 gives the arguments {"42"}.
                    int newValue = contentResolver.update(CardColumns.CONTENT_URI, values.values(),
                            cardSelection.sel(), new String[]{Long.toString(card.getId())});
                    // If no row was updated, for example because the id is gone, the failure is
                    // reported as ERROR_1007.
                    if (newValue <= 0) {
                        throw new PinStoreException(AppConstant.ERROR_1007,
                                CachingManager.getApplicationContext().getString(R.string.text_not_update_card), "");
                    }
                }
            }
        } catch (Exception exception) {
            if (exception instanceof PinStoreException) {
                throw (PinStoreException) exception;
            } else {
                ExceptionManager.dispatchExceptionDetails(AppConstant.ERROR_1008,
                        exception.getMessage(), exception);
            }
        } finally {
            // Closes the cursor only when the card number changed, since that is the only path
            // that queries.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
