/*
 * A process-wide holder of the last error code, plus a lookup of the texts shown to the user.
 * Callers report a code when an operation fails. The UI later reads getLastError and passes it to
 * getErrorMessage. Only the latest code is kept, so each report overwrites the one before.
 */
package com.elvoro.iVMS.net.error;

/**
 * Keeps the code of the last error that a business call reported, and gives the text shown for a code.
 * Codes below 5000 and above 6000 are passed through from the device SDK, the cloud SDK and the players.
 */
public final class ErrorReporter {
	private static final ErrorReporter instance = new ErrorReporter();
	/**
	 * volatile, so a code reported on a worker thread is seen by the thread that reads it. Reports
	 * are not queued, so the last writer wins.
	 */
	private volatile int lastError = 0;

	public static ErrorReporter getInstance() {
		return instance;
	}

	public void report(int code) {
		lastError = code;
	}

	public int getLastError() {
		return lastError;
	}

	/**
	 * Unknown codes fall back to a generic text, and the code is always appended in brackets. For
	 * example, 5606 gives "Invalid parameter. (5606)" and 42 gives "Operation failed. (42)".
	 */
	public String getErrorMessage(int code) {
		String text;
		switch (code) {
			// Codes under 5000, like those in this first block, and the large ones further down
			// are passed through from the SDKs and players.
			case 1: text = "The user name or password is wrong."; break;
			case 7: text = "Failed to connect to the device."; break;
			case 23: text = "The device refused the request."; break;
			case 250: text = "The device is not activated."; break;
			case 252: text = "The device is already activated."; break;
			// The app's own codes are grouped by hundreds: data at 5000, device and favourite
			// input at 5100, audio at 5200, playback at 5300, push at 5400, storage and recording
			// at 5500, and general errors at 5600.
			case 5001: text = "Failed to save the data."; break;
			case 5002: text = "Failed to delete the data."; break;
			case 5003: text = "Failed to update the data."; break;
			case 5100: text = "This device name is already used."; break;
			case 5101: text = "This device has already been added."; break;
			case 5103: text = "The device list is full."; break;
			case 5106: text = "The favourites list is full."; break;
			case 5107: text = "This favourite name is already used."; break;
			case 5108: text = "Enter the device name."; break;
			case 5109: text = "Enter the device address."; break;
			case 5110: text = "Enter a valid port."; break;
			case 5111: text = "Enter the server address."; break;
			case 5112: text = "Enter the device domain."; break;
			case 5113: text = "Enter the user name."; break;
			case 5116: text = "Enter the favourite name."; break;
			case 5202: text = "Failed to start the audio."; break;
			case 5203: text = "Unsupported audio format."; break;
			case 5300: text = "No recording found."; break;
			case 5301: text = "Playback failed."; break;
			case 5400: text = "The push service is not registered."; break;
			case 5401: text = "Failed to reach the push server."; break;
			case 5402: text = "Failed to register for alarm messages."; break;
			case 5403: text = "Failed to unregister from alarm messages."; break;
			case 5405: text = "Failed to add the device to the server."; break;
			case 5406: text = "Failed to remove the device from the server."; break;
			case 5501: text = "Not enough free storage."; break;
			case 5502: text = "Failed to save the recording."; break;
			case 5503: text = "No storage available."; break;
			case 5600: text = "The network is not available."; break;
			case 5605: text = "Out of memory."; break;
			case 5606: text = "Invalid parameter."; break;
			case 5607: text = "The operation is not possible now."; break;
			case 5608: text = "Unsupported text encoding."; break;
			// 99991 and 101002 show the same text.
			case 99991: text = "Please log in again."; break;
			case 105002: text = "The device password is wrong."; break;
			case 101002: text = "Please log in again."; break;
			case 101011: text = "The picture code is wrong."; break;
			case 101012: text = "The verification code is wrong."; break;
			case 101014: text = "The password is wrong."; break;
			case 101015: text = "Enter the picture code."; break;
			case 101021: text = "This user name is already used."; break;
			case 101022: text = "This phone number or e-mail address is already registered."; break;
			case 102003: text = "No device has this serial number."; break;
			case 102004: text = "The device verification code is wrong."; break;
			case 102005: text = "This device has already been added."; break;
			case 102006: text = "This device is not in this account."; break;
			case 106002: text = "Verify this phone with the code sent to it."; break;
			// The two codes fall through to one shared text.
			case 1010131: case 1010132: text = "This account does not exist."; break;
			default: text = "Operation failed.";
		}
		return text + " (" + code + ")";
	}
}
