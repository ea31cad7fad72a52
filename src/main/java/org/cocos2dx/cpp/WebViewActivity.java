/*
 * Shows a web page in a WebView, starting at the intent's "url" extra or a default address when
 * that extra is null. The user can type another address in the edit field, and pressing Done loads
 * it. The inner client makes clicked links load in the same WebView.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.softcon.HeroesOnline.R;

public class WebViewActivity extends Activity {
	WebView webview;
	EditText m_edittext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		
		Bundle bu = this.getIntent().getExtras();
		
		String startUrl =(String)bu.get("url");
		if(startUrl == null){
			startUrl = "http://www.google.com";
		}
		
		webview = this.findViewById(R.id.webview);
		webview.setWebViewClient(new WebClient());
	
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webview.loadUrl(startUrl);
		
		Log.d("HeroesOnline", "webview search url : " + startUrl);
		m_edittext = this.findViewById(R.id.web_search_edit);
		// Pre-fills the field with the starting address so the user edits from it.
		m_edittext.setText(startUrl);
		m_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Other IME actions, such as Go or Search, load nothing.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					try{
						String urlText = v.getText().toString();
						Log.d("HeroesOnline", "webview search url : " + urlText);
						// Prepend the scheme when the typed address has none
						if(!urlText.startsWith("http://") &&
							!urlText.startsWith("https://"))
							urlText = "http://" + urlText;
						
						// Reached for any Done action.
						webview.loadUrl(urlText);
					}catch(Exception e){
					}
				}
				// Returning false leaves the editor's default Done handling in place.
				return false;
			}
		});
	}
	
	class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// True means the load was handled here, so links open in this view.
			return true;
		}
	}
}
