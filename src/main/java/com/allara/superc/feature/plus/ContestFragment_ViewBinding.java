/*
 * Binds ContestFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns it to the fragment's package-visible field and wires the send button to target.send()
 * through a debouncing click listener. unbind reverses this by nulling the fields and the
 * listener, and it may run only once.
 */
package com.allara.superc.feature.plus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class ContestFragment_ViewBinding<T extends ContestFragment> implements Unbinder
{
  protected T target;

  private View sendView;

  @UiThread
  public ContestFragment_ViewBinding( final T target, View source )
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.email = Utils.findRequiredViewAsType( source, R.id.email, "field 'email'", EditText.class );
    target.emailImage = Utils.findRequiredViewAsType( source, R.id.email_image, "field 'emailImage'", ImageView.class );
    target.code = Utils.findRequiredViewAsType( source, R.id.code, "field 'code'", EditText.class );
    target.image = Utils.findRequiredViewAsType( source, R.id.image, "field 'image'", ImageView.class );
    target.emailInvalid = Utils.findRequiredViewAsType( source, R.id.email_invalid, "field 'emailInvalid'", TextView.class );
    target.codeInvalid = Utils.findRequiredViewAsType( source, R.id.code_invalid, "field 'codeInvalid'", TextView.class );

    View view;
    view = Utils.findRequiredView( source, R.id.send, "method 'send'" );
    sendView = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View clickedView )
      {
        target.send();
      }
    } );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    target.email = null;
    target.emailImage = null;
    target.code = null;
    target.image = null;
    target.emailInvalid = null;
    target.codeInvalid = null;

    // Clearing the listener stops the button holding the anonymous listener that references
    // target.
    sendView.setOnClickListener( null );
    sendView = null;

    this.target = null;
  }
}
