// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt): a placement whose
// content is a plain dialog naming it, with no offers. Every callback arrives later on the main
// thread.
package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TJPlacement {

	private final Context context;
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentAvailable;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.context = context;
		this.name = name;
		this.listener = listener;
	}

	public boolean isContentAvailable() {
		return contentAvailable;
	}

	public void requestContent() {
		contentAvailable = true;
		Tapjoy.post(() -> {
			listener.onRequestSuccess(this);
			listener.onContentReady(this);
		});
	}

	public void showContent() {
		contentAvailable = false;
		new AlertDialog.Builder(context)
				.setTitle(name)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener((DialogInterface dialog) ->
						Tapjoy.post(() -> listener.onContentDismiss(this)))
				.show();
		Tapjoy.post(() -> listener.onContentShow(this));
	}
}
