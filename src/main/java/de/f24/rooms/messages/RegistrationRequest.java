/*
 * Message of type RegistrationRequest whose body holds three strings, "phone", "device-id" and
 * "device-type", each read and written through RoomsMessage's body helpers. The getters return
 * null for any key not yet set.
 */
package de.f24.rooms.messages;

public class RegistrationRequest extends RoomsMessage {
	
	public String getPhoneNumber() {
		return getBodyAttribute("phone");
	}
	
	public void setPhoneNumber(String phoneNumber) {
		setBodyAttribute("phone", phoneNumber);
	}
	
	public String getDeviceId() {
		return getBodyAttribute("device-id");
	}
	
	public void setDeviceId(String deviceId) {
		setBodyAttribute("device-id", deviceId);
	}
	
	public String getDeviceType() {
		return getBodyAttribute("device-type");
	}
	
	public void setDeviceType(String deviceType) {
		setBodyAttribute("device-type", deviceType);
	}
	
	@Override
	public RoomsMessageType getType() {
		return RoomsMessageType.RegistrationRequest;
	}
}
