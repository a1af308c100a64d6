/*
 * Offers two buttons, each of which relabels and disables itself, builds an APK path under
 * external storage, and starts an InstallThread with the file name, that path, the shared handler
 * and a code of 101 or 102 that differs per button.
 */
package com.mellerex.njbtools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener {
	Button yixinButton = null;
	Button njbButton = null;
	/**
	 * Stays empty until a click finds storage mounted, and once set it is kept for later clicks.
	 */
	private String storageRoot = "";
	/**
	 * Built during field initialisation with this activity and shared by both install threads.
	 */
	private Handler messageHandler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		yixinButton = (Button) findViewById(R.id.yixin_button);
		yixinButton.setOnClickListener(this);
		njbButton = (Button) findViewById(R.id.njb_button);
		njbButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yixin_button) {
			yixinButton.setText("正在安装易信准备中");
			// While disabled, further taps on this button start no second thread.
			yixinButton.setEnabled(false);
			// Falls back to a relative path when external storage is not mounted
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				this.storageRoot = (Environment
						.getExternalStorageDirectory().getAbsolutePath() + File.separator);
			// Mounted storage gives the storage root plus "njbtools_path/apk_path/yixin.apk",
			// while an empty root leaves that relative path.
			InstallThread installThread = new InstallThread(this, "yixin.apk",
					this.storageRoot + "njbtools_path/apk_path/yixin.apk",
					messageHandler, 101);

			installThread.start();
		} else if (v.getId() == R.id.njb_button) {
			njbButton.setText("正在安装农技宝准备中");
			njbButton.setEnabled(false);
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				this.storageRoot = (Environment
						.getExternalStorageDirectory().getAbsolutePath() + File.separator);
			InstallThread installThread = new InstallThread(this, "njb.apk",
					this.storageRoot + "njbtools_path/apk_path/njb.apk",
					messageHandler, 102);
			installThread.start();
		}
	}

}
