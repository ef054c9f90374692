/*
 * Stand-in for the WebView's browser engine under Robolectric (a shadow of WebView): loadUrl
 * fetches the page over HTTP and then tells the view's clients as a browser does, on the main
 * thread: page started, progress 100, page finished with the page's <title> as the view's
 * title; or a load error when the page cannot be reached.
 */
package com.galdetia.host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class BrowserWebView extends ShadowWebView {
	private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);

	@RealObject
	private WebView view;
	private String title;

	@Implementation
	protected void loadUrl(final String url) {
		super.loadUrl(url);
		Handler main = new Handler(Looper.getMainLooper());
		final String page;
		try {
			// Unlike a real WebView, which loads in the background, the page is fetched on the
			// calling thread before loadUrl returns; only the client callbacks wait for the main
			// looper.
			page = fetch(url);
		} catch (final IOException e) {
			main.post(() -> getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url));
			return;
		}
		main.post(() -> {
			getWebViewClient().onPageStarted(view, url, null);
			if (getWebChromeClient() != null)
				getWebChromeClient().onProgressChanged(view, 100);
			Matcher m = TITLE.matcher(page);
			title = m.find() ? m.group(1) : null;
			getWebViewClient().onPageFinished(view, url);
		});
	}

	@Implementation
	protected String getTitle() {
		return title;
	}

	private static String fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null)
				in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
