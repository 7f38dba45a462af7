package agency;

import java.sql.SQLException;

import support.ServerDb;

/**
 * Stand-in for the middle layer's heartbeat: a background thread that checks, every ten seconds,
 * that the server (here its database) still answers.
 */
public class Heart extends Thread {

	public Heart() {
		super("Heart");
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try {
				if (!ServerDb.connection().isValid(5)) {
					System.err.println("Heart: server does not answer");
				}
				Thread.sleep(10000);
			} catch (SQLException e) {
				System.err.println("Heart: " + e.getMessage());
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
