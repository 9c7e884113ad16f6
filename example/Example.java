import org.json.JSONObject;

import de.f24.rooms.messages.RegistrationRequest;

/**
 * Composes a registration request from phone, device id and device type, prints its JSON, then
 * reads that text back into a fresh message and prints the three values.
 */
public class Example {

	public static void main(String[] args) {
		RegistrationRequest request = new RegistrationRequest();
		request.setPhoneNumber(args[0]);
		request.setDeviceId(args[1]);
		request.setDeviceType(args[2]);
		String json = request.toString();
		System.out.println(json);

		RegistrationRequest received = new RegistrationRequest();
		received.setJSONMessage(new JSONObject(json));
		System.out.println("phone: " + received.getPhoneNumber());
		System.out.println("device-id: " + received.getDeviceId());
		System.out.println("device-type: " + received.getDeviceType());
	}
}
