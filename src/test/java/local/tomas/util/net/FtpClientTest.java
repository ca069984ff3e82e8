/*
 * Starts an embedded Apache FtpServer before each test, with one user whose home is a temporary
 * folder. It connects and logs in the FtpClient under test, then exercises directories, binary
 * transfers, listings, renames, deletes and error replies. The client holds one control
 * connection. Each call that opens a data stream must be followed, once the stream is drained or
 * closed, by getAck to read the transfer's completion reply before the next command. Files written
 * through the client are checked directly on disk.
 */
package local.tomas.util.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the client against a real FTP server, Apache FtpServer, on a free port of 127.0.0.1.
 */
public class FtpClientTest {
	/**
	 * Serves as the user's home directory and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FtpServer server;
	private int port;
	private final FtpClient client = new FtpClient();

	@Before
	public void startServer() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 makes the system pick a free port; the real port is read after the server starts.
		listenerFactory.setPort(0);
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName("tomas");
		user.setPassword("secret");
		user.setHomeDirectory(folder.getRoot().getAbsolutePath());
		// WritePermission lets the user create, store, rename and delete; without it those
		// commands fail.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		// The user manager must be set before the user is saved into it.
		serverFactory.getUserManager().save(user);
		server = serverFactory.createServer();
		server.start();
		port = serverFactory.getListener("default").getPort();
		client.connect("127.0.0.1", port);
		client.login("tomas", "secret");
	}

	@After
	public void stopServer() throws Exception {
		// The client closes first so its connection ends before the server stops.
		client.close();
		server.stop();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		// Stops when read returns -1 at end of stream.
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	@Test(timeout = 30000)
	public void transfersAndManagesFiles() throws Exception {
		// The zero, 0xff and CR LF bytes must survive unchanged, which the binary mode set below
		// guarantees.
		byte[] data = { 0, 1, 2, (byte) 0xff, '\r', '\n', 'x' };
		client.mkdir("dir");
		client.cwd("dir");
		assertEquals("/dir", client.getwd());
		client.bin();
		OutputStream out = client.send("a.bin");
		out.write(data);
		out.close();
		// Reads the completion reply of the upload. Without it, the next command would receive
		// this reply instead of its own.
		client.getAck();
		File dir = new File(folder.getRoot(), "dir");
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "a.bin").toPath()));

		List<String> names = new ArrayList<String>();
		// A null path lists the current directory, here dir.
		for (Iterator<String> i = client.nameList(null); i.hasNext();) names.add(i.next());
		client.getAck();
		assertEquals(Arrays.asList("a.bin"), names);
		// The long listing is a raw stream whose text includes the file name.
		assertTrue(new String(readAll(client.list(null))).contains("a.bin"));
		client.getAck();
		assertArrayEquals(data, readAll(client.retrieve("a.bin")));
		client.getAck();

		client.rename("a.bin", "b.bin");
		assertTrue(new File(dir, "b.bin").exists());
		client.delete("b.bin");
		assertFalse(new File(dir, "b.bin").exists());
		// cdup returns to the home root so dir can be removed.
		client.cdup();
		client.rmdir("dir");
		assertFalse(dir.exists());
		client.ascii();
		client.noop();
		// FEAT's reply has inner lines such as " SIZE"; the next command must get its own reply.
		client.sendCommand("FEAT");
		// After leaving dir the working directory is the root "/".
		assertEquals("/", client.getwd());
	}

	@Test(timeout = 30000)
	public void errorReplyThrowsWithTheReply() throws Exception {
		try {
			client.retrieve("missing.txt");
			fail();
		} catch (NetException ex) {
			// The first digit of the reply code is '5', the FTP class for a permanent failure.
			assertEquals('5', ex.getAck().code[0]);
		}
		// A later command still works, showing the error reply was consumed from the control
		// connection.
		client.noop();
	}
}
