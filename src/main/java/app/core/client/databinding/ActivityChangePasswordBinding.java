/*
 * Holds the four views of the password change layout and keeps them in step with a
 * ChangePasswordViewModel. A word of dirty flags, guarded by the instance lock, records what
 * changed; setViewModel and invalidateAll set bits in it and request a rebind. executeBindings
 * later takes those bits and writes the model's three passwords into the fields. On a full rebind
 * it also installs listeners that push typed text back through the model's setters, plus a click
 * listener that calls save. The constructor's call to invalidateAll makes the first pass a full
 * one.
 */
package app.core.client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.allara.superc.ui.TitledInputText;

import app.core.client.presentation.account.password.ChangePasswordViewModel;

/**
 * Binding of activity_change_password: the current, new and repeated passwords (binding_1 to
 * binding_3) are two-way bound to the view model; the button (binding_4) saves.
 */
public class ActivityChangePasswordBinding extends ViewDataBinding {

    public final TitledInputText oldPassword;
    public final TitledInputText newPassword;
    public final TitledInputText repeatPassword;
    public final View button;
    private ChangePasswordViewModel viewModel;
    // bit 1: viewModel, bit 2: a full rebind (the listeners)
    private long dirtyFlags;

    public ActivityChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Of the five slots, slot 0 is the root and slots 1 to 4 are the tagged views. The
        // SparseIntArray is empty, so no untagged views are looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, new SparseIntArray());
        oldPassword = (TitledInputText) bindings[1];
        newPassword = (TitledInputText) bindings[2];
        repeatPassword = (TitledInputText) bindings[3];
        button = (View) bindings[4];
        // Clears the per-view binding tags. setRootTag then links the root itself to this binding.
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 3 sets both bits, so the next pass rewrites the texts and also re-installs
            // every listener.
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

    public void setViewModel(ChangePasswordViewModel viewModel) {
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
            // The flags are read and cleared under the lock, so a bit set while this pass runs
            // stays set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChangePasswordViewModel model = viewModel;
        if (model == null) {
            return;
        }
        // Either bit rewrites the texts. setViewModel on its own gives 1, which refreshes the
        // texts but keeps the listeners already installed.
        if ((dirtyFlags & 3) != 0) {
            TitledInputText.setBoundText(oldPassword, model.getOldPassword());
            TitledInputText.setBoundText(newPassword, model.getNewPassword());
            TitledInputText.setBoundText(repeatPassword, model.getRepeatPassword());
        }
        if ((dirtyFlags & 2) != 0) {
            // Each listener reads the viewModel field when it fires, rather than the local model,
            // so it follows any later setViewModel. Every setter it calls re-runs the model's
            // validate, which updates saveEnabled.
            TitledInputText.setTextAttrListener(oldPassword, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setOldPassword(TitledInputText.getTextValue(oldPassword));
                }
            });
            TitledInputText.setTextAttrListener(newPassword, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setNewPassword(TitledInputText.getTextValue(newPassword));
                }
            });
            TitledInputText.setTextAttrListener(repeatPassword, new InverseBindingListener() {
                @Override
                public void onChange() {
                    viewModel.setRepeatPassword(TitledInputText.getTextValue(repeatPassword));
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.save();
                }
            });
        }
    }

    public static ActivityChangePasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag, the same tag that getLayoutId maps; any
        // other tag throws.
        if ("layout/activity_change_password_0".equals(view.getTag())) {
            return new ActivityChangePasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
