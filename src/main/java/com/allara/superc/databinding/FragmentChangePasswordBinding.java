/*
 * Binds the change-password layout to a SignUpInfo in both directions. executeBindings copies the
 * password and its confirmation from the model into two EditTexts, and two inverse listeners copy
 * the user's edits back into whichever SignUpInfo is current. Dirty bit 1 means the model was
 * replaced and bit 2 means a full invalidation; the listeners are attached only on the full pass.
 * The old-password field, the images, the error text and the button are only mapped for outside
 * code.
 */
package com.allara.superc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allara.superc.model.SignUpInfo;
import com.metro.superc.R;

public class FragmentChangePasswordBinding extends ViewDataBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final Button button;
    public final EditText confirmPassword;
    public final TextView errorText;
    public final ImageView newImage;
    public final EditText newPassword;
    public final EditText oldPassword;
    public final ImageView oldImage;
    public final ImageView repeatImage;
    private final ScrollView scrollView;
    private SignUpInfo signUpInfo;
    // bits mark what must be rebound on the next executeBindings()
    private long dirtyFlags;
    private InverseBindingListener confirmPasswordListener;
    private InverseBindingListener passwordListener;

    static {
        // There are no included layouts; only these six ids are mapped, and the root and the two
        // bound EditTexts are found by tag in slots 0 to 2.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.old_password, 3);
        viewsWithIds.put(R.id.old_image, 4);
        viewsWithIds.put(R.id.new_image, 5);
        viewsWithIds.put(R.id.repeat_image, 6);
        viewsWithIds.put(R.id.error_text, 7);
        viewsWithIds.put(R.id.button, 8);
    }

    public FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observer slots: the SignUpInfo is not registered, so changes inside it
        // never trigger a rebind, and only setSignUpInfo does.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Reads the new-password text on each edit and writes it into the current model; when no
        // model is set, the edit is dropped.
        this.passwordListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String password = TextViewBindingAdapter.getTextString(newPassword);
                SignUpInfo SignUpInfo = signUpInfo;
                if (SignUpInfo != null) {
                    SignUpInfo.setPassword(password);
                }
            }
        };
        this.confirmPasswordListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String confirmPasswordString = TextViewBindingAdapter.getTextString(confirmPassword);
                SignUpInfo SignUpInfo = signUpInfo;
                if (SignUpInfo != null) {
                    SignUpInfo.setConfirmPassword(confirmPasswordString);
                }
            }
        };
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.button = (Button) bindings[8];
        this.confirmPassword = (EditText) bindings[2];
        this.confirmPassword.setTag(null);
        this.errorText = (TextView) bindings[7];
        this.newImage = (ImageView) bindings[5];
        this.oldPassword = (EditText) bindings[3];
        this.newPassword = (EditText) bindings[1];
        this.newPassword.setTag(null);
        this.oldImage = (ImageView) bindings[4];
        this.repeatImage = (ImageView) bindings[6];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full pass, which is also the only pass that installs the text
            // watchers.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        String confirmPassword = null;
        String password = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SignUpInfo SignUpInfo = this.signUpInfo;
        // The getters run only on a dirty pass with a non-null model; otherwise both strings stay
        // null and the edits are cleared.
        if (!((dirtyFlags & 3) == 0 || SignUpInfo == null)) {
            password = SignUpInfo.getPassword();
            confirmPassword = SignUpInfo.getConfirmPassword();
        }
        // Mask 3 covers both bits: flags are 2 after construction and 1 after setSignUpInfo, and
        // either value pushes the model's text into the edits.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.newPassword, password);
            TextViewBindingAdapter.setText(this.confirmPassword, confirmPassword);
        }
        // Only the full pass attaches the watchers, so setSignUpInfo alone never touches them.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.newPassword, null, null, null, this.passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPassword, null, null, null, this.confirmPasswordListener);
        }
    }

    public static FragmentChangePasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout tag is rejected with a RuntimeException that names the tag
        // found.
        if ("layout/fragment_change_password_0".equals(view.getTag())) {
            return new FragmentChangePasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
