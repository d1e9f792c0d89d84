/*
 * Assigns the toolbar, logo and web view of WebViewFragment from its layout and nulls them on
 * unbind; it sets no click listeners, and a second unbind throws.
 */
package com.allara.superc.feature.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder
{
  protected T target;

  @UiThread
  public WebViewFragment_ViewBinding( T target, View source )
  {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
    // logo is fetched as a plain View because the fragment declares it as View, so no type check
    // applies to it.
    target.logo = Utils.findRequiredView( source, R.id.logo, "field 'logo'" );
    target.webView = Utils.findRequiredViewAsType( source, R.id.web, "field 'webView'", WebView.class );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    target.toolbar = null;
    target.logo = null;
    target.webView = null;
    this.target = null;
  }
}
