/* Part of the stand-in server (stubs/server). */
package stubserver;

public class MapApi {

	static void register(StubServer server) {
	}
}
