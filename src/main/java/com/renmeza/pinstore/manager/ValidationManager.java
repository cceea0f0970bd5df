package com.renmeza.pinstore.manager;

import com.renmeza.pinstore.enums.ErrorState;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;

/**
 * ValidationManager is the Manager which is used for handling all the required logic and
 * all these required validation will be used while performing some operation over the
 * application user
 */
public class ValidationManager {

    //password validation
    public static int validatePassword(String password) {
        // Returns -1 when valid, otherwise the ordinal of the ErrorState; reordering that enum
        // changes these codes. Example: empty gives 0, "abc" gives 1.
        int errorState = -1;
        if (AppUtil.isStringEmpty(password)) {
            errorState = ErrorState.IS_REQUIRED.ordinal();
        } else if (password.length() < AppConstant.PASSWORD_LENGTH) {
            errorState = ErrorState.IS_INVALID.ordinal();
        }
        return errorState;
    }

    //name validation
    public static int validateBankName(String name) {
        int errorState = -1;
        if (AppUtil.isStringEmpty(name)) {
            errorState = ErrorState.IS_REQUIRED.ordinal();
        }
        return errorState;
    }

    //card number
    public static int validateCardNumber(String number) {
        int errorState = -1;
        if (AppUtil.isStringEmpty(number)) {
            errorState = ErrorState.IS_REQUIRED.ordinal();
        } else if (number.length() < AppConstant.CARD_NUMBER_LENGTH) {
            errorState = ErrorState.IS_INVALID.ordinal();
        }
        return errorState;
    }

    //card pin
    public static int validatePin(String number) {
        int errorState = -1;
        if (AppUtil.isStringEmpty(number)) {
            errorState = ErrorState.IS_REQUIRED.ordinal();
        } else if (number.length() < AppConstant.PIN_LENGTH) {
            // Four characters is the shortest accepted PIN; "123" gives IS_INVALID.
            errorState = ErrorState.IS_INVALID.ordinal();
        }
        return errorState;
    }
}
