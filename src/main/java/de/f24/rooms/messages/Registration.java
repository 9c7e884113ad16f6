/*
 * Message of type Registration whose body carries a confirmation code under the key "pin"; the
 * getter returns null if it is absent.
 */
package de.f24.rooms.messages;

public class Registration extends RoomsMessage {
	
	public String getConfirmationCode() {
		return getBodyAttribute("pin");
	}
	
	public void setConfirmationCode(String confirmationCode) {
		setBodyAttribute("pin", confirmationCode);
	}
	
	@Override
	public RoomsMessageType getType() {
		return RoomsMessageType.Registration;
	}
}
