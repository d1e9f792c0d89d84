/*
 * Shows the shopping list and a search box for adding products to it. onViewCreated attaches two
 * adapters: the list adapter, filled by refreshLists from the item and product DAOs, and a search
 * adapter seeded with search proposals, shown only while the query has text. Typing filters the
 * proposals; tapping a proposal or submitting text goes through addSearchProduct, which inserts a
 * product and reloads the list. Menu actions clear, clean and share the list, and updateMenuItems
 * enables them only when the list has rows. The tutorial opens on first run, and its result clears
 * the first-run flag.
 */
package com.allara.superc.feature.grocery_list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.allara.superc.databinding.FragmentGroceryListBinding;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.model.GroceryItem;
import com.allara.superc.model.GroceryListSearchProposal;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.SearchItem;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.DialogUtils;
import com.allara.superc.utils.IntentUtils;
import com.allara.superc.utils.KeyboardUtils;
import com.allara.superc.utils.StringExtUtils;
import com.allara.viewutils.listener.BaseRecyclerAdapter;
import com.allara.viewutils.ui.DividerItemDecoration;
import com.metro.superc.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

public class GroceryListFragment extends NavigationFragment implements MenuItemCompat.OnActionExpandListener, SearchView.OnQueryTextListener, GroceryListAdapter.GroceryItemListener, BaseRecyclerAdapter.ItemClickListener<SearchItem> {

    private FragmentGroceryListBinding binding;

    private GroceryListAdapter groceryListAdapter;
    private SearchAdapter searchAdapter;

