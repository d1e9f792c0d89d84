/*
 * Compound view that builds a titled text field from an inflated layout plus a TextInputLayout and
 * an EditText created in code and styled from the TitledInputText attributes. The constructor
 * reads the hint, length limits, editable and crayon flags, then posts itself to a Handler so that
 * run() attaches the focus and text watchers 200 ms later. Each edit then goes through
 * afterTextChanged, which moves the hint, refreshes the verification icon when enabled and passes
 * the text to the registered listeners. Static data binding adapters push text in through setText
 * and report changes through a bound listener, giving two-way binding on the text attribute.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TitledInputText extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, Runnable {

    /**
     * getResourceId returns this when no style is given, and the constructor then falls back to
     * the built-in TitledInput styles.
     */
    public final static int DEFAULT_VALUE = 0;

    public int inputStyle;
    public FrameLayout inputContainer;
    public TextInputLayout titleView;
    public EditText editText;
    public ImageView crayonIcon;
    public List<TextChangeListener> listeners;
    public String hint;
    /**
     * maxLength and minLength hold -1 when the attribute is absent, which isValid treats as no
     * limit.
     */
    public int maxLength;
    public int minLength;
    public boolean showVerificationIcon;
    public View divider;
    public ImageView verificationIcon;
    public int titleStyle;
    public boolean editable;
    public boolean crayonEnabled;
    /**
     * The listener bound to this field through data binding; unbinding removes it.
     */
    private TextChangeListener boundChangeListener;

    public TitledInputText(Context context) {
        this(context, null);
    }

    public TitledInputText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.TitledInputText);
    }

    @SuppressWarnings("ConstantConditions")
    public TitledInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // Inflate le layout
        View view = LinearLayout.inflate(getContext(), R.layout.ui_titled_input_text, this);

        inputContainer = view.findViewById(R.id.container);
        verificationIcon = view.findViewById(R.id.verification_icon);
        divider = view.findViewById(R.id.divider);
        crayonIcon = view.findViewById(R.id.crayon);

        // Values come from the XML attributes, then from the defStyleAttr theme style; the array
        // is recycled at the end of the constructor.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitledInputText, defStyleAttr, 0);

        hint = attributes.getString(R.styleable.TitledInputText_hint);
        showVerificationIcon = attributes.getBoolean(R.styleable.TitledInputText_showVerificationIcon, false);
        // The icon starts hidden. Edits show it only when showVerificationIcon is true, while a
        // focus change with non-blank text shows it either way.
        verificationIcon.setVisibility(GONE);

        titleStyle = attributes.getResourceId(R.styleable.TitledInputText_titleStyle, DEFAULT_VALUE);
        inputStyle = attributes.getResourceId(R.styleable.TitledInputText_inputStyle, DEFAULT_VALUE);

        // Ajoute la vue du titre au container
        titleView = new TextInputLayout(new ContextThemeWrapper(context, titleStyle != DEFAULT_VALUE ? titleStyle : R.style.TitledInput_Title));
        inputContainer.addView(titleView);

        editText = new EditText(new ContextThemeWrapper(context, inputStyle != DEFAULT_VALUE ? inputStyle : R.style.TitledInput));
        // Defaults to true. False makes the EditText unfocusable and disabled, and subclasses
        // check it to block touches.
        editable = attributes.getBoolean(R.styleable.TitledInputText_editable, true);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setEnabled(editable);
        editText.setInputType(InputType.TYPE_CLASS_TEXT );
        titleView.addView(editText);

        maxLength = attributes.getInteger(R.styleable.TitledInputText_maxLength, -1);
        minLength = attributes.getInteger(R.styleable.TitledInputText_minLength, -1);

        // The initial text is empty, so the hint starts inside the EditText. Edits made before
        // run() reach no watcher, which is why setText calls updateHint itself.
        updateHint();
        // Les listeners du EditText sont ajoutes plus tard dans run()
        new Handler().postDelayed(this, 200);

        crayonEnabled = attributes.getBoolean(R.styleable.TitledInputText_crayon,false);
        crayonIcon.setVisibility(crayonEnabled ? VISIBLE : GONE);

        attributes.recycle();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {

        // Writes only when the text differs, so binding back an identical value neither loops
        // through afterTextChanged nor moves the cursor; null is ignored.
        if(text != null && editText.getText() != null && !Objects.equals(text, editText.getText().toString()))
        {
            editText.setText(text);
            editText.setSelection(text.length());
            updateHint();
        }
        else if(text != null && editText.getText() == null )
        {
            editText.setText(text);
            editText.setSelection(text.length());
            updateHint();
        }

    }

    public boolean isValid() {
        // Blank text is always invalid, and each limit is checked only when set. For example, with
        // maxLength 5 and minLength -1, the text "abcdef" gives isRuleViolated(5, false) true, so
        // the field is invalid.
        return StringUtils.isNotBlank(getText())
                && !isRuleViolated(maxLength, getText().length() <= maxLength)
                && !isRuleViolated(minLength, getText().length() >= minLength);
    }

    // -1 signifie qu'aucune limite n'est definie
    private boolean isRuleViolated(int rule, boolean operation) {
        return rule != -1 && !operation;
    }

    @BindingAdapter("textAttrChanged")
    public static void setTextAttrListener(TitledInputText textInputLayout, final InverseBindingListener listener) {
        // Data binding passes null when unbinding, which removes the stored wrapper; otherwise a
        // new wrapper is stored and added.
        if (listener == null) {
            textInputLayout.removeListener(textInputLayout.boundChangeListener);
        } else {
            textInputLayout.boundChangeListener = (view, text) -> notifyTextChanged(listener, view, text);
            textInputLayout.addListener(textInputLayout.boundChangeListener);
        }
    }

    @BindingAdapter("text")
    public static void setBoundText(TitledInputText textInputLayout, String text) {
        textInputLayout.setText(text);
    }

    @InverseBindingAdapter(attribute = "text")
    public static String getTextValue(TitledInputText textInputLayout) {
        return textInputLayout.getText();
    }

    private static void notifyTextChanged(InverseBindingListener listener, View view, String text) {
        // The view and text are ignored, because binding reads the value back through
        // getTextValue.
        listener.onChange();
    }

    public void addListener(TextChangeListener listener) {
        // The list is created on first use, and a listener added twice is called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(TextChangeListener listener) {
        if (listeners != null && !listeners.isEmpty()) {
            // Removes one occurrence; a listener that is not in the list leaves it unchanged.
            listeners.remove(listener);
        }
    }


    public void updateHint() {
        // Empty text shows the hint inside the EditText; otherwise the hint moves to the
        // TextInputLayout as a floating title.
        if (editText.getText().toString().isEmpty()) {
            editText.setHint(hint);
            titleView.setHint(null);
        } else {
            editText.setHint(null);
            titleView.setHint(hint);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateHint();


        // When enabled, the icon is shown on each edit even if the text is now blank, unlike the
        // focus path, which hides it in that case.
        if (showVerificationIcon) {
            verificationIcon.setVisibility(VISIBLE);
            updateVerificationIcon();
        }
        notifyListeners(editable);
    }

    public void updateVerificationIcon() {
        // A crayon icon is hidden whenever the verification icon is refreshed, and only resetState
        // shows it again.
        verificationIcon.setImageResource(isValid() ? R.drawable.vc_valid : R.drawable.vc_invalid);
        if(crayonEnabled)
        {
            crayonIcon.setVisibility(View.GONE);
        }

    }

    public void notifyListeners(Editable editable) {
        if (listeners != null && !listeners.isEmpty()) {
            for (TextChangeListener listener : listeners) {
                // Each listener gets this view and the current text, in the order the listeners
                // were added.
                listener.onValueChanged(this, editable.toString());
            }
        }
    }

    @Override
    public void run() {
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Nothing
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        updateVerificationState();
    }

    public void updateVerificationState() {
        // Blank text hides the icon; otherwise isValid picks the valid or invalid drawable.
        if (StringUtils.isBlank(getText())) {
            verificationIcon.setVisibility(GONE);
        } else {
            updateVerificationIcon();
            verificationIcon.setVisibility(VISIBLE);
        }
    }

    public void resetState() {
        // Returns both icons to their constructed visibility and refreshes the hint for the
        // current text.
        verificationIcon.setVisibility(GONE);
        updateHint();
        crayonIcon.setVisibility(crayonEnabled ? VISIBLE : GONE);
    }

    public interface TextChangeListener {
        /**
         * Receives the view whose text changed and the new text as a String.
         */
        void onValueChanged(View v, String value);
    }
}
