/*
 * Screen for entering a new card: a bank name, a card number typed into four separate fields, and
 * a PIN. Pressing save hides the keyboard and validates the fields in order. Only when all of them
 * pass does it store the values in fields, show a processing dialog and run an AddCardAsyncTask
 * with a Card built from them, passing this activity as the handler. The result arrives in
 * onSuccessAddCard or onErrorAddCard, which both dismiss the dialog; success also shows a toast
 * and closes the screen.
 */
package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.asynctask.AddCardAsyncTask;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.AddCardAsyncHandler;
import com.renmeza.pinstore.manager.TypefaceManager;
import com.renmeza.pinstore.manager.ValidationManager;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

public class AddPinActivity extends BaseActivity implements AddCardAsyncHandler {

    /**
     * Set by validateDetails and read later by runAddCardDetails and onSuccessAddCard, so
     * validation must run before a save.
     */
    private String bankName, cardNumber, pinNumber;

    private EditText editTextModifyBankName, editTextModifyCardNumber1, editTextModifyCardNumber2,
            editTextModifyCardNumber3, editTextModifyCardNumber4, editTextModifyPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the modify-pin layout, and initializeView relabels it for adding.
        setContentView(R.layout.activity_modify_pin);
        initializeView();
    }

    /**
     * Must run after setContentView, because every findViewById lookup here depends on the
     * inflated layout.
     */
    void initializeView() {
        setTitle(R.string.title_add_pin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView textViewModifyLabel = (TextView) findViewById(R.id.textViewModifyLabel);
        textViewModifyLabel.setText(R.string.text_add_your_details);

        editTextModifyBankName = (EditText) findViewById(R.id.editTextModifyBankName);
        editTextModifyBankName.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));

        editTextModifyCardNumber1 = (EditText) findViewById(R.id.editTextModifyCardNumber1);
        editTextModifyCardNumber1.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        // Moves focus to the next card field once this one holds four characters. The listener
        // refers to fields 2 to 4, which are assigned further down; this works because it only
        // fires on later typing, after initializeView has returned.
        editTextModifyCardNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks for exactly 4, so text that jumps past four characters in one change,
                // such as a paste, does not advance focus.
                if(editTextModifyCardNumber1.getText().length() == 4){
                    editTextModifyCardNumber2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextModifyCardNumber2 = (EditText) findViewById(R.id.editTextModifyCardNumber2);
        editTextModifyCardNumber2.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        editTextModifyCardNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(editTextModifyCardNumber2.getText().length() == 4){
                    editTextModifyCardNumber3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextModifyCardNumber3 = (EditText) findViewById(R.id.editTextModifyCardNumber3);
        editTextModifyCardNumber3.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));
        editTextModifyCardNumber3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(editTextModifyCardNumber3.getText().length() == 4){
                    editTextModifyCardNumber4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // The last card field has no watcher, so focus does not move on to the PIN by itself.
        editTextModifyCardNumber4 = (EditText) findViewById(R.id.editTextModifyCardNumber4);
        editTextModifyCardNumber4.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));

        editTextModifyPin = (EditText) findViewById(R.id.editTextModifyPin);
        editTextModifyPin.setTypeface(TypefaceManager.getTypeFace(this, "RobotoRegular"));

        Button buttonModifySave = (Button) findViewById(R.id.buttonModifySave);
        // A null transformation drops the theme's all-caps transform, so the label shows in its
        // own case.
        buttonModifySave.setTransformationMethod(null);
        buttonModifySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.hideSoftKeyboard(AddPinActivity.this);
                // processDetails runs only when validateDetails returned true, so the fields it
                // reads have been filled.
                if(validateDetails()) {
                    processDetails();
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initializeView arrives as android.R.id.home and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the bank name, then the card number, then the PIN, and stops at the first failure, so
     * at most one field gets an error per press. For each ValidationManager result, 0 gives a
     * required-field error, 1 an invalid-field error, and any other value passes.
     */
    boolean validateDetails(){
        // Only the innermost default branch sets this, so any failing step leaves it false.
        boolean isValid = false;

        bankName = editTextModifyBankName.getText().toString();
        int bankNameErrorState = ValidationManager.validateBankName(bankName);
        switch (bankNameErrorState){
            case 0:
                editTextModifyBankName.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_bank_name)));
                break;
            case 1:
                editTextModifyBankName.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_bank_name)));
                break;
            default:
                // The four parts are joined with no separator, so "1234", "5678", "9012" and
                // "3456" become "1234567890123456". Errors for the whole number are shown on the
                // last part.
                cardNumber = editTextModifyCardNumber1.getText().toString()+editTextModifyCardNumber2.getText().toString()
                        +editTextModifyCardNumber3.getText().toString()+editTextModifyCardNumber4.getText().toString();
                int modifyCardNumberErrorState = ValidationManager.validateCardNumber(cardNumber);
                switch (modifyCardNumberErrorState){
                    case 0:
                        editTextModifyCardNumber4.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_card_number)));
                        break;
                    case 1:
                        editTextModifyCardNumber4.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_card_number)));
                        break;
                    default:
                        pinNumber = editTextModifyPin.getText().toString();
                        int modifyPinErrorState = ValidationManager.validatePin(pinNumber);
                        switch (modifyPinErrorState){
                            case 0:
                                editTextModifyPin.setError(String.format(getString(R.string.field_is_required), getString(R.string.text_pin)));
                                break;
                            case 1:
                                editTextModifyPin.setError(String.format(getString(R.string.field_is_invalid), getString(R.string.text_pin)));
                                break;
                            default:
                                isValid = true;
                                break;
                        }
                        break;
                }
                break;
        }

        return isValid;
    }

    /**
     * The dialog is shown before the task starts so it covers the whole background add, and both
     * result callbacks dismiss it.
     */
    void processDetails(){
        UIUtil.showProcessingDialog(this);
        runAddCardDetails();
    }

    /**
     * Builds the Card from the values validateDetails stored, then executes the task with this
     * activity as its AddCardAsyncHandler.
     */
    void runAddCardDetails() {
        Card newCard = new Card();
        newCard.setCardNumber(cardNumber);
        newCard.setPin(pinNumber);
        newCard.setBankName(bankName);
        AddCardAsyncTask asyncTask = new AddCardAsyncTask(this);
        asyncTask.execute(newCard);
    }

    @Override
    public void onSuccessAddCard() {
        UIUtil.dismissProcessingDialog();
        // cardNumber still holds the joined value from validation, and AppUtil formats it for the
        // message.
        UIUtil.showToast(String.format(getString(R.string.text_card_added), AppUtil.getDisplayCardNumber(cardNumber)));
        navigateBack();
    }

    @Override
    public void onErrorAddCard(PinStoreException pinStoreException) {
        UIUtil.dismissProcessingDialog();
        // The screen stays open on error and keeps the entered values for another try.
        UIUtil.showToast(pinStoreException.getExceptionMessage());
    }

    /**
     * Hides the keyboard before finish so it is not left showing after this screen closes.
     */
    void navigateBack() {
        UIUtil.hideSoftKeyboard(this);
        finish();
    }
}
