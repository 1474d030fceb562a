/* Part of the stand-in server (stubs/server). */
package stubserver;

public class PhotoApi {

	static void register(StubServer server) {
	}
}
