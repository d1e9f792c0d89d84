/*
 * Opens WebViewFragment with a page title and URL in the "webTitle" and "webUrl" extras, either
 * straight from a context or through a PendingIntent in a new task.
 */
package com.allara.superc.feature.plus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allara.superc.base.activity.BaseActivity;

public class WebViewActivity extends BaseActivity
{
    public static void launch( Context context, String title, String url )
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match the ones WebViewFragment reads from its arguments.
        intent.putExtra( "webTitle", title );
        intent.putExtra( "webUrl", url );
        context.startActivity( intent );
    }

    public static void launchInNewTask( Context context, String title, String url ) throws PendingIntent.CanceledException
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra( "webTitle", title );
        intent.putExtra( "webUrl", url );

        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so a
        // second launch with request code 0 carries the new title and URL, not the first ones.
        PendingIntent pendingIntent = PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        pendingIntent.send();
    }

    @Override
    public Class< ? extends Fragment > getFragmentClass()
    {
        return WebViewFragment.class;
    }
}
