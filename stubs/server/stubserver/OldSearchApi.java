/* Part of the stand-in server (stubs/server). */
package stubserver;

public class OldSearchApi {

	static void register(StubServer server) {
	}
}
