package org.cocos2dx.cpp;

import android.content.Context;

/**
 * The single enum constant gives one process-wide instance; init stores the activity.
 */
public enum PushManager {
    INSTANCE;
    private AppActivity m_context;

    public void init(AppActivity context)
    {
        m_context = context;
    }

    public void registPush(Context context, String title, String message, long delay) {
    }

    public void cancelPush()
    {
    }

}
