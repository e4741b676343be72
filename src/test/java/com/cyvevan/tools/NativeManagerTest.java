package com.cyvevan.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvevan.tools.unity.IActivityListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

public class NativeManagerTest extends PluginHost {

    public static class Probe implements IActivityListener {
        static int created;
        int lastRequestCode;

        public Probe() {
            created++;
        }

        public String ping() {
            return "pong";
        }

        public String echo(String params) {
            return "echo " + params;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            lastRequestCode = requestCode;
        }
    }

    @Test
    public void failuresComeBackAsTraces() {
        assertFalse(manager.request("NoSuch.thing").isEmpty());
        assertFalse(manager.request("NoSuch.thing", "x").isEmpty());
        assertFalse(manager.request("SNSShareAction.noSuchMethod").isEmpty());
    }

    @Test
    public void addClassCreatesItsObjectOnceOnFirstRequestWithOrWithoutParams() {
        Probe.created = 0;
        manager.addClass("Lazy", Probe.class);
        assertEquals(0, Probe.created);
        assertEquals("pong", manager.request("Lazy.ping"));
        assertEquals("echo x", manager.request("Lazy.echo", "x"));
        assertEquals(1, Probe.created);
    }

    @Test
    public void responseAndCallReachUnity() {
        manager.response("act", "msg");
        manager.call("Obj.method", "hello");
        assertArrayEquals(new String[] { "Core", "Response", "act\u0001msg" }, UnityPlayer.messages.get(0));
        assertArrayEquals(new String[] { "Obj", "method", "hello" }, UnityPlayer.messages.get(1));
    }

    @Test
    public void activityResultsReachEveryListener() {
        Probe first = new Probe();
        Probe second = new Probe();
        manager.addAction("First", first);
        manager.addAction("Second", second);
        shadowOf(activity).callOnActivityResult(42, Activity.RESULT_OK, new Intent());
        assertEquals(42, first.lastRequestCode);
        assertEquals(42, second.lastRequestCode);
    }
}