    private MenuItem searchMenuItem;
    private MenuItem shareMenuItem;
    private MenuItem cleanMenuItem;
    private MenuItem clearMenuItem;
    private AutoCompleteTextView searchTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for onCreateOptionsMenu, which sets up the search view and the menu fields
        // that updateMenuItems and setActionItemsVisible read.
        setHasOptionsMenu(true);
        binding = FragmentGroceryListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adapters come from lazy getters, so refreshLists, the callbacks and the views all share
        // one instance of each.
        binding.list.setAdapter(getGroceryListAdapter());
        binding.secondaryList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.secondaryList.setHasFixedSize(true);
        binding.secondaryList.setAdapter(getSearchAdapter());
        binding.secondaryList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        showTutorialIfFirstRun();
        refreshLists();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.grocery, menu);
        searchMenuItem = menu.findItem(R.id.search);
        shareMenuItem = menu.findItem(R.id.share);
        cleanMenuItem = menu.findItem(R.id.clean);
        clearMenuItem = menu.findItem(R.id.clear);
        // Sets share, clean and clear from the rows already loaded, because refreshLists can run
        // before these fields exist and then skips the menu update.
        updateMenuItems();
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Lets the expanded search view take the full toolbar width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Collapsing on focus loss with empty text fires onMenuItemActionCollapse, which
                // shows the other action items again; text left in the field keeps the search
                // open.
                if (!hasFocus) {
                    if (StringExtUtils.isEmpty(searchTextView.getText().toString())) {
                        searchMenuItem.collapseActionView();
                    }
                }
            }
        });
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setQueryHint(getString(R.string.shopping_list_search_hint));
        searchView.setOnQueryTextListener(this);
        // Use a white cursor in the search field through the hidden cursor drawable field
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchTextView, R.drawable.cursor_white);
        } catch (Exception e) {
            Log.e(GroceryListFragment.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear:
                // Clearing asks for confirmation first; the removal runs only in the dialog
                // callback and drops every grocery item, not just checked ones.
                DialogUtils.showClearListDialog(getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (GroceryItem item : AppConfig.getGroceryItems()) {
                            item.removeFromList();
                        }
                        refreshLists();
                        updateMenuItems();
                    }
                });
                return true;
            case R.id.share:
                IntentUtils.shareText(getContext(), getString(R.string.shopping_list_share_title), buildShareText());
                AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_share_grocery_list), getString(R.string.ACTION_share_grocery_list), null);
                return true;
            case R.id.clean:
                // Cleaning removes only checked items, with no confirmation dialog.
                for (GroceryItem checkedItem : AppConfig.getCheckedItems()) {
                    checkedItem.removeFromList();
                }
                refreshLists();
                updateMenuItems();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the shared text: an intro, a blank line, one line per item, then a link line; e.g.
     * quantity 2, name "Eggs" and note "large" give " - 2 X Eggs (" + note label + "large)".
     */
    private String buildShareText() {
        List<GroceryItem> groceries = AppConfig.getGroceryItems();
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getContext().getString(R.string.shopping_list_share_intro));
        stringBuilder.append("\n");
        stringBuilder.append("\n");

        for (final GroceryItem item : groceries) {
            stringBuilder.append(" - ");
            // A quantity of 0 or less prints no count prefix, only the name.
            if (item.getQuantity() > 0) {
                stringBuilder.append(String.valueOf(item.getQuantity())).append(" X ");
            }
            // Drops the img tag markers from the display name so they do not appear in plain text.
            stringBuilder.append(item.getDisplayName().replace("<img>", "").replace("</img>", ""));
            if (StringExtUtils.isNotEmpty(item.getNote())) {
                stringBuilder
                    .append(" (")
                    .append(getContext().getString(R.string.shopping_list_share_note))
                    .append(item.getNote())
                    .append(")");
            }
            stringBuilder.append("\n");
        }

        stringBuilder
            .append("\n")
            .append(getContext().getString(R.string.shopping_list_share_link))
            .append("\n");

        return stringBuilder.toString();
    }

    /**
     * Created on first use; createGroceryListAdapter is protected, so a subclass can supply a
     * different adapter.
     */
    protected GroceryListAdapter getGroceryListAdapter() {
        if (groceryListAdapter == null) {
            groceryListAdapter = createGroceryListAdapter();
        }
        return groceryListAdapter;
    }

    protected GroceryListAdapter createGroceryListAdapter() {
        GroceryListAdapter adapter = new GroceryListAdapter(getContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<GroceryItem>() {
            @Override
            public void onItemClick(View v, GroceryItem item, int position) {
                Toast.makeText(getContext(), " clicked ", Toast.LENGTH_SHORT).show();
            }
        });
        // Quantity, collected, note and delete events from the rows come back to this fragment's
        // callbacks.
        adapter.setListener(this);
        return adapter;
    }

    protected SearchAdapter getSearchAdapter() {
        if (searchAdapter == null) {
            searchAdapter = createSearchAdapter();
        }
        return searchAdapter;
    }

    protected SearchAdapter createSearchAdapter() {
        SearchAdapter adapter = new SearchAdapter(getContext());
        // The adapter keeps this full proposal list, and each filter call narrows it again from
        // scratch.
        adapter.setItems(AppConfig.getSearchProposals(getContext()));
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the one startTutorial uses, and its flag is cleared whatever the
        // result code, so both back and close stop the tutorial from coming back; request 5
        // reloads only on RESULT_OK.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            refreshLists();
        } else {
            if (requestCode == 6) {
                AppPreferences.getInstance(getContext()).setListTutorialFirst(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showTutorialIfFirstRun() {
        if (AppPreferences.getInstance(getContext()).isListTutorialFirst()) {
            GroceryListTutorialActivity.startTutorial(this);
        }
    }

    /**
     * Rebuilds the rows from storage, with items added before products so they are listed first,
     * then refreshes the menu states.
     */
    protected void refreshLists() {
        getGroceryListAdapter().clear();
        getGroceryListAdapter().addAll(AppServices.getInstance().getItemDao().loadAll());
        getGroceryListAdapter().addAll(AppServices.getInstance().getProductDao().loadAll());
        getGroceryListAdapter().notifyDataSetChanged();

        updateMenuItems();
    }

    protected void updateMenuItems() {
        // The menu fields stay null until onCreateOptionsMenu runs; they are set together, so
        // checking one covers all three.
        if (shareMenuItem != null) {
            shareMenuItem.setEnabled(!getGroceryListAdapter().isEmpty());
            cleanMenuItem.setEnabled(!getGroceryListAdapter().isEmpty());
            clearMenuItem.setEnabled(!getGroceryListAdapter().isEmpty());
        }
    }

    /**
     * Has no null check, because it is called only from the expand and collapse listeners, which
     * are registered after these fields are set.
     */
    protected void setActionItemsVisible(boolean isVisible) {
        shareMenuItem.setVisible(isVisible);
        cleanMenuItem.setVisible(isVisible);
        clearMenuItem.setVisible(isVisible);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        setActionItemsVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setActionItemsVisible(true);
        return true;
    }

    @Override
    public void onQuantityChanged(GroceryItem item) {
        // Persists the changed item; the list is not reloaded here.
        item.update();
    }

    @Override
    public void onItemDeleted(GroceryItem item) {
        // Deletes from storage and from the adapter directly without reloading, then updates the
        // menu so an emptied list disables share, clean and clear.
        item.removeFromList();
        getGroceryListAdapter().removeItem(item);
        updateMenuItems();
    }

    @Override
    public void onItemCollectedChanged(GroceryItem item) {
        item.update();
    }

    @Override
    public void onNoteChanged(GroceryItem item) {
        item.update();
    }

    @Override
    public boolean onQueryTextSubmit(final String text) {
        // Submitted text becomes an ad hoc SearchItem with no search term, and addSearchProduct
        // uses only its display value, so submitting "milk" stores a product named "milk".
        addSearchProduct(new SearchItem() {
            @Override
            public String getSearchTerm() {
                return null;
            }

            @Override
            public String getDisplayValue() {
                return text;
            }
        });
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        getSearchAdapter().filter(newText);
        // The suggestion list shows only while the query is non-empty.
        binding.setVisible(StringExtUtils.isNotEmpty(newText));
        return true;
    }

    @Override
    public void onItemClick(View v, SearchItem item, int position) {
        addSearchProduct(item);
    }

    protected void addSearchProduct(SearchItem item) {
        KeyboardUtils.hide(binding.getRoot());
        AnalyticsHelper.sendEvent(this, getString(R.string.EVENT_searched_product_added), getString(R.string.ACTION_searched_product_added), null);
        GroceryProduct groceryProduct;
        // A proposal passes its English and French descriptions to the product; any other
        // SearchItem, such as the query row or submitted text, gives a product named from its
        // display value.
        if (item instanceof GroceryListSearchProposal) {
            GroceryListSearchProposal searchProposal = (GroceryListSearchProposal) item;
            groceryProduct = new GroceryProduct(searchProposal.getDescriptionEn(),
                searchProposal.getDescriptionFr());
        } else {
            groceryProduct = new GroceryProduct(item.getDisplayValue());
        }
        groceryProduct.setTimeStamps(Calendar.getInstance().getTimeInMillis());
        // The DAO insert returns the new row id, which is stored on the product before the list is
        // reloaded from storage.
        groceryProduct.setId(AppServices.getInstance().getProductDao().insert(groceryProduct));
        refreshLists();
        if (searchTextView != null) {
            // Clearing the text fires onQueryTextChange with empty text, which hides the
            // suggestions; clearing focus then collapses the empty search through the focus
            // listener.
            searchTextView.setText(null);
            searchTextView.clearFocus();
        }
    }

}
