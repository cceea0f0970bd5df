/*
 * Lets the user edit a stored card's bank name, card number (entered as four groups of four
 * digits) and PIN, then saves the change on a background task. The card to edit arrives as a
 * parcelable intent extra; prefillCardDetails keeps its id and original number and fills the
 * inputs from it. On save, validateDetails checks the bank name, then the card number, then the
 * PIN, stopping at the first failure and storing the accepted values in fields. processDetails
 * then shows a processing dialog, and runAddCardDetails builds a Card from those fields and runs
 * UpdateCardAsyncTask. The task reports back through the two handler callbacks, which dismiss the
 * dialog and either close the screen or show the error.
 */
package com.renmeza.pinstore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.asynctask.UpdateCardAsyncTask;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.UpdateCardAsyncHandler;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.manager.ValidationManager;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

/**
 * Implements UpdateCardAsyncHandler so that UpdateCardAsyncTask, which is constructed with this
 * activity, can deliver its success or error result here.
 */
public class UpdatePinActivity extends BaseActivity implements UpdateCardAsyncHandler {

    /**
     * Set by validateDetails even when the value later fails validation; only used after
     * validation succeeds.
     */
    private String bankName;
    /**
     * The four digit groups joined into one string by validateDetails, e.g. "1234" + "5678" +
     * "9012" + "3456" gives "1234567890123456".
     */
    private String cardNumber;
    /**
     * Card number as received in the intent, before any edit; sent with the new number so both are
     * available to the update task.
     */
    private String prevCardNumber;
    /**
     * PIN text read from the input during validation.
     */
    private String pinNumber;
    /**
     * Row id of the card being edited, copied from the intent card; stays 0 if no card extra was
     * passed.
     */
    private long id;

