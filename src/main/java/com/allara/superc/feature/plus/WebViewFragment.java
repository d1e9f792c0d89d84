/*
 * Shows one web page inside the app. When hosted by an AppCompatActivity, it installs its toolbar
 * as the action bar and shows the "webTitle" title, or the logo if no title was given. It then
 * turns on JavaScript and pinch zoom without on-screen controls, keeps link navigation inside this
 * WebView and loads "webUrl" from its arguments.
 */
package com.allara.superc.feature.plus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.allara.superc.base.fragment.BaseFragment;
import com.metro.superc.R;

public class WebViewFragment extends BaseFragment
{
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.logo)
     View logo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_webview, container, false );
    }

    @Override
    @SuppressLint ("SetJavaScriptEnabled")
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Guarded because setSupportActionBar exists only on AppCompatActivity; in any other host
        // the title and logo stay as laid out.
        if( getActivity() instanceof AppCompatActivity )
        {
            ( (AppCompatActivity) getActivity() ).setSupportActionBar( toolbar );
            // The logo replaces the title when no title is given
            logo.setVisibility( getArguments().getString( "webTitle" ) == null ? View.VISIBLE : View.GONE );
            // A null title clears the activity title, which pairs with the logo shown above.
            getActivity().setTitle( getArguments().getString( "webTitle" ) );
        }

        toolbar.setSubtitle( null );
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                // Followed links load in this same WebView instead of being handed to another app.
                if( view != null )
                    view.loadUrl( url );
                return false;
            }
        } );

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setBuiltInZoomControls( true );
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls( false );

        // getArguments() must be non-null here; this method reads it up to three times without a
        // check.
        webView.loadUrl( getArguments().getString( "webUrl" ) );
    }


}
