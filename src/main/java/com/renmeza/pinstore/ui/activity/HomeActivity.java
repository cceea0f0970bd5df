/*
 * Shows the user's stored cards, reloading them in the background on every onStart, and lets the
 * user search, add, edit or delete them. GetCardListAsyncTask reports to onSuccessGetCardList,
 * which keeps the full list in cardList and passes it through filterCardList; the filtered result
 * is what CardListAdapter displays. The search box is shown only when there are more than three
 * cards, and it matches on card number or bank name. A per-card options popup leads either to the
 * edit screen or to a delete confirmation. Confirming runs DeleteCardAsyncTask, and its success
 * triggers a full reload.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.adapter.CardListAdapter;
import com.renmeza.pinstore.adapter.CardOptionAdapter;
import com.renmeza.pinstore.asynctask.DeleteCardAsyncTask;
import com.renmeza.pinstore.asynctask.GetCardListAsyncTask;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.interfaces.CardItemOptionsHandler;
import com.renmeza.pinstore.interfaces.DeleteCardAsyncHandler;
import com.renmeza.pinstore.interfaces.GetCardListAsyncHandler;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.ui.widget.ProgressLayout;
import com.renmeza.pinstore.util.AppUtil;
import com.renmeza.pinstore.util.UIUtil;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements
        CardItemOptionsHandler, GetCardListAsyncHandler, DeleteCardAsyncHandler {

    private SearchView searchViewHome;
    private CardListAdapter cardListAdapter;
    /**
     * Full, unfiltered list from the last successful load. After each load, the adapter receives a
     * filtered copy rather than this list.
     */
    private ArrayList<Card> cardList;

    private LinearLayout linearLayoutHomeCardList;
    private ListView listViewHomeCardList;
    private TextView textViewHomeMessage;
    private TextView textViewHomeLable;

    private PopupWindow popupWindow;
    /**
     * Labels for the options popup. The click handler compares the chosen label with the edit
     * string, and any other label means delete.
     */
    private ArrayList<String> cardOptionList;
    private ProgressLayout progressLayoutProcessing;
    private TextView textViewHomeStartMessage;
    /**
     * Lower-cased current search text, reapplied after each reload. It stays null until the user
     * first types.
     */
    private String filterQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initializeView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart makes the list reflect cards added, edited or deleted on other
        // screens when this one comes back.
        getCardList();
    }

    void initializeView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.app_logo_action_bar);

        progressLayoutProcessing = (ProgressLayout) findViewById(R.id.progressLayoutProcessing);
        searchViewHome = (SearchView) findViewById(R.id.search_edit_frame);
        searchViewHome.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The query is lower-cased once and matched against lower-cased card fields, so
                // search ignores case.
                filterQuery = s.toLowerCase();
                filterCardList(filterQuery);
                return true;
            }
        });

        // Reaches into the SearchView's inner search plate and text view to set the text size.
        TextView searchAutoComplete = (TextView)
                searchViewHome.findViewById(R.id.search_plate).findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(16);

        textViewHomeLable = (TextView) findViewById(R.id.textViewHomeLable);
        textViewHomeStartMessage = (TextView) findViewById(R.id.textViewHomeStartMessage);

        linearLayoutHomeCardList = (LinearLayout) findViewById(R.id.linearLayoutHomeCardList);

        ImageButton imageButtonHomeAddPin = (ImageButton) findViewById(R.id.imageButtonHomeAddPin);
        imageButtonHomeAddPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleAddPin();
            }
        });

        textViewHomeMessage = (TextView) findViewById(R.id.textViewHomeMessage);

        listViewHomeCardList = (ListView) findViewById(R.id.listViewHomeCardList);


        // The footer is added before setAdapter, which older ListView versions require, and
        // isSelectable false keeps it from being clickable.
        View footerView = getLayoutInflater().inflate(R.layout.footer_view_layout, null, false);
        listViewHomeCardList.addFooterView(footerView, null, false);

        cardListAdapter = new CardListAdapter(this);
        cardList = new ArrayList<>();

        cardOptionList = new ArrayList<>();
        cardOptionList.add(getString(R.string.text_option_edit));
        cardOptionList.add(getString(R.string.text_option_delete));

        // The adapter starts with an empty list until the first load returns.
        cardListAdapter.updateCardList(cardList);
        listViewHomeCardList.setAdapter(cardListAdapter);
    }

    /**
     * Does nothing when cardList is empty, leaving that case to onSuccessGetCardList. An empty
     * query copies every card; otherwise a card is kept when its number or bank name contains the
     * query. For example, query "ba" keeps a card with bank name "Main Bank". The result goes to
     * the adapter and decides between showing the list and showing the no-records message.
     */
    private void filterCardList(String query) {
        ArrayList<Card> filteredCardList = new ArrayList<>();

        if (!AppUtil.isCollectionEmpty(cardList)) {
            if (AppUtil.isStringEmpty(query)) {
                filteredCardList.addAll(cardList);
            } else {
                for (Card card : cardList) {
                    // Card number and bank name must be non-null here, or toLowerCase throws.
                    String cardNumber = card.getCardNumber().toLowerCase();
                    String bankName = card.getBankName().toLowerCase();
                    if (cardNumber.contains(query) || bankName.contains(query)) {
                        filteredCardList.add(card);
                    }
                }
            }

            cardListAdapter.updateCardList(filteredCardList);
            updateFilteredCardListUI(AppUtil.isCollectionEmpty(filteredCardList));
        }
    }

    /**
     * When the filter left nothing, hides the label and list and shows the no-records message;
     * otherwise does the reverse.
     */
    void updateFilteredCardListUI(boolean isFilteredCardListEmpty) {
        if (isFilteredCardListEmpty) {
            UIUtil.setVisibility(textViewHomeLable, false);
            UIUtil.setVisibility(listViewHomeCardList, false);
            textViewHomeMessage.setText(R.string.text_no_records);
            UIUtil.setVisibility(textViewHomeMessage, true);
        } else {
            UIUtil.setVisibility(textViewHomeLable, true);
            UIUtil.setVisibility(listViewHomeCardList, true);
            UIUtil.setVisibility(textViewHomeMessage, false);
        }
    }

    /**
     * The progress state is shown before the task starts, and it stays up until a success or error
     * callback replaces it.
     */
    void getCardList() {
        updateUIGetCardList();
        runGetCardList();
    }

    void updateUIGetCardList() {
        progressLayoutProcessing.showProcessing();
    }

    void runGetCardList() {
        // Passes this activity, which implements GetCardListAsyncHandler, to the task.
        GetCardListAsyncTask getCardListAsyncTask = new GetCardListAsyncTask(this);
        getCardListAsyncTask.execute();
    }

    @Override
    public void onSuccessGetCardList(ArrayList<Card> cardList) {
        this.cardList = cardList;
        progressLayoutProcessing.showContent();

        if (AppUtil.isCollectionEmpty(cardList)) {
            UIUtil.setVisibility(textViewHomeStartMessage, true);
            UIUtil.setVisibility(linearLayoutHomeCardList, false);
        } else {
            UIUtil.setVisibility(textViewHomeStartMessage, false);
            UIUtil.setVisibility(linearLayoutHomeCardList, true);
            // With three or fewer cards, the search box is hidden, so any leftover query is
            // cleared first; otherwise a stale filter could hide cards with no visible way to
            // change it. setQuery with submit false still fires onQueryTextChange, which resets
            // filterQuery.
            if (cardList.size() <= 3) {
                searchViewHome.setQuery("", false);
            }
            // Reapplies the current query to the new list so a search in progress survives a
            // reload. For example, with 5 cards and query "visa", only matching cards show.
            filterCardList(filterQuery);
            UIUtil.setVisibility(searchViewHome, cardList.size() > 3);
        }
    }

    @Override
    public void onErrorGetCardList(PinStoreException pinStoreException) {
        // Only the progress layout shows the error, and cardList keeps its previous contents.
        progressLayoutProcessing.showErrorMessage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing before inflating keeps repeated calls from adding duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isValid = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.menuSettings:
                handleSettings();
                isValid = true;
                break;
            default:
                isValid = super.onOptionsItemSelected(item);
                break;
        }

        return isValid;
    }

    void handleAddPin() {
        startActivity(IntentManager.navigateToAddPin(this));
    }

    void handleSettings() {
        startActivity(IntentManager.navigateToSettings(this));
    }

    @Override
    public void handleCardItemOptions(final Card card, final View view) {
        // Opens only when no options popup is showing, so a second tap while one is open does
        // nothing. Each time, a new popup is built and bound to the tapped card.
        if (popupWindow == null || popupWindow.isShowing() == false) {
            final ListView listView = new ListView(this);
            listView.setDividerHeight(0);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String cardOption = cardOptionList.get(position);

                    // Matches by label text rather than by position, so any option other than edit
                    // deletes.
                    if (cardOption.equalsIgnoreCase(getString(R.string.text_option_edit))) {
                        prepareCardUpdate(card);
                    } else {
                        prepareDeleteConfirmationDialog(card);
                    }
                }
            });

            // The adapter receives the card id along with the option labels.
            CardOptionAdapter adapter = new CardOptionAdapter(this, card.getId(), cardOptionList);
            listView.setAdapter(adapter);
            listView.setVerticalScrollBarEnabled(false);

            popupWindow = new PopupWindow(listView);
            popupWindow.setWidth(AppUtil.convertDpToPx(this, R.dimen.menu_option_width));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            Drawable drawable = getResources().getDrawable(R.drawable.menu_dropdown_panel_material);
            popupWindow.setBackgroundDrawable(drawable);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setContentView(listView);
            // A y-offset of minus the anchor's height places the popup over the tapped view
            // instead of below it.
            popupWindow.showAsDropDown(view, 0, (-view.getHeight()));
        }
    }

    void prepareCardUpdate(Card card) {
        // popupWindow is non-null here because this method is called only from that popup's click
        // handler.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        navigateToUpdatePin(card);
    }

    void navigateToUpdatePin(Card card) {
        startActivity(IntentManager.navigateToEdit(this, card));
    }

    void prepareDeleteConfirmationDialog(final Card card) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        AlertDialog.Builder builder = UIUtil.getAlertDialogBuilder(this,
                R.string.dialog_title_delete, null, 0,
                String.format(getString(R.string.dialog_message_delete),
                        AppUtil.getDisplayCardNumber(card.getCardNumber())));

        builder.setPositiveButton(R.string.button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                UIUtil.showProcessingDialog(HomeActivity.this);
                runDeleteCardAsyncTask(card);
            }
        });

        builder.show();
    }

    void runDeleteCardAsyncTask(Card card) {
        DeleteCardAsyncTask asyncTask = new DeleteCardAsyncTask(this);
        asyncTask.execute(card);
    }

    @Override
    public void onSuccessDeleteCard(Card card) {
        UIUtil.dismissProcessingDialog();
        UIUtil.showToast(String.format(getString(R.string.text_card_deleted),
                AppUtil.getDisplayCardNumber(card.getCardNumber())));
        // Reloads the whole list instead of removing the card locally, so the shown list is what
        // the load returns after the delete.
        getCardList();
    }

    @Override
    public void onErrorDeleteCard(PinStoreException pinStoreException) {
        UIUtil.dismissProcessingDialog();
        // After a failed delete, the list is left as it was.
        UIUtil.showToast(pinStoreException.getExceptionMessage());
    }
}
