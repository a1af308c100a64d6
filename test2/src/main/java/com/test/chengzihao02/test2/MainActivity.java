/*
 * Lets the user type a URI and, five seconds after pressing submit, start whatever activity
 * handles it, and lets them register or unregister an inner broadcast receiver for a single
 * callback action. Each broadcast the receiver gets is logged, shown as a toast and appended as a
 * numbered line to the content view through addContent. The receiver field is shared by onClick
 * and onDestroy: whichever unregisters it sets it back to null. onCreate must inflate the layout
 * before bindView looks up the views.
 */
package com.test.chengzihao02.test2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText uriEditText;
    private TextView contentTextView;

    private Handler handler;
    private AndroidBroadcastReceiver receiver;

    /**
     * Must run after setContentView, because findViewById only finds views of the inflated layout.
     * The Handler is created here on the main thread, so delayed runnables posted to it run on
     * that thread and may touch views.
     */
    private void bindView() {
        handler = new Handler();

        uriEditText = (EditText) findViewById(R.id.uri_edit);
        contentTextView = (TextView) findViewById(R.id.content);

        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.unregister).setOnClickListener(this);
    }

    // Appends a line numbered one past the number that starts the last line.
    public void addContent(String request) {
        // A line break inside the request would start a line without a number.
        request = request.replace('\n', ' ');
        String content = contentTextView.getText().toString();
        if (content.equals("")) {
            contentTextView.setText("1  " + request);
        } else {
            Log.v("hhh", "LineNum: " + content.substring(content.lastIndexOf('\n') + 1, content.length()));
            String lastLine = content.substring(content.lastIndexOf('\n') + 1, content.length());
            // Every line must start with its number followed by a space, so "3  method: ..." as
            // the last line gives 4.
            int lineNumInt = Integer.parseInt(lastLine.substring(0, lastLine.indexOf(' '))) + 1;
            StringBuilder sb = new StringBuilder(content);
            sb.append('\n');
            sb.append(lineNumInt);
            sb.append("  ");
            sb.append(request);
            contentTextView.setText(sb.toString());
        }
    }

    public class AndroidBroadcastReceiver extends BroadcastReceiver {
        /**
         * Left null by the no-argument constructor, in which case onReceive still logs and toasts
         * but appends nothing to the view.
         */
        public MainActivity activity = null;

        public AndroidBroadcastReceiver() {
        }

        public AndroidBroadcastReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent data) {
            Log.v("hhh", "broadcast receive");
            Bundle bundle = data.getExtras();
            // getExtras gives null for an intent sent without extras, so such a broadcast stops
            // here with a toast.
            if (bundle == null) {
                Log.v("hhh", "receviver null");
                Toast.makeText(context, "receviver null", Toast.LENGTH_SHORT).show();
                return;
            }

            String method = bundle.getString("method");
            // A missing "code" extra reads as 0 and a missing "method" as null, which shows as
            // "method: null" in the request text.
            int code = bundle.getInt("code");

            String request = "method: " + method + ", code: " + code + ", total msg: " + bundle.toString();

            Log.v("hhh", "Receiver: " + request);
            if (activity != null) {
                activity.addContent(request);
            }

            Toast.makeText(context, "Receiver: " + request, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The text field is read when the runnable runs, so edits made during the 5000 ms
                // wait are what gets opened. startActivity throws when no installed activity
                // handles the parsed URI, which the catch turns into a toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String url = uriEditText.getText().toString();
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            Log.v("uri", url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "URI格式错误，无应用接收", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 5000);
                break;
            case R.id.register:
                // Keeps the existing receiver object, so pressing register again registers that
                // same instance rather than creating a new one.
                if (receiver == null) {
                    receiver = new AndroidBroadcastReceiver(this);
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.baidu.BaiduMap.OPENAPI_CALLBACK");
                registerReceiver(receiver, filter);
                Toast.makeText(MainActivity.this, "注册广播接收器成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.unregister:
                // Only unregisters a receiver that register created. Clearing the field lets the
                // next register create a fresh one and lets onDestroy skip it.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                    receiver = null;
                }
                Toast.makeText(MainActivity.this, "注销广播接收器成功！", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, since the receiver holds a reference to this
        // activity and calls addContent on it.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
