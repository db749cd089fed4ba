package com.jalridor.apps.ddpf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.io.*;
import java.net.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WebView w = new WebView(a);
        w.postUrl("https://app.example/x", "a=b".getBytes());
        System.out.println("PROBE lastUrl=" + org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl());
        Object ad = w.createPrintDocumentAdapter();
        System.out.println("PROBE adapter=" + ad);
        PrintManager pm = (PrintManager) a.getSystemService(Context.PRINT_SERVICE);
        System.out.println("PROBE pm=" + pm);
        org.robolectric.shadows.ShadowLog.stream = System.out; try { System.out.println("PROBE job=" + pm.print("x", w.createPrintDocumentAdapter("x"), new PrintAttributes.Builder().build())); } catch (Throwable t) { System.out.println("PROBE print threw " + t); }
        Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND"); i.setPackage("com.android.vending");
        boolean b = a.bindService(i, new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder s) { System.out.println("PROBE connected " + n + " " + s); }
            public void onServiceDisconnected(ComponentName n) {}
        }, Context.BIND_AUTO_CREATE);
        System.out.println("PROBE bind=" + b);
        ShadowLooper.idleMainLooper();
        standin.StandInServer s = standin.StandInServer.start(Integer.getInteger("https.proxyPort"), new File("/tmp/sitest/data"));
        javax.net.ssl.HttpsURLConnection h = (javax.net.ssl.HttpsURLConnection) new URL("https://rpg-images.example/forum/php/imagescraper/?q=orc").openConnection();
        System.out.println("PROBE img=" + new BufferedReader(new InputStreamReader(h.getInputStream())).readLine());
        s.stop();
    }
}
