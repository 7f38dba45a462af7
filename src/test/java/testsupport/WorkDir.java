/*
 * use() builds the copy on its first call, under the class lock, and returns the same folder on
 * every later call. It leaves db/grid and temp out of the copy, writes interoper.properties with a
 * port from freePort, and then publishes the folder in the system property syrilia.workdir. It
 * also starts the watchdog thread that halts the JVM.
 */
package testsupport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Points the programs at a fresh copy of the shipped working folder (workdir/), once per test JVM
 * (surefire forks one JVM per test class), so that no test sees another's files or rows. The copy
 * gets a free port for the service registry, so test JVMs running at once don't meet, and a JVM
 * still running after five minutes (a modal dialog nobody answers) is halted.
 */
public final class WorkDir {

	/**
	 * Null until the first use() and never reset, so a JVM copies the folder only once.
	 */
	private static File dir;

	private WorkDir() {
	}

	public static synchronized File use() throws IOException {
		if (dir == null) {
			Path from = new File("workdir").toPath();
			Path to = Files.createTempDirectory("workdir");
			try (Stream<Path> all = Files.walk(from)) {
				// Files.walk gives each directory before its contents, so copying the directory
				// first creates it, empty, before its files are copied. The first path is workdir
				// itself; its relative path is "", which resolves to the new temp folder.
				for (Path p : (Iterable<Path>) all::iterator) {
					String rel = from.relativize(p).toString();
					// This is a plain text prefix test on the relative path. It skips everything
					// under db/grid and temp, and also any name that merely begins that way, such
					// as "temporary".
					if (rel.startsWith("db" + File.separator + "grid") || rel.startsWith("temp")) {
						continue;
					}
					Files.copy(p, to.resolve(rel), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			// Files.write truncates by default, so a copied interoper.properties is replaced by
			// this single line.
			Files.write(to.resolve("interoper.properties"), ("registry_port=" + freePort() + "\n").getBytes());
			dir = to.toFile();
			// The property is set only after the copy is complete, so programs that read it never
			// see a half-copied folder.
			System.setProperty("syrilia.workdir", dir.getPath());
			Thread watchdog = new Thread() {
				public void run() {
					try {
						Thread.sleep(300000);
					} catch (InterruptedException e) {
						return;
					}
					System.err.println("test JVM still running after 300 s: halted");
					Runtime.getRuntime().halt(1);
				}
			};
			// As a daemon thread, the watchdog does not keep a finished JVM alive. halt ends the
			// JVM without running shutdown hooks, so a blocked hook cannot stop it.
			watchdog.setDaemon(true);
			watchdog.start();
		}
		return dir;
	}

	/**
	 * A free port below the system's ephemeral range (from 32768), so that no socket the started
	 * program binds to port 0 (the exported services) takes it before the program listens on it.
	 */
	public static int freePort() throws IOException {
		// Starts at a random port from 20000 to 29999 so that JVMs started together probe
		// different ports, then moves up by one on each BindException. For example, if 29995 and
		// 29996 are taken, it returns 29997. Any other IOException is passed to the caller.
		for (int port = 20000 + new java.util.Random().nextInt(10000);; port++) {
			try (ServerSocket s = new ServerSocket(port)) {
				return port;
			} catch (java.net.BindException e) {
				// taken: the next one
			}
		}
	}
}
