/*
 * Stand-in for the Fling cast SDK's entry class (tv.matchstick.fling, a cast-device SDK not served
 * by any registry). There is no cast device here: it keeps the socket mode and makes the
 * application id, which is the receiver's address.
 */
package tv.matchstick.fling;

public class Fling {

	public enum FlingSocketMode {
		TLS, SIMPLE
	}

	private static FlingSocketMode socketMode = FlingSocketMode.SIMPLE;

	public static void setFlingSocketMode(FlingSocketMode mode) {
		socketMode = mode;
	}

	public static class FlingApi {

		public static String makeApplicationId(String receiverUrl) {
			return receiverUrl;
		}
	}
}
