/*
 * Two tests on Participant: jids keep the order they were first added, and a repeated jid
 * overwrites its key. A Participant built from a JSONObject writes its later changes into that
 * same object.
 */
package de.f24.rooms.messages;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ParticipantTest {

	@Test
	public void collectsJidsInOrder() {
		Participant participant = new Participant("anna@x", "Anna", "+491", "key-1");
		participant.addJid("anna@y", "key-2");
		// Adding anna@x again replaces key-1 with key-3 but keeps anna@x in first place, so the
		// order stays anna@x, anna@y.
		participant.addJid("anna@x", "key-3");
		Map<String, String> jids = participant.getJids();
		assertEquals(Arrays.asList("anna@x", "anna@y"), Arrays.asList(jids.keySet().toArray()));
		assertEquals("key-3", jids.get("anna@x"));
		// The expected string puts ", " after every jid, the last one included, before the closing
		// bracket.
		assertEquals("Anna [anna@x, anna@y, ]", participant.toString());
	}

	@Test
	public void wrapsObjectWithoutCopy() {
		JSONObject object = new JSONObject("{\"name\":\"Ben\",\"phone\":\"+492\",\"jids\":[]}");
		Participant participant = new Participant(object);
		participant.addJid("ben@x", "key-b");
		participant.setPhone("+493");
		assertEquals("ben@x", object.getJSONArray("jids").getJSONObject(0).getString("jid"));
		assertEquals("+493", object.getString("phone"));
		assertEquals("Ben", participant.getName());
	}
}
