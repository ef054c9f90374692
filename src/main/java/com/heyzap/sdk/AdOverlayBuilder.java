/*
 * Builds the ad overlay's view tree in code and returns its key views in a ViewHolder. A
 * RelativeLayout root holds three children: a padded wrapper with a full-size, initially invisible
 * WebView, a top-right close area, and a bottom-right corner image. Children added later draw over
 * earlier ones, so the close and corner images sit above the web view.
 */
package com.heyzap.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/*  The AdOverlayBuilder class builds the Views for the AdOverlay. It imports images from other classes
 *	to display in its display. 
 */
class AdOverlayBuilder {

	public static ViewHolder build(Context context){
		ViewHolder holder = new ViewHolder();

		holder.ad_wrapper = new RelativeLayout(context);
		// FrameLayout params, so the root is meant to be added to a FrameLayout parent.
		FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				   ViewGroup.LayoutParams.WRAP_CONTENT);

		holder.ad_wrapper.setLayoutParams(layParams);

		LinearLayout web_wrapper = new LinearLayout(context);
		RelativeLayout.LayoutParams webWrapperLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webWrapperLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		webWrapperLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A 10 dp inset is converted to device pixels and applied on all four sides of the web
		// view.
		int margin = Utils.dpToPx(context, 10);
		web_wrapper.setLayoutParams(webWrapperLayParams);
		web_wrapper.setPadding(margin, margin, margin, margin);
		holder.web_view = new WebView(context);
		holder.web_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// INVISIBLE rather than GONE keeps the web view laid out at full size while it is hidden.
		holder.web_view.setVisibility(View.INVISIBLE);
		
		web_wrapper.addView(holder.web_view);
		holder.ad_wrapper.addView(web_wrapper);
		
		holder.close_wrapper = new RelativeLayout(context);
		// The 36 dp close button is pinned to the top-right corner of this 70 dp square.
		RelativeLayout.LayoutParams closeWrapperLayParams = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 70), Utils.dpToPx(context, 70));
		closeWrapperLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeWrapperLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		holder.close_wrapper.setLayoutParams(closeWrapperLayParams);
		
		holder.close_button = new ImageView(context);
		RelativeLayout.LayoutParams closeButtonLayParams = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 36), Utils.dpToPx(context, 36));
		closeButtonLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		holder.close_button.setLayoutParams(closeButtonLayParams);
		// CENTER_INSIDE shrinks the image to fit 36 dp without cropping and never enlarges it.
		holder.close_button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		Drawables.setImageDrawable(holder.close_button, "button_close.png");
		holder.close_wrapper.addView(holder.close_button);
		// Added after the web wrapper so it draws on top of the web content.
		holder.ad_wrapper.addView(holder.close_wrapper);

		holder.heyzap_corner = new ImageView(context);
		RelativeLayout.LayoutParams cornerLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cornerLayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cornerLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		holder.heyzap_corner.setLayoutParams(cornerLayParams);
		// Recomputed to the same 10 dp for the corner image's padding.
		margin = Utils.dpToPx(context, 10);
		holder.heyzap_corner.setPadding(margin, margin, margin, margin);

		Drawables.setImageDrawable(holder.heyzap_corner, "heyzap_corner.png");
		holder.ad_wrapper.addView(holder.heyzap_corner);
		return holder;
	}

}
