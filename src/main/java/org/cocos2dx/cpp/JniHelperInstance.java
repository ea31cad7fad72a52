/*
 * Turns requests from public static methods into Android work run through one handler. Except
 * isInternetConnected, each static method packs its arguments into a Message, tags it with a
 * REQUEST_ code and sends it to the inherited static _handler. The handler built in the
 * constructor switches on that code, casts msg.obj to the type its sender used, and then calls
 * AppActivity, InAppManager2 or PushManager, or starts an activity. Because every message goes
 * through one Handler, they run one at a time in send order on the looper that built it. The
 * constructor must therefore run before any static request method is called.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldatra.jnihelper.JniHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelperInstance extends JniHelper {

	/**
	 * Message codes only need to be distinct within this class's switch. A code with no case falls
	 * to default and is dropped, and the numeric order has no meaning.
	 */
	private static final int REQUEST_GO_GOOGLE_PLAY = 100;

    private static final int REQUEST_GOOGLE_SIGN_IN = 1;
    private static final int REQUEST_UPDATE_LEADERBOARD = 200;
    private static final int REQUEST_UNLOCK_ACHIEVEMENT = 300;
    private static final int REQUEST_INCREMENT_ACHIEVEMENT = 400;
    private static final int REQUEST_SHOW_LEADERBOARD = 500;
    private static final int REQUEST_SHOW_ACHIEVEMENT = 600;
    private static final int REQUEST_INAPP_STORE_INIT = 700;
    private static final int REQUEST_PURCHASE = 800;
    private static final int REQUEST_SHARE_APP = 900;
    private static final int REQUEST_SHARE = 1000;
    private static final int REQUEST_SAVE_IMAGE = 1100;
    private static final int REQUEST_INIT_ADS = 1200;
    private static final int REQUEST_SHOW_ADS = 1300;
    private static final int REQUEST_DISPLAY_INTERSTITIAL_ADS = 2300;
    private static final int REQUEST_PUSH_REGIST 		= 1400;
    private static final int REQUEST_PUSH_CANCEL 		= 1500;
    private static final int REQUEST_SAVE_DATA          = 1600;
    private static final int REQUEST_LOAD_DATA          = 1700;
    private static final int REQUEST_SEND_EMAIL 		= 1800;
    private static final int REQUEST_START_WEB          = 1900;
    private static final int REQUEST_EVENT_LOGGING = 2400;

    	/**
    	 * Tag for the Log.d calls in the purchase, event-logging, web-view, leaderboard and
    	 * achievement paths.
    	 */
    	private static final String LOG_TAG = "HeroesOnline";

    /**
     * Instance copy of the activity, read only by the handler cases; the static methods cannot
     * reach it and only build messages.
     */
    private AppActivity _appActivity;

	public JniHelperInstance(AppActivity appActivity, Cocos2dxGLSurfaceView glSurfaceView)
	{
		super(appActivity, glSurfaceView);
        _appActivity = appActivity;

		// Handler() with no looper argument binds to the looper of the thread running this
		// constructor, so every case below runs there. Because _handler is static, constructing
		// another JniHelperInstance redirects all static requests to the new handler.
		_handler = new Handler()
		{
    		@Override
    		public void handleMessage(Message msg)
    		{
                switch(msg.what){
                    case REQUEST_GO_GOOGLE_PLAY:
                    {
                        // goGooglePlay already built the market intent on the caller's thread;
                        // only starting it is deferred to here.
                        Intent goMarket = (Intent) msg.obj;
                        JniHelper.getOwnerActivity().startActivity(goMarket);
                        break;
                    }

                    case REQUEST_GOOGLE_SIGN_IN:
                    {
                        _appActivity.beginGoogleSignIn();
                    }
                    break;
                    case REQUEST_UPDATE_LEADERBOARD:
                    {
                        // The whole GameServicesArg, including the reqType its sender set, is
                        // handed to the activity unchanged.
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.updateScore(gameServicesArg);
                    }
                    break;
                    case REQUEST_UNLOCK_ACHIEVEMENT:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.unlockAchievement(gameServicesArg);
                    }
                    break;
                    case REQUEST_INCREMENT_ACHIEVEMENT:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;
                        
                        _appActivity.incrementAchievement(gameServicesArg);
                    }
                    break;
                    case REQUEST_SHOW_LEADERBOARD:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.showLeaderboard(gameServicesArg);
                    }
                    break;
                    case REQUEST_SHOW_ACHIEVEMENT:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.showAchievements(gameServicesArg);
                    }
                    break;
                    case REQUEST_INAPP_STORE_INIT:
                    {
                        // Store init takes no payload from the message: the activity, the key
                        // string and the flag are all fixed here.
                        InAppManager2.GetInstance().InAppInit(_appActivity, "BASE64_PUBLIC_KEY_PLACEHOLDER", false);
                    }
                    break;
                    case REQUEST_PURCHASE:
                    {
                        InAppPurchaseArg inAppPurchaseArg = (InAppPurchaseArg)msg.obj;
                        // The log runs only after BuyItem returns, so an exception thrown by
                        // BuyItem skips it.
                        InAppManager2.GetInstance().BuyItem(inAppPurchaseArg.productId, inAppPurchaseArg.purchaseToken);
                        Log.d(LOG_TAG, "REQUEST_PURCHASE");
                    }
                    break;
                    case REQUEST_SHARE_APP:
                    {
                        Intent share = (Intent) msg.obj;
                        // The ACTION_SEND intent from shareApp is wrapped in a chooser, so the
                        // user picks the target app on every share.
                        JniHelper.getOwnerActivity().startActivity(Intent.createChooser(share, "Share"));
                    }
                    break;
                    case REQUEST_SHARE:
                    {
                        // The message travels as EXTRA_SUBJECT and the link as EXTRA_TEXT, with
                        // the title as EXTRA_TITLE.
                        ShareArg shareArg = (ShareArg)msg.obj;
                        
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TITLE, shareArg.title);
                        
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareArg.msg);
                        intent.putExtra(Intent.EXTRA_TEXT, shareArg.link);
                        intent.setType("text/plain");
                        
                        // This activity is started from the static AppActivity context, not from
                        // getOwnerActivity() as in the app-share case.
                        AppActivity.getContext().startActivity(Intent.createChooser(intent, "Share"));
                    }
                    break;
                    case REQUEST_SAVE_IMAGE:
                    {
                        SaveImageArg saveImageArg = (SaveImageArg)msg.obj;

                        _appActivity.SaveImageAndroidJNI(saveImageArg.imageName, saveImageArg.shareImg);
                    }
                    break;
                    case REQUEST_INIT_ADS:
                        // One message initializes both the reward ad and the full-screen ad, in
                        // that order. REQUEST_SHOW_ADS then shows only the reward ad, and
                        // REQUEST_DISPLAY_INTERSTITIAL_ADS shows the full-screen one.
                        _appActivity.initRewardAd();
                        _appActivity.initFullAd();
                        break;
                    case REQUEST_SHOW_ADS:
                        _appActivity.showRewardAd();
                        break;

                    case REQUEST_PUSH_REGIST:
                    {
                        ShareText st = (ShareText)msg.obj;
                        // The value set from registPush's delayTick becomes PushManager's delay,
                        // which it multiplies by 1000 and adds to the current wall-clock time. For
                        // example, 3600 schedules the push one hour ahead.
                        PushManager.INSTANCE.registPush(_appActivity, st.getTitle(), st.getMessage(), st.getValue());
                    }
                    break;
                    case REQUEST_PUSH_CANCEL:
                    {
                        // PushManager.cancelPush uses the context stored by PushManager.init, so
                        // init must have run before this message arrives.
                        PushManager.INSTANCE.cancelPush();
                    }
                    break;
                    case REQUEST_SAVE_DATA:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.saveGamePlayData(gameServicesArg, true);
                    }
                    break;
                    case REQUEST_LOAD_DATA:
                    {
                        GameServicesArg gameServicesArg = (GameServicesArg)msg.obj;

                        _appActivity.loadGamePlayData(gameServicesArg, true);
                    }
                    break;
                    case REQUEST_SEND_EMAIL: {
                        ShareArg shareArg = (ShareArg)msg.obj;
                        // Here the link field holds the recipient, because sendEmail stores its
                        // mail argument there. "mailto:" plus that value becomes the target, and
                        // ACTION_SENDTO with that URI limits the handlers to apps that accept
                        // mailto links.
                        Uri uri = Uri.parse("mailto:" + shareArg.link);
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra(Intent.EXTRA_SUBJECT, shareArg.title);
                        // The title becomes the subject, and the message, with a trailing newline
                        // added, becomes the body.
                        it.putExtra(Intent.EXTRA_TEXT, shareArg.msg + "\n");
                        AppActivity.getContext().startActivity(it);
                    }
                    break;
                    case REQUEST_START_WEB:
                    {
                        String url = (String) msg.obj;
                        Log.d(LOG_TAG, "webview url : " + url);

                        // The URL goes as the "url" extra. Starting for result means _appActivity
                        // gets the outcome back tagged with request code 0x31A7.
                        Intent intent = new Intent(AppActivity.getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        _appActivity.startActivityForResult(intent, 0x31A7);

                    }
                    break;

                    case REQUEST_EVENT_LOGGING:
                    {
                        EventLogArg  eventLogArg = (EventLogArg)msg.obj;
                        // All three strings pass through exactly as the sender set them, including
                        // null; only eventName is logged.
                        _appActivity.EventLogging(eventLogArg.eventName, eventLogArg.param1, eventLogArg.param2);
                        Log.d(LOG_TAG, "REQUEST_EVENT_LOGGING, eventName:"+eventLogArg.eventName);
                    }
                    break;
                    case REQUEST_DISPLAY_INTERSTITIAL_ADS:
                        _appActivity.displayFullAD();
                        break;
                    // Codes with no case, such as an unused value, are ignored.
                    default:
                       break;                
                }
    		}
		};
	}

    public static void goGooglePlay()
    {
        // Only the intent is built here on the caller's thread; starting it waits until the
        // handler runs.
        Uri marketUri = Uri.parse("market://details?id=com.softcon.HeroesOnline");
        Intent goMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        Message msg = new Message();
        msg.what = REQUEST_GO_GOOGLE_PLAY;
        msg.obj = goMarket;
        _handler.sendMessage(msg);
    }
    
    public static void signInGameCenter()
    {
        GameServicesArg gameServicesArg = new GameServicesArg();
        gameServicesArg.reqType = GameServicesArg.REQUEST_SIGN_IN;
        
        Message msg = new Message();
        msg.what = REQUEST_GOOGLE_SIGN_IN;
        msg.obj = gameServicesArg; 

        _handler.sendMessage(msg);
    }
    
    
    public static void updateLeaderboard(String leaderboardId, int score)
    {
    	GameServicesArg gameServicesArg = new GameServicesArg();
    	gameServicesArg.reqType = GameServicesArg.REQUEST_LEADER_BOARD;
    	// The leaderboard id travels in gamecenterId, the same field that carries achievement ids.
    	gameServicesArg.gamecenterId = leaderboardId;
        gameServicesArg.score = score;

        Log.d(LOG_TAG, "gamecenterId:"+gameServicesArg.gamecenterId);

        Message msg = new Message();
        msg.what = REQUEST_UPDATE_LEADERBOARD;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void unlockAchievement(String achievementId)
    {
        GameServicesArg gameServicesArg = new GameServicesArg();
        gameServicesArg.reqType = GameServicesArg.REQUEST_UNLOCK_ACHIEVEMENT;
        gameServicesArg.gamecenterId = achievementId;

        Message msg = new Message();
        msg.what = REQUEST_UNLOCK_ACHIEVEMENT;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void incrementAchievement(String achievementId, int step)
    {
    	GameServicesArg gameServicesArg = new GameServicesArg();
    	gameServicesArg.reqType = GameServicesArg.REQUEST_INCREMENT_ACHIEVEMENT;
        gameServicesArg.gamecenterId = achievementId;
        // The step count is stored in the score field.
        gameServicesArg.score = step;

        Log.d(LOG_TAG, "gamecenterId:"+gameServicesArg.gamecenterId);

        Message msg = new Message();
        msg.what = REQUEST_INCREMENT_ACHIEVEMENT;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void showLeaderboard()
    {
        GameServicesArg gameServicesArg = new GameServicesArg();
        gameServicesArg.reqType = GameServicesArg.REQUEST_SHOW_LEADER_BOARD;

        Message msg = new Message();
        msg.what = REQUEST_SHOW_LEADERBOARD;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void showAchievements()
    {
        GameServicesArg gameServicesArg = new GameServicesArg();
        gameServicesArg.reqType = GameServicesArg.REQUEST_SHOW_ACHIEVEMENT;

        Message msg = new Message();
        msg.what = REQUEST_SHOW_ACHIEVEMENT;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }

    public static void initInAppStore()
    {
        Message msg = new Message();
        // The message has no payload, because the store-init case supplies all of its arguments
        // itself.
        msg.what = REQUEST_INAPP_STORE_INIT;

        _handler.sendMessage(msg);
    }

    public static void requestPurchase(String productId, String purchaseToken)
    {
        InAppPurchaseArg inAppPurchaseArg = new InAppPurchaseArg();
        inAppPurchaseArg.productId = productId;
        // Both strings reach InAppManager2.BuyItem unchanged when the handler runs.
        inAppPurchaseArg.purchaseToken = purchaseToken;

        Message msg = new Message();
        msg.what = REQUEST_PURCHASE;
        msg.obj = inAppPurchaseArg;

        _handler.sendMessage(msg);
    }

    public static void shareApp()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The whole share intent is built here, with its fixed subject, store link and title. The
        // handler only wraps it in a chooser and starts it.
        share.addCategory(Intent.CATEGORY_DEFAULT);

        share.putExtra(Intent.EXTRA_SUBJECT, "용마온");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.softcon.HeroesOnline");
        share.putExtra(Intent.EXTRA_TITLE, "용사마을 온라인");

        share.setType("text/plain");

        Message msg = new Message();
        msg.what = REQUEST_SHARE_APP;
        msg.obj = share;

        _handler.sendMessage(msg);
    }
    public static void writeEventLog(String eventName, String param1, String param2)
    {
        EventLogArg eventLogArg = new EventLogArg();
        eventLogArg.eventName = eventName;
        eventLogArg.param1    = param1;
        eventLogArg.param2    = param2;

        Message msg = new Message();
        msg.what = REQUEST_EVENT_LOGGING;
        msg.obj = eventLogArg;

        _handler.sendMessage(msg);
    }
    public static void share(String title, String msg, String link)
    {
        ShareArg shareArg = new ShareArg();
        shareArg.title = title;
        shareArg.msg = msg;
        shareArg.link = link;

        // Named msg2 because the String parameter already uses the name msg.
        Message msg2 = new Message();
        msg2.what = REQUEST_SHARE;
        msg2.obj = shareArg;

        _handler.sendMessage(msg2);
    }
    
    public static void saveImage(String imageName, boolean shareImg)
    {
    	SaveImageArg saveImageArg = new SaveImageArg();
        
    	saveImageArg.imageName = imageName;
    	saveImageArg.shareImg = shareImg;
        
    	Message msg = new Message();
    	msg.what = REQUEST_SAVE_IMAGE;
    	msg.obj = saveImageArg;
    	
    	_handler.sendMessage(msg);
    }
    
    public static void initAds()
    {
        // The message is empty, because the ad cases read only msg.what.
        Message msg = new Message();
        msg.what = REQUEST_INIT_ADS;
        
        _handler.sendMessage(msg);
    }

    public static void showAds()
    {
        Message msg = new Message();
        msg.what = REQUEST_SHOW_ADS;
        
        _handler.sendMessage(msg);
    }

    /**
     * delayTick is carried in the ShareText value, and PushManager reads it as seconds.
     */
    public static void registPush(String title, String message, long delayTick)
    {
        ShareText st = new ShareText();
        st.setMessage(message);
        st.setTitle(title);
        st.setValue(delayTick);

        Message msg = new Message();
        msg.what = REQUEST_PUSH_REGIST;
        msg.obj = st;

        _handler.sendMessage(msg);
    }

    public static void cancelPush()
    {
        Message msg = new Message();
        msg.what = REQUEST_PUSH_CANCEL;
        _handler.sendMessage(msg);
    }
    
    public static void saveData(byte[] data)
    {
    	GameServicesArg gameServicesArg = new GameServicesArg();
    	gameServicesArg.reqType = GameServicesArg.REQUEST_SAVE_DATA;
        // The array is stored by reference, so any change the caller makes before the handler runs
        // is what gets saved.
        gameServicesArg.data = data;
        
        Message msg = new Message();
        msg.what = REQUEST_SAVE_DATA;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void loadData()
    {
    	GameServicesArg gameServicesArg = new GameServicesArg();
    	// This method only queues the load request and returns nothing.
    	gameServicesArg.reqType = GameServicesArg.REQUEST_LOAD_DATA;
        
        Message msg = new Message();
        msg.what = REQUEST_LOAD_DATA;
        msg.obj = gameServicesArg;

        _handler.sendMessage(msg);
    }
    
    public static void sendEmail(String title, String msg, String mail)
    {
        ShareArg sendMailArg = new ShareArg();
        sendMailArg.title = title;
        sendMailArg.msg   = msg;
        // The address is stored in link, which the email case reads as the recipient.
        sendMailArg.link  = mail;
        
        Message msg2 = new Message();
        msg2.what = REQUEST_SEND_EMAIL;
        msg2.obj = sendMailArg;

        _handler.sendMessage(msg2);
    }

    /**
     * Runs synchronously on the calling thread instead of going through _handler. It reads the
     * static AppActivity._appActivity, not this instance's _appActivity.
     */
    public static boolean isInternetConnected()
    {
        return  AppActivity._appActivity.isInternetConnected();
    }

    public static void startWebView(String url)
    {
        Message msg = new Message();
        msg.what = REQUEST_START_WEB;
        // The URL travels directly as msg.obj, with no wrapper class.
        msg.obj = url;

        _handler.sendMessage(msg);
    }

    public static void displayInterstitialAds()
    {
        Message msg = new Message();
        msg.what = REQUEST_DISPLAY_INTERSTITIAL_ADS;

        _handler.sendMessage(msg);
    }

}
