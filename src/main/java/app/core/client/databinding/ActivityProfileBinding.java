/*
 * Keeps the profile layout's four fields in step with a ProfileViewModel, using the same
 * dirty-flag scheme as the password binding. setViewModel and invalidateAll mark bits under the
 * instance lock and request a rebind. executeBindings then writes the model's e-mail, first name,
 * last name and postal code into the fields. Only on a full rebind does it install listeners that
 * write the first name, last name and postal code back into the model. The e-mail gets no
 * listener, so edits to it never reach the model.
 */
package app.core.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.allara.superc.ui.TitledInputText;

import app.core.client.presentation.account.profile.ProfileViewModel;

/**
 * Binding of activity_profile: the e-mail (binding_1) shows the view model's; first name, last
 * name and postal code (binding_2 to binding_4) are two-way bound to it.
 */
public class ActivityProfileBinding extends ViewDataBinding {

    public final TitledInputText email;
    public final TitledInputText firstName;
    public final TitledInputText lastName;
    public final TitledInputText postalCode;
    private ProfileViewModel viewModel;
    // bit 1: viewModel, bit 2: a full rebind (the listeners)
    private long dirtyFlags;

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 4 are the four tagged fields.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, new SparseIntArray());
        email = (TitledInputText) bindings[1];
        firstName = (TitledInputText) bindings[2];
        lastName = (TitledInputText) bindings[3];
        postalCode = (TitledInputText) bindings[4];
        // Clears the per-view binding tags; the root is linked to this binding instead, through
        // setRootTag.
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, so the texts and the listeners are rebuilt together.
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

    public void setViewModel(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileViewModel model = viewModel;
        if (model == null) {
            return;
        }
        // Runs with bit 1 after setViewModel or bit 2 after invalidateAll. Either one refreshes
        // all four fields from the model's current values.
        if ((dirtyFlags & 3) != 0) {
            TitledInputText.setBoundText(email, model.getEmail());
            TitledInputText.setBoundText(firstName, model.getName());
            TitledInputText.setBoundText(lastName, model.getSurname());
            TitledInputText.setBoundText(postalCode, model.getPostalCode());
        }
        if ((dirtyFlags & 2) != 0) {
            // These setters only store the text. The model checks for edits later, by comparing
            // against the stored profile in hasChanges, rather than validating on each keystroke.
            TitledInputText.setTextAttrListener(firstName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setName(TitledInputText.getTextValue(firstName));
                }
            });
            TitledInputText.setTextAttrListener(lastName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setSurname(TitledInputText.getTextValue(lastName));
                }
            });
            TitledInputText.setTextAttrListener(postalCode, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setPostalCode(TitledInputText.getTextValue(postalCode));
                }
            });
        }
    }

    public static ActivityProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for activity_profile; any other tag throws.
        if ("layout/activity_profile_0".equals(view.getTag())) {
            return new ActivityProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
