/*
 * Sends comments and crash reports through ReportBugDialog to a GreenMail SMTP server, started on
 * a free local port before each test, and checks the MIME messages it receives. Each test gets a
 * new server and a new WepsLt in start; stop stops the server and disposes all windows. The mail
 * code finds the port through the mail.smtp.port system property, and config entries 19 and 20 are
 * set to the sender and the SMTP host. ok presses OK on another thread and captures any notice
 * dialog, and check verifies the sender, the text and a bug.zip that mirrors the project's default
 * directory.
 */
package weps;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import symantec.itools.awt.WrappingLabel;
import weps.CSHelp.HelpAttentionDialog;

/** Comments and bug reports sent from ReportBugDialog to a real SMTP server on a free local port. */
public class ReportBugTest {
	GreenMail smtp;
	WepsLt w;

	static int freePort() throws Exception {
		// Port 0 lets the OS pick an unused port, which is read and then released so the SMTP
		// server can bind it.
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	@Before
	public void start() throws Exception {
		int port = freePort();
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// The mail code reads the port from this property, since the shipped settings hold no test
		// port.
		System.setProperty("mail.smtp.port", "" + port);
		w = new WepsLt();  // the shipped settings, with a sender typed in Dialog11
		Global.configData.setConfigData(19, "me@farm.example");
	}

	@After
	public void stop() {
		smtp.stop();
		for (Window x : Window.getWindows())
			x.dispose();
	}

	/** presses OK; returns the message the dialog showed, or null if none showed */
	static String ok(ReportBugDialog d) throws Exception {
		// Pressing OK may block while sending or behind a modal notice, so it runs on its own
		// thread. Meanwhile this thread polls for a HelpAttentionDialog, keeps its label text and
		// disposes it so the press can finish.
		Thread t = new Thread(() -> WepsLtTest.press(d.okButton));
		t.start();
		String msg = null;
		while (t.isAlive() && msg == null) {
			for (Window w : Window.getWindows())
				if (w instanceof HelpAttentionDialog && w.isShowing()) {
					for (Component c : ((HelpAttentionDialog) w).getComponents())
						if (c instanceof WrappingLabel) msg = ((WrappingLabel) c).getText();
					w.dispose();
				}
			Thread.sleep(50);
		}
		// Waits at most 20 s for the press. After that, no Dialog10 sending notice may still be
		// showing.
		t.join(20000);
		for (Window w : Window.getWindows())
			assertFalse("sending notice closed", w instanceof Dialog10 && w.isShowing());
		return msg;
	}

	/** checks sender, text and the bug.zip with the project's files; returns the recipient */
	static String check(MimeMessage m, String text) throws Exception {
		assertEquals("me@farm.example", m.getFrom()[0].toString());
		Multipart mp = (Multipart) m.getContent();
		// Body part 0 holds the message text and part 1 the zip attachment.
		assertTrue(((String) mp.getBodyPart(0).getContent()).contains(text));
		assertEquals("bug.zip", mp.getBodyPart(1).getFileName());
		Set<String> inZip = new TreeSet<String>(), inPrj = new TreeSet<String>();
		ZipInputStream zin = new ZipInputStream(mp.getBodyPart(1).getInputStream());
		for (ZipEntry e; (e = zin.getNextEntry()) != null; ) inZip.add(e.getName());
		// Every file under the project's default directory, renamed under projects/bugs/default.
		// For example, default/a/b.txt becomes projects/bugs/default/a/b.txt. The zip must hold
		// exactly these names.
		list(new File(Global.getCurrentDir() + "default"), "projects/bugs/default", inPrj);
		assertFalse(inPrj.isEmpty());
		assertEquals(inPrj, inZip);
		return m.getRecipients(Message.RecipientType.TO)[0].toString();
	}

	static void list(File dir, String name, Set<String> names) {
		for (File f : dir.listFiles())
			if (f.isDirectory()) list(f, name + "/" + f.getName(), names);
			else names.add(name + "/" + f.getName());
	}

	@Test
	public void helpCommentsGoToCommentsAddressAndEachCc() throws Exception {
		w.setVisible(true);
		WepsLtTest.menu(w.commentsItem);
		ReportBugDialog d = WepsLtTest.shown(ReportBugDialog.class);
		WepsLtTest.edt(() -> {
			d.ccTF.setText("ann@a.example;bob@b.example");
			d.msgTA.setText("The map is upside down.");
		});
		// null means no notice dialog appeared, and sendok 1 marks success.
		assertNull(ok(d));
		assertEquals(1, Global.sendok);
		MimeMessage[] got = smtp.getReceivedMessages();
		// Three messages, one per recipient: the comments address plus the two cc entries split at
		// ";".
		assertEquals(3, got.length);
		Set<String> to = new TreeSet<String>();
		for (MimeMessage m : got) to.add(check(m, "The map is upside down."));
		assertEquals(new TreeSet<String>(Arrays.asList(
				"comments@mailer.example", "ann@a.example", "bob@b.example")), to);
	}

	@Test
	public void crashReportGoesToBugAddress() throws Exception {
		// Built directly with both flags true. The message must go to the single bug address.
		ReportBugDialog d = new ReportBugDialog(w, true, true);
		d.msgTA.setText("It stopped after year 2.");
		assertNull(ok(d));
		MimeMessage[] got = smtp.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("bugs@mailer.example", check(got[0], "It stopped after year 2."));
	}

	@Test
	public void unreachableHostShowsNotDelivered() throws Exception {
		// An unresolvable host must give sendok -1. A localhost port with nothing listening must
		// give -3. Both must show the same not-delivered notice.
		Global.configData.setConfigData(20, "nohost.invalid");
		String msg = ok(new ReportBugDialog(w, true, false));
		assertEquals(-1, Global.sendok);
		assertTrue(msg, msg.startsWith("The email message could not be delivered."));

		Global.configData.setConfigData(20, "localhost");
		System.setProperty("mail.smtp.port", "" + freePort());
		msg = ok(new ReportBugDialog(w, true, false));
		assertEquals(-3, Global.sendok);
		assertTrue(msg, msg.startsWith("The email message could not be delivered."));
	}
}
