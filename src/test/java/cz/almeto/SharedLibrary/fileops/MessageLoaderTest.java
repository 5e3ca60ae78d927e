package cz.almeto.SharedLibrary.fileops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class MessageLoaderTest {

    @Test
    public void reportsNewsOnlyWhenNewerThanTheLastShownDate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) { got.add(Message.obtain(msg)); }
        };
        String text = "<!--2026-12-01 10:00:00--><b>news</b>";
        NewsServer server = new NewsServer(0, text);
        try {
            load(context, handler);
            context.getSharedPreferences("prefs", 0).edit()
                    .putString("lastMesDateKey", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse("2026-12-01 10:00:00").getTime())).commit();
            load(context, handler);
        } finally {
            server.stop();
        }
        assertEquals(555000, got.get(0).what);
        assertEquals(555000, got.get(0).arg1);
        assertEquals(text, got.get(0).obj);
        assertEquals(555001, got.get(1).what);
        assertEquals(555001, got.get(1).arg1);
    }

    private static void load(Context context, Handler handler) throws InterruptedException {
        MessageLoader loader = new MessageLoader(context, "www.messages.example/mkc/html_message_sysmon.txt", "tag", "prefs", false, handler);
        loader.start();
        loader.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
