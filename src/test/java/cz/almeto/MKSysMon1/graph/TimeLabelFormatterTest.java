/*
 * Checks the x-axis labels of the time graph formatter in the three axis modes held in a static
 * application field. The series has its newest point first and older points going back an hour.
 * Depending on the mode, labels are offsets from the newest point, clock times, or a mix chosen by
 * age. A point with a negative value, or an index past the series, gives N/A. The static mode is
 * reset after each test so other tests see the default.
 */
package cz.almeto.MKSysMon1.graph;

import static org.junit.Assert.assertEquals;

import com.jjoe64.graphview.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeriesStyle;

import cz.almeto.MKSysMon1.MKSysMonApplication;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeLabelFormatterTest {
    @After
    public void reset() {
        // xAxisType is static, so without this reset the last mode set here would leak into later
        // tests.
        MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeZero;
    }

    @Test
    public void xLabelsAreRelativeHybridOrClockTimeAndEmptySlotsAreNA() {
        TimeLabelFormatter f = new TimeLabelFormatter(RuntimeEnvironment.getApplication(), "CPU");
        // A fixed instant. The expected clock texts come from a SimpleDateFormat in the same
        // default zone, so the host's zone does not matter.
        long t0 = 1_800_000_000_000L;
        f.addSeries(new GraphViewSeries("CPU", new GraphViewSeriesStyle(0, 2), new GraphViewData[] {
                new GraphViewData(t0, 5, true), new GraphViewData(t0 - 90_000, 5, true), new GraphViewData(t0 - 3_600_000, 5, false), new GraphViewData(3, -1, true) }));
        SimpleDateFormat clock = new SimpleDateFormat("H:mm:ss");

        // Index 1 lies 90 seconds before the newest point, giving "+1:30". Index 2 lies an hour
        // back, which adds the hours field.
        assertEquals("+1:30", f.formatLabel(1, true));
        assertEquals("+1:00:00", f.formatLabel(2, true));
        assertEquals("N/A", f.formatLabel(3, true));
        assertEquals("N/A", f.formatLabel(4, true));

        MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeOne; // relative below 10 minutes
        assertEquals("+1:30", f.formatLabel(1, true));
        // An hour is past the relative range, so this mode switches to the clock time of that
        // point.
        assertEquals(clock.format(t0 - 3_600_000), f.formatLabel(2, true));

        MKSysMonApplication.xAxisType = MKSysMonApplication.axisTypeTwo;
        assertEquals(clock.format(t0 - 90_000), f.formatLabel(1, true));
        // With false, the value is printed as a plain number rather than as a time.
        assertEquals("50", f.formatLabel(50, false));
    }
}
