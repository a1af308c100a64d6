/*
 * Runs on its own thread. It copies a named asset into a file path and, only if the copy succeeds,
 * posts a message with the given what code and the target File as obj. The handler is the only way
 * the caller learns of success. A failed copy is only logged.
 */
package com.mellerex.njbtools;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled asset to a file, then sends the handler message what carrying that file.
 */
public class InstallThread extends Thread {
	private final Context context;
	private final String assetName;
	private final String targetPath;
	private final Handler handler;
	private final int what;

	public InstallThread(Context context, String assetName, String targetPath,
			Handler handler, int what) {
		this.context = context;
		this.assetName = assetName;
		this.targetPath = targetPath;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void run() {
		File target = new File(targetPath);
		// getAbsoluteFile ensures a parent exists even for a relative path. If the folders cannot
		// be made, the FileOutputStream open below throws into the catch.
		File folder = target.getAbsoluteFile().getParentFile();
		folder.mkdirs();
		try (InputStream in = context.getAssets().open(assetName);
				OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream. Writing only n bytes matters because the last read
			// usually fills part of the buffer.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("InstallThread", "copying " + assetName + " to " + targetPath, e);
			// Returning here skips the message, so the handler never hears about a failed copy.
			return;
		}
		// obtainMessage sets the message's what and obj, which handleMessage reads back.
		handler.sendMessage(handler.obtainMessage(what, target));
	}
}
