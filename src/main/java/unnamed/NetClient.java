package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Fetches a screen's content from the server named by netConfig (a socket://host:port URL). The
 * requests wait in a queue that a QueueWorker thread sends one at a time; each reply is parsed
 * and handed to the screen.
 */
public final class NetClient {
	/**
	 * Set by close on one thread and read by the worker on another.
	 */
	volatile boolean stopped = false;
	private final String netConfig;
	private final Screen screen;
	private final Vector tasks = new Vector();
	private StreamConnection connection;
	private DataInputStream in;
	private DataOutputStream out;

	public NetClient(String netConfig, Screen screen) {
		this.netConfig = netConfig;
		this.screen = screen;
	}

	/**
	 * Lets the worker reach the queue it waits on.
	 */
	static Vector getTasks(NetClient client) {
		return client.tasks;
	}

	public final void connect(Screen screen) {
		// A failed open is only logged. The worker still starts and the request is queued; handle
		// then throws, which leads to a reconnect.
		try {
			open();
		} catch (IOException e) {
			onError();
		}
		new Thread(new QueueWorker(this)).start();
		// the screen's request: its content, numbered by the screen switch it belongs to
		queue(new Task(new RecordHeader("SMS".getBytes(), (byte) 1, new byte[] { 0, 0, 0 },
				new byte[] { 0, 0 }, ScreenManager.packDigits(ScreenManager.switchCount))));
	}

	private void queue(Task task) {
		synchronized (tasks) {
			tasks.addElement(task);
			// Wakes the worker if it is waiting on an empty queue.
			tasks.notify();
		}
	}

	/**
	 * Synchronized with closeConnection, so the connection and its two streams are replaced
	 * together.
	 */
	private synchronized void open() throws IOException {
		connection = (StreamConnection) Connector.open(netConfig);
		out = connection.openDataOutputStream();
		in = connection.openDataInputStream();
	}

	// sends the task's request and hands the parsed reply to the screen
	final void handle(Task task) throws IOException {
		if (connection == null) {
			throw new IOException("not connected to " + netConfig);
		}
		out.write(task.getRequest().toBytes());
		out.flush();
		// One request, one reply: a two-byte length and then modified UTF-8, as DataInput.readUTF
		// reads it.
		String reply = in.readUTF();
		DataParser parser = new DataParser();
		parser.parse(reply);
		// Runs on the worker thread, not the frame loop.
		screen.acceptData(parser);
	}

	final void onError() {
		System.out.println("NetClient: no answer from " + netConfig);
	}

	// waits a moment, then opens the connection again; the worker retries the task at the front
	final void reconnect() {
		closeConnection();
		try {
			// One second between attempts.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		// After close, no new connection is opened.
		if (!stopped) {
			try {
				open();
			} catch (IOException e) {
				onError();
			}
		}
	}

	public final void close() {
		// Set before the notify, so a woken worker sees it.
		stopped = true;
		synchronized (tasks) {
			tasks.notify();
		}
		closeConnection();
	}

	private synchronized void closeConnection() {
		try {
			if (connection != null) {
				in.close();
				out.close();
				connection.close();
			}
		} catch (IOException e) {
		}
		// Null in every case, so handle reports "not connected" until open succeeds.
		connection = null;
	}
}
