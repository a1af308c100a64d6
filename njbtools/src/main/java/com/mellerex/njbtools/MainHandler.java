/*
 * Receives the message that InstallThread posts after a copy and opens an ACTION_VIEW activity for
 * the copied APK file.
 */
package com.mellerex.njbtools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Opens the system package installer on the file that InstallThread copied.
 */
public class MainHandler extends Handler {
	private final Context context;

	public MainHandler(Context context) {
		// Binding to the main looper makes handleMessage run on the UI thread even though
		// InstallThread sends from its own thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Codes 101 and 102 are handled the same way, and every other code is ignored. obj
			// must be a File or the cast throws.
			case 101:
			case 102:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile((File) msg.obj),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}
}
