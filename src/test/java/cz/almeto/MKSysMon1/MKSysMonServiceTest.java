/*
 * Exercises the collector service under Robolectric. Creation posts the foreground and per-CPU
 * notifications and allocates a 3600-slot history, and each StatsTimerTask run samples CPU, memory
 * and traffic into systemData and the front of dataSeries. Screen broadcasts toggle the sampling
 * flags, and the binder exposes the same data through a DataCollectorProxy with listener
 * callbacks. Traffic counters are set before the service is created, so every test starts from a
 * known baseline of 10 KB received and 20 KB sent. The last test checks that the boot receiver
 * starts the service through the explicit action intent unless startAtBootKey is off.
 */
package cz.almeto.MKSysMon1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class MKSysMonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same action and package the boot receiver is expected to use, and the intent onBind
     * answers with a binder.
     */
    private final Intent action = new Intent(MKSysMonService.class.getName()).setPackage(app.getPackageName());
    private ServiceController<MKSysMonService> controller;
    private MKSysMonService service;

    @Before
    public void create() {
        ShadowTrafficStats.setTotalRxBytes(10 * 1024);
        ShadowTrafficStats.setTotalTxBytes(20 * 1024);
        // Only create is run, with no start command; the notifications and history asserted below
        // already exist after onCreate.
        controller = Robolectric.buildService(MKSysMonService.class, action).create();
        service = controller.get();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void eachTickSamplesCpuMemoryAndNetworkIntoTheHistoryAndNotifications() {
        int cpus = MKSysMonService.countCpus();
        assertTrue(cpus > 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At most two CPU notifications are posted, whatever the core count.
        assertEquals(Math.min(cpus, 2), shadowOf(nm).size());
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(3600, service.dataSeries.data.length);

        // Raises the counters by 5 KB and 7 KB over the baseline; a sample stores the difference
        // in KB, so rxBytes becomes 5 and txBytes 7.
        ShadowTrafficStats.setTotalRxBytes(15 * 1024);
        ShadowTrafficStats.setTotalTxBytes(27 * 1024);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 512 MiB of available memory appears in totalMem as 512 × 1024, that is, counted in KB.
        mem.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        // Runs one tick synchronously on the test thread instead of waiting for the service's
        // timer.
        new StatsTimerTask(service).run();
        // Index 0 holds the newest sample.
        SystemData newest = service.dataSeries.data[0];
        assertEquals(cpus, newest.values.length);
        assertEquals(-1, newest.extras[0]); // no cpufreq files here
        assertEquals(512 * 1024, newest.totalMem);
        assertEquals(5, newest.rxBytes);
        assertEquals(7, newest.txBytes);
        assertTrue(service.systemData.timestamp > 0);
        assertTrue(shadowOf(nm).getNotification(1000).extras.getString("android.title").startsWith("MKSysMon "));

        // screen off: still sampled, marked as taken with the screen off; screen on again
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches the service's receiver only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.screenOn);
        new StatsTimerTask(service).run();
        assertFalse(service.dataSeries.data[0].screenOn);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.screenOn && service.cpuEnabled && service.loggingStarted);

        assertNull(service.onBind(new Intent("other")));
        // Destroying cancels every notification; a new controller is then built so the @After
        // destroy acts on a freshly created service rather than on one already destroyed.
        controller.destroy();
        assertEquals(0, shadowOf(nm).size());
        controller = Robolectric.buildService(MKSysMonService.class, action).create();
    }

    @Test
    public void binderCallsRoundTripThroughParcels() throws Exception {
        IBinder binder = service.onBind(action);
        // The proxy talks to the binder through parcels, so the values read back below are
        // unmarshalled copies of the service's state, not the live objects.
        DataCollectorApi api = new DataCollectorProxy(binder);
        AtomicInteger ticks = new AtomicInteger();
        DataCollectorListenerStub listener = new DataCollectorListenerStub() {
            @Override
            public void onCollected() {
                ticks.incrementAndGet();
            }
        };
        api.registerCallback(listener);
        // 13 KB against the 10 KB baseline gives a delta of 3, which must match both the copied
        // sample and the service's rxTotal.
        ShadowTrafficStats.setTotalRxBytes(13 * 1024);
        new StatsTimerTask(service).run();
        assertTrue(ticks.get() >= 1);

        SystemData live = service.systemData, copy = api.getData();
        assertEquals(live.timestamp, copy.timestamp);
        assertEquals(live.values.length, copy.values.length);
        assertEquals(live.values[0], copy.values[0], 0f);
        assertEquals(live.totalMem, copy.totalMem);
        assertEquals(3, copy.rxBytes);
        assertEquals(service.rxTotal, copy.rxBytes);
        assertEquals(3600, api.getCount());
        assertEquals(3600, api.getWholeSerie().data.length);
        // A page of 5 starting at 0 begins with the same newest sample as the live history.
        SystemDataSerie page = api.getSeries(0, 5);
        assertEquals(5, page.data.length);
        assertEquals(service.dataSeries.data[0].timestamp, page.data[0].timestamp);

        // After reset rxTotal is 0; after the listener is unregistered, one more tick must not
        // reach it.
        api.reset();
        assertEquals(0, service.rxTotal);
        api.unregisterCallback(listener);
        int before = ticks.get();
        new StatsTimerTask(service).run();
        assertEquals(before, ticks.get());
    }

    @Test
    public void bootStartsTheServiceUnlessSwitchedOff() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MKSysMonService.class.getName(), started.getAction());
        assertEquals(app.getPackageName(), started.getPackage());

        // With the preference switched off, the receiver must start nothing.
        app.getSharedPreferences("cz.almeto.MKSysMon_preferences", 0).edit().putBoolean("startAtBootKey", false).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
