/* Part of the stand-in server (stubs/server). */
package stubserver;

public class AccountApi {

	static void register(StubServer server) {
	}
}