    private EditText editTextModifyBankName;
    private EditText editTextModifyCardNumber1;
    private EditText editTextModifyCardNumber2;
    private EditText editTextModifyCardNumber3;
    private EditText editTextModifyCardNumber4;
    private EditText editTextModifyPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pin);
        initializeView();
    }

    /**
     * Initialize the view for activity_modify_pin.xml
     */
    void initializeView() {
        setTitle(R.string.title_update_pin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView textViewModifyLabel = (TextView) findViewById(R.id.textViewModifyLabel);
        textViewModifyLabel.setText(R.string.text_update_your_details);
        editTextModifyBankName = (EditText) findViewById(R.id.editTextModifyBankName);
        // Set font for Modify Bank Name edit text
        editTextModifyBankName.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        editTextModifyCardNumber1 = (EditText) findViewById(R.id.editTextModifyCardNumber1);
        // Set font for Modify Card Number 1 edit text
        editTextModifyCardNumber1.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        // Auto-advances focus so the user can type the card number without tapping each box;
        // checks the field's full length rather than the change count.
        editTextModifyCardNumber1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Move to the next field once four digits are entered
                if (editTextModifyCardNumber1.getText().length() == 4) {
                    editTextModifyCardNumber2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextModifyCardNumber2 = (EditText) findViewById(R.id.editTextModifyCardNumber2);
        // Set font for Modify Card Number 2 edit text
        editTextModifyCardNumber2.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        editTextModifyCardNumber2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same auto-advance, from the second group to the third.
                if (editTextModifyCardNumber2.getText().length() == 4) {
                    editTextModifyCardNumber3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextModifyCardNumber3 = (EditText) findViewById(R.id.editTextModifyCardNumber3);
        // Set font for Modify Card Number 3 edit text
        editTextModifyCardNumber3.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        editTextModifyCardNumber3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same auto-advance, from the third group to the fourth.
                if (editTextModifyCardNumber3.getText().length() == 4) {
                    editTextModifyCardNumber4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The last group has no watcher, so focus stays here once it is filled.
        editTextModifyCardNumber4 = (EditText) findViewById(R.id.editTextModifyCardNumber4);
        // Set font for Modify Card Number 4 edit text
        editTextModifyCardNumber4.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        editTextModifyPin = (EditText) findViewById(R.id.editTextModifyPin);
        // Set font for Modify Pin edit text
        editTextModifyPin.setTypeface(TypefaceManager.getTypeFace(UpdatePinActivity.this, "RobotoRegular"));
        // Must run after all four card-number fields are assigned, because setText on a group
        // fires its watcher, which calls requestFocus on the next group's field.
        prefillCardDetails();
        Button buttonModifySave = (Button) findViewById(R.id.buttonModifySave);
        // To display in same css format send null as method
        buttonModifySave.setTransformationMethod(null);
        // The button text is set here at runtime rather than taken from the layout.
        buttonModifySave.setText(R.string.button_update);
        buttonModifySave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIUtil.hideSoftKeyboard(UpdatePinActivity.this);
                // Nothing is sent to the background task unless every field passes validation.
                boolean isValidated = validateDetails();
                if (isValidated) {
                    processDetails();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isActionHandled;
        // The action-bar up arrow closes the screen the same way as navigateBack, without saving.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            isActionHandled = true;
        } else {
            isActionHandled = super.onOptionsItemSelected(item);
        }
        return isActionHandled;
    }

    /**
     * To populate the selected card details editTextModifyBankName, editTextModifyCardNumber1,
     * editTextModifyCardNumber2, editTextModifyCardNumber3, editTextModifyCardNumber4, pin
     */
    void prefillCardDetails() {
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no card extra, all inputs stay empty and id keeps its default.
            Card card = intent.getParcelableExtra(AppConstant.INTENT_CARD);
            if (card != null) {
                id = card.getId();
                editTextModifyBankName.setText(card.getBankName());
                prevCardNumber = card.getCardNumber();
                // Set the four digit groups from the card number passed in the intent
                editTextModifyCardNumber1.setText(prevCardNumber.substring(0, 4));
                editTextModifyCardNumber2.setText(prevCardNumber.substring(4, 8));
                editTextModifyCardNumber3.setText(prevCardNumber.substring(8, 12));
                editTextModifyCardNumber4.setText(prevCardNumber.substring(12, 16));
                editTextModifyPin.setText(card.getPin());
            }
        }
    }

    /**
     * To validate and store the card details
     */
    boolean validateDetails() {
        boolean isProcessed = false;
        bankName = editTextModifyBankName.getText().toString();
        // ValidationManager returns 0 for a missing value, 1 for an invalid one, and any other
        // value for a valid one; the same convention applies to card number and PIN.
        int bankNameErrorState = ValidationManager.validateBankName(bankName);
        switch (bankNameErrorState) {
            case 0:
                editTextModifyBankName.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_bank_name)));
                break;

            case 1:
                editTextModifyBankName.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_bank_name)));
                break;

            default:
                // The groups are validated as one combined string, so a partly filled number such
                // as "1234" + "5678" + "" + "" is checked as "12345678".
                cardNumber = editTextModifyCardNumber1.getText().toString() + editTextModifyCardNumber2.getText().toString()
                        + editTextModifyCardNumber3.getText().toString() + editTextModifyCardNumber4.getText().toString();
                int modifyCardNumberErrorState = ValidationManager.validateCardNumber(cardNumber);
                switch (modifyCardNumberErrorState) {
                    case 0:
                        // The card-number error is shown on the last group because the groups are
                        // validated together and not individually.
                        editTextModifyCardNumber4.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_card_number)));
                        break;

                    case 1:
                        editTextModifyCardNumber4.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_card_number)));
                        break;

                    default:
                        // The PIN is only read and checked after the bank name and card number
                        // pass, so at most one error is shown per click.
                        pinNumber = editTextModifyPin.getText().toString();
                        int modifyPinErrorState = ValidationManager.validatePin(pinNumber);
                        switch (modifyPinErrorState) {
                            case 0:
                                editTextModifyPin.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_pin)));
                                break;

                            case 1:
                                editTextModifyPin.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_pin)));
                                break;

                            default:
                                // The only path that returns true; every failure branch leaves
                                // isProcessed false.
                                isProcessed = true;
                                break;
                        }
                        break;
                }
                break;
        }
        return isProcessed;
    }

    /**
     * To process the modify details after it's validated
     */
    void processDetails() {
        // The dialog is shown before the task starts; both callbacks dismiss it, so each run must
        // end in one of them.
        UIUtil.showProcessingDialog(UpdatePinActivity.this);
        runAddCardDetails();
    }

    /**
     * Run the background task to update card details by calling UpdateCardAsyncTask
     */
    void runAddCardDetails() {
        // Built from fields filled by validateDetails, so this must only be called after a
        // successful validation.
        Card card = new Card();
        card.setId(id);
        card.setCardNumber(cardNumber);
        card.setPreviousCardNumber(prevCardNumber);
        card.setPin(pinNumber);
        card.setBankName(bankName);
        // The task receives this activity as its handler and reports through onSuccessUpdateCard
        // or onErrorUpdateCard.
        UpdateCardAsyncTask asyncTask = new UpdateCardAsyncTask(UpdatePinActivity.this);
        asyncTask.execute(card);
    }

    /**
     * UpdateCardAsyncHandler callback method which is called when card is updated without errors
     * 
     * @param card
     *            the updated card
     */
    @Override
    public void onSuccessUpdateCard(Card card) {
        UIUtil.dismissProcessingDialog();
        // To show the toast message after the card is updated
        UIUtil.showToast(String.format(getString(R.string.text_card_updated), AppUtil.getDisplayCardNumber(cardNumber)));
        navigateBack();
    }

    /**
     * UpdateCardAsyncHandler callback method which is called when error occurs while updating card
     * 
     * @param pinStoreException
     *            is received from the onError callback method
     */
    @Override
    public void onErrorUpdateCard(PinStoreException pinStoreException) {
        // On error the screen stays open with the user's input intact, so the update can be
        // retried.
        UIUtil.dismissProcessingDialog();
        // Show the error message if card is not modified
        UIUtil.showToast(pinStoreException.getExceptionMessage());
    }

    /**
     * To close the current screen
     */
    void navigateBack() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        UIUtil.hideSoftKeyboard(UpdatePinActivity.this);
        finish();
    }
}
