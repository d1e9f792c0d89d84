/*
 * Drives the grocery tab of the navigation activity under Robolectric through the fragment's
 * search callbacks, row buttons, dialogs and options menu, then checks the stored rows through the
 * product and item DAOs and the rows through the data-bound list adapter. Each screen test opens
 * the tab with openGroceryTab and calls idle so posted UI work lands before asserting. One test
 * builds the adapter on its own to check section grouping and ordering, and the last follows the
 * first-visit tutorial through to its result.
 */
package com.allara.superc.feature.grocery_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allara.superc.databinding.FragmentGroceryListBinding;
import com.allara.superc.databinding.GroceryItemBinding;
import com.allara.superc.feature.navigation.NavigationActivity;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.model.GroceryItem;
import com.allara.superc.model.GroceryProduct;
import com.allara.superc.model.NavigationItem;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.ui.FixedSwipeRevealLayout;
import com.metro.superc.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The grocery tab of NavigationActivity: search proposals come from assets/json/search_proposals.json.
 */
@RunWith(RobolectricTestRunner.class)
public class GroceryListFragmentTest {

    /**
     * ButterKnife's click debounce is one static flag that a click turns off until the main looper
     * runs again; a test that ends right after a click leaves it off for the next test class.
     */
    @Before
    public void armButterKnifeClicks() throws Exception {
        // The field is private, so it is reached by reflection, and setBoolean takes a null target
        // because the field is static.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * One day in milliseconds, 86,400,000; flyer validity dates and timestamps below are whole
     * multiples of it.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private NavigationActivity activity;
    private GroceryListFragment fragment;

    private void openGroceryTab(boolean firstVisit) {
        // The preference is written before the activity is built, and it alone differs between the
        // tutorial test (true) and every other test (false).
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setListTutorialFirst(firstVisit);
        // The extra picks the grocery section at start, so the fragment can then be found under
        // the NavigationItem's string tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("notificationSection", NavigationItem.GROCERY_LIST.getId());
        activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        fragment = (GroceryListFragment) activity.getSupportFragmentManager().findFragmentByTag(NavigationItem.GROCERY_LIST.toString());
        // Without this, fragment work posted during setup would not have run when the tests start
        // calling the fragment.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentGroceryListBinding binding() {
        return DataBindingUtil.getBinding(fragment.getView());
    }

    /** The row of the only item (under its section header). */
    private View firstItemRow() {
        idle();
        // Index 0 is the section header, so index 1 is the first item; this holds only while a
        // single section is shown.
        return binding().list.getChildAt(1);
    }

    /** What the database holds, not the cached entities. */
    private List<GroceryProduct> products() {
        // detachAll empties the DAO's entity cache, so loadAll builds fresh objects from stored
        // rows rather than returning the in-memory objects the fragment already changed.
        AppServices.getInstance().getProductDao().detachAll();
        return AppServices.getInstance().getProductDao().loadAll();
    }

    /**
     * Depth-first search that checks the view itself, then its children in index order, and
     * returns the first match or null; for a view that is not a group the loop condition fails at
     * once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addsAProposalPickedFromTheSearchAndTypedText() {
        openGroceryTab(false);
        // "Mil" brings up the "Milk" proposal first, and the typed text itself is the last row, so
        // it can be added as typed.
        fragment.onQueryTextChange("Mil");
        idle();
        RecyclerView search = binding().secondaryList;
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("Milk", ((TextView) search.getChildAt(0)).getText().toString());
        assertEquals("Mil", ((TextView) search.getChildAt(search.getAdapter().getItemCount() - 1)).getText().toString());

        // Picking a proposal stores its English and French descriptions, while submitted text is
        // stored as a plain name, as the asserts below show.
        search.getChildAt(0).performClick();
        fragment.onQueryTextSubmit("Tofu");
        assertEquals("Milk", products().get(0).getDescriptionEn());
        assertEquals("Lait", products().get(0).getDescriptionFr());
        assertEquals("Tofu", products().get(1).getName());
        idle();
        // Three rows: one section header and the two products.
        assertEquals(3, binding().list.getAdapter().getItemCount());
    }

    @Test
    public void checksAnItem() {
        openGroceryTab(false);
        fragment.onQueryTextSubmit("Milk");
        View row = firstItemRow();
        // Striking the item stores it as collected, and after idle the row's binding shows the
        // collected layout.
        row.findViewById(R.id.strike_icon).performClick();
        idle();
        assertTrue(products().get(0).isCollected());
        assertEquals(View.VISIBLE, ((GroceryItemBinding) DataBindingUtil.getBinding(row)).collectedLayout.getVisibility());
    }

    @Test
    public void setsTheQuantityFromTheDialog() {
        openGroceryTab(false);
        fragment.onQueryTextSubmit("Milk");
        View row = firstItemRow();
        row.findViewById(R.id.quantity).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The NumberPicker is found by type in the dialog's view tree; with 3 set, the positive
        // button stores quantity 3 and the row text becomes "3".
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, products().get(0).getQuantity());
        assertEquals("3", ((TextView) row.findViewById(R.id.quantity)).getText().toString());
    }

    @Test
    public void keepsTheNoteOfAProductAndOfAFlyerItem() {
        openGroceryTab(false);
        fragment.onQueryTextSubmit("Milk");
        ((EditText) firstItemRow().findViewById(R.id.item_note)).setText("cold");
        // Read without idle, so the note is stored synchronously as the text changes.
        assertEquals("cold", products().get(0).getNote());

        // A flyer item valid from now to one day ahead; update writes it so refreshLists shows a
        // flyer section above the products.
        FlyerProduct flyerProduct = flyerProduct(5001L, 0, 1, 2 * DAY);
        flyerProduct.update();
        // After the refresh the flyer item is at index 1 and Milk moves to index 3, below the
        // second header at index 2.
        fragment.refreshLists();
        ((EditText) firstItemRow().findViewById(R.id.item_note)).setText("ripe");
        // The flyer item's note is stored through the item DAO under its id 5001, not in the
        // product table.
        AppServices.getInstance().getItemDao().detachAll();
        assertEquals("ripe", AppServices.getInstance().getItemDao().load(5001L).getNote());
        assertEquals("cold", ((EditText) binding().list.getChildAt(3).findViewById(R.id.item_note)).getText().toString());
    }

    @Test
    public void deletesASwipedItem() {
        openGroceryTab(false);
        fragment.onQueryTextSubmit("Milk");
        View row = firstItemRow();
        // The swipe layout is still closed here, so this click removes nothing and one product
        // remains.
        row.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, products().size());

        ((FixedSwipeRevealLayout) row.findViewById(R.id.swipe_layout)).open(false);
        row.findViewById(R.id.delete).performClick();
        idle();
        assertTrue(products().isEmpty());
        // The one row left matches the single row that an empty adapter reports in the adapter
        // test.
        assertEquals(1, binding().list.getAdapter().getItemCount());
    }

    @Test
    public void clearsCleansAndSharesTheList() {
        openGroceryTab(false);
        fragment.onQueryTextSubmit("Milk");
        fragment.onQueryTextSubmit("Eggs");
        fragment.onQueryTextSubmit("Tofu");
        // Products load in insertion order: Milk at 0, Eggs at 1, Tofu at 2.
        GroceryProduct eggs = products().get(1);
        eggs.setCollected(true);
        eggs.update();
        GroceryProduct milk = products().get(0);
        milk.setQuantity(2);
        milk.setNote("cold");
        milk.update();

        // Clean drops only the collected item, Eggs, and keeps Milk and Tofu in order.
        shadowOf(activity).clickMenuItem(R.id.clean);
        assertEquals(Arrays.asList("Milk", "Tofu"), Arrays.asList(products().get(0).getName(), products().get(1).getName()));

        // Share starts a chooser that wraps the send intent, so the text is read from the inner
        // intent.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Each line is " - quantity X name", with the note label and note in parentheses only when
        // a note exists: Milk with 2 and "cold" gives the first line, Tofu with 1 and no note the
        // second.
        assertTrue(text, text.contains(" - 2 X Milk (" + activity.getString(R.string.shopping_list_share_note) + "cold)\n - 1 X Tofu\n"));

        // Clear only asks first: both products remain until the positive button is pressed.
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals(2, products().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(products().isEmpty());
    }

    /**
     * The validity window runs from fromDays to toDays days after the current time, and timeStamp
     * is passed through as given.
     */
    private static FlyerProduct flyerProduct(long id, long fromDays, long toDays, long timeStamp) {
        long now = System.currentTimeMillis();
        return new FlyerProduct(id, "Pommes|Apples", null, null, "0.99", null, null, null, null,
                new Date(now + fromDays * DAY), new Date(now + toDays * DAY), null, null, 1, null, 1, null, false, timeStamp);
    }

    @Test
    public void groupsItemsInSectionsOrderedByTypeThenTimeAndShowsAnEmptyRow() {
        // An empty adapter still reports one row, of view type 5.
        GroceryListAdapter adapter = new GroceryListAdapter(RuntimeEnvironment.getApplication());
        assertEquals(1, adapter.getItemCount());
        assertEquals(5, adapter.getItemViewType(0));

        GroceryProduct late = new GroceryProduct(1L, "Tofu", "Tofu", 1, null, false, 30 * DAY);
        GroceryProduct early = new GroceryProduct(2L, "Milk", "Lait", 1, null, false, 0);
        // The items go in out of order; the adapter puts flyer items first, 8 (from -1 day, stamp
        // 0) before 7 (from 3 days, stamp DAY), then products, early (stamp 0) before late (stamp
        // 30 days).
        List<GroceryItem> items = Arrays.asList(late, flyerProduct(7L, 3, 9, DAY), early, flyerProduct(8L, -1, 1, 0));
        adapter.addAll(items);

        // Six rows: two section headers plus the four items.
        assertEquals(6, adapter.getItemCount());
        assertEquals("Flyer", adapter.getSectionAt(0).getName(RuntimeEnvironment.getApplication()));
        assertEquals(Long.valueOf(8), adapter.getItemAt(1).getId());
        assertEquals(Long.valueOf(7), adapter.getItemAt(2).getId());
        // Header rows, like the products header at index 3, have view type 0.
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals("Products", adapter.getSectionAt(3).getName(RuntimeEnvironment.getApplication()));
        assertEquals(early, adapter.getItemAt(4));
        assertEquals(late, adapter.getItemAt(5));
    }

    @Test
    public void showsTheTutorialOnTheFirstVisitOnly() {
        // With the first-visit flag set, opening the tab starts the tutorial for a result.
        openGroceryTab(true);
        Intent tutorial = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GroceryListTutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        Activity tutorialActivity = Robolectric.buildActivity(GroceryListTutorialActivity.class, tutorial).setup().get();
        ViewPager pager = tutorialActivity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // On the last of the four pages the close button reads the finish label.
        pager.setCurrentItem(3);
        TextView close = tutorialActivity.findViewById(R.id.tutorialClose);
        assertEquals(tutorialActivity.getString(R.string.tutorial_finish), close.getText().toString());
        close.performClick();
        idle();
        assertTrue(tutorialActivity.isFinishing());

        // The result is handed back as canceled, and the first-visit flag is still cleared
        // afterwards.
        shadowOf(activity).receiveResult(tutorial, Activity.RESULT_CANCELED, null);
        assertFalse(AppPreferences.getInstance(activity).isListTutorialFirst());
    }
}
