/*
 * Holds one participant as a JSON object with "name", "phone" and a "jids" array of {jid,
 * public-key} entries, and is the element RoomsMessage reads and writes in participant lists. The
 * JSON object is kept by reference, so toJSONObject and the JSONObject constructor share it with
 * the enclosing message body.
 */
package de.f24.rooms.messages;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Participant {

	private JSONObject jsonObject;
	
	Participant() {
		jsonObject = new JSONObject();
		jsonObject.put("jids", new JSONArray());
	}
	
	public Participant(String jid, String name, String phone, String publicKey) {
		this();
		jsonObject.put("name", name);
		jsonObject.put("phone", phone);
		addJid(jid, publicKey);
	}
	
	/**
	 * Adopts the object without checks; if it lacks a "jids" array, addJid and getJids throw
	 * JSONException.
	 */
	public Participant(JSONObject jsonObject) {
		this.jsonObject = jsonObject; 
	}
	
	public void addJid(String jid, String publicKey) {
		JSONObject jidObject = new JSONObject();
		jidObject.put("jid", jid);
		jidObject.put("public-key", publicKey);
		jsonObject.getJSONArray("jids").put(jidObject);
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append(getName());
		out.append(" [");
		for (String s : getJids().keySet()) {
			out.append(s);
			out.append(", ");
		}
		out.append("]");
		return out.toString();
	}
	
	public JSONObject toJSONObject() {
		return jsonObject;
	}
	public String getName() {
		return jsonObject.getString("name");
	}
	public void setName(String name) {
		jsonObject.put("name", name);
	}
	public String getPhone() {
		return jsonObject.getString("phone");
	}
	public void setPhone(String phone) {
		jsonObject.put("phone", phone);
	}
	/**
	 * Rebuilt on each call, in array order; a repeated jid keeps its first position but takes the
	 * later public key.
	 */
	public Map<String, String> getJids() {
		Map<String, String> jids = new LinkedHashMap<String, String>();
		for (int i = 0; i < jsonObject.getJSONArray("jids").length(); i++) {
			JSONObject jid = jsonObject.getJSONArray("jids").getJSONObject(i);
			jids.put(jid.getString("jid"), jid.getString("public-key"));
		}
		return jids;
	}
}
