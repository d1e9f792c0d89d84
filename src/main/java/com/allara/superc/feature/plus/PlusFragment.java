/*
 * Shows the settings and links page. It ties a notification switch to a stored preference, shows a
 * version line, and on every resume switches the connection label between account text and sign-in
 * text. Each row opens another screen: the profile or sign-in depending on the session, the store
 * locator, the tutorial, or WebViewActivity with a title and a URL taken from the loaded app
 * config. Choosing a language different from the stored one saves it, clears the config update
 * time and restarts the app through SplashActivity.
 */
package com.allara.superc.feature.plus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.feature.SplashActivity;
import com.allara.superc.feature.account.ProfileActivity;
import com.allara.superc.feature.account.SignInActivity;
import com.allara.superc.feature.grocery_list.GroceryListTutorialActivity;
import com.allara.superc.feature.navigation.NavigationFragment;
import com.allara.superc.feature.store.StoreActivity;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.metro.superc.R;

public class PlusFragment extends NavigationFragment implements CompoundButton.OnCheckedChangeListener
{

    @BindView(R.id.notification_switch)
    SwitchCompat notificationSwitch;
    @BindView(R.id.connection)
    TextView connectionText;
    @BindView(R.id.version)
    TextView version;


    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_plus, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // The listener is attached before setChecked, so when the stored value is true, setChecked
        // fires onCheckedChanged, which writes the same value back.
        notificationSwitch.setOnCheckedChangeListener( this );
        notificationSwitch.setChecked( AppPreferences.getInstance( getContext() ).isNotificationEnabled() );

        // Fills the R.string.version format with the fixed "1.1.3" and the version suffix of the
        // current environment.
        version.setText( getString( R.string.version, "1.1.3", AppPreferences.getInstance( getContext() ).getEnvironment().getVersionSuffix() ) );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Done in onResume rather than onViewCreated, so the label updates after the user returns
        // from sign-in or the profile.
        connectionText.setText( AppPreferences.getInstance(getContext() ).isSignedIn() ? R.string.my_account : R.string.connection );
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
        AppPreferences.getInstance( getContext() ).setNotificationEnabled( isChecked );
    }

    @OnClick(R.id.connection)
    public void openConnection()
    {
        // Reads the session state at click time, so the same row opens the profile when signed in
        // and sign-in otherwise.
        if( AppPreferences.getInstance( getContext() ).isSignedIn() )
            ProfileActivity.start( getContext() );
        else
            SignInActivity.start( getContext() );
    }

    @OnClick(R.id.store_locator)
    public void openStoreLocator()
    {
        StoreActivity.launch( getContext() );
    }

    @OnClick(R.id.tutorial)
    public void openTutorial()
    {
        GroceryListTutorialActivity.startTutorial( this );
    }

    @OnClick(R.id.information)
    public void openInformation()
    {
        // The URL comes from AppConfig.getConfig(), so this row and the three below need the
        // config to be loaded.
        WebViewActivity.launch( getContext(), getString( R.string.information ), AppConfig.getConfig().getInformationUrl() );
    }

    @OnClick(R.id.survey)
    public void openSurvey()
    {
        WebViewActivity.launch( getContext(), getString( R.string.survey ), AppConfig.getConfig().getSurveyUrl() );
    }

    @OnClick(R.id.gift_card)
    public void openGiftCard()
    {
        WebViewActivity.launch( getContext(), getString( R.string.gift_card ), AppConfig.getConfig().getGiftCardUrl() );
    }

    @OnClick(R.id.license)
    public void openLicense()
    {
        WebViewActivity.launch( getContext(), getString( R.string.license ), AppConfig.getConfig().getLegalUrl() );
    }

    @OnClick(R.id.language)
    public void openLanguage()
    {
        // Index 0 is French and index 1 is English, matching the cases of the switch below.
        String[] languages = new String[] { getString( R.string.language_fr ), getString( R.string.language_en ) };
        new AlertDialog.Builder( getContext() ).setTitle( R.string.language ).setItems( languages, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                switch( which )
                {
                    case 0:
                        // Compares with the stored code, so picking the current language again
                        // does nothing and avoids a restart.
                        if( !AppPreferences.getInstance( getContext() ).getLanguage().equals("fr") )
                        {
                            AppPreferences.getInstance( getContext() ).setLanguage( "fr" );
                            restartApp();
                        }
                        break;

                    case 1:
                        if( !AppPreferences.getInstance( getContext() ).getLanguage().equals("en") )
                        {
                            AppPreferences.getInstance( getContext() ).setLanguage( "en" );
                            restartApp();
                        }
                        break;
                }
            }
        } ).show();
    }

    /**
     * Clears the stored config update time, then asks SplashActivity to restart with the
     * config-update call; both read the fragment's context, so it must be attached.
     */
    private void restartApp()
    {
        AppPreferences.getInstance( getContext() ).clearConfigUpdateTime();
        SplashActivity.restartForConfigUpdate( getContext(), true);
    }

 }
