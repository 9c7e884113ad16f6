/*
 * Tests for the message classes in three stages. Some tests build a message through setters and
 * check the header and body that toString writes. Others read text back with setJSONMessage and
 * check the getters. A received JSONObject is wrapped, not copied, so setters called afterwards
 * change that object. The last tests cover edge cases: a missing body throws JSONException, a
 * location without a longitude reads as null, and list getters stop at the first element of the
 * wrong kind.
 */
package de.f24.rooms.messages;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Composing, routing and reading messages, then the rules they rest on.
 */
public class RoomsMessageTest {

	@Test
	public void composesRegistrationRequest() {
		RegistrationRequest request = new RegistrationRequest();
		request.setPhoneNumber("+4930123456");
		request.setDeviceId("device-1");
		request.setDeviceType("android");
		JSONObject json = new JSONObject(request.toString());
		JSONObject header = json.getJSONObject("header");
		assertEquals("registration-request", header.getString("type"));
		assertEquals(1, header.getInt("version"));
		// Two requests built one after the other carry different ids.
		assertNotEquals(header.getString("id"), new RegistrationRequest().getHeader().getString("id"));
		// The pattern requires whole seconds and a numeric zone offset such as +0100, with no
		// milliseconds.
		assertTrue(header.getString("timestamp").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d{4}"));
		JSONObject body = json.getJSONObject("body");
		assertEquals("+4930123456", body.getString("phone"));
		assertEquals("device-1", body.getString("device-id"));
		assertEquals("android", body.getString("device-type"));
	}

	@Test
	public void composesRegistrationAndPersonalInfo() {
		Registration registration = new Registration();
		registration.setConfirmationCode("1234");
		assertEquals("registration", registration.getHeader().getString("type"));
		assertEquals("1234", registration.getBody().getString("pin"));

		PersonalInfo info = new PersonalInfo();
		info.setName("Anna");
		assertEquals("personal-info", info.getHeader().getString("type"));
		assertEquals("Anna", info.getBody().getString("name"));
	}

	@Test
	public void readsReceivedMessage() {
		JSONObject received = new JSONObject(
				"{\"header\":{\"type\":\"registration\",\"sender\":\"a@x\"},\"body\":{\"pin\":\"9876\"}}");
		Registration registration = new Registration();
		registration.setJSONMessage(received);
		assertEquals("9876", registration.getConfirmationCode());
		assertEquals("a@x", registration.getSender());
		// A header without room-id gives null rather than an exception.
		assertNull(registration.getRoomId());

		registration.setConfirmationCode("1111");
		registration.setRoomId("room-7");
		// These setters write into the received JSONObject itself, which shows setJSONMessage
		// keeps that object rather than a copy.
		assertEquals("1111", received.getJSONObject("body").getString("pin"));
		assertEquals("room-7", received.getJSONObject("header").getString("room-id"));
	}

	@Test(expected = JSONException.class)
	public void refusesMessageWithoutBody() {
		// The header is present but the body is missing, and that alone is enough for
		// setJSONMessage to throw.
		new PersonalInfo().setJSONMessage(new JSONObject("{\"header\":{}}"));
	}

	@Test
	public void routesMessage() {
		PersonalInfo info = new PersonalInfo();
		assertTrue(info.getRecipients().isEmpty());
		assertNull(info.getLocation());
		info.setRecipients(Arrays.asList("b@x", "c@x"));
		info.setSender("a@x");
		info.setRoomId("room-7");
		info.setLanguage("de");
		info.setThreadId("thread-3");
		info.setSenderKey("key-a");
		info.setLocation(52.5, 13.4);

		PersonalInfo received = new PersonalInfo();
		// Sending the message through its string form checks that every routing field survives
		// serialisation, including the recipient order and both location coordinates.
		received.setJSONMessage(new JSONObject(info.toString()));
		assertEquals(Arrays.asList("b@x", "c@x"), received.getRecipients());
		assertEquals("a@x", received.getSender());
		assertEquals("room-7", received.getRoomId());
		assertEquals("de", received.getLanguage());
		assertEquals("thread-3", received.getThreadId());
		assertEquals("key-a", received.getSenderKey());
		assertArrayEquals(new double[] {52.5, 13.4}, received.getLocation(), 0);
	}

	@Test
	public void locationWithoutLongitudeIsNull() {
		PersonalInfo info = new PersonalInfo();
		// The location object has only the lattitude key, so getLocation gives null instead of a
		// partial array.
		info.getHeader().put("location", new JSONObject().put("lattitude", 52.5));
		assertNull(info.getLocation());
	}

	@Test
	public void keepsListsInBody() {
		PersonalInfo info = new PersonalInfo();
		Participant anna = new Participant("anna@x", "Anna", "+491", "key-a");
		info.setParticipantList("participants", Arrays.asList(anna, new Participant("ben@x", "Ben", "+492", "key-b")));
		info.setBodyArray("tags", Arrays.asList("one", "two"));

		PersonalInfo received = new PersonalInfo();
		received.setJSONMessage(new JSONObject(info.toString()));
		List<Participant> participants = received.getParticipantList("participants");
		assertEquals(2, participants.size());
		assertEquals("Anna", participants.get(0).getName());
		assertEquals("key-b", participants.get(1).getJids().get("ben@x"));
		assertEquals(Arrays.asList("one", "two"), received.getBodyArray("tags"));

		anna.setName("Anna B.");
		// Renaming anna after the list was stored changes what the list reads back, so the stored
		// list shares each Participant's data instead of copying it.
		assertEquals("Anna B.", info.getParticipantList("participants").get(0).getName());
	}

	@Test
	public void listsStopAtBadElementOrGiveEmpty() {
		PersonalInfo info = new PersonalInfo();
		// A body without these keys gives empty lists, not null or an exception.
		assertTrue(info.getParticipantList("participants").isEmpty());
		assertTrue(info.getBodyArray("tags").isEmpty());
		info.getBody().put("participants", new JSONArray().put(new JSONObject().put("name", "Anna")).put("bad"));
		info.getBody().put("tags", new JSONArray().put("one").put(2).put("three"));
		// The participants array holds one object and then the string "bad", so reading stops
		// after Anna and the size is 1.
		assertEquals(1, info.getParticipantList("participants").size());
		// The tags "one", 2, "three" stop at the number 2, which leaves only "one".
		assertEquals(Arrays.asList("one"), info.getBodyArray("tags"));
	}
}
