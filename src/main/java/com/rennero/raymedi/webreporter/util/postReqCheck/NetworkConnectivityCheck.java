/*
 * Tests outbound network access by opening a TCP connection to a fixed public host on port 80. The
 * connection must succeed within six seconds; the process exits with 0 on success and 1 on any
 * failure.
 */
package com.rennero.raymedi.webreporter.util.postReqCheck;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class checks whether the internet is reachable
 *
 */
public class NetworkConnectivityCheck {

	private static final Logger LOGGER = Logger.getLogger("NetworkConnectivityCheck.class");
	public static String base_product = null;

	public static void main(String[] args) {
		Socket sock = new Socket();
		try {
			// The host name is resolved here; if resolution fails, connect throws and the process
			// exits with 1.
			InetSocketAddress addr = new InetSocketAddress("google.com",80);
			sock.connect(addr, 6000);
			LOGGER.log(Level.INFO, "isNetworkAvailable::::::" + addr);

		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my ", ex);
			System.exit(1);
		} finally {
			try {
				sock.close();
			} catch (Exception ex) {
				// closing failure is ignored
			}
		}
		System.exit(0);
	}
}
