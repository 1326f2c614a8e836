/*
 * Publishes the activity as a process-wide Context through a static getter, set during onCreate.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The launcher activity. It keeps itself as the static context that AlarmService's static calls use.
 */
public class AppActivity extends Activity
{
    /**
     * Null until the first onCreate; each later creation overwrites it.
     */
    private static Context context = null;

    public static Context getContext()
    {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
