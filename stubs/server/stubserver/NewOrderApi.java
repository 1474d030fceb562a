/* Part of the stand-in server (stubs/server). */
package stubserver;

public class NewOrderApi {

	static void register(StubServer server) {
	}
}
