/*
 * Binds PlusFragment to its layout. The constructor finds the switch, the connection text and the
 * version text and stores them on the fragment. It then finds eight clickable rows and gives each
 * one a debouncing listener that calls the matching open method on the fragment. Each row is also
 * kept in a private field so that unbind can detach its listener. unbind nulls the three fragment
 * fields, clears the eight listeners and the target, and throws if it runs twice.
 */
package com.allara.superc.feature.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class PlusFragment_ViewBinding<T extends PlusFragment> implements Unbinder
{
  protected T target;

  /**
   * The connection view is both connectionText and a click target; this field keeps it only so
   * unbind can remove the listener.
   */
  private View connectionView;

  private View storeLocatorView;

  private View tutorialView;

  private View informationView;

  private View surveyView;

  private View giftCardView;

  private View licenseView;

  private View languageView;

  @UiThread
  public PlusFragment_ViewBinding( final T target, View source )
  {
    this.target = target;

    target.notificationSwitch = Utils.findRequiredViewAsType( source, R.id.notification_switch, "field 'notificationSwitch'", SwitchCompat.class );

    View view;
    // One lookup feeds both the field and the click handler, and castView then checks that the
    // same view is a TextView.
    view = Utils.findRequiredView( source, R.id.connection, "field 'connectionText' and method 'openConnection'" );
    target.connectionText = Utils.castView( view, R.id.connection, "field 'connectionText'", TextView.class );
    connectionView = view;
    // The debouncing listener filters rapid repeated taps before it calls doClick.
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openConnection();
      }
    } );
    target.version = Utils.findRequiredViewAsType( source, R.id.version, "field 'version'", TextView.class );

    // From here on the rows only handle clicks: no fragment field is set, only the listener and
    // the private view reference.
    view = Utils.findRequiredView( source, R.id.store_locator, "method 'openStoreLocator'" );
    storeLocatorView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openStoreLocator();
      }
    } );

    view = Utils.findRequiredView( source, R.id.tutorial, "method 'openTutorial'" );
    tutorialView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openTutorial();
      }
    } );

    view = Utils.findRequiredView( source, R.id.information, "method 'openInformation'" );
    informationView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openInformation();
      }
    } );

    view = Utils.findRequiredView( source, R.id.survey, "method 'openSurvey'" );
    surveyView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openSurvey();
      }
    } );

    view = Utils.findRequiredView( source, R.id.gift_card, "method 'openGiftCard'" );
    giftCardView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openGiftCard();
      }
    } );

    view = Utils.findRequiredView( source, R.id.license, "method 'openLicense'" );
    licenseView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openLicense();
      }
    } );

    view = Utils.findRequiredView( source, R.id.language, "method 'openLanguage'" );
    languageView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.openLanguage();
      }
    } );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // target becomes null at the end of this method, so a second call throws.
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    // After this the fragment's bound fields are null, so PlusFragment code that runs after unbind
    // would find null views.
    target.notificationSwitch = null;
    target.connectionText = null;
    target.version = null;

    // Each stored row loses its listener, so the row no longer references the fragment through
    // target.
    connectionView.setOnClickListener( null );
    connectionView = null;

    storeLocatorView.setOnClickListener( null );
    storeLocatorView = null;

    tutorialView.setOnClickListener( null );
    tutorialView = null;

    informationView.setOnClickListener( null );
    informationView = null;

    surveyView.setOnClickListener( null );
    surveyView = null;

    giftCardView.setOnClickListener( null );
    giftCardView = null;

    licenseView.setOnClickListener( null );
    licenseView = null;

    languageView.setOnClickListener( null );
    languageView = null;

    // Cleared last, which marks the binding as spent for the check above.
    this.target = null;
  }
}
