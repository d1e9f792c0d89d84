/*
 * Binds the sign-up layout to a SignUpInfo and a fromOnBoarding flag in the dirty-flag pattern:
 * each setter sets its bit and requests a rebind, and executeBindings clears the flags and applies
 * only what they select. Bit 1 or 4 copies the SignUpInfo into the five inputs, bit 2 or 4 sets
 * the skip button's visibility, and bit 4 alone installs listeners that write each input back into
 * the SignUpInfo. A missing SignUpInfo only skips the copying, so the constructor's full
 * invalidation still installs the listeners and sets the visibility in the first pass.
 */
package app.shared.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.allara.superc.model.SignUpInfo;
import com.allara.superc.ui.TitledInputText;

/**
 * Binding of activity_create_account: the five inputs (binding_1 to binding_5) are two-way bound
 * to the SignUpInfo; the skip button (binding_6) shows only from onboarding.
 */
public class ActivityCreateAccountBinding extends ViewDataBinding {

    public final TitledInputText email;
    public final TitledInputText lastName;
    public final TitledInputText firstName;
    public final TitledInputText postalCode;
    public final TitledInputText password;
    public final View skipButton;
    private SignUpInfo signUpInfo;
    private boolean fromOnBoarding;
    // bit 1: signUpInfo, bit 2: fromOnBoarding, bit 4: a full rebind (the listeners)
    private long dirtyFlags;

    public ActivityCreateAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven views: the root at index 0 and the six views of the class comment at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, new SparseIntArray());
        email = (TitledInputText) bindings[1];
        lastName = (TitledInputText) bindings[2];
        firstName = (TitledInputText) bindings[3];
        postalCode = (TitledInputText) bindings[4];
        password = (TitledInputText) bindings[5];
        skipButton = (View) bindings[6];
        // Marker tags are only used by mapBindings and are cleared once mapped.
        for (int i = 0; i < 7; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 7 sets all three bits: values, skip button visibility and listeners.
            dirtyFlags = 7;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setSignUpInfo(SignUpInfo signUpInfo) {
        this.signUpInfo = signUpInfo;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    public void setFromOnBoarding(boolean fromOnBoarding) {
        this.fromOnBoarding = fromOnBoarding;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // Only bit 2 is set, so the next pass changes the skip button alone and leaves the inputs
        // as typed.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused; the two setters are the only way in.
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
            // Taken and cleared under the lock so setters running during the pass set bits for the
            // next one.
            this.dirtyFlags = 0;
        }
        SignUpInfo info = signUpInfo;
        // Mask 5 covers bits 1 and 4; with no SignUpInfo the inputs keep whatever they show.
        if ((dirtyFlags & 5) != 0 && info != null) {
            TitledInputText.setBoundText(email, info.getEmail());
            TitledInputText.setBoundText(lastName, info.getLastName());
            TitledInputText.setBoundText(firstName, info.getName());
            TitledInputText.setBoundText(postalCode, info.getPostalCode());
            TitledInputText.setBoundText(password, info.getPassword());
        }
        if ((dirtyFlags & 6) != 0) {
            // GONE, not INVISIBLE, so the hidden button takes no room in the layout.
            skipButton.setVisibility(fromOnBoarding ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 4) != 0) {
            // The listeners read the signUpInfo field when text changes: text typed before
            // setSignUpInfo is dropped, and later text goes into whichever object was set last.
            TitledInputText.setTextAttrListener(email, new InverseBindingListener() {
                @Override
                public void onChange() {
                    if (signUpInfo != null) signUpInfo.setEmail(TitledInputText.getTextValue(email));
                }
            });
            TitledInputText.setTextAttrListener(lastName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    if (signUpInfo != null) signUpInfo.setLastName(TitledInputText.getTextValue(lastName));
                }
            });
            TitledInputText.setTextAttrListener(firstName, new InverseBindingListener() {
                @Override
                public void onChange() {
                    if (signUpInfo != null) signUpInfo.setName(TitledInputText.getTextValue(firstName));
                }
            });
            TitledInputText.setTextAttrListener(postalCode, new InverseBindingListener() {
                @Override
                public void onChange() {
                    if (signUpInfo != null) signUpInfo.setPostalCode(TitledInputText.getTextValue(postalCode));
                }
            });
            TitledInputText.setTextAttrListener(password, new InverseBindingListener() {
                @Override
                public void onChange() {
                    if (signUpInfo != null) signUpInfo.setPassword(TitledInputText.getTextValue(password));
                }
            });
        }
    }

    public static ActivityCreateAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag throws with the tag in the
        // message.
        if ("layout/activity_create_account_0".equals(view.getTag())) {
            return new ActivityCreateAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
