/*
 * Robolectric tests that build MainActivity, click each of its three buttons and read back the
 * lines logged under the "Timing" tag through ShadowLog. The click helper clears the log before
 * each click, so a test sees only that click's lines. A line holds a number, a tab, and a label
 * made of PREFIX, a member name, "-" and a suffix. The first field is read as elapsed
 * milliseconds. The setup test also reads the "LogUtils" tag to see how onCreate was bracketed.
 */
package com.belrovia.autotiminglogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PREFIX = "com.belrovia.autotiminglogger.MainActivity";
    private MainActivity activity;

    @Before
    public void start() {
        // setup() drives create, start and resume, so onCreate and its LogUtils brackets have
        // already run before any test starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the button and returns the Timing lines that the click writes. */
    private List<String> click(int id) {
        // Clearing first drops the lines that setup and any earlier click wrote, so index 0 is the
        // first line of this click.
        ShadowLog.clear();
        activity.findViewById(id).performClick();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Timing")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static void assertLabel(String label, String line) {
        // The line itself is the failure message, so a mismatch prints what was actually logged.
        // The label must come right after two tabs and right before "-[".
        assertTrue(line, line.contains("\t\t" + PREFIX + label + "-["));
    }

    @Test
    public void startRunsOnCreateInItsBrackets() {
        assertTrue(activity.findViewById(R.id.button_50ms).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.button_500ms).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.button_5000ms).hasOnClickListeners());
        List<ShadowLog.LogItem> brackets = ShadowLog.getLogsForTag("LogUtils");
        // The last LogUtils entry must close onCreate with no leading spaces, which means onCreate
        // was the outermost open bracket and nothing stayed open after it.
        assertEquals("< " + PREFIX + ".onCreate", brackets.get(brackets.size() - 1).msg);
    }

    @Test
    public void button50msLogsItsClickOfAtLeast50ms() {
        String line = click(R.id.button_50ms).get(0);
        assertLabel("$1.onClick(android.view.View)-0", line);
        // The text before the first tab is parsed as a long, and it must be at least 50.
        assertTrue(Long.parseLong(line.substring(0, line.indexOf('\t'))) >= 50);
    }

    @Test
    public void button500msAlternatesItsSuffix() {
        // The first click logs sleep500ms with suffix 1 and the second with suffix 0, while
        // onClick keeps suffix 0. The sleep line comes first and the onClick line last, so the
        // inner call is logged before the outer one.
        List<String> first = click(R.id.button_500ms);
        assertLabel(".sleep500ms()-1", first.get(0));
        assertLabel("$2.onClick(android.view.View)-0", first.get(first.size() - 1));
        List<String> second = click(R.id.button_500ms);
        assertLabel(".sleep500ms()-0", second.get(0));
        assertLabel("$2.onClick(android.view.View)-0", second.get(second.size() - 1));
    }

    @Test
    public void button5000msLogsItsSleepAndClick() {
        List<String> lines = click(R.id.button_5000ms);
        assertLabel(".sleep5000ms()-0", lines.get(0));
        assertLabel("$3.onClick(android.view.View)-0", lines.get(lines.size() - 1));
    }
}
