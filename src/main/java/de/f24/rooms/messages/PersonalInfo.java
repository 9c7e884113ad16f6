/*
 * Message of type PersonalInfo carrying a name in the body's "name" string.
 */
package de.f24.rooms.messages;

public class PersonalInfo extends RoomsMessage {
	
	public String getName() {
		return getBodyAttribute("name");
	}
	
	public void setName(String name) {
		setBodyAttribute("name", name);
	}
	
	@Override
	public RoomsMessageType getType() {
		return RoomsMessageType.PersonalInfo;
	}

}
