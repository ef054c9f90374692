/*
 * Turns a LoginActivity's screen into a JavaScript-enabled WebView that loads a login page and
 * reports the outcome back through onEmailLoginResult. Load progress is forwarded to the
 * activity's progress bar. When a page finishes, its title is read as "<result>/<email>", and
 * "Login correct" reports 1 with the email. A load error shows a toast and reports 0 with no
 * email.
 */
package com.galdetia.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebViewActivity {
	
	WebViewActivity(final LoginActivity activity, String url) {
		WebView webView = new WebView(activity);
		activity.setContentView(webView);
		
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress)
			{
				// WebView progress runs 0 to 100, while the activity's progress scale runs 0 to
				// 10000, so 50 becomes 5000.
				activity.setProgress(progress * 100);
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				activity.setTitle("Galdetia");
			}
			
			public void onPageFinished(WebView view, String url) {
				view.requestFocus(View.FOCUS_DOWN);
				
				String title = view.getTitle();
				
				if (title != null) {
					// Page title has the form "<result>/<email>"
					String[] loginResult_email = title.split("/", 2);
					
					// A title without a slash yields one element and is ignored.
					if (loginResult_email.length == 2) {
						
						if (loginResult_email[0].equals("Login correct")) {
							Intent i = new Intent();
							i.putExtra("email", loginResult_email[1]);
							
							activity.onEmailLoginResult(1, loginResult_email[1]);
						}
					}
				}
			}
			
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(activity, "Login error: " + description, Toast.LENGTH_LONG).show();

				// Any load error counts as a failed login.
				activity.onEmailLoginResult(0, null);
			}
		});
		
		// Appends with "&", so the given url must already carry a query string.
		webView.loadUrl(url + "&sv=" + Galdetia.SDK_VERSION);
	}
}
