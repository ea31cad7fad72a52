package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldatra.jnihelper.JniHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's activity: shows the engine's view and builds the bridge that native code calls. The
 * bridge's handler carries each request to the members below.
 */
public class AppActivity extends Activity {
	// Read by JniHelperInstance.isInternetConnected.
	public static AppActivity _appActivity = null;

	// Request code of the Play Games screens; their result is not read.
	private static final int RC_GAMES_UI = 5001;

	PlayGames _playGames = new PlayGames();
	FullScreenAd _rewardAd = new FullScreenAd();
	FullScreenAd _fullAd = new FullScreenAd();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the bridge is built, because JniHelperInstance.isInternetConnected reads this
		// field.
		_appActivity = this;

		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(glSurfaceView);
		new JniHelperInstance(this, glSurfaceView);
		PushManager.INSTANCE.init(this);
	}

	@Override
	protected void onDestroy() {
		// Ends the store connection first (InAppTest checks the client is no longer ready), then
		// tells native code, then lets the activity tear down.
		InAppManager2.GetInstance().onDestroy();
		JniHelper.handleOnDestroy();
		super.onDestroy();
	}

	public static Context getContext() {
		// Null until the first onCreate runs.
		return _appActivity;
	}

	public boolean isInternetConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, info is null and this reports offline.
		return info != null && info.isConnected();
	}

	// 게임센터 ///////////////////////////////

	public void beginGoogleSignIn() {
		_playGames.signIn();
	}

	// Leaderboard and achievement requests need a signed-in player; otherwise native code hears
	// which request failed.
	private boolean isSignedIn(GameServicesArg arg) {
		if (_playGames.isSignedIn())
			return true;
		JniHelper.handleActionFailResult(arg.reqType);
		return false;
	}

	public void updateScore(GameServicesArg arg) {
		if (isSignedIn(arg))
			_playGames.submitScore(arg.gamecenterId, arg.score);
	}

	public void unlockAchievement(GameServicesArg arg) {
		if (isSignedIn(arg))
			_playGames.unlock(arg.gamecenterId);
	}

	// arg.score carries the step.
	public void incrementAchievement(GameServicesArg arg) {
		if (isSignedIn(arg))
			_playGames.increment(arg.gamecenterId, arg.score);
	}

	public void showLeaderboard(GameServicesArg arg) {
		if (isSignedIn(arg))
			startActivityForResult(_playGames.getLeaderboardsIntent(), RC_GAMES_UI);
	}

	public void showAchievements(GameServicesArg arg) {
		if (isSignedIn(arg))
			startActivityForResult(_playGames.getAchievementsIntent(), RC_GAMES_UI);
	}

	public void saveGamePlayData(GameServicesArg arg, boolean createIfNotFound) {
		// Save and load skip isSignedIn: a missing sign-in comes back as a status here and reaches
		// native code as a store-data error, not as a request type.
		int status = _playGames.openSnapshot(createIfNotFound);
		if (status != PlayGames.STATUS_OK) {
			JniHelper.handleStoreDataError(status);
			return;
		}
		_playGames.writeSnapshot(arg.data);
		JniHelper.handleSaveDataOk();
	}

	public void loadGamePlayData(GameServicesArg arg, boolean createIfNotFound) {
		int status = _playGames.openSnapshot(createIfNotFound);
		if (status != PlayGames.STATUS_OK) {
			JniHelper.handleStoreDataError(status);
			return;
		}
		JniHelper.handleLoadDataResult(_playGames.readSnapshot());
	}

	// 광고 ///////////////////////////////////

	public void initRewardAd() {
		_rewardAd.load();
	}

	public void initFullAd() {
		_fullAd.load();
	}

	// Reports 1 when the reward is earned, 0 at once when no ad is loaded; then loads the next.
	public void showRewardAd() {
		boolean shown = _rewardAd.show(new Runnable() {
			@Override
			public void run() {
				JniHelper.handleShowAdsResult(1);
			}
		});
		if (!shown)
			JniHelper.handleShowAdsResult(0);
		_rewardAd.load();
	}

	public void displayFullAD() {
		// An interstitial has no reward, so no callback is passed and native code hears nothing.
		_fullAd.show(null);
		_fullAd.load();
	}

	// 로그 ///////////////////////////////////

	public void EventLogging(String eventName, String param1, String param2) {
		Bundle params = new Bundle();
		// Analytics receives the two values under these fixed keys, whatever the event.
		params.putString("param1", param1);
		params.putString("param2", param2);
		FirebaseAnalytics.getInstance(this).logEvent(eventName, params);
	}

	// 이미지 저장 /////////////////////////////

	/**
	 * Copies the screenshot that the engine wrote in the files folder into the picture album, and
	 * shares it from there when shareImg is set. A name with no such file does nothing.
	 */
	public void SaveImageAndroidJNI(String imageName, boolean shareImg) {
		File file = new File(getFilesDir(), imageName);
		// A missing name or a folder ends here, before any album entry is inserted.
		if (!file.isFile())
			return;

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Each call inserts a new album entry, even for a name that was saved before.
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (InputStream in = new FileInputStream(file);
			 OutputStream out = getContentResolver().openOutputStream(uri)) {
			byte[] buffer = new byte[8192];
			// read gives -1 at the end of the file, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
		} catch (IOException e) {
			Log.e("HeroesOnline", "SaveImageAndroidJNI failed: " + imageName, e);
			// A failed copy returns before any share is started.
			return;
		}

		if (shareImg) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// The shared Uri is the new album entry, not the file in the files folder.
			startActivity(Intent.createChooser(share, "Share"));
		}
	}
}
