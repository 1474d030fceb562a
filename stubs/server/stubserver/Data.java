/* Part of the stand-in server (stubs/server): reads the JSON files in stubs/server/data. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Data {

	public static Path dir() {
		return Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
	}

	public static JsonElement read(String name) {
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(dir().resolve(name)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("missing data file " + name, e);
		}
	}

	/** The hotels every area shares (hotels.json). */
	public static JsonArray hotels() {
		return read("hotels.json").getAsJsonArray();
	}

	public static JsonObject hotel(String id) {
		for (JsonElement e : hotels()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
