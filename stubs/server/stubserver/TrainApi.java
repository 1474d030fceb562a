/* Part of the stand-in server (stubs/server). */
package stubserver;

public class TrainApi {

	static void register(StubServer server) {
	}
}
