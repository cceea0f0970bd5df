package com.renmeza.pinstore.enums;

/**
 * ErrorState is the enum constant which indicates the types of error i.e. required or invalid
 */
public enum ErrorState {

    //required
    IS_REQUIRED,

    //invalid or not in valid format
    IS_INVALID,

}
