/*
 * Base for protocol messages kept as one JSON object holding a "header" and a "body" object. The
 * constructor fills the header with the subclass's type value, the protocol version, a random UUID
 * id and a formatted timestamp. Subclasses then read and write body strings through the protected
 * helpers, while public accessors cover header fields such as sender, recipients and location. The
 * header and body fields must stay the same objects nested in jsonMessage so that writes reach the
 * serialized form; setJSONMessage keeps this when adopting received JSON, and toString yields that
 * form.
 */
package de.f24.rooms.messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RoomsMessage {

	public static final int PROTOCOL_VERSION = 1;
	
	protected JSONObject jsonMessage = new JSONObject();
	protected JSONObject header;
	protected JSONObject body;
	
	/**
	 * SimpleDateFormat is not thread-safe, so this one shared instance is used only inside
	 * synchronized (dateFormat); the Z pattern writes the zone offset as, for example, +0100.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ssZ");

	public RoomsMessage() {
		try {
			header = new JSONObject();
			// getType() runs before any subclass constructor or field initializer, so overrides
			// must return a constant, as the shown ones do.
			header.put("type", getType().getValue());
			header.put("version", PROTOCOL_VERSION);
			header.put("id", UUID.randomUUID().toString());
			synchronized (dateFormat) {
				header.put("timestamp", dateFormat.format(new Date()));
			}
			jsonMessage.put("header", header);

			body = new JSONObject();
			jsonMessage.put("body", body);

			

		} catch (JSONException e) {
			// will not happen
		}
	}

	public abstract RoomsMessageType getType();
	
	
	/**
	 * Adopts a received message as-is; throws JSONException if header or body is absent, and does
	 * not compare the header type with getType().
	 */
	public void setJSONMessage(JSONObject message) {
		jsonMessage = message;
		header = jsonMessage.getJSONObject("header");
		body = jsonMessage.getJSONObject("body");
	}
	
	public JSONObject getHeader() {
		return header;
	}

	public JSONObject getBody() {
		return body;
	}

	/**
	 * Returns null wherever getString throws, such as for a missing key, so callers cannot tell an
	 * absent value from an unreadable one.
	 */
	protected String getHeaderAttribute(String name) {
		try {
			return header.getString(name);
		} catch (JSONException ex) {
			return null;
		}
	}
	
	protected void setHeaderAttribute(String name, String value) {
		header.put(name, value);
	}

	protected String getBodyAttribute(String name) {
		try {
			return body.getString(name);
		} catch (JSONException ex) {
			return null;
		}
	}
	
	protected void setBodyAttribute(String name, String value) {
		body.put(name, value); 
	}
	
	/**
	 * Each Participant wraps the body's own JSONObject, so changes to a returned participant alter
	 * this message; a missing array yields an empty list, and a bad element ends the list at the
	 * entries read before it.
	 */
	protected List<Participant> getParticipantList(String property) {
		List<Participant> participants = new ArrayList<Participant>();
		try {
			for (int i = 0; i < body.getJSONArray(property).length(); i++) {
				JSONObject participantObject = body.getJSONArray(property).getJSONObject(i);
				participants.add(new Participant(participantObject));
			}
		} catch (JSONException e) {
			// missing or malformed array: return what was read so far
		}
		return participants;

	}
	
	protected void setParticipantList(String property, List<Participant> participants) {
		JSONArray partArray = new JSONArray();
		for (Participant p : participants) {
			partArray.put(p.toJSONObject());
		}
		body.put(property, partArray);
	}
	
	/**
	 * Same partial-read rule as getParticipantList: on a missing array or an unreadable element,
	 * the values read before it are returned.
	 */
	protected List<String> getBodyArray(String property) {
		List<String> values = new ArrayList<String>();
		try {
			for (int i = 0; i < body.getJSONArray(property).length(); i++) {
				values.add(body.getJSONArray(property).getString(i));
			}
		} catch (JSONException e) {
			// missing or malformed array: return what was read so far
		}
		return values;

	}

	public void setBodyArray(String property, List<String> values) {
		body.put(property, new JSONArray(values));
	}

	public List<String> getRecipients() {
		List<String> recipients = new ArrayList<String>();
		try {
			for (int i = 0; i < header.getJSONArray("recipients").length(); i++) {
				recipients.add(header.getJSONArray("recipients").getString(i));
			}
		} catch (JSONException e) {
			// missing or malformed array: return what was read so far
		}
		return recipients;
	}
	
	public void setRecipients(List<String> recipients) {
		header.put("recipients", new JSONArray(recipients));
	}
	
	public String getSender() {
		return getHeaderAttribute("sender");
	}
	
	public void setSender(String from) {
		setHeaderAttribute("sender", from);
	}

	public String getRoomId() {
		return getHeaderAttribute("room-id");
	}

	public void setRoomId(String roomId) {
		setHeaderAttribute("room-id", roomId);
	}

	public String getLanguage() {
		return getHeaderAttribute("language");
	}
	
	public void setLanguage(String language) {
		setHeaderAttribute("language", language);
	}

	public String getThreadId() {
		return getHeaderAttribute("thread-id");
	}

	public void setThreadId(String threadId) {
		setHeaderAttribute("thread-id", threadId);
	}

	public String getSenderKey() {
		return getHeaderAttribute("sender-key");
	}

	public void setSenderKey(String senderKey) {
		setHeaderAttribute("sender-key", senderKey);
	}

	/**
	 * Returns {lattitude, longitude} as written by setLocation, whose key spelling must match;
	 * null if the location object or either number is absent.
	 */
	public double[] getLocation() {
		try {
			JSONObject location = header.getJSONObject("location");
			return new double[] {location.getDouble("lattitude"), location.getDouble("longitude")};
		} catch (JSONException ex) {
			return null;
		}
	}
	
	public void setLocation(double lattitude, double longitude) {
		JSONObject location = new JSONObject();
		location.put("lattitude", lattitude);
		location.put("longitude", longitude);
		header.put("location", location);
	}
	
	@Override
	public String toString() {
		return jsonMessage.toString();
	}

}
