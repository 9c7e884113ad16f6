package de.f24.rooms.messages;

/**
 * The message types, each with the string written to the header's "type".
 */
public enum RoomsMessageType {

	PersonalInfo("personal-info"),
	Registration("registration"),
	RegistrationRequest("registration-request");

	private final String value;

	RoomsMessageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
