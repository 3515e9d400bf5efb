package com.zalrinix.zaoyao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/** Runs the ad server stand-in on a free port over a folder of a test's files; main.bat points at it. */
public class Served {
	/** The app's Document folder, where its settings and records live. */
	public static String document() {
		return RuntimeEnvironment.getApplication().getFilesDir().getParent() + "/Document/";
	}

	public final File root;
	public final HttpServer server;
	public final String url;

	public Served() throws Exception {
		root = Files.createTempDirectory("served").toFile();
		server = AdServer.start(root, 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		new AppUtils().writeFile(document() + "main.bat", url);
	}

	public Served put(String path, String content) {
		new AppUtils().writeFile(new File(root, path).getPath(), content.replace("URL", url));
		return this;
	}

	public Served clientInfo(int clientVer, int state) {
		return put("json/client_info.jsp", "{\"clientVer\":" + clientVer + ",\"state\":" + state
				+ ",\"updateInfo\":\"新版本///更快\",\"downUrl\":\"URL/new.apk\",\"adVer\":1,\"unit\":\"金币\"}");
	}

	/** Waits up to ten seconds for the condition, running the main looper and its clock meanwhile. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
