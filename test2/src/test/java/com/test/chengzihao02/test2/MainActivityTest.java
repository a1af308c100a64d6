/*
 * Robolectric tests of an activity that opens a typed URI after a delay and can register a
 * receiver for the "com.baidu.BaiduMap.OPENAPI_CALLBACK" broadcast. The receiver shows each
 * callback as a numbered line in the content view and in a toast. The helpers idle the main looper
 * after each click or broadcast, because the handlers and receivers run there. The controller is
 * kept so one test can drive the lifecycle to destroy.
 */
package com.test.chengzihao02.test2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TextView content;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        content = activity.findViewById(R.id.content);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void callback(String method, int code) {
        Intent intent = new Intent("com.baidu.BaiduMap.OPENAPI_CALLBACK");
        // With a null method the intent carries no extras at all, which is the case that produces
        // the "receviver null" toast.
        if (method != null) {
            intent.putExtra("method", method).putExtra("code", code);
        }
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String uri) {
        ((EditText) activity.findViewById(R.id.uri_edit)).setText(uri);
        click(R.id.submit);
        // Nothing has started at 4999 ms, and one more millisecond triggers the launch. This pins
        // the delay at exactly 5000 ms after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    @Test
    public void startsShowingItsViews() {
        for (int id : new int[] {R.id.uri_edit, R.id.content, R.id.submit, R.id.register, R.id.unregister}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void submitOpensTheUriFiveSecondsLater() {
        submit("geo:39.9,116.4");
        assertEquals(Uri.parse("geo:39.9,116.4"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void submitOfAUriNoAppTakesToasts() {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent. The test expects the activity to show the format
        // error toast in that case.
        shadowOf(activity.getApplication()).checkActivities(true);
        submit("nothing:here");
        assertEquals("URI格式错误，无应用接收", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredReceiverNumbersEachCallback() {
        click(R.id.register);
        assertEquals("注册广播接收器成功！", ShadowToast.getTextOfLatestToast());
        callback("open", 1);
        callback("close", 2);
        // Each callback appends one line: a counter from 1, two spaces, then the method and code.
        // The latest toast repeats the last callback.
        String[] lines = content.getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("1  method: open, code: 1, total msg: "));
        assertTrue(lines[1].startsWith("2  method: close, code: 2, total msg: "));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Receiver: method: close, code: 2"));

        // A broadcast without extras only toasts and adds no line, so the content view still holds
        // two lines.
        callback(null, 0);
        assertEquals("receviver null", ShadowToast.getTextOfLatestToast());
        assertEquals(2, content.getText().toString().split("\n").length);
    }

    @Test
    public void unregisteredReceiverAddsNoLine() {
        click(R.id.register);
        click(R.id.unregister);
        assertEquals("注销广播接收器成功！", ShadowToast.getTextOfLatestToast());
        callback("open", 1);
        // After unregistering, a broadcast reaches no receiver and the content view stays empty.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void callbackWithALineBreakKeepsTheNumbering() {
        click(R.id.register);
        // A line break inside the method extra must not add a line. The next callback is still
        // numbered 2, and exactly two lines remain.
        callback("open\nmap", 1);
        callback("close", 2);
        String[] lines = content.getText().toString().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[1].startsWith("2  method: close, code: 2, total msg: "));
    }

    @Test
    public void destroyUnregistersTheReceiver() {
        click(R.id.register);
        // Running pause, stop and destroy must leave no registered receiver, even though the test
        // never clicked unregister.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
