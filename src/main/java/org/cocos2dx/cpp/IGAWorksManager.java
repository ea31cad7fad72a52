/*
 * Enum singleton offering setup, pause/resume, push and notice calls, whose bodies are all empty,
 * so each call does nothing.
 */
package org.cocos2dx.cpp;

import android.content.Context;

public enum IGAWorksManager {

	/**
	 * The only constant, so every caller shares this one manager.
	 */
	INSTANCE;

	public static final String LOG_TAG ="HeroesOnline";
	
	Context mContext = null;
	
	public void init(Context context, String app_key) { }
	
	public void resume() {
	}
	
	public void pause() {
	}
	
	public void enablePush(boolean enable) {
	}
	
	public void showPopupNotice()
    {
    }
}
