package com.cyvevan.tools;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Does Unity's part in the README's example ("Try it"). */
public class UnityHostExample extends PluginHost {

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")), StandardCharsets.UTF_8)) {
            String[] request = line.split("\t", 2);
            int seen = UnityPlayer.messages.size();
            String result = request.length == 1 ? manager.request(request[0]) : manager.request(request[0], request[1]);
            idle();
            System.out.println("request " + show(line) + "\n  returned: " + show(result));
            for (String[] message : UnityPlayer.messages.subList(seen, UnityPlayer.messages.size())) {
                System.out.println("  to Unity " + message[0] + "." + message[1] + ": " + show(message[2]));
            }
        }
    }

    private static String show(String text) {
        return text.replace("\u0001", "^A").replace("\u0002", "^B");
    }
}
