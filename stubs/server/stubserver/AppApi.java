/* Part of the stand-in server (stubs/server). */
package stubserver;

public class AppApi {

	static void register(StubServer server) {
	}
}
