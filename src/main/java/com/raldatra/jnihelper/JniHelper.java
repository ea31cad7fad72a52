/*
 * Bridges the C++ game engine and Android: static entry points act on the stored activity, and the
 * handle* methods carry results back into native code. The constructor stores the activity and GL
 * view in static fields, so it must run before any static call, and the most recent instance's
 * values are the ones used. Each handle* method wraps its native call in a Runnable queued on the
 * GL view. This means native code receives the result on the render thread, whatever thread the
 * Java caller runs on, such as a billing callback.
 */
package com.raldatra.jnihelper;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelper {
	/**
	 * Assigns static fields, not per-instance ones, so every static method below uses the activity
	 * and view from the latest construction.
	 */
	public JniHelper(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {

		_activity = activity;
		_glSurfaceView = glSurfaceView;
	}
	public void initialize(final String str) {}
	/////////////////////////////////////////
	// for c++ call /////////////////////////
	/////////////////////////////////////////
    protected static Activity 					_activity = null;
    /**
     * Target of every handle* method; it stays null until the constructor runs, so a callback
     * arriving before that throws NullPointerException.
     */
    protected static Cocos2dxGLSurfaceView 		_glSurfaceView = null;
    protected static Handler 					_handler = null;
    /**
     * Returns null if no helper has been constructed yet.
     */
    public static Activity getOwnerActivity() {
        return _activity;
    }
	
	
	/**
     * 진동
     * @param milliseconds 밀리초
     */
	public static void vibrate(long milliseconds) {
        // Needs a constructed helper, since _activity starts null; the platform also requires the
        // VIBRATE permission for this call.
        Vibrator vibrator = (Vibrator) _activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
	/** 진동 취소*/
	public static void cancelVibrate() {
	    Vibrator vibrator = (Vibrator) _activity.getSystemService(Service.VIBRATOR_SERVICE);
	    // Stops a vibration started by vibrate, even one still within its duration.
	    vibrator.cancel();
	}
	 
	/**
     * 退出
     */
	public static void appFinish() {
		// Finishes only the stored activity; nothing here stops the process or the native engine.
		_activity.finish();
	}
	/**서비스센터, 이메일
     * @param title 제목
     * @param msg 본문
     * @param mail 계정
     */
	public static void sendEmail(final String title, final String msg, final String mail) {
	}
	/**
     * URL로 이동
     */
	public static void loadWeb(final String url) {
		// ACTION_VIEW lets the system choose an app for the URI, usually a browser for http links;
		// if no app can handle it, startActivity throws ActivityNotFoundException, which is not
		// caught here.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				   Uri.parse(url));
		_activity.startActivity(intent);
	} 
	/**웹뷰
     * @param url 주소
     */
	public static void startWebView(final String url) {
	}
	public static void goOneStore() {
	}  
	public static void goGooglePlay() {
	} 
	public static void cancelPush() {
	} 
	public static void registPush(String title, String message, long delayTick) {
	}
	public static void setIGAWorksPushOn(boolean is) {
	} 
	public static void showIGAWorksPopupNotice() {
	}
	
	
	public static void share(String title, String msg, String link) {
	}
	public static void shareApp() {
		
	}
	// 버전 문자열
	public static String getVersionStr() {
	    return null;
	}
		
	// 인터넷 연결 상태 (항상 true)
	public static boolean isInternetConnected() {
		return true;
	}
	// 이미지 저장
	public static void saveImage(String fileName, boolean isAlbum) {
	
	}
	
	// 메모리 정보
	public static String getMemoryInfo() {
	
		return null;
	}
	
	// 결재모듈 초기화
	public static void initInAppStore() {
	}

	// 광고 초기화
	public static void initAds()
	{
	}

	// 광고 보여주기
	public static void showAds() {
	}
	
	// 광고 전면
	public static void displayInterstitialAds()
	{
	}

	// 업적
	public static void showAchievements() {
	}

	// 순위
	public static void showLeaderboard() {
	}
	
	// 업적 달성
	public static void unlockAchievement(final String achievement){
	}

	// 업적 증가
	public static void incrementAchievement(final String achievement, final int step){
	}

	// 달성 기록
	public static void updateLeaderboard(String leaderboardId, int score){
	}

	//결재요청 <== c++
	public static void requestPurchase(String itemid, String purchaseToken) {
	}

	//결재완료 콜백 ==> C++ 결과
	private static native void nativePurchaseFinishedResponse(int responseCode, String purchaseToken);
	public static void handlePurchaseFinishedResponse(final int responseCode, final String purchaseToken)
	{
		// Queueing instead of calling directly runs the native callback on the GL render thread;
		// the final parameters are captured by the Runnable and read when it runs.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativePurchaseFinishedResponse(responseCode, purchaseToken);
            }
        });
	}


	private static native void nativeConsumeFinishedResponse(int responseCode, String productId, String purchaseToken, String purchase, String signature);
	public static void handleConsumeFinishedResponse(final int responseCode, final String productId, final String purchaseToken, final String purchase, final String signature)
	{
		// Same pattern, forwarding the five consume values unchanged and in this order: response
		// code, product id, token, purchase JSON, signature.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeConsumeFinishedResponse(responseCode,productId,purchaseToken,purchase,signature);
            }
        });
	}


	public static void consumeIAPItem() {
	}

	// 광고 결과
	private static native void nativeShowAdsResult(int result);
	public static void handleShowAdsResult(final int result)
	{
		// The ad result code is passed through as is; its meaning is defined by whoever calls this
		// method.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeShowAdsResult(result);
            }
        });
	}

	//게임저장요청
	public static void saveData(byte[] data) {
	}
	// void saveDataOK (); 응답
	private static native void nativeSaveDataOk();
	public static void handleSaveDataOk()
	{
		// Carries no data, only the signal that saving finished, delivered on the render thread.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeSaveDataOk();
            }
        });
	}
	// void LoadData (명령);
	public static void loadData() {
	}
	// void LoadDataResult (바이트 * 데이터, 크기);
	private static native void nativeLoadDataResult(byte[] data);
	public static void handleLoadDataResult(final byte[] data)
	{
		// The Runnable holds a reference to the same array, not a copy, so changes the caller
		// makes before the event runs are visible to native code.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeLoadDataResult(data);
            }
        });
	}
	// void StoreDataError (상태 코드);
	private static native void nativeStoreDataError(final int errorcode);
	public static void handleStoreDataError(final int errorcode)
	{
		// The error code is forwarded untouched on the render thread.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeStoreDataError(errorcode);
            }
        });
	}


	// 게임센터 연결
	public static void signInGameCenter() {
	}
	// 액션 제출, 실패 결과
	private static native void nativeActionFailResult(int actionType);
	public static void handleActionFailResult(final int actionType)
	{
		// The action type is forwarded untouched so native code can tell which request failed.
		_glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
            	nativeActionFailResult(actionType);
            }
        });
	}
	// 종료
	private static native void nativeOnDestroy();
	public static void handleOnDestroy()
	{
		// Queued like the others, so native teardown runs on the render thread after any events
		// already queued.
		_glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeOnDestroy();
			}
		});
	}

	//PUSH초기화
	public static void initIGAWorks(String appKey)
	{
	}
	//로그
	public static void writeEventLog(String key, String param1, String param2) {
		
	}
	
	public static void setMarketType(int marketType) {
		
	}
	
	
}
