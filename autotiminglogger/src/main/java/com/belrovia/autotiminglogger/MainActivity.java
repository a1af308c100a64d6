/*
 * Adds timing logs to an activity whose three buttons sleep for 50, 500 and 5000 ms on the thread
 * that handles the click. Each timed method takes two start timestamps, runs its body, then takes
 * two end timestamps. It writes a line with the "Timing" tag for each elapsed span that is longer
 * than 16 ms. Each line holds the elapsed milliseconds, two tabs, the method's fully qualified
 * signature, an exit index and the thread name in brackets. Every method also calls
 * LogUtils.preLog, prints "Hello world" and calls LogUtils.postLog before it returns.
 */
package com.belrovia.autotiminglogger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.icodeinjector.LogUtils;

public class MainActivity extends AppCompatActivity {

    /**
     * Counts calls to sleep500ms; the parity after each increment picks both the return value and
     * the exit index in the log text.
     */
    int tryTimes = 0;

    /**
     * Untimed, unlike the other methods: it only calls the LogUtils hooks around one print.
     */
    public MainActivity() {
        super();
        LogUtils.preLog();
        System.out.println("Hello world");
        LogUtils.postLog(1);
    }

    /**
     * Sleeps the calling thread for 5000 ms; when called from the button_5000ms listener, that is
     * the main thread, so the screen stops responding for the whole sleep.
     */
    private void sleep5000ms() {
        LogUtils.preLog();
        System.out.println("Hello world");
        // The two start stamps are taken one after the other, so the two spans below differ by at
        // most a few milliseconds and a slow call usually logs two nearly equal lines.
        long method_start_time = System.currentTimeMillis();
        long code_start_time = System.currentTimeMillis();
        try {
            Thread.sleep(5000);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
        long code_end_time = System.currentTimeMillis();
        // Spans of 16 ms or less log nothing; a 5000 ms sleep always passes this check unless it
        // is interrupted early.
        if (code_end_time - method_start_time > 16) {
            String str = code_end_time - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep5000ms()-0";
            Log.i("Timing", str + "-[" + Thread.currentThread().getName() + "]");
        }
        long method_end_time = System.currentTimeMillis();
        // This span runs from the second start stamp to the last end stamp, so it can never be
        // shorter than the first span by more than the gap between the start stamps.
        if (method_end_time - code_start_time > 16) {
            String str = method_end_time - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep5000ms()-0";
            Log.i("Timing", str + "-[" + Thread.currentThread().getName() + "]");
        }
        LogUtils.postLog(1);
    }

    /**
     * Returns 2 on odd-numbered calls and 1 on even-numbered ones, based on the running tryTimes
     * count.
     */
    private int sleep500ms() {
        LogUtils.preLog();
        System.out.println("Hello world");
        long method_start_time = System.currentTimeMillis();
        long code_start_time = System.currentTimeMillis();
        try {
            Thread.sleep(500);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
        // Example: first call makes tryTimes 1, which is odd, so the else branch returns 2 with
        // suffix "-1"; the second call makes it 2 and returns 1 with suffix "-0".
        tryTimes++;
        if (tryTimes % 2 == 0) {
            long code_end_time0 = System.currentTimeMillis();
            if (code_end_time0 - method_start_time > 16) {
                String str0 = code_end_time0 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep500ms()-0";
                Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
            }
            long method_end_time0 = System.currentTimeMillis();
            if (method_end_time0 - code_start_time > 16) {
                String str0 = method_end_time0 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep500ms()-0";
                Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
            }
            LogUtils.postLog(1);
            return 1;
        } else {
            long code_end_time1 = System.currentTimeMillis();
            if (code_end_time1 - method_start_time > 16) {
                String str1 = code_end_time1 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep500ms()-1";
                Log.i("Timing", str1 + "-[" + Thread.currentThread().getName() + "]");
            }
            long method_end_time1 = System.currentTimeMillis();
            if (method_end_time1 - code_start_time > 16) {
                String str1 = method_end_time1 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.sleep500ms()-1";
                Log.i("Timing", str1 + "-[" + Thread.currentThread().getName() + "]");
            }
            LogUtils.postLog(1);
            return 2;
        }
    }

    /**
     * The whole body is timed, including layout inflation and listener setup, so a slow
     * setContentView shows up as onCreate entries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.preLog();
        System.out.println("Hello world");
        long method_start_time = System.currentTimeMillis();
        long code_start_time = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The instance initializer in each anonymous listener runs here, while onCreate builds the
        // listener, not when the button is clicked.
        findViewById(R.id.button_50ms).setOnClickListener(new View.OnClickListener() {
            {
                LogUtils.preLog();
                System.out.println("Hello world");
                LogUtils.postLog(1);
            }

            @Override
            public void onClick(View v) {
                LogUtils.preLog();
                System.out.println("Hello world");
                long method_start_time = System.currentTimeMillis();
                long code_start_time = System.currentTimeMillis();
                try {
                    // A 50 ms sleep clears the 16 ms threshold, so each click normally logs two
                    // lines tagged with MainActivity$1, the first anonymous class in this file.
                    Thread.sleep(50);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
                long code_end_time0 = System.currentTimeMillis();
                if (code_end_time0 - method_start_time > 16) {
                    String str0 = code_end_time0 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$1.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                long method_end_time0 = System.currentTimeMillis();
                if (method_end_time0 - code_start_time > 16) {
                    String str0 = method_end_time0 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$1.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                LogUtils.postLog(1);
            }
        });
        // Timing here nests around sleep500ms, so one click usually yields four lines: two for
        // sleep500ms and two for this onClick, each roughly 500 ms.
        findViewById(R.id.button_500ms).setOnClickListener(new View.OnClickListener() {
            {
                LogUtils.preLog();
                System.out.println("Hello world");
                LogUtils.postLog(1);
            }

            @Override
            public void onClick(View v) {
                LogUtils.preLog();
                System.out.println("Hello world");
                long method_start_time = System.currentTimeMillis();
                long code_start_time = System.currentTimeMillis();
                // The return value of sleep500ms is discarded; only the tryTimes side effect and
                // the log suffix differ between calls.
                sleep500ms();
                long code_end_time0 = System.currentTimeMillis();
                if (code_end_time0 - method_start_time > 16) {
                    String str0 = code_end_time0 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$2.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                long method_end_time0 = System.currentTimeMillis();
                if (method_end_time0 - code_start_time > 16) {
                    String str0 = method_end_time0 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$2.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                LogUtils.postLog(1);
            }
        });
        // Nests around sleep5000ms the same way, so a click blocks about 5000 ms and logs up to
        // four lines tagged MainActivity.sleep5000ms() and MainActivity$3.
        findViewById(R.id.button_5000ms).setOnClickListener(new View.OnClickListener() {
            {
                LogUtils.preLog();
                System.out.println("Hello world");
                LogUtils.postLog(1);
            }

            @Override
            public void onClick(View v) {
                LogUtils.preLog();
                System.out.println("Hello world");
                long method_start_time = System.currentTimeMillis();
                long code_start_time = System.currentTimeMillis();
                // The elapsed time logged for this onClick includes every log call made inside
                // sleep5000ms.
                sleep5000ms();
                long code_end_time0 = System.currentTimeMillis();
                if (code_end_time0 - method_start_time > 16) {
                    String str0 = code_end_time0 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$3.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                long method_end_time0 = System.currentTimeMillis();
                if (method_end_time0 - code_start_time > 16) {
                    String str0 = method_end_time0 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity$3.onClick(android.view.View)-0";
                    Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
                }
                LogUtils.postLog(1);
            }
        });
        // These checks measure only onCreate's own work, since the listeners have only been
        // registered and not yet invoked.
        long code_end_time0 = System.currentTimeMillis();
        if (code_end_time0 - method_start_time > 16) {
            String str0 = code_end_time0 - method_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.onCreate(android.os.Bundle)-0";
            Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
        }
        long method_end_time0 = System.currentTimeMillis();
        if (method_end_time0 - code_start_time > 16) {
            String str0 = method_end_time0 - code_start_time + "\t\tcom.belrovia.autotiminglogger.MainActivity.onCreate(android.os.Bundle)-0";
            Log.i("Timing", str0 + "-[" + Thread.currentThread().getName() + "]");
        }
        LogUtils.postLog(1);
    }
}
