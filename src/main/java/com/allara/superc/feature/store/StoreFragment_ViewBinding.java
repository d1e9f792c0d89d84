/*
 * Binds StoreFragment to its locator layout: it sets the searchEdit and clearButton fields and
 * routes the search field's editor actions, text changes and clear clicks to the fragment. The
 * text watcher is kept in a field so unbind can remove exactly that instance. unbind clears the
 * fields it set, removes the listeners, and can run only once.
 */
package com.allara.superc.feature.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {

    protected T target;
    private View searchEditView;
    private TextWatcher textWatcher;
    private View clearView;

    @UiThread
    public StoreFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One required lookup serves the field and both search callbacks; the text names all three
        // for the error when the view is missing.
        view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit', method 'onSearchClick', and method 'onSearchChanged'");
        // Fails at bind time if the view with this id is not an EditText.
        target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
        searchEditView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Only the action id is passed on; the value returned tells the field whether the
                // action was consumed.
                return target.onSearchClick(p1);
            }
        });
        // Only onTextChanged forwards; the other two callbacks are left empty.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onSearchChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(textWatcher);
        // The same view fills the clearButton field and takes the debounced click.
        view = Utils.findRequiredView(source, R.id.clear, "field 'clearButton' and method 'clear'");
        target.clearButton = view;
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fragment's fields are cleared first so it holds no views after unbind.
        target.searchEdit = null;
        target.clearButton = null;

        ((TextView) searchEditView).setOnEditorActionListener(null);
        ((TextView) searchEditView).removeTextChangedListener(textWatcher);
        // Dropped only after removal, since removeTextChangedListener needs the same instance that
        // was added.
        textWatcher = null;
        searchEditView = null;
        clearView.setOnClickListener(null);
        clearView = null;

        this.target = null;
    }

}
