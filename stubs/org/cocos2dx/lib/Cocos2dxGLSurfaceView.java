// Stand-in for the cocos2d-x engine's GL view, which no registry serves. Only what the app calls:
// a view the activity can show, and queueEvent. The engine's renderer thread is absent here, so
// queued events run on the main looper instead.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable event) {
        mainHandler.post(event);
    }
}
