/* Part of the stand-in server (stubs/server). */
package stubserver;

public class OldDetailApi {

	static void register(StubServer server) {
	}
}
