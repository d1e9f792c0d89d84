/*
 * Binds the account completion layout to CompleteAccountViewModel in the ViewDataBinding pattern:
 * setters set bits in dirtyFlags and request a rebind, and executeBindings later clears the flags
 * and pushes the model's values into the four inputs. A pass that sees the full-rebind bit also
 * installs listeners that send each input, the terms checkbox and the button click back to the
 * view model. A pass with no view model returns after clearing the flags, so nothing is filled or
 * wired in it. The constructor maps the seven views, clears their tags and invalidates everything.
 */
package app.shared.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.allara.superc.ui.TitledInputText;

import app.shared.core.feature.account.completion.CompleteAccountViewModel;

/**
 * Binding of activity_complete_account: the inputs binding_1 to binding_4 are two-way bound to
 * the view model's e-mail, last name, first name and postal code; the terms box (binding_5) sets
 * its agreement and the button (binding_6) completes the account.
 */
public class ActivityCompleteAccountBinding extends ViewDataBinding {

    public final TitledInputText email;
    public final TitledInputText lastName;
    public final TitledInputText firstName;
    public final TitledInputText postalCode;
    public final CheckBox agreementBox;
    public final View button;
    private CompleteAccountViewModel viewModel;
    // bit 1: viewModel, bit 2: a full rebind (the listeners)
    private long dirtyFlags;

    public ActivityCompleteAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven views: index 0 is the root, indexes 1 to 6 are the views named in the class
        // comment.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, new SparseIntArray());
        email = (TitledInputText) bindings[1];
        lastName = (TitledInputText) bindings[2];
        firstName = (TitledInputText) bindings[3];
        postalCode = (TitledInputText) bindings[4];
        agreementBox = (CheckBox) bindings[5];
        button = (View) bindings[6];
        // The layout's marker tags are only needed by mapBindings, so they are cleared after
        // mapping, the root's included.
        for (int i = 0; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        // Storing this binding on the root lets the data binding library find it from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3 sets both bits, so the next pass refills the inputs and installs the listeners
            // again.
            dirtyFlags = 3;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(CompleteAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 1 is set, so the values are refilled but the listeners are not replaced;
            // they read the viewModel field on each event, so they reach the new model anyway.
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setViewModel is the only way to give this binding its model.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so changes inside the model never trigger a rebind; only
        // setViewModel and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CompleteAccountViewModel model = viewModel;
        if (model == null) {
            return;
        }
        // Either bit refills the inputs, so a new model and a full rebind both show current
        // values.
        if ((dirtyFlags & 3) != 0) {
            TitledInputText.setBoundText(email, model.getEmail());
            TitledInputText.setBoundText(lastName, model.getSurname());
            TitledInputText.setBoundText(firstName, model.getName());
            TitledInputText.setBoundText(postalCode, model.getPostalCode());
        }
        if ((dirtyFlags & 2) != 0) {
            // Each listener calls the viewModel field at the time of the change, and every setter
            // there runs validate, so typing immediately updates whether the button is enabled.
            TitledInputText.setTextAttrListener(email, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setEmail(TitledInputText.getTextValue(email));
                }
            });
            TitledInputText.setTextAttrListener(lastName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setSurname(TitledInputText.getTextValue(lastName));
                }
            });
            TitledInputText.setTextAttrListener(firstName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setName(TitledInputText.getTextValue(firstName));
                }
            });
            TitledInputText.setTextAttrListener(postalCode, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setPostalCode(TitledInputText.getTextValue(postalCode));
                }
            });
            // Checking or unchecking the box sets the agreement, which also revalidates the form.
            agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewModel.setAgreement(isChecked);
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.complete();
                }
            });
        }
    }

    public static ActivityCompleteAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws
        // with the tag in the message.
        if ("layout/activity_complete_account_0".equals(view.getTag())) {
            return new ActivityCompleteAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
