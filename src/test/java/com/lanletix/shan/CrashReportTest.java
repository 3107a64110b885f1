/*
 * Robolectric tests of crash reporting. Each test reinstalls the crash agent, throws an uncaught
 * exception on a worker thread, then checks what reached the run's backend replacement in
 * server.crashes. It also checks what a second local HTTP server received, and the agent's queue
 * of unsent reports, kept as a JSON array under pending in the testin_agent preferences. Because
 * the server and its list last for the whole run, each test counts server.crashes first and reads
 * only the records added after that count.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.testin.agent.crash.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Crash reports, and the agent's store / send / refusal rules. */
public class CrashReportTest extends AppTest {

	@Test
	public void uncaughtExceptionOnWorkerThreadIsSentToCrashServer() throws Exception {
		int sent = server.crashes.size();
		crash("boom on a worker");
		assertStacks(server.crashes.subList(sent, server.crashes.size()), "boom on a worker");
		assertEquals("submit", ((JSONObject) server.crashes.get(sent)).getString("type"));
	}

	@Test
	public void crashAfterAnEarlierReportIsStillSent() throws Exception {
		int sent = server.crashes.size();
		// The earlier report is expected to arrive before the crash, so the records are checked in
		// that order.
		crash("crash after a report", "an earlier report");
		assertStacks(server.crashes.subList(sent, server.crashes.size()), "an earlier report", "crash after a report");
	}

	@Test
	public void crashIsStoredOfflineSentWithThePendingOneOnlineAndStoredAgainOnRefusal() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		int sent = server.crashes.size();
		// With no active network, crash A is expected to stay on the device in pending, with
		// nothing sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		crash("crash A offline");
		assertEquals(sent, server.crashes.size());
		assertStacks(pending(), "crash A offline");

		shadowOf(cm).setActiveNetworkInfo(network);
		List<String> refusedBodies = new ArrayList<>();
		// A second server on a free loopback port answers every request with {"en":1}, which the
		// test expects the agent to treat as a refusal. It keeps the raw request bodies so the
		// test can see what was sent.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			refusedBodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] reply = "{\"en\":1}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		refusing.start();
		String root = System.getProperty("api.root");
		// api.root points at the refusing server only for crash B. The finally block restores it
		// and stops that server even when the crash fails.
		System.setProperty("api.root", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
		try {
			crash("crash B refused");
		} finally {
			System.setProperty("api.root", root);
			refusing.stop(0);
		}
		// Crash B goes out together with pending crash A, newest first, and after the refusal both
		// are back in pending.
		assertStacks(JSON.parseArray(refusedBodies.get(0)), "crash B refused", "crash A offline");
		assertStacks(pending(), "crash B refused", "crash A offline");

		// Back on the real server only C and B are expected, leaving A alone in pending.
		crash("crash C online");
		assertStacks(server.crashes.subList(sent, server.crashes.size()), "crash C online", "crash B refused");
		assertStacks(pending(), "crash A offline");
	}

	/**
	 * An uncaught exception on a new thread, with the agent as MyApplication installs it. The agent is
	 * a process-wide singleton that keeps its first context and stops reporting after one crash (the
	 * process ends then), so each crash here starts it afresh on this test's application, after the
	 * reports that the app makes through it before.
	 */
	private static void crash(String message, String... reportedBefore) throws Exception {
		Field instance = CrashHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Clearing the old default handler along with the singleton lets onCreate below install a
		// new agent for this crash.
		Thread.setDefaultUncaughtExceptionHandler(null);
		((Application) RuntimeEnvironment.getApplication()).onCreate();
		// Reports made before the crash go through the new agent instance, the same one that will
		// catch the crash.
		for (String report : reportedBefore) CrashHandler.getInstance(RuntimeEnvironment.getApplication()).reportSync(0, report, "");
		Thread worker = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		worker.start();
		// Waits at most 20 s, then fails instead of hanging if the worker is still alive.
		worker.join(20000);
		assertFalse(worker.isAlive());
	}

	private static List<Object> pending() {
		// Reads as an empty array when nothing is pending.
		return JSON.parseArray(RuntimeEnvironment.getApplication().getSharedPreferences("testin_agent", 0).getString("pending", "[]"));
	}

	private static void assertStacks(List<Object> records, String... messages) {
		// Records must match the messages in count and in order, each record's content.stack
		// holding its message.
		assertEquals(records.toString(), messages.length, records.size());
		for (int i = 0; i < messages.length; i++)
			assertTrue(records.toString(), ((JSONObject) records.get(i)).getJSONObject("content").getString("stack").contains(messages[i]));
	}
}
