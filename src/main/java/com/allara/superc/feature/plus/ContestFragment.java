/*
 * Lets a user enter a contest with an email address and an entry code. On resume the email field
 * is prefilled from the cached user, and each edit swaps the email icon between the valid and
 * invalid drawables. Tapping send checks the email, shows a progress dialog and posts a JSON body
 * with both values and the saved bearer token, then handles the reply asynchronously. On success
 * it logs an analytics event, shows a toast and clears both fields. An HTTP error is sent into
 * onFailure, which logs it and shows the code-invalid label. progressDialog is shared between send
 * and the callbacks so that either outcome dismisses it.
 */
package com.allara.superc.feature.plus;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.fragment.BaseFragment;
import com.allara.superc.ui.ProgressDialogBuilder;
import com.allara.superc.utils.AnalyticsHelper;
import com.allara.superc.utils.ToastUtils;
import com.allara.superc.utils.Validator;
import com.allara.viewutils.util.StringUtils;
import com.google.gson.JsonObject;
import com.metro.superc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestFragment extends BaseFragment implements TextWatcher
{
    /**
     * Set by send and dismissed by whichever callback runs for the request.
     */
    private Dialog progressDialog;


    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.email_image)
    ImageView emailImage;

    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.email_invalid)
    TextView emailInvalid;

    @BindView(R.id.code_invalid)
    TextView codeInvalid;


    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_contest, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Registers this fragment as the watcher, so afterTextChanged re-checks the email on every
        // edit, including the setText done in onResume.
        email.addTextChangedListener( this );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fills the field only when it is empty, so text the user typed survives later resumes;
        // the null and blank checks skip the prefill when there is no cached user or email.
        if( email.getText().length() == 0 && AppConfig.getUser()!= null && StringUtils.isNotBlank( AppConfig.getUser().getEmail() ) )
        {
            email.setText( AppConfig.getUser().getEmail() );
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {

    }

    @Override
    public void afterTextChanged( Editable s )
    {
        // Only the email field registers this watcher, so reading the field gives the same text as
        // s.
        emailImage.setImageResource( Validator.isEmail( email.getText().toString() ) ? R.drawable.vc_valid : R.drawable.vc_invalid );
    }

    @OnClick(R.id.send)
    public void send()
    {
        // With an invalid email the method returns without a request, and the icon set in
        // afterTextChanged is the only feedback.
        if( Validator.isEmail( email.getText().toString() )  )
        {
            progressDialog = new ProgressDialogBuilder( getContext() ).show();
            // Hides any error label left by an earlier failed attempt before the new request
            // starts.
            codeInvalid.setVisibility( View.INVISIBLE );

            JsonObject json = new JsonObject();
            json.addProperty( "contestEntryCode", code.getText().toString() );
            json.addProperty( "email", email.getText().toString() );

            // The object is serialised to a string like {"contestEntryCode":"…","email":"…"}; the
            // code is sent as typed, even when it is empty.
            RequestBody toSend = RequestBody.create(MediaType.parse( "application/json" ), json.toString());

            // The stored token gets a "Bearer " prefix for the authorization argument; enqueue
            // runs the call asynchronously and delivers one of the two callbacks later.
            ApiClientFactory.getSuperCService( getContext() )
                        .sendContest( "Bearer " + AppPreferences.getInstance( getContext() ).getToken(), toSend )
                        .enqueue( new Callback< Void >()
                        {
                            @Override
                            public void onResponse( Call< Void > call, Response< Void > response )
                            {
                                // Dismissed first so the dialog closes for both success and error
                                // statuses.
                                if( progressDialog != null )
                                    progressDialog.dismiss();

                                if( response.isSuccessful() )
                                {
                                    // The fragment may have been detached while the request was
                                    // pending, and getString and the toast need an attached
                                    // activity and context.
                                    if( getActivity() != null && getContext() != null )
                                    {
                                        AnalyticsHelper.sendEvent( ContestFragment.this, getString( R.string.EVENT_click ), getString( R.string.ACTION_subscribe_contest ), getString( R.string.SCREEN_ContestActivity ) );
                                        ToastUtils.showToastByResource( getActivity(),  R.string.contest_success_title, R.string.contest_success_description, 0 );
                                    }
                                    // These null checks are needed because unbinding sets the
                                    // bound views to null, which can happen before the reply
                                    // arrives.
                                    if( email != null )
                                        email.setText( null );
                                    if( code != null )
                                        code.setText( null );
                                }
                                else
                                {
                                    // Non-2xx responses reuse the failure path, so HTTP errors and
                                    // network errors show the same label; the error body is
                                    // wrapped in an Exception for the log.
                                    onFailure( call, new Exception( response.errorBody().toString() ) );
                                }
                            }

                            @Override
                            public void onFailure( Call< Void > call, Throwable t )
                            {
                                // Logged under the "Super C API Fail" tag with the throwable's
                                // stack trace.
                                Log.e( "Super C API Fail", t.getMessage(), t );
                                if( codeInvalid != null )
                                    codeInvalid.setVisibility( View.VISIBLE );
                                // The dialog is also dismissed here because Retrofit calls
                                // onFailure directly for network errors, not only through
                                // onResponse.
                                if( progressDialog != null )
                                    progressDialog.dismiss();
                            }
                        } );
        }

    }


}
