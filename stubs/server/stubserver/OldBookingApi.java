/* Part of the stand-in server (stubs/server). */
package stubserver;

public class OldBookingApi {

	static void register(StubServer server) {
	}
}
