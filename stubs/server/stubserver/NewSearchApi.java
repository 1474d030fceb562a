/* Part of the stand-in server (stubs/server). */
package stubserver;

public class NewSearchApi {

	static void register(StubServer server) {
	}
}
