/*
 * Binds the sign-up layout's email, password and confirmation EditTexts to a SignUpInfo in both
 * directions. executeBindings copies the three model values into the edits when dirty bit 1 (model
 * replaced) or bit 2 (full invalidation) is set. On the full pass it also attaches three inverse
 * listeners that write each edit back into the current model. The switches, images, agreement and
 * error texts and the button are only mapped for outside code. The model is not observed, so only
 * setSignUpInfo or invalidateAll lead to a rebind.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allara.superc.model.SignUpInfo;
import com.metro.superc.R;

public class FragmentSignUpBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final SwitchCompat agreementSwitch;
    public final TextView agreementText;
    public final Button button;
    public final EditText confirmPasswordEdit;
    public final ImageView confirmImage;
    public final EditText emailEdit;
    public final ImageView emailImage;
    public final TextView errorText;
    public final SwitchCompat newsletterSwitch;
    public final EditText passwordEdit;
    public final ImageView passwordImage;
    private final ScrollView scrollView;
    private SignUpInfo signUpInfo;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;
    private InverseBindingListener confirmPasswordListener;
    private InverseBindingListener emailListener;
    private InverseBindingListener passwordListener;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // These ids get slots 4 to 11; the root and the three bound EditTexts are found by tag in
        // slots 0 to 3, matching the indices read in the constructor.
        viewsWithIds.put(R.id.email_image, 4);
        viewsWithIds.put(R.id.password_image, 5);
        viewsWithIds.put(R.id.confirm_image, 6);
        viewsWithIds.put(R.id.newsletter_switch, 7);
        viewsWithIds.put(R.id.agreement_switch, 8);
        viewsWithIds.put(R.id.agreement_text, 9);
        viewsWithIds.put(R.id.error_text, 10);
        viewsWithIds.put(R.id.button, 11);
    }

    public FragmentSignUpBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots, because the SignUpInfo is never registered.
        super(bindingComponent, root, 0);
        // Every bit stays set until invalidateAll replaces them with bit 2.
        this.dirtyFlags = -1;
        // Each listener reads its edit's current text and writes it to the model held at that
        // moment; edits made while no model is set are dropped.
        this.confirmPasswordListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String confirmPasswordString = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
                SignUpInfo SignUpInfo = signUpInfo;
                if (SignUpInfo != null) {
                    SignUpInfo.setConfirmPassword(confirmPasswordString);
                }
            }
        };
        this.emailListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String email = TextViewBindingAdapter.getTextString(emailEdit);
                SignUpInfo SignUpInfo = signUpInfo;
                if (SignUpInfo != null) {
                    SignUpInfo.setEmail(email);
                }
            }
        };
        this.passwordListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String password = TextViewBindingAdapter.getTextString(passwordEdit);
                SignUpInfo SignUpInfo = signUpInfo;
                if (SignUpInfo != null) {
                    SignUpInfo.setPassword(password);
                }
            }
        };
        // Twelve slots: the tagged views in 0 to 3 plus the eight id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.agreementSwitch = (SwitchCompat) bindings[8];
        this.agreementText = (TextView) bindings[9];
        this.button = (Button) bindings[11];
        this.confirmPasswordEdit = (EditText) bindings[3];
        this.confirmPasswordEdit.setTag(null);
        this.confirmImage = (ImageView) bindings[6];
        this.emailEdit = (EditText) bindings[1];
        this.emailEdit.setTag(null);
        this.emailImage = (ImageView) bindings[4];
        this.errorText = (TextView) bindings[10];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.newsletterSwitch = (SwitchCompat) bindings[7];
        this.passwordEdit = (EditText) bindings[2];
        this.passwordEdit.setTag(null);
        this.passwordImage = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full pass, which both refreshes the texts and attaches the watchers.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setSignUpInfo(SignUpInfo signUpInfo) {
        // The field is written before the flag is set, so the pass requested below sees the new
        // model.
        this.signUpInfo = signUpInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                // A variable that is not a SignUpInfo makes this cast throw ClassCastException.
                setSignUpInfo((SignUpInfo) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observer slots, there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        String email = null;
        String password = null;
        String confirmPassword = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SignUpInfo SignUpInfo = this.signUpInfo;
        // The getters run only on a dirty pass with a model; a null model leaves all three strings
        // null, which clears the edits.
        if (!((dirtyFlags & 3) == 0 || SignUpInfo == null)) {
            email = SignUpInfo.getEmail();
            password = SignUpInfo.getPassword();
            confirmPassword = SignUpInfo.getConfirmPassword();
        }
        // With flags 1 after setSignUpInfo, the three texts are pushed and the watcher block is
        // skipped; with flags 2 after construction, null texts are pushed and the watchers are
        // attached too.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, confirmPassword);
            TextViewBindingAdapter.setText(this.emailEdit, email);
            TextViewBindingAdapter.setText(this.passwordEdit, password);
        }
        // The watchers are attached only on the full pass, so setSignUpInfo alone never touches
        // them.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, this.confirmPasswordListener);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, this.emailListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordListener);
        }
    }

    public static FragmentSignUpBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged as this layout is rejected with a RuntimeException.
        if ("layout/fragment_sign_up_0".equals(view.getTag())) {
            return new FragmentSignUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
