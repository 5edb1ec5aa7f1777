package receivers;

import app.data.RemindersManager;

import com.blogspot.zenravia.receiver.BootReceiver;

/**
 * Implemented by the app component: injectBootReceiver fills the receiver's fields.
 */
public interface BootReceiverInjector {
	void injectBootReceiver(BootReceiver receiver);

	static void injectRemindersManager(BootReceiver receiver, RemindersManager remindersManager) {
		receiver.remindersManager = remindersManager;
	}
}
