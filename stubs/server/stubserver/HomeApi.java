/* Part of the stand-in server (stubs/server). */
package stubserver;

public class HomeApi {

	static void register(StubServer server) {
	}
}
