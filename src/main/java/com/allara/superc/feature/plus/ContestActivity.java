/*
 * Hosts the contest screen by returning ContestFragment as its fragment class, and keeps it behind
 * sign-in. On every resume it reads the stored sign-in state. The first time the user is found
 * signed out, it opens the sign-in screen. If the user comes back still signed out, it finishes.
 * The signInShown flag is saved under "opened" and read back, so a rotation or restore does not
 * offer sign-in a second time.
 */
package com.allara.superc.feature.plus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allara.superc.feature.account.SignInActivity;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.base.activity.BaseActivity;

public class ContestActivity extends BaseActivity
{
    /**
     * True once sign-in has been offered; onResume uses it to choose between opening sign-in and
     * closing the screen.
     */
    private boolean signInShown;

    public static void launch( Context context )
    {
        Intent intent = new Intent( context, ContestActivity.class );
        context.startActivity( intent );
    }

    /**
     * Starts the screen through a PendingIntent with request code 0, and send throws
     * CanceledException if that PendingIntent was cancelled. FLAG_ACTIVITY_NEW_TASK lets a context
     * that is not an activity start it.
     */
    public static void launchInNewTask( Context context ) throws PendingIntent.CanceledException
    {
        Intent intent = new Intent( context, ContestActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, intent, 0 );
        pendingIntent.send();
    }

    @Override
    public Class< ? extends Fragment > getFragmentClass()
    {
        return ContestFragment.class;
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // The "opened" key must match the one read in onRestoreInstanceState.
        outState.putBoolean( "opened", signInShown );
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState( savedInstanceState );
        if( savedInstanceState != null )
        {
            signInShown = savedInstanceState.getBoolean( "opened" );
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The contest needs a signed-in user: offer sign-in once, close if the user comes back still signed out
        if( !AppPreferences.getInstance( this ).isSignedIn() )
        {
            if( !signInShown )
            {
                SignInActivity.start( this );
                // Set right after starting sign-in, so the next onResume, when the user returns
                // from sign-in, takes the finish branch if they are still signed out.
                signInShown = true;
            }
            else
            {
                this.finish();
            }
        }
    }
}
